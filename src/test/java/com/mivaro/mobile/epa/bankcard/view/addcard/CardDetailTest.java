/*
 * Drives a bank card's detail page under Robolectric against a mock HTTP server, from the wallet
 * entry through the manager list. openCard fills the answers map with a user exchange reply and a
 * one-card list, then follows each started intent: bare activity, then card manager, then detail
 * page. unbindQuickPay, submitPassword and typeBalanceSmsCode build on that page and add replies
 * to the same map before the requests that need them. The tests then check the page's outcome
 * through toasts, isFinishing, the recorded requests drained by requested and the jump results
 * gathered in jumps.
 */
package com.mivaro.mobile.epa.bankcard.view.addcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankCardDetailsActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCBankCardManagerActivity;
import com.mivaro.mobile.epa.bankcard.view.activity.BCSNSMSVerifyActivity;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A card's detail page, as the wallet's bank card entry leads there: unbinding its quick pay, the bank's balance query.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    /**
     * Replies keyed by a request path fragment, such as "validatePayPwd.do". A concurrent map is
     * used because the test thread writes it while the mock server's threads may read it.
     */
    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Null until openCard runs. requested reads the requests recorded on it.
     */
    private MockWebServer server;

    /**
     * Each onJumpResult call as "result errorMsg". The balance test compares the whole list
     * through toString.
     */
    private final List<String> jumps = new ArrayList<>();

    /** Opens the user's card from the wallet's bank card entry; returns its detail page. */
    private BCBankCardDetailsActivity openCard(String card) throws Exception {
        // A logged-in user with a pay password set, for the exchange step the entry starts with.
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"8800123\","
                + "\"payPwdStatus\":true,\"simplepwdStatus\":\"0\"}}"));
        // Exactly one card. The caller's fragment is appended as its last fields, so
        // "\"quickPayFlag\":true" gives ...,"iconUrl":"","quickPayFlag":true}.
        answers.put("bankCardListQuery.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"bankCardInfoList\":[{\"cardNo\":\"****2222\","
                + "\"bankName\":\"示例银行\",\"cardType\":\"1\",\"cardId\":\"c1\",\"quickAuthId\":\"q1\",\"entrustFlag\":false,"
                + "\"quickSingleTranLimit\":\"5000\",\"quickDayTranLimit\":\"20000\",\"color\":\"01\",\"iconUrl\":\"\"," + card + "}]}"));
        // Must run after both replies are in the map, since the entry below starts requesting at
        // once.
        server = BankcardTestServer.answer(answers);
        // the card list is kept for the process and drawn at once: the list must be this test's
        com.mivaro.mobile.epa.bankcard.view.BankcardSelection.getInstance().setCardList(null);
        // A bare activity stands in as the caller, so the manager's start intent can be read from
        // its shadow.
        final Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records only jump results; bank card results are ignored by these tests.
        GoBankcardProxy.jumpToBankcard("120000", SourceConfig.SourceType.EPP_ANDROID, "session-1", wallet, null, false, null,
                new GoBankcardProxy.ProxyCallback() {
                    @Override
                    public void onBankCardResult(GoBankcardProxy.BankCardResult result, String errorMsg) {
                    }

                    @Override
                    public void onJumpResult(GoBankcardProxy.JumpResult result, String errorMsg) {
                        jumps.add(result + " " + errorMsg);
                    }
                }, null);
        // One-element array so the anonymous Callable can write the captured intent.
        final Intent[] started = new Intent[1];
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the assignment keeps it
                // the one time it turns up.
                return (started[0] = shadowOf(wallet).getNextStartedActivity()) != null;
            }
        });
        // Only the captured intent is replayed; the manager is built here rather than by the
        // system.
        final BCBankCardManagerActivity manager = Robolectric.buildActivity(BCBankCardManagerActivity.class, started[0]).setup().get();
        final ListView list = (ListView) manager.findViewById(R.id.listview_deposit_card);
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the list query to fill the adapter with exactly the one card answered
                // above.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // Clicking row 0 makes the manager start the detail page, whose intent is read on the next
        // line.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return Robolectric.buildActivity(BCBankCardDetailsActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
    }

    /** Asks to unbind the quick pay of a card on its detail page. */
    private BCBankCardDetailsActivity unbindQuickPay() throws Exception {
        // The card is flagged for quick pay before the unbind row is clicked.
        BCBankCardDetailsActivity details = openCard("\"quickPayFlag\":true");
        details.findViewById(R.id.layout_shortcut_unbind).performClick();
        // The unbind choice shows as a PopupWindow; the latest one is the one just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_btn_second).performClick();
        // Runs the work posted by the popup click, so the pay password dialog exists before
        // submitPassword reads it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * The reply is put before the click so it is in the map when the validation request goes out.
     * Every call types the same password.
     */
    private void submitPassword(String answer) {
        answers.put("validatePayPwd.do", BankcardTestServer.json(answer));
        View dialog = NormalPwdDialog.getInstance().getView();
        ((EditText) dialog.findViewById(com.mivaro.mobile.epa.paypwdinputview.R.id.ppwdiv_sdk_pwd_edit)).setText("abc12345");
        dialog.findViewById(com.mivaro.mobile.epa.paypwdinputview.R.id.ppwdiv_sdk_submit_btn).performClick();
    }

    /**
     * Takes recorded requests in order, waiting 2 seconds for the first and 1 second for each
     * after. Returns the first path containing the fragment, or null once the server stays quiet.
     * Requests before the match are consumed and cannot be found by a later call.
     */
    private String requested(String path) throws Exception {
        for (RecordedRequest r = server.takeRequest(2, TimeUnit.SECONDS); r != null; r = server.takeRequest(1, TimeUnit.SECONDS)) {
            if (r.getPath().contains(path)) {
                return r.getPath();
            }
        }
        return null;
    }

    @Test
    public void thePayPasswordCancelsTheQuickPayContractAndClosesTheCard() throws Exception {
        final BCBankCardDetailsActivity details = unbindQuickPay();
        // Put before the password is sent, since the cancel request follows a successful
        // validation.
        answers.put("batchCancelContract.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        submitPassword("{\"responseCode\":\"0000\",\"payPwdValidateId\":\"V1\"}");
        // Closing the page is the sign that the cancel reply was handled.
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.isFinishing();
            }
        });

        assertTrue(requested("batchCancelContract.do") != null);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aWrongPayPasswordShowsTheServerMessageAndKeepsTheCard() throws Exception {
        final BCBankCardDetailsActivity details = unbindQuickPay();
        // No cancel reply is set, because a failed validation must not reach the cancel step.
        submitPassword("{\"responseCode\":\"2001\",\"responseMsg\":\"支付密码错误\"}");
        // The toast is the only signal the failure path gives; the wait ends as soon as one is
        // shown.
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!details.isFinishing());
    }

    /** Asks for the SN bank balance of a card and types the SMS code on the page it leads to; returns that page. */
    private BCSNSMSVerifyActivity typeBalanceSmsCode(String verifyAnswer) throws Exception {
        // Quick pay off and marked as an SN bank card, so the balance query path applies.
        BCBankCardDetailsActivity details = openCard("\"quickPayFlag\":false,\"isSNBank\":true");
        // The balance answer asks for a phone check and gives the masked phone the SMS page must
        // show.
        answers.put("queryBankOfBalance.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"responseData\":{\"realAuthStatus\":\"1\","
                + "\"isNeedCheckPhone\":true,\"hidePhone\":\"138****0000\",\"verifieId\":\"V9\"}}"));
        answers.put("sendBanksms.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        details.findViewById(R.id.snCard_balance_query).performClick();
        final Intent[] sms = new Intent[1];
        final BCBankCardDetailsActivity page = details;
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (sms[0] = shadowOf(page).getNextStartedActivity()) != null;
            }
        });
        // The SMS page is opened with type "1".
        assertEquals("1", sms[0].getStringExtra("snbc_sms_type"));

        final BCSNSMSVerifyActivity verify = Robolectric.buildActivity(BCSNSMSVerifyActivity.class, sms[0]).setup().get();
        assertTrue(((TextView) verify.findViewById(R.id.snbc_sms_phoneno)).getText().toString().contains("138****0000"));
        answers.put("queryBankOfSendSms.do", BankcardTestServer.json(verifyAnswer));
        // No submit button is clicked; the wait below expects the page to react to the six typed
        // digits alone.
        EditText digits = ((CommEdit) verify.findViewById(R.id.sms_hide_digits)).getEditText();
        for (char digit : "123456".toCharArray()) {
            digits.append(String.valueOf(digit));
        }
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait, so one helper serves both the success and the
                // wrong-code tests.
                return verify.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        // The SMS send must have happened before the code was checked.
        assertTrue(requested("sendBanksms.do") != null);
        return verify;
    }

    @Test
    public void theBankBalanceQueryAsksForAnSmsCodeAndOpensTheBanksPage() throws Exception {
        BCSNSMSVerifyActivity verify = typeBalanceSmsCode("{\"responseCode\":\"0000\",\"responseData\":{\"queryUrl\":\"http://localhost/balance\"}}");

        assertTrue(verify.isFinishing());
        // Exactly one jump, TOH5, carrying the queryUrl from the verify answer.
        assertEquals("[" + GoBankcardProxy.JumpResult.TOH5 + " http://localhost/balance]", jumps.toString());
    }

    @Test
    public void aWrongBankSmsCodeShowsTheServerMessageAndClearsTheCode() throws Exception {
        BCSNSMSVerifyActivity verify = typeBalanceSmsCode("{\"responseCode\":\"3001\",\"responseMsg\":\"短信验证码错误\"}");

        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // On a wrong code the hidden digit field is emptied for a new entry.
        assertEquals("", ((CommEdit) verify.findViewById(R.id.sms_hide_digits)).getEditText().getText().toString());
        // The page stays open and no jump is reported.
        assertTrue(!verify.isFinishing() && jumps.isEmpty());
    }
}

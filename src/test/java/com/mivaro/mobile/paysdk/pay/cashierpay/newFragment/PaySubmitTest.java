/*
 * Pays from the cashier's short-password page against a MockWebServer, then checks what the pay
 * request carried and which page or dialog each server reply leads to. One server serves every
 * test in the class, started and stopped around it through PayTestHost, and each test queues its
 * replies before the action that sends the request. payWithPassword opens the first page with
 * PayPagesTest's cashier bean, goes to the short-password page and types the password. answered
 * then takes the recorded request, decrypts its body and runs the main looper until the reply has
 * reached the page. The listener records both the result and the returned values so tests can
 * check each.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPayTest;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.ContinuePayDialog;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySingCardInfoFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Paying on the cashier's short-password page: the pay request and the page each answer leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySubmitTest {

    /**
     * Static, so a single server serves the whole class; it hands out queued replies in the order
     * they were enqueued.
     */
    private static final MockWebServer server = new MockWebServer();
    private final List<SNPay.SDKResult> results = new ArrayList<>();
    /**
     * Return values the cashier passed alongside each result, at the same index as in results.
     */
    private final List<Map<String, Object>> values = new ArrayList<>();
    /**
     * Set by payWithPassword, and top() reads it, so payWithPassword must run first in each test.
     */
    private NewPayEnteryActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    @Before
    public void setUp() {
        PayTestHost.host();
        SNPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> returnValues) {
                results.add(sdkResult);
                values.add(returnValues);
            }
        });
        SNPay.getInstance().setSDKStart(true);
        // a transfer cashier test leaves its mark on the shared cashier, which would take the result
        SNPay.getInstance().setFromTransferSdk(false);
    }

    @After
    public void tearDown() {
        SNPay.getInstance().setSDKStart(false);
    }

    private static MockResponse answer(String body) {
        // Marks every reply as UTF-8 JSON; the bodies here carry Chinese text.
        return new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Same top-of-stack rule as PayPagesTest.top: the last fragment in the manager's list.
        return fragments.get(fragments.size() - 1);
    }

    /** Lets the answer to the last request reach the page. */
    private static JSONObject answered() throws Exception {
        // Waits up to five seconds for the next request; takeRequest returns null if none arrives
        // in that time.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Fifty rounds of a real 20 ms sleep followed by draining the main looper, about one
        // second in all. Unlike idleFor, the sleeps let wall-clock time pass, so work posted from
        // other threads can reach the looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The trailing "?" is part of the expected path.
        assertEquals("/epps-pwg/payment/pay.do?", request.getPath());
        // The body goes through SNPayTest.decrypt before parsing, and the tests assert on the
        // parsed fields.
        return JSONObject.parseObject(SNPayTest.decrypt(request.getBody().readUtf8()));
    }

    /** Opens the cashier, pays and types the short password; returns what the pay request sent. */
    private JSONObject payWithPassword(String answer) throws Exception {
        // Queued before the page exists, so the reply is already waiting when typing the password
        // sends the request.
        server.enqueue(answer(answer));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayEnteryActivity.class);
        // cashier(true) turns the phone password on, which routes the pay button to
        // NewSimpleFragment.
        intent.putExtra("cashierBean", PayPagesTest.cashier(true));
        activity = Robolectric.buildActivity(NewPayEnteryActivity.class, intent).setup().get();
        top().getView().findViewById(R.id.sheet_pay_main_btn).performClick();
        Fragment simple = top();
        assertTrue(simple instanceof NewSimpleFragment);
        EditText pwd = ((SecurityPasswordEditText) simple.getView().findViewById(R.id.sheet_pay_simple_edit)).getSecurityEdit();
        // Six digits are typed with no button click; the test expects the pay request to go out
        // during the 300 ms of simulated time and the answered() wait that follow.
        pwd.setText("123456");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return answered();
    }

    /**
     * Collects the text of every TextView under the view, parent before children, each followed by
     * '|', so two labels "A" and "B" give "A|B|". Buttons and EditTexts count as TextViews, and a
     * view that is neither adds nothing.
     */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void theShortPasswordPaysTheOrderAndShowsTheSuccessPage() throws Exception {
        JSONObject sent = payWithPassword("{\"responseCode\":\"0000\",\"responseData\":{\"payOrderId\":\"P200\",\"finalPayAmount\":\"1990\"}}");

        // payOrderId comes from the cashier bean (P100); the reply's P200 only shows up in the
        // returned values below.
        assertEquals("P100", sent.getString("payOrderId"));
        // EPP_BALANCE is the first pay mode in the cashier bean, and 1990, its finalPayAmount, is
        // sent as a number under payMoney.
        assertEquals("EPP_BALANCE", sent.getString("payTypeCode"));
        assertEquals(1990L, sent.getLongValue("payMoney"));
        assertEquals("1", sent.getString("simplePass"));
        assertTrue(top() instanceof NewPaySuccessFragment);
        for (int i = 0; i < 20 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(SNPay.SDKResult.SUCCESS, results.get(0));
        assertEquals("P200", values.get(0).get("payOrderId"));
    }

    @Test
    public void aRefusedPaymentShowsTheServerMessageAndGivingUpEndsTheCashier() throws Exception {
        // Response code 0210 is a refusal, and the cashier shows its responseMsg in CustomDialog.
        payWithPassword("{\"responseCode\":\"0210\",\"responseMsg\":\"余额不足\",\"responseData\":{}}");

        View dialog = CustomDialog.getInstance().getView();
        assertTrue(texts(dialog).contains("余额不足"));
        ((ViewGroup) ((ViewGroup) dialog).getChildAt(((ViewGroup) dialog).getChildCount() - 1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SNPay.SDKResult.FAILURE, results.get(0));
        // The refusal message comes back in the returned values under payErrorMsg.
        assertEquals("余额不足", values.get(0).get("payErrorMsg"));
    }

    @Test
    public void aFailedCardOffersAnotherWayAndPayingThatWayResubmits() throws Exception {
        // A 0000 reply carrying payFailGoPayType "1" opens ContinuePayDialog instead of the
        // success page, filled from the payFailGoPay fields.
        payWithPassword("{\"responseCode\":\"0000\",\"responseData\":{\"payFailGoPayType\":\"1\",\"payFailGoPayMsg\":\"银行卡支付失败\","
                + "\"payFailGoPayButton\":\"余额支付\",\"payFailGoPayAmount\":\"19.90\"}}");

        View dialog = ContinuePayDialog.getInstance().getView();
        assertEquals("银行卡支付失败", ((TextView) dialog.findViewById(R.id.continue_pay_dialog_title)).getText().toString());
        assertEquals("余额支付", ((TextView) dialog.findViewById(R.id.continue_pay_dialog_bank)).getText().toString());
        // The amount is shown exactly as sent, "19.90", after a yuan sign and a non-breaking
        // space.
        assertEquals("\u00A5 19.90", ((TextView) dialog.findViewById(R.id.continue_pay_dialog_price)).getText().toString());

        // Queued before the click so the resubmitted request gets this reply.
        server.enqueue(answer("{\"responseCode\":\"0000\",\"responseData\":{\"payOrderId\":\"P201\"}}"));
        dialog.findViewById(R.id.continue_pay_dialog_recommend).performClick();
        // The resubmission marks itself with payFailGoPay true, and its success reply leads to the
        // success page.
        assertTrue(answered().getBooleanValue("payFailGoPay"));
        assertTrue(top() instanceof NewPaySuccessFragment);
    }

    @Test
    public void aCardThatNeedsItsSecurityCodeAsksForItAndSendsIt() throws Exception {
        // needCvv2 sends the user to the card info page, whose title is checkCvv2OrExpDateTips.
        payWithPassword("{\"responseCode\":\"0000\",\"responseData\":{\"needCvv2\":true,\"checkCvv2OrExpDateTips\":\"请输入卡背面的安全码\"}}");

        Fragment card = top();
        assertTrue(card instanceof QPaySingCardInfoFragment);
        assertEquals("请输入卡背面的安全码", ((TextView) card.getView().findViewById(R.id.qpay_signcardinfo_title)).getText().toString());
        View pay = card.getView().findViewById(R.id.qpay_signcardinfo_pay);
        ((EditText) card.getView().findViewById(R.id.qpay_signcardinfo_cv2_value)).setText("123");
        // Entering the three-digit code enables the pay button.
        assertTrue(pay.isEnabled());

        // A second needCvv2 reply keeps the user on the same page: its tip is shown as a visible
        // error, and the pay button is disabled again.
        server.enqueue(answer("{\"responseCode\":\"0000\",\"responseData\":{\"needCvv2\":true,"
                + "\"checkCvv2OrExpDateTips\":\"安全码有误\"}}"));
        pay.performClick();
        assertEquals("123", answered().getString("cvv2"));
        TextView error = (TextView) card.getView().findViewById(R.id.qpay_signcardinfo_error);
        assertEquals("安全码有误", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(pay.isEnabled());
    }
}

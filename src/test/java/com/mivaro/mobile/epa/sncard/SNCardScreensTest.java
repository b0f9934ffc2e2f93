/*
 * Robolectric tests of the SN card screens against a mock HTTP server. They cover the home page's
 * balance and its empty-card dialog, the scan flow from order creation through polling to the pay
 * dialog, recalculation after choosing a card, the code dialog, and pay-password confirmation that
 * ends in a result URL. Each test fills the shared answers map with canned JSON before building a
 * screen, because the screens send requests as soon as they are set up. Responses arrive
 * asynchronously, so each check first waits with BankcardTestServer.waitFor for the view it reads
 * to change. The pay tests call payAScannedOrder and then submitPassword, in that order.
 */
package com.mivaro.mobile.epa.sncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.sncard.activity.ContainerActivity;
import com.mivaro.mobile.epa.sncard.activity.SNCardHomeActivity;
import com.mivaro.mobile.epa.sncard.dialog.ChooseCardFragment;
import com.mivaro.mobile.epa.sncard.dialog.CodeDialogFragment;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SNCardScreensTest {

    /**
     * The mock server reads this map while tests write to it, so it is a concurrent map. Keys are
     * request path fragments such as service=queryAccountTotal, each paired with the JSON the
     * server returns for that request.
     */
    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept in a field so tests can later read the requests it recorded, using
        // takeRequest.
        server = BankcardTestServer.answer(answers);
    }

    @Test
    public void homeWithoutUsableCardsShowsZeroAndOffersToBuyOne() throws Exception {
        // A count of zero with a zero balance drives the empty state: the amount reads ¥0.00 and a
        // dialog offers to buy a card.
        answers.put("service=queryAccountTotal", BankcardTestServer.json(
                "{\"responseCode\":\"0000\",\"useableCount\":\"0\",\"useableBalance\":\"0\"}"));
        final SNCardHomeActivity activity = Robolectric.buildActivity(SNCardHomeActivity.class,
                new Intent().putExtra("channel", "01")).setup().get();
        // The balance query completes asynchronously, so the wait ends once the amount view holds
        // any text at all.
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.sncard_home_amount)).getText().length() > 0;
            }
        });

        assertEquals("苏宁卡付款码", ((TextView) activity.findViewById(R.id.activity_title_text)).getText().toString());
        assertEquals("¥0.00", ((TextView) activity.findViewById(R.id.sncard_home_amount)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂无可用的苏宁卡，去购买苏宁卡吧",
                ((TextView) dialog.findViewById(R.id.dialog_message_content)).getText().toString());
    }

    @Test
    public void aScannedCodeIsPolledUntilTheOrderComesAndThenThePayDialogShowsItsAmount() throws Exception {
        // The three answers chain the scan flow: the account total, then an order number with a
        // card balance, then a poll result. That poll result's totalAllocateAmount of 12.50 is
        // what the pay dialog must show.
        answers.put("service=queryAccountTotal", BankcardTestServer.json(
                "{\"responseCode\":\"0000\",\"useableCount\":\"2\",\"useableBalance\":\"500\"}"));
        answers.put("service=createScanOrderNo", BankcardTestServer.json(
                "{\"responseCode\":\"0000\",\"scanOrderNo\":\"8621103414363685663\",\"cardBalance\":\"5.00\"}"));
        answers.put("scanPollingToPay.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"totalAllocateAmount\":\"12.50\","
                + "\"cardList\":[" + card("C1", "01") + "]}"));
        final SNCardHomeActivity activity = Robolectric.buildActivity(SNCardHomeActivity.class,
                new Intent().putExtra("channel", "01")).setup().get();
        // The wait ends only when a showing dialog contains the pay amount view. This tells the
        // pay dialog apart from any other dialog the page may show first.
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_pay_amount_text) != null;
            }
        });

        assertEquals("¥5.00", ((TextView) activity.findViewById(R.id.sncard_home_amount)).getText().toString());
        TextView amount = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_amount_text);
        assertEquals("¥12.50", amount.getText().toString());
    }

    @Test
    public void chooseCardRecalculatesWithTheSelectedCards() throws Exception {
        // The recalculation answer marks both cards with status 01 and totals 30.00. That differs
        // from the starting 10.00, so the change is visible.
        answers.put("service=pollingCalculate", BankcardTestServer.json("{\"responseCode\":\"0000\",\"totalAllocateAmount\":\"30.00\","
                + "\"cardList\":[" + card("C1", "01") + "," + card("C2", "01") + "]}"));
        // The starting calculation travels in the intent, so the fragment shows its 10.00 total
        // before any request is made.
        CardCalculateModel calculate = new CardCalculateModel(new JSONObject("{\"responseCode\":\"0000\",\"totalAllocateAmount\":\"10.00\","
                + "\"cardList\":[" + card("C1", "01") + "," + card("C2", "02") + "]}"));
        // The fragment extra names the class that ContainerActivity hosts; orderNo and
        // cardCalculate are that fragment's inputs.
        Intent intent = new Intent().putExtra("orderNo", "S100").putExtra("cardCalculate", calculate)
                .putExtra("fragment", ChooseCardFragment.class.getName());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();

        final TextView deduct = (TextView) activity.findViewById(R.id.tv_deduct_money);
        // This screen writes the amount with a leading space and the full-width yen sign, unlike
        // the ¥ on the home page.
        assertEquals(" ￥10.00", deduct.getText().toString());
        assertEquals("选择苏宁卡", ((TextView) activity.findViewById(R.id.activity_title_text)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());

        // getView builds the second row straight from the adapter, so its click handler can fire
        // without the list being laid out.
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.choose_item_parent).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return " ￥30.00".equals(deduct.getText().toString());
            }
        });
        assertEquals(" ￥30.00", deduct.getText().toString());
        boolean sent = false;
        // This loop drains every recorded request. Each takeRequest waits up to one second and
        // returns null when nothing comes, which ends the loop. The test then passes if any
        // recorded request carried the pollingCalculate service.
        for (RecordedRequest r = server.takeRequest(1, TimeUnit.SECONDS); r != null; r = server.takeRequest(1, TimeUnit.SECONDS)) {
            sent |= r.getPath().contains("service=pollingCalculate");
        }
        assertTrue(sent);
    }

    @Test
    public void codeDialogShowsTheCardNumberBesideTheCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A blank 20 by 20 bitmap serves as the code image, since only the number text is checked.
        CodeDialogFragment dialog = CodeDialogFragment.newInstance(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888),
                "8621103414363685663");
        dialog.show(activity.getSupportFragmentManager());
        // show only schedules a fragment transaction. Running the pending transactions makes
        // getView non-null before it is read.
        activity.getSupportFragmentManager().executePendingTransactions();

        TextView number = (TextView) dialog.getView().findViewById(R.id.dialog_code_scan_text);
        assertNotNull(number);
        assertEquals(View.VISIBLE, number.getVisibility());
        // Spaces are stripped first, so the check holds however the digits are spaced on screen.
        assertTrue(number.getText().toString().replace(" ", "").startsWith("8621"));
    }

    /**
     * Builds the JSON for one card from the given number and chooseStatus. Balance, catalog and
     * usable flag are the same for every card.
     */
    private static String card(String no, String status) {
        return "{\"cardNo\":\"" + no + "\",\"chooseStatus\":\"" + status + "\",\"cardBalance\":\"20.00\",\"cardCatalogName\":\"通用卡\","
                + "\"cardCatelog\":\"1\",\"usableFlag\":\"1\"}";
    }

    /**
     * Collects each URL the launcher's callback returns. The pay tests expect exactly one after a
     * successful payment and none after a failed one.
     */
    private final java.util.List<String> urls = new java.util.ArrayList<>();
    /** Held by the test: the page's poll handler only holds it weakly. */
    private SNCardHomeActivity home;

    /** Opens the SN card as the wallet does, with a scanned code whose order asks for the pay password. */
    private void payAScannedOrder() throws Exception {
        // The password dialog is one instance for the process: an earlier test's page may still hold it.
        com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog.getInstance().dismissDialog();
        // Runs the queued main-thread work so the dismissal finishes before the new page starts.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        answers.put("service=queryAccountTotal", BankcardTestServer.json(
                "{\"responseCode\":\"0000\",\"useableCount\":\"2\",\"useableBalance\":\"500\"}"));
        answers.put("service=createScanOrderNo", BankcardTestServer.json(
                "{\"responseCode\":\"0000\",\"scanOrderNo\":\"8621103414363685663\",\"cardBalance\":\"5.00\"}"));
        answers.put("scanPollingToPay.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"totalAllocateAmount\":\"12.50\","
                + "\"cardList\":[" + card("C1", "01") + "]}"));
        // The trailing & sets this key apart from service=scanConfirmPayAgain, whose name begins
        // the same way. The wait at the end of this method expects the password dialog to open
        // after this 0002 answer.
        answers.put("service=scanConfirmPay&", BankcardTestServer.json("{\"responseCode\":\"0002\"}"));
        // A plain Activity launches the SN card. The intent it started is taken from its shadow to
        // build the home page, so the page runs with the launcher's extras and callback.
        android.app.Activity wallet = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SNCardLauncher.startHomeActivity(wallet, 0, "01", new SNCardLauncher.StringCallback() {
            @Override
            public void onResult(String url) {
                urls.add(url);
            }
        }, null);
        home = Robolectric.buildActivity(SNCardHomeActivity.class,
                org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity()).setup().get();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_pay_commit_text) != null;
            }
        });
        // Pressing commit on the pay dialog sends the first confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_commit_text).performClick();
        // The password dialog is one shared instance. The wait therefore checks both that it has a
        // view and that it belongs to this test's page.
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog pwd = com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog.getInstance();
                return pwd.getView() != null && pwd.getActivity() == home;
            }
        });
    }

    private void submitPassword(String answer) {
        // The answer is registered before the click, because submitting sends the
        // scanConfirmPayAgain request.
        answers.put("service=scanConfirmPayAgain", BankcardTestServer.json(answer));
        View dialog = com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog.getInstance().getView();
        ((android.widget.EditText) dialog.findViewById(com.mivaro.mobile.epa.paypwdinputview.R.id.ppwdiv_sdk_pwd_edit)).setText("abc12345");
        // Submits the password typed into the dialog's edit field on the line above.
        dialog.findViewById(com.mivaro.mobile.epa.paypwdinputview.R.id.ppwdiv_sdk_submit_btn).performClick();
    }

    @Test
    public void thePayPasswordPaysTheScannedOrderAndTheResultPageOpens() throws Exception {
        payAScannedOrder();
        // The poll result supplies the storeCode and payAmount that the result URL is expected to
        // carry.
        answers.put("service=pollingPayResult", BankcardTestServer.json("{\"responseCode\":\"0000\",\"scanOrderNo\":\"8621103414363685663\","
                + "\"storeCode\":\"S1\",\"payAmount\":\"12.50\"}"));
        submitPassword("{\"responseCode\":\"0000\"}");
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !urls.isEmpty();
            }
        });

        // Exactly one URL must reach the callback. It must contain the order number followed by
        // storeCode=S1, and also payAmount=12.50.
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).contains("8621103414363685663&storeCode=S1") && urls.get(0).contains("payAmount=12.50"));
        boolean confirmed = false;
        // As in the card-choice test, this drains the recorded requests, waiting one second for
        // each, to find the second confirmation.
        for (RecordedRequest r = server.takeRequest(1, TimeUnit.SECONDS); r != null; r = server.takeRequest(1, TimeUnit.SECONDS)) {
            confirmed |= r.getPath().contains("service=scanConfirmPayAgain");
        }
        assertTrue(confirmed);
    }

    @Test
    public void aWrongPayPasswordShowsTheServerMessageAndKeepsThePasswordOpen() throws Exception {
        payAScannedOrder();
        // A code other than 0000 with a responseMsg is expected to surface that message as a
        // toast.
        submitPassword("{\"responseCode\":\"4001\",\"responseMsg\":\"支付密码错误\"}");
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.shadows.ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals("支付密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The password dialog is still added and no result URL has been delivered.
        assertTrue(com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog.getInstance().isAdded());
        assertTrue(urls.isEmpty());
    }
}

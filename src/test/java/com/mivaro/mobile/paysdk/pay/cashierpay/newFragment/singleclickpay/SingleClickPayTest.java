/*
 * Follows a single-click payment from SNPay.pay through the prepare page to the single-click pay
 * page, with both server replies queued on a MockWebServer shared by the class. The first reply is
 * the cashier answer, with payResultScene 4 and a single-click security block carrying
 * securityType 1 and simplePass 1; the second answers the password-and-pay request.
 * payWithPassword starts from a plain host activity, builds each started activity by hand, types
 * the password and waits until the pay reply has reached the page. The tests then read the toast
 * or failure dialog that reply produced and the result the listener got.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayFailedDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Single-click pay as the cashier hands it over: the order asks for the password, which pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleClickPayTest {

    private static final MockWebServer server = new MockWebServer();
    /**
     * Results reported to the listener in this test, in order.
     */
    private final List<SNPay.SDKResult> results = new ArrayList<>();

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
            }
        });
    }

    @After
    public void tearDown() {
        // Clears the start flag on the shared SNPay instance so the next test does not find it
        // left on.
        SNPay.getInstance().setSDKStart(false);
    }

    private static MockResponse answer(String body) {
        return new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    /**
     * Each round sleeps 20 ms of real time and then drains the main looper, so idle(50) waits
     * about one second for work posted from other threads.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pays an order whose cashier asks for the single-click password; returns the page after the pay answer. */
    private SingleClickPayEnteryActivity payWithPassword(String payAnswer) throws Exception {
        // Queued first, so the prepare page's request gets this cashier reply.
        server.enqueue(answer("{\"responseCode\":\"0000\",\"responseData\":{\"payResultScene\":\"4\","
                + "\"orderInfo\":{\"payOrderId\":\"S100\",\"totalFee\":\"1990\",\"finalPayAmount\":\"1990\"},"
                + "\"singleClickPayResult\":{\"security\":{\"securityType\":\"1\",\"ocpayPwd\":{\"simplePass\":\"1\"}}}}}"));
        // Queued second, for the password-and-pay request.
        server.enqueue(answer(payAnswer));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        // Robolectric does not launch started activities by itself. The host records the Intent
        // that pay started, and the next line builds the prepare activity from it.
        SNPay.getInstance().pay(params, host);
        CashierPrepareActivity prepare = Robolectric.buildActivity(CashierPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Consumes the cashier request so that the later takeRequest returns the pay request.
        server.takeRequest(5, TimeUnit.SECONDS);
        Intent next = null;
        // Polls up to 100 rounds of about 20 ms each for the prepare page to start the next
        // activity, stopping as soon as one is recorded.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(1);
            next = shadowOf(prepare).getNextStartedActivity();
        }
        assertEquals(SingleClickPayEnteryActivity.class.getName(), next.getComponent().getClassName());
        SingleClickPayEnteryActivity page = Robolectric.buildActivity(SingleClickPayEnteryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The password fragment is looked up under NewPayBaseFragment's simple name, the tag it
        // carries on this page.
        Fragment simple = page.getSupportFragmentManager().findFragmentByTag(NewPayBaseFragment.class.getSimpleName());
        ((SecurityPasswordEditText) simple.getView().findViewById(R.id.sheet_pay_simple_edit)).getSecurityEdit().setText("123456");
        RecordedRequest pay = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/epps-pwg/singleClickPay/validatePwdAndPay.do", pay.getPath());
        // About one second for the pay reply to reach the page before the tests read it.
        idle(50);
        return page;
    }

    @Test
    public void thePasswordPaysAndTheSuccessToastShowsTheDiscountAndChannel() throws Exception {
        // payResultScene 1 with paySuccessInfo is the success case, shown as a toast dialog with
        // the discount and the final channel.
        SingleClickPayEnteryActivity page = payWithPassword("{\"responseCode\":\"0000\",\"responseData\":{\"payResultScene\":\"1\",\"singleClickPayResult\":"
                + "{\"paySuccessInfo\":{\"promotionDesc\":\"2.50\",\"finalPayChannel\":\"零钱宝\"}}}}");

        View toast = page.getSupportFragmentManager().findFragmentByTag("SingleClickPayToastDialog").getView();
        assertEquals("2.50", ((TextView) toast.findViewById(R.id.promotionMoney)).getText().toString());
        assertEquals("零钱宝", ((TextView) toast.findViewById(R.id.channelLab)).getText().toString());
        // Up to ten 500 ms steps of simulated time, five seconds in all, for the success result to
        // reach the listener after the toast.
        for (int i = 0; i < 10 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(SNPay.SDKResult.SUCCESS, results.get(0));
    }

    @Test
    public void whenEveryWayFailsTheDialogListsThemAndEndsTheCashier() throws Exception {
        // payResultScene 3 with cyclePayFailInfo opens the failed dialog, which lists each channel
        // with its reason; the single entry here fills the one item row.
        payWithPassword("{\"responseCode\":\"0000\",\"responseData\":{\"payResultScene\":\"3\",\"singleClickPayResult\":"
                + "{\"cyclePayFailInfo\":{\"cyclePayFailTitle\":\"支付失败\",\"cyclePayFailTips\":\"请换一种方式\",\"cyclePayFailList\":"
                + "[{\"cyclePayFailChannel\":\"示例银行\",\"cyclePayFaiDesc\":\"余额不足\"}]}}}}");

        View dialog = SingleClickPayFailedDialog.getInstance().getView();
        assertEquals("支付失败", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("请换一种方式", ((TextView) dialog.findViewById(R.id.dialog_single_content_tips)).getText().toString());
        assertEquals("示例银行", ((TextView) dialog.findViewById(R.id.dialog_item_bank_name)).getText().toString());
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.dialog_item_bank_reason)).getText().toString());
        // Confirming the failed dialog ends the cashier with FAILURE.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SNPay.SDKResult.FAILURE, results.get(0));
    }
}

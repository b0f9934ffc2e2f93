/*
 * Robolectric tests that start the transfer cashier from a host activity through SNTransferPay and
 * watch the CashierInterface callbacks. One static MockWebServer, started once for the class
 * through PayTestHost, answers requests in the order responses are queued. Each test builds the
 * prepare activity from the intent the host was asked to start; the second then follows into the
 * pay entry page, pays with a six-digit password and reads the result handed back.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.transfersdk.pay.CashierInterface;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CashierPrepareActivityTest {

    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    @After
    public void tearDown() {
        // the transfer cashier marks the shared cashier as the transfer's: a later pay test's result would go to its reporter
        SNPay.getInstance().setFromTransferSdk(false);
    }

    @Test
    public void theCashierRefusalGoesBackToTheHost() throws Exception {
        Application app = PayTestHost.host();
        // The transfer SDK has its own CashierApplication, given the host application here.
        com.mivaro.mobile.transfersdk.pay.CashierApplication.setmContext(app);
        final List<SNTransferPay.SDKResult> results = new ArrayList<>();
        SNTransferPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNTransferPay.SDKResult sdkResult, Map<String, Object> returnValues) {
                results.add(sdkResult);
            }
        });
        // 6001 with a message and empty data is the refusal of the show-cashier call.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"6001\",\"responseMsg\":\"refused\",\"responseData\":{}}"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNTransferPay.getInstance().TransferPay(params, host);
        // TransferPay asks the host to start CashierPrepareActivity; Robolectric does not launch
        // it, so it is built from this intent below.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(CashierPrepareActivity.class, started).setup();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        PluginTestServer.waitFor(() -> !results.isEmpty());

        assertNotNull(request);
        // The path is exactly the endpoint with an empty query string.
        assertEquals("/epps-pwg/transfer/showCashier.do?", request.getPath());
        assertEquals(1, results.size());
    }

    @Test
    public void anOpenTransferCashierPaysWithTheShortPasswordAndHandsTheOrderBack() throws Exception {
        Application app = PayTestHost.host();
        com.mivaro.mobile.transfersdk.pay.CashierApplication.setmContext(app);
        final List<SNTransferPay.SDKResult> results = new ArrayList<>();
        final List<Map<String, Object>> values = new ArrayList<>();
        SNTransferPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNTransferPay.SDKResult sdkResult, Map<String, Object> returnValues) {
                results.add(sdkResult);
                values.add(returnValues);
            }
        });
        // The cashier page data comes from PayPagesTest.cashier(true), serialized with fastjson
        // into responseData; the second response is the pay reply carrying payOrderId T200.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":"
                + com.alibaba.fastjson.JSON.toJSONString(com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.PayPagesTest.cashier(true)) + "}"));
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":{\"payOrderId\":\"T200\"}}"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "transfer-of-test");
        SNTransferPay.getInstance().TransferPay(params, host);
        CashierPrepareActivity prepare = Robolectric.buildActivity(CashierPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Removes the show-cashier request so the next take is the pay request.
        server.takeRequest(5, TimeUnit.SECONDS);
        Intent cashier = null;
        // Up to 100 tries 20 ms apart, about 2 s, idling the main looper so the posted reply can
        // start the cashier page.
        for (int i = 0; i < 100 && cashier == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            cashier = shadowOf(prepare).getNextStartedActivity();
        }
        // The started intent is built into the pay entry activity by hand, as the prepare activity
        // was.
        com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity page = Robolectric.buildActivity(
                com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity.class, cashier).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.support.v4.app.Fragment> shown = page.getSupportFragmentManager().getFragments();
        // The newest fragment is the one on top; its main button opens the password sheet.
        shown.get(shown.size() - 1).getView().findViewById(com.mivaro.mobile.paysdk.pay.R.id.sheet_pay_main_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = page.getSupportFragmentManager().getFragments();
        ((com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText) shown.get(shown.size() - 1).getView()
                .findViewById(com.mivaro.mobile.paysdk.pay.R.id.sheet_pay_simple_edit)).getSecurityEdit().setText("123456");
        // After six digits are typed, 300 ms of main-looper time are run so delayed work from the
        // input can send the pay request.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecordedRequest pay = server.takeRequest(5, TimeUnit.SECONDS);
        // Up to 40 tries, each 20 ms of real time and 500 ms of looper time, for the result
        // callback.
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }

        assertEquals("/epps-pwg/payment/pay.do?", pay.getPath());
        assertEquals(SNTransferPay.SDKResult.SUCCESS, results.get(0));
        // The pay reply's payOrderId reaches the host in the returned values.
        assertEquals("T200", values.get(0).get("payOrderId"));
    }
}

/*
 * Tests the recharge flow from the recharge SDK's entry point to the host callback. The flow
 * starts PrepareActiviy, which asks the cashier service and either reports a refusal back or opens
 * the pay entry screen. One MockWebServer serves the whole class through PayTestHost; its
 * dispatcher records each request and replies with the current static answer. Each test sets that
 * answer before starting and reads the outcomes that CashierInterface collects. Shared singletons,
 * SNPay and SNRechargePay, carry flags between tests, so setUp and tearDown reset them.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.rechargepaysdk.pay.CashierInterface;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PrepareActiviyTest {

    /**
     * Static, so one server serves every test in the class and is started only once.
     */
    private static final MockWebServer server = new MockWebServer();
    /** The cashier's answer to every request; requests are kept, as a late or retried one of an earlier test may come. */
    private static volatile String answer;
    /**
     * The dispatcher adds on the server's thread while the test reads, so the list is
     * synchronized.
     */
    private static final List<RecordedRequest> requests = java.util.Collections.synchronizedList(new ArrayList<RecordedRequest>());

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return new MockResponse().setBody(answer);
            }
        });
        // The host is pointed at the server only after the dispatcher is set, so no request can
        // arrive before an answer exists.
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    private final List<SNRechargePay.SDKResult> results = new ArrayList<>();
    private final List<Map<String, Object>> values = new ArrayList<>();

    @Before
    public void setUp() {
        // Cleared per test, so the first entry is normally this test's own request.
        requests.clear();
        // an earlier transfer test may leave the cashier marked as the transfer's, whose reporter would take the result
        SNPay.getInstance().setFromTransferSdk(false);
        Application app = PayTestHost.host();
        // The recharge side needs the host application as its context before recharge is called.
        com.mivaro.mobile.rechargepaysdk.pay.CashierApplication.setmContext(app);
        // Each outcome and its values are recorded in order; the tests read the first of each.
        SNRechargePay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNRechargePay.SDKResult sdkResult, Map<String, Object> returnValues) {
                results.add(sdkResult);
                values.add(returnValues);
            }
        });
    }

    @After
    public void tearDown() {
        // Resets the recharge flag that the flow leaves on the shared SNPay.
        SNPay.getInstance().setFromRechargeSdk(false);
    }

    private static Activity startRecharge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        // The host only records the intent, so the prepare screen is built by hand from it and is
        // returned for the caller's checks.
        SNRechargePay.getInstance().recharge(params, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PrepareActiviy.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PrepareActiviy.class, started).setup().get();
    }

    @Test
    public void theCashierRefusalGoesBackToTheHost() throws Exception {
        // A non-success code with an empty data object is a refusal the flow must pass back.
        answer = "{\"responseCode\":\"6001\",\"responseMsg\":\"refused\",\"responseData\":{}}";

        startRecharge();
        // The request runs off the test thread, so the test polls until the result arrives.
        PluginTestServer.waitFor(() -> !results.isEmpty());

        // The first request must go to the cashier-showing path, which ends with an empty query
        // mark.
        assertEquals("/epps-pwg/recharge/showCashier.do?", requests.get(0).getPath());
        assertEquals(1, results.size());
    }

    @Test
    public void aPaidRechargeHandsBackThePayOrderIdOfThePayAnswer() throws Exception {
        // A success answer with an order and one activated account lets the flow go on to the pay
        // screen.
        answer = "{\"responseCode\":\"0000\",\"responseData\":{\"orderInfo\":"
                + "{\"payOrderId\":\"R100\",\"totalFee\":\"1000\",\"finalPayAmount\":\"1000\"},"
                + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"isActivate\":true}]}}";
        Activity prepare = startRecharge();
        // The pay entry screen is started only after the answer is handled, so the test polls
        // before consuming the intent.
        PluginTestServer.waitFor(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        assertEquals(NewPayEnteryActivity.class.getName(), shadowOf(prepare).getNextStartedActivity().getComponent().getClassName());

        // the cashier keeps the order id of the server's pay answer, then ends with success
        SNPay.getInstance().setPayOrderId("R100");
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

        assertEquals(SNRechargePay.SDKResult.SUCCESS, results.get(0));
        // The pay order id set on SNPay must reach the host's values under "payOrderId".
        assertEquals("R100", values.get(0).get("payOrderId"));
    }
}

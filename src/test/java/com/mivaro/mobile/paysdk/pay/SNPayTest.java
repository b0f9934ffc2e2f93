/*
 * Runs SNPay.pay end to end against a local server shared by the class. The host screen starts
 * CashierPrepareActivity, which sends the encrypted cashier request, and the server's answer
 * either ends the payment with a result for the host or opens the pay page. setUp prepares the
 * host app and registers a CashierInterface that records each result with its returned values.
 * tearDown clears SNPay's started flag so later tests can call pay again, and decrypt reads a
 * request body back so a test can inspect what was sent.
 */
package com.mivaro.mobile.paysdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SNPayTest {

    private static final MockWebServer server = new MockWebServer();

    /**
     * results and values grow together, one pair for each onCashierUpdate call.
     */
    private final List<SNPay.SDKResult> results = new ArrayList<>();
    private final List<Map<String, Object>> values = new ArrayList<>();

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
        // Runs before every pay call, so each test starts from the same host setup.
        PayTestHost.host();
        SNPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> returnValues) {
                results.add(sdkResult);
                values.add(returnValues);
            }
        });
    }

    @After
    public void tearDown() {
        // SNPay is one shared instance; a started flag left set here would carry over into the
        // next test.
        SNPay.getInstance().setSDKStart(false);
    }

    /**
     * Starts the cashier from a host screen and lets the prepare screen send its request.
     */
    private RecordedRequest pay(MockResponse answer) throws Exception {
        server.enqueue(answer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNPay.getInstance().pay(params, host);

        // pay only starts CashierPrepareActivity from the host. The test takes that intent and
        // launches the activity itself through Robolectric.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CashierPrepareActivity> prepare = Robolectric.buildActivity(CashierPrepareActivity.class, started).setup();
        // The request is sent during the prepare screen's setup. The wait after it lasts until the
        // host gets a result, so this helper suits only answers that end the payment.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        PluginTestServer.waitFor(() -> !results.isEmpty());
        prepare.get();
        return request;
    }

    /**
     * Takes the last data= pair from the form body, URL-decodes it to hex, turns that into bytes
     * and decrypts them with AES keyed by the SDK random pass. It returns the JSON parameters as
     * UTF-8 text, and it expects the body to carry a data pair.
     */
    public static String decrypt(String body) throws Exception {
        String data = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("data=")) {
                data = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        // Plain "AES" takes the provider's default mode and padding, which must match how the SDK
        // encrypted the body.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesCrypto.getSdkRandomPass().getBytes(), "AES"));
        return new String(cipher.doFinal(AesCrypto.hexToBytes(data)), "UTF-8");
    }

    @Test
    public void payAsksTheCashierForTheOrderAndReportsTheServerRefusalToTheHost() throws Exception {
        // Code 6001 is a refusal: the host should get ERROR exactly once, and SNPay should no
        // longer be marked as started.
        RecordedRequest request = pay(new MockResponse().setBody(
                "{\"responseCode\":\"6001\",\"responseMsg\":\"order closed\",\"responseData\":{}}"));

        assertNotNull(request);
        assertEquals("/epps-pwg/showNewCashier/sdkShowCashier.do?", request.getPath());
        JSONObject sent = JSONObject.parseObject(decrypt(request.getBody().readUtf8()));
        assertEquals("order-of-test", sent.getString("orderInfo"));
        // platformType "02" is sent by the SDK alongside the host's orderInfo.
        assertEquals("02", sent.getString("platformType"));

        assertEquals(1, results.size());
        assertEquals(SNPay.SDKResult.ERROR, results.get(0));
        assertTrue(!SNPay.getInstance().isSDKStart());
    }

    /**
     * A successful cashier answer: one order with totalFee and finalPayAmount of 1990, one
     * activated account, one usable balance pay mode, and the phone password switched on.
     */
    static final String CASHIER = "{\"responseCode\":\"0000\",\"responseData\":{"
            + "\"orderInfo\":{\"payOrderId\":\"P100\",\"totalFee\":\"1990\",\"finalPayAmount\":\"1990\",\"orderType\":\"01\",\"merchantOrderIds\":[\"M1\"]},"
            + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"userAccount\":\"138****0000\",\"isActivate\":true}],"
            + "\"payModeStamp\":[{\"name\":\"Balance\",\"payTypeCode\":\"EPP_BALANCE\",\"finalPayAmount\":\"1990\",\"isUsable\":true}],"
            + "\"security\":{\"isOpenPhonePwd\":true},\"simplePass\":\"1\"}}";

    @Test
    public void anOpenCashierLeadsToThePayPageWithTheOrderAmount() throws Exception {
        server.enqueue(new MockResponse().setBody(CASHIER));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNPay.getInstance().pay(params, host);
        // Unlike the pay helper, this test does not wait for a host result, because a successful
        // answer opens the pay page and sends no result to the host.
        ActivityController<CashierPrepareActivity> prepare = Robolectric.buildActivity(CashierPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        Intent next = null;
        // Polls up to 100 times at 20 ms each, about two seconds in all, idling the main looper
        // every time, until the prepare screen starts its next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(prepare.get()).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(NewPayEnteryActivity.class.getName(), next.getComponent().getClassName());
        NewPayEnteryActivity payPage = Robolectric.buildActivity(NewPayEnteryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pay page adds its fragment under NewPayBaseFragment's simple name, and the fragment
        // found there must be a NewPayFragment.
        Fragment shown = payPage.getSupportFragmentManager().findFragmentByTag(NewPayBaseFragment.class.getSimpleName());
        assertTrue(shown instanceof NewPayFragment);
        TextView money = (TextView) shown.getView().findViewById(R.id.sheet_pay_main_money_tv);
        // The 1990 from the answer is shown as 19.90, so the amount is displayed divided by 100.
        assertTrue(money.getText().toString().contains("19.90"));
        // While the cashier stays open, no result reaches the host.
        assertTrue(results.isEmpty());
    }
}

package com.mivaro.mobile.paysdk.pay.cashierpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanPayFragment;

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The cashier's other entries: each prepare screen asks its own endpoint and hands a refusal back to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareScreensTest {

    private static final MockWebServer server = new MockWebServer();
    /** Answers by path part; any other request is refused. Requests are kept by path, as a late or retried one may come. */
    private static final Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private static final List<RecordedRequest> requests = java.util.Collections.synchronizedList(new ArrayList<RecordedRequest>());
    private final List<SNPay.SDKResult> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"responseCode\":\"6001\",\"responseMsg\":\"refused\",\"responseData\":{}}");
            }
        });
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    @Before
    public void setUp() {
        answers.clear();
        requests.clear();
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
        SNPay.getInstance().setSDKStart(false);
    }

    private interface Entry {
        void start(Bundle params, Activity host);
    }

    /** The request to the path part, once it has come (at most five seconds, running the main looper). */
    private static RecordedRequest requested(String pathPart) throws Exception {
        for (int i = 0; i < 250; i++) {
            synchronized (requests) {
                for (RecordedRequest request : requests) {
                    if (request.getPath().contains(pathPart)) {
                        return request;
                    }
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /** Starts the entry, whose request the server refuses; returns the request to the path part. */
    private RecordedRequest refused(Entry entry, Class<? extends Activity> screen, String pathPart) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        entry.start(params, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(screen, started).setup();
        RecordedRequest request = requested(pathPart);
        PluginTestServer.waitFor(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return request;
    }

    @Test
    public void addBankCardAsksTheFrontCashier() throws Exception {
        RecordedRequest request = refused(new Entry() {
            @Override
            public void start(Bundle params, Activity host) {
                SNPay.getInstance().addBankCard(params, host);
            }
        }, AddBankCardPrepareActivity.class, "/epps-pwg/frontCashier/addCard.do?");
        assertNotNull(request);
        assertEquals(SNPay.SDKResult.ERROR, results.get(0));
    }

    @Test
    public void directPayAsksTheFrontCashier() throws Exception {
        RecordedRequest request = refused(new Entry() {
            @Override
            public void start(Bundle params, Activity host) {
                SNPay.getInstance().directPay(params, host);
            }
        }, DirectPayPrepareActivity.class, "/epps-pwg/frontCashier/showCashier.do?");
        assertNotNull(request);
        assertEquals(SNPay.SDKResult.ERROR, results.get(0));
    }

    @Test
    public void penghuaPayAsksItsOwnCashier() throws Exception {
        RecordedRequest request = refused(new Entry() {
            @Override
            public void start(Bundle params, Activity host) {
                SNPay.getInstance().pengHuaPay(params, host);
            }
        }, PenghuaCashierPrepareActivity.class, "/epps-pwg/penghuaCashier/showCashier.do?");
        assertNotNull(request);
        assertEquals(SNPay.SDKResult.ERROR, results.get(0));
    }

    @Test
    public void loanPayShowsTheLoanPayPageForTheOpenedLoanCashier() throws Exception {
        answers.put("/epps-sdk/personalLoan/showCashierByMerIds.do?", "{\"responseCode\":\"0000\",\"responseData\":"
                + "{\"orderInfo\":{\"payOrderId\":\"L100\",\"totalFee\":\"5000\",\"finalPayAmount\":\"5000\"},"
                + "\"payModeKey\":\"K1\",\"simplePass\":\"3\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "loan-order-of-test");
        SNPay.getInstance().loanPay(params, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoanPayPrepareActivity.class.getName(), started.getComponent().getClassName());
        LoanPayPrepareActivity prepare = Robolectric.buildActivity(LoanPayPrepareActivity.class, started).setup().get();
        RecordedRequest request = requested("/epps-sdk/personalLoan/showCashierByMerIds.do?");
        Object page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            page = prepare.getSupportFragmentManager().findFragmentByTag(LoanPayFragment.class.getSimpleName());
        }
        assertNotNull(request);
        assertNotNull(page);
        assertEquals("L100", SNPay.getInstance().getPayOrderId());
    }

    @Test
    public void aDirectPayAskingForAnSmsCodeWithoutOrderInfoOpensTheSmsCheck() throws Exception {
        answers.put("/epps-pwg/frontCashier/showCashier.do?", "{\"responseCode\":\"0000\",\"responseData\":{\"payResultScene\":\"4\","
                + "\"singleClickPayResult\":{\"security\":{\"securityType\":\"2\",\"ocpaySms\":{}}}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNPay.getInstance().directPay(params, host);
        DirectPayPrepareActivity prepare = Robolectric.buildActivity(DirectPayPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(requested("/epps-pwg/frontCashier/showCashier.do?"));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(prepare).getNextStartedActivity();
        }
        assertEquals(SingleClickPaySmsCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Starts the direct pay of an order whose cashier asks for no password; returns what its pay request sent. */
    private com.alibaba.fastjson.JSONObject directPayWithoutPassword(String payAnswer) throws Exception {
        answers.put("/epps-pwg/frontCashier/showCashier.do?", "{\"responseCode\":\"0000\",\"responseData\":"
                + "{\"orderInfo\":{\"payOrderId\":\"D100\",\"finalPayAmount\":\"990\",\"orderType\":\"01\"},"
                + "\"payModeKey\":\"K9\",\"simplePass\":\"3\",\"security\":{},"
                + "\"currentPayMode\":{\"payTypeCode\":\"EPP_BALANCE\",\"payMoney\":990}}}");
        answers.put("/epps-pwg/frontCashier/pay.do?", payAnswer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNPay.getInstance().directPay(params, host);
        Robolectric.buildActivity(DirectPayPrepareActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        assertNotNull(requested("/epps-pwg/frontCashier/showCashier.do?"));
        RecordedRequest pay = requested("/epps-pwg/frontCashier/pay.do?");
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(pay);
        return com.alibaba.fastjson.JSONObject.parseObject(com.mivaro.mobile.paysdk.pay.SNPayTest.decrypt(pay.getBody().readUtf8()));
    }

    @Test
    public void directPayWithoutPasswordPaysTheOrderAtOnce() throws Exception {
        com.alibaba.fastjson.JSONObject sent = directPayWithoutPassword("{\"responseCode\":\"0000\",\"responseData\":{\"payOrderId\":\"D101\"}}");

        assertEquals("D100", sent.getString("payOrderId"));
        assertEquals("K9", sent.getString("payModeKey"));
        assertEquals(SNPay.SDKResult.SUCCESS, results.get(0));
    }

    @Test
    public void aRefusedDirectPayShowsTheServerMessageAndGivingUpEndsIt() throws Exception {
        directPayWithoutPassword("{\"responseCode\":\"0210\",\"responseMsg\":\"余额不足\",\"responseData\":{}}");

        android.view.ViewGroup dialog = (android.view.ViewGroup) com.mivaro.mobile.paysdk.pay.common.CustomDialog.getInstance().getView();
        assertEquals("余额不足", ((android.widget.TextView) dialog.getChildAt(0)).getText().toString());
        ((android.view.ViewGroup) dialog.getChildAt(1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SNPay.SDKResult.FAILURE, results.get(0));
    }
}

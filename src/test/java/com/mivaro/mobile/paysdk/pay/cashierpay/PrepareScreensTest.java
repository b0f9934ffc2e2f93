package com.mivaro.mobile.paysdk.pay.cashierpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanPayFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The cashier's other entries: each prepare screen asks its own endpoint and hands a refusal back to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareScreensTest {

    private static final MockWebServer server = new MockWebServer();
    private final List<SNPay.SDKResult> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        System.setProperty("epa.host", "http://" + server.getHostName() + ":" + server.getPort());
        Field instance = PayConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("epa.host");
        server.shutdown();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CashierApplication.setmContext(app);
        SdkPreferenceUtil.putBoolean(app, SdkPreferenceUtil.SDK_BUSINESS_PERMISSION_NAME, true);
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

    private String refusedPath(Entry entry, Class<? extends Activity> screen) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"6001\",\"responseMsg\":\"refused\",\"responseData\":{}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        entry.start(params, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(screen, started).setup();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(request);
        assertEquals(1, results.size());
        return request.getPath();
    }

    @Test
    public void addBankCardAsksTheFrontCashier() throws Exception {
        String path = refusedPath(new Entry() {
            @Override
            public void start(Bundle params, Activity host) {
                SNPay.getInstance().addBankCard(params, host);
            }
        }, AddBankCardPrepareActivity.class);
        assertEquals("/epps-pwg/frontCashier/addCard.do?", path);
        assertEquals(SNPay.SDKResult.ERROR, results.get(0));
    }

    @Test
    public void directPayAsksTheFrontCashier() throws Exception {
        String path = refusedPath(new Entry() {
            @Override
            public void start(Bundle params, Activity host) {
                SNPay.getInstance().directPay(params, host);
            }
        }, DirectPayPrepareActivity.class);
        assertEquals("/epps-pwg/frontCashier/showCashier.do?", path);
        assertEquals(SNPay.SDKResult.ERROR, results.get(0));
    }

    @Test
    public void penghuaPayAsksItsOwnCashier() throws Exception {
        String path = refusedPath(new Entry() {
            @Override
            public void start(Bundle params, Activity host) {
                SNPay.getInstance().pengHuaPay(params, host);
            }
        }, PenghuaCashierPrepareActivity.class);
        assertEquals("/epps-pwg/penghuaCashier/showCashier.do?", path);
        assertEquals(SNPay.SDKResult.ERROR, results.get(0));
    }

    @Test
    public void loanPayShowsTheLoanPayPageForTheOpenedLoanCashier() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":"
                + "{\"orderInfo\":{\"payOrderId\":\"L100\",\"totalFee\":\"5000\",\"finalPayAmount\":\"5000\"},"
                + "\"payModeKey\":\"K1\",\"simplePass\":\"3\"}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "loan-order-of-test");
        SNPay.getInstance().loanPay(params, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoanPayPrepareActivity.class.getName(), started.getComponent().getClassName());
        LoanPayPrepareActivity prepare = Robolectric.buildActivity(LoanPayPrepareActivity.class, started).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        Object page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            page = prepare.getSupportFragmentManager().findFragmentByTag(LoanPayFragment.class.getSimpleName());
        }
        assertEquals("/epps-sdk/personalLoan/showCashierByMerIds.do?", request.getPath());
        assertNotNull(page);
        assertEquals("L100", SNPay.getInstance().getPayOrderId());
    }

    /** Starts the direct pay of an order whose cashier asks for no password; returns what its pay request sent. */
    private com.alibaba.fastjson.JSONObject directPayWithoutPassword(String payAnswer) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":"
                + "{\"orderInfo\":{\"payOrderId\":\"D100\",\"finalPayAmount\":\"990\",\"orderType\":\"01\"},"
                + "\"payModeKey\":\"K9\",\"simplePass\":\"3\",\"security\":{},"
                + "\"currentPayMode\":{\"payTypeCode\":\"EPP_BALANCE\",\"payMoney\":990}}}"));
        server.enqueue(new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody(payAnswer));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNPay.getInstance().directPay(params, host);
        Robolectric.buildActivity(DirectPayPrepareActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        assertEquals("/epps-pwg/frontCashier/showCashier.do?", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecordedRequest pay = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/epps-pwg/frontCashier/pay.do?", pay.getPath());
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

package com.mivaro.mobile.transfersdk.pay.cashierpay;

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
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.transfersdk.pay.CashierInterface;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;

import org.junit.AfterClass;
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

@RunWith(RobolectricTestRunner.class)
public class CashierPrepareActivityTest {

    private static final MockWebServer server = new MockWebServer();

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

    @Test
    public void theCashierRefusalGoesBackToTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CashierApplication.setmContext(app);
        com.mivaro.mobile.transfersdk.pay.CashierApplication.setmContext(app);
        SdkPreferenceUtil.putBoolean(app, SdkPreferenceUtil.SDK_BUSINESS_PERMISSION_NAME, true);
        final List<SNTransferPay.SDKResult> results = new ArrayList<>();
        SNTransferPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNTransferPay.SDKResult sdkResult, Map<String, Object> returnValues) {
                results.add(sdkResult);
            }
        });
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"6001\",\"responseMsg\":\"refused\",\"responseData\":{}}"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNTransferPay.getInstance().TransferPay(params, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(CashierPrepareActivity.class, started).setup();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(request);
        assertEquals("/epps-pwg/transfer/showCashier.do?", request.getPath());
        assertEquals(1, results.size());
    }
}

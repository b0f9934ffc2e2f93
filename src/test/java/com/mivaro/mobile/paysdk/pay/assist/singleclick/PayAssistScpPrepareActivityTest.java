package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.password.ScpGuideFragment;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PayAssistScpPrepareActivityTest {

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
    public void openingSingleClickPayFetchesTheOfferAndShowsTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CashierApplication.setmContext(app);
        server.enqueue(new MockResponse().setBody(
                "{\"responseCode\":\"0000\",\"responseData\":{\"singleClickPayLeadInfo\":{\"scpProtocolName\":\"Agreement\"}}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("appId", "120001");
        SNPayAssist.getInstance().openSingleClickPay(params, host, new SNPayAssist.AssistCallback() {
            @Override
            public void onAssistResult(SNPayAssist.SDKResult result, Map<String, Object> resultMap) {
            }
        });
        assertTrue(SNPayAssist.getInstance().isActive());
        Intent started = shadowOf(host).getNextStartedActivity();
        PayAssistScpPrepareActivity prepare = Robolectric.buildActivity(PayAssistScpPrepareActivity.class, started).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        Intent enter = null;
        for (int i = 0; i < 100 && enter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            enter = shadowOf(prepare).getNextStartedActivity();
        }

        assertEquals("/epps-pwg/singleClickAssist/assistInfo.do?", request.getPath());
        assertNotNull(enter);
        PayAssistScpEnterActivity guidePage = Robolectric.buildActivity(PayAssistScpEnterActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guidePage.getSupportFragmentManager().findFragmentByTag("PayAssistScpMainFragment") instanceof ScpGuideFragment);
        SNPayAssist.getInstance().setActive(false);
    }
}

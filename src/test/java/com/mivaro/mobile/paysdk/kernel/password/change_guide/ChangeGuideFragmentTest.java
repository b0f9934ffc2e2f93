/*
 * Tests the pay password change guide screen against a mock server. setUp points the pay kernel at
 * the server under /pay in the sit environment and sets the application context. It starts a guide
 * session through ChangeGuideManager, which holds the result callback, and builds the guide screen
 * with operation token T1. Cancel is expected to report FAILURE, send an encrypted record of the
 * shown guide, and toast the server's message. Submit opens the web pay password page, and the
 * SUCCESS dispatched back through BusinessCallManager ends the session.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.kernel.BusinessCallManager;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChangeGuideFragmentTest {

    private final MockWebServer server = new MockWebServer();
    private final List<KernelConfig.SDKResult> results = new ArrayList<>();
    private PayPwdChangeGuideActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // With sit chosen next, requests go to the mock server under /pay, as the path check below
        // shows.
        System.setProperty(Environment_Config.HOST_PROPERTY, server.url("/pay").toString());
        ConfigManager.getInstance().updateEnvironment("sit");
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        AesCrypto.getRandomPass();
        // The session is started from a separate caller activity with an empty bundle. The screen
        // is then built directly from an intent that carries the token.
        ChangeGuideManager.getInstance().startChangeGuide(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                new android.os.Bundle(), new ChangeGuideManager.Callback2() {
                    @Override
                    public void onOnPwdChangeCallBack(KernelConfig.SDKResult result) {
                        results.add(result);
                    }
                });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPwdChangeGuideActivity.class);
        intent.putExtra("operationTokenNo", "T1");
        activity = Robolectric.buildActivity(PayPwdChangeGuideActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Environment_Config.HOST_PROPERTY);
        // Restores the prd environment and drops the host property, so later tests do not send
        // requests to this server.
        ConfigManager.getInstance().updateEnvironment("prd");
        server.shutdown();
    }

    @Test
    public void cancelReportsFailureAndRecordsTheShownGuide() throws Exception {
        // A failing record answer. Its responseMsg is the text the toast is expected to show.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"5001\",\"responseMsg\":\"记录失败\"}"));

        activity.findViewById(R.id.paysdk_change_pwd_cancel).performClick();

        // FAILURE is already in results right after the click, before the record request is even
        // taken.
        assertEquals(KernelConfig.SDKResult.FAILURE, results.get(0));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The record goes to recordOperation.do with an empty query string, and the data travels
        // in the request body.
        assertEquals("/pay/epps-pwg/record/recordOperation.do?", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.startsWith("data="));
        // The body is "data=" followed by URL-encoded ciphertext. URL-decoding and then decrypting
        // it with localDecrypt gives JSON with token T1 and operation type "0".
        JSONObject sent = new JSONObject(AesCrypto.localDecrypt(URLDecoder.decode(body.substring(5), "UTF-8")));
        assertEquals("T1", sent.getString("operationTokenNo"));
        assertEquals("0", sent.getString("operationType"));

        // The toast appears only after the answer has been handled, so the test polls until one is
        // shown.
        PluginTestServer.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("记录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitOpensThePayPasswordPageAndItsResultEndsTheGuide() {
        activity.findViewById(R.id.paysdk_change_pwd_submit).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mivaro.mobile.paysdk.kernel.wap.PaySdkWapActivity", started.getComponent().getClassName());
        // The started page is the web activity, and its url extra is the configured pay password
        // url.
        assertEquals(ConfigManager.getInstance().payPwdUrl, started.getStringExtra("url"));

        // SUCCESS from that page reaches the guide's callback and closes the guide screen.
        BusinessCallManager.getInstance().dispatchResult(KernelConfig.SDKResult.SUCCESS);

        assertEquals(KernelConfig.SDKResult.SUCCESS, results.get(0));
        assertTrue(activity.isFinishing());
    }
}

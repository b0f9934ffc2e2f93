/*
 * Exercises ResetPwdApi against a local MockWebServer. setUp points the environment host at the
 * server under "/pwd" and registers a callback that collects each FindPayPwdMethodBean. Each test
 * queues an answer, calls the API, and then either inspects the recorded request or waits until a
 * result or a toast appears. tearDown clears the host property and goes back to "prd", so this
 * setup does not leak into other tests.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdApiTest {

    private final MockWebServer server = new MockWebServer();
    private final List<FindPayPwdMethodBean> results = new ArrayList<>();
    private ResetPwdApi api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The "/pwd" prefix on the host is why every recorded path below starts with "/pwd/".
        System.setProperty(Environment_Config.HOST_PROPERTY, server.url("/pwd").toString());
        // Switched after the host property is set; tearDown undoes the two as a pair.
        ConfigManager.getInstance().updateEnvironment("sit");
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        // Prepares AesCrypto's key before the API encrypts anything, so localDecrypt below can
        // read the body back.
        AesCrypto.getRandomPass();
        api = new ResetPwdApi();
        api.setRuleCallback(new ResponseCallback<FindPayPwdMethodBean>() {
            @Override
            public void onUpdate(FindPayPwdMethodBean bean) {
                results.add(bean);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Environment_Config.HOST_PROPERTY);
        ConfigManager.getInstance().updateEnvironment("prd");
        server.shutdown();
    }

    /**
     * Wait condition for PluginTestServer.waitFor. It turns true once the callback has collected a
     * bean or any toast has been shown, so both the success path and the error path end the wait.
     */
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return !results.isEmpty() || ShadowToast.getTextOfLatestToast() != null;
        }
    };

    @Test
    public void encryptedParametersArriveAndTheAnswerReachesTheCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseMsg\":\"ok\","
                + "\"responseData\":{\"isQuickCard\":true,\"isSendSMS\":false,\"cardBinItemList\":[\"6222\"]}}"));
        // Two ids are set so that the check on index 1 shows the whole array is sent, in order.
        api.setMerchantOrderIds(new String[]{"M1", "M2"});

        api.requestValidateRule("P1");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/pwd/epps-pwg/sdkResetPwd/getValidateRule.do?", request.getPath());
        String body = request.getBody().readUtf8();
        // The form body is "data=" followed by URL-encoded ciphertext. Stripping the prefix,
        // URL-decoding and decrypting locally gives back the JSON parameters.
        JSONObject sent = new JSONObject(AesCrypto.localDecrypt(URLDecoder.decode(body.substring("data=".length()), "UTF-8")));
        assertEquals("P1", sent.getString("payOrderId"));
        assertEquals("M2", sent.getJSONArray("merchantOrderIds").getString(1));

        PluginTestServer.waitFor(answered);
        assertEquals(1, results.size());
        FindPayPwdMethodBean bean = results.get(0);
        assertEquals("0000", bean.getResponseCode());
        assertTrue(bean.getIsQuickCard());
        assertFalse(bean.getIsSendSMS());
        assertEquals("6222", bean.getCardBinItemList().get(0));
    }

    @Test
    public void serverErrorIsShownAndNoResultIsPassedOn() throws Exception {
        // A 500 status should show the busy toast and pass nothing to the callback.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));

        api.validateQuickCard("6222", "P1");

        PluginTestServer.waitFor(answered);
        assertEquals("服务器忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void expiredSessionHeaderEndsTheRequestWithoutAResult() throws Exception {
        // The first answer carries the session-timeout header and must give no result and no
        // toast. The second answer, for P2, is the single result counted below.
        server.enqueue(new MockResponse().setHeader("sdk.session.timeout", "1")
                .setBody("{\"responseCode\":\"0000\"}"));
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":{}}"));

        api.requestValidateRule("P1");
        // Each request is taken before the next call, so the two queued answers are matched to P1
        // and P2 in that order.
        server.takeRequest(5, TimeUnit.SECONDS);
        api.requestValidateRule("P2");
        server.takeRequest(5, TimeUnit.SECONDS);

        PluginTestServer.waitFor(answered);
        assertEquals(1, results.size());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Sends one recommend-pay request through SdkGfOpenApiNetHelper and checks both directions. Going
 * out, the form body holds the order info encrypted with a symmetric key, and that key is itself
 * RSA-encrypted with a public key the test puts in a system property. Coming back, the callback
 * gets a parsed NetResponse2 for a good answer, and null for an HTTP 500 or a body that is not
 * JSON. The key pair is made once for the class, and the private half stays in the test so it can
 * open the key.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.response.NetResponse2;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SdkGfOpenApiNetHelperTest {

    private static final MockWebServer server = new MockWebServer();
    private static KeyPair keyPair;

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
        // A 1024-bit RSA pair is made each run. The check below depends on the helper encrypting
        // with the public key stored under epa.ftis.rsa.prd, because only this pair's private key
        // can then open rpd.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        System.setProperty("epa.ftis.rsa.prd", java.util.Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Removed so later test classes in the same JVM do not see this run's key.
        System.clearProperty("epa.ftis.rsa.prd");
        PayTestHost.stop(server);
    }

    /**
     * Filled by the callback, including null values. JUnit makes a new instance for each test, so
     * it starts empty each time.
     */
    private final List<NetResponse2> results = new ArrayList<>();
    /**
     * Counted apart from results, because a null response is still one call. waitFor in send()
     * waits on this count.
     */
    private int calls;

    private RecordedRequest send(MockResponse answer) throws Exception {
        // The helper's kernel code reads its context from PayKernelApplication, so it is set
        // before each request.
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        server.enqueue(answer);
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", "order-info-of-test");
        new SdkGfOpenApiNetHelper<JSONObject>().sendRecommendPayRequest(bundle, new ResponseCallback<NetResponse2>() {
            @Override
            public void onUpdate(NetResponse2 value) {
                calls++;
                results.add(value);
            }
        }, JSONObject.class);
        // Waits up to 5 s for the request. The callback may come later than the request, hence the
        // extra wait for calls.
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        PluginTestServer.waitFor(() -> calls > 0);
        return recorded;
    }

    /**
     * Splits the body on "&" and each pair at its first "=", then URL-decodes both halves; every
     * pair is expected to contain "=". Example: "a=b%3D&c=d" gives a → "b=" and c → "d".
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    @Test
    public void orderInfoArrivesEncryptedWithAKeyOnlyTheServerKeyOpens() throws Exception {
        RecordedRequest request = send(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":{\"payLabelCode\":\"EPP_CREDITPAYS\"}}"));

        assertEquals("/epps-gf/recommend/getPayInfoForPDPSdk", request.getPath());
        Map<String, String> params = form(request.getBody().readUtf8());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        // form() has already decoded rpd once; decoding it again means the value is URL-encoded
        // twice. The result is then Base64-decoded and RSA-decrypted into the key string.
        String aesKey = new String(cipher.doFinal(Base64.decode(URLDecoder.decode(params.get("rpd"), "UTF-8"), Base64.DEFAULT)), "UTF-8");
        // data opens with that key, and the plain text is URL-encoded JSON, so it is decoded once
        // more before parsing.
        String data = URLDecoder.decode(SymEncryptUtils.decrypt(aesKey, params.get("data")), "UTF-8");
        JSONObject json = JSONObject.parseObject(data);
        assertEquals("order-info-of-test", json.getString("authInfo"));
        assertEquals("02", json.getString("platformType"));

        assertEquals(1, calls);
        NetResponse2 response = results.get(0);
        assertEquals("0000", response.getResponseCode());
        assertEquals("EPP_CREDITPAYS", ((JSONObject) response.getData()).getString("payLabelCode"));
    }

    @Test
    public void serverErrorReachesTheListenerAsNull() throws Exception {
        // An HTTP 500 is enough for a null response, even though its body is valid JSON.
        send(new MockResponse().setResponseCode(500).setBody("{}"));

        assertEquals(1, calls);
        assertNull(results.get(0));
    }

    @Test
    public void answerThatIsNoJsonReachesTheListenerAsNull() throws Exception {
        // A 200 answer whose body cannot be parsed as JSON also ends as a single call with null.
        send(new MockResponse().setBody("<html>busy</html>"));

        assertEquals(1, calls);
        assertNull(results.get(0));
    }
}

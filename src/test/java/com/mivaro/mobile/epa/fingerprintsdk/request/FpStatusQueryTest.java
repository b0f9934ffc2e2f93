/*
 * Checks that the fingerprint status query sends its parameters encrypted and hands the server's
 * answer to the right listener. setUp starts the mock server through PayTestHost and generates an
 * RSA key pair. It stores the public half as both key properties, so the test can decrypt what was
 * sent with the private half. It also seeds the global token, device id and biz id that later come
 * back in the request. query() runs one request and polls until any callback sets answered, and
 * tearDown clears the server, both key properties and the device id.
 */
package com.mivaro.mobile.epa.fingerprintsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpGlobalState;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;
import com.mivaro.mobile.epaencryption.RSAEncrypt;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FpStatusQueryTest {

    /**
     * Responses queued with enqueue are served in order, one per request, so each query in a test
     * needs its own enqueue.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Only the private half is used after setUp, to recover the symmetric key sent in rpd.
     */
    private KeyPair keyPair;
    private FpStatusBean answer;
    private String errorCode;
    private String errorMsg;
    /**
     * Set by each of the three callbacks. It is never reset by query itself, so a second query in
     * one test must clear it first.
     */
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        PayTestHost.start(server);
        Environment_Config.initNetWord(null);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With a 1024-bit key, PKCS#1 padding allows at most 117 bytes of plaintext, and the key
        // carried in rpd has to fit in that.
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        // NO_WRAP keeps the encoded key on one line, with no line breaks inside the property
        // value.
        String publicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
        // The same key goes under both property names, so the decryption below works whichever of
        // the two the encryption reads.
        System.setProperty(RSAEncrypt.PRD_KEY_PROPERTY, publicKey);
        System.setProperty(RSAEncrypt.TEST_KEY_PROPERTY, publicKey);
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
        // These three values reappear as the token and ifaaDeviceId fields and as the fpEppVersion
        // header.
        FpGlobalState.setToken("user-token-1");
        FpGlobalState.setIfaaDeviceId("device-9");
        FpGlobalState.setBizId("2.9.7");
    }

    @After
    public void tearDown() throws Exception {
        PayTestHost.stop(server);
        System.clearProperty(RSAEncrypt.PRD_KEY_PROPERTY);
        System.clearProperty(RSAEncrypt.TEST_KEY_PROPERTY);
        Environment_Config.initNetWord(null);
        // Only the device id is reset here; the token and biz id stay set until the next setUp
        // overwrites them.
        FpGlobalState.setIfaaDeviceId(null);
    }

    private void query() throws Exception {
        // The arguments 1 and "2.0" arrive as the authType "1" and ifaaVersion "2.0" fields
        // asserted in the first test.
        new FpStatusQuery().query(1, "2.0", new FpStatusQuery.FpStatusSuccessListener() {
            @Override
            public void callback(FpStatusBean fpStatusBean) {
                answer = fpStatusBean;
                answered = true;
            }
        }, new FpStatusQuery.FpStatusErrorListener() {
            @Override
            public void networkError(String msg) {
                errorMsg = msg;
                answered = true;
            }

            @Override
            public void serviceError(String code, String msg) {
                errorCode = code;
                errorMsg = msg;
                answered = true;
            }
        });
        // The following assertTrue fails the test when no callback came within the wait.
        PluginTestServer.waitFor(() -> answered);
        assertTrue(answered);
    }

    @Test
    public void parametersArriveEncryptedAndTheAnswerGivesTheStatus() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"responseCode\":\"0000\",\"ftrSwitchStatus\":\"1\",\"isOpen\":\"0\",\"token\":\"fp-t\"}"));

        query();

        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ftis2-trade/paytype/paytypeBiometric/queryStatus.do", recorded.getPath());
        assertEquals("EPP_ANDROID", recorded.getHeader("fpTerminalType"));
        assertEquals("2.9.7", recorded.getHeader("fpEppVersion"));
        String body = recorded.getBody().readUtf8();
        // The body has the form data=...&rpd=... with data first. data is passed to decrypt as
        // sent, while only rpd is URL-decoded. For example, "data=AB&rpd=C%2BD" gives data "AB"
        // and rpd "C+D".
        String data = body.substring("data=".length(), body.indexOf("&rpd="));
        String rpd = URLDecoder.decode(body.substring(body.indexOf("&rpd=") + "&rpd=".length()), "UTF-8");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        // rpd is the symmetric key encrypted with the RSA public key, so decrypting it with the
        // private key gives the key for data.
        String key = new String(cipher.doFinal(Base64.decode(rpd, Base64.DEFAULT)), "UTF-8");
        // The decrypted data is itself URL-encoded JSON, so it is decoded once more before
        // parsing.
        JSONObject params = new JSONObject(URLDecoder.decode(SymEncryptUtils.decrypt(key, data), "UTF-8"));
        assertEquals("user-token-1", params.getString("token"));
        assertEquals("1", params.getString("authType"));
        assertEquals("2.0", params.getString("ifaaVersion"));
        assertEquals("device-9", params.getString("ifaaDeviceId"));

        assertNull(errorMsg);
        assertEquals("1", answer.getFtrSwitchStatus());
        assertEquals("0", answer.getIsOpen());
        assertEquals("fp-t", answer.getToken());
    }

    @Test
    public void refusedAnswerAndServerFailureReachTheErrorListener() throws Exception {
        // A responseCode other than "0000" must reach serviceError with both the code and the
        // message.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"5015\",\"responseMsg\":\"please log on\"}"));
        query();
        assertNull(answer);
        assertEquals("5015", errorCode);
        assertEquals("please log on", errorMsg);

        // An HTTP 500 goes to networkError, which sets only errorMsg, so errorCode must stay null.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        // answered is still true from the first query, so without this reset query would return
        // before the second answer came.
        answered = false;
        errorCode = null;
        errorMsg = null;
        query();
        assertNull(answer);
        assertNull(errorCode);
        assertNotNull(errorMsg);
    }
}

package com.mivaro.epa_plugin.assets.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidatorTest {

    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    private final List<Message> messages = new ArrayList<>();
    private PasswordValidator validator;

    @Before
    public void setUp() {
        Environment_Config.initNetWord(null);
        UrlConfig.getInstance().init();
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
        validator = new PasswordValidator(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
    }

    private JSONObject send(String securityType, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        validator.validatePassword(securityType, "123456", "S9");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        PluginTestServer.waitFor(() -> !messages.isEmpty());
        assertEquals("POST", request.getMethod());
        assertFalse(request.getPath().isEmpty());
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        assertEquals("validatePassword", form.get("service"));
        return new JSONObject(EpaEncrypt.decrypt(null, form.get("data")));
    }

    @Test
    public void simplePasswordIsSentDigestedAndTheSignComesBack() throws Exception {
        JSONObject data = send("1", "{\"responseCode\":\"0000\",\"responseData\":{\"sign\":\"sg\"}}");
        assertEquals(EpaEncrypt.getMD5Str("123456"), data.getString("paymentSimplepwd"));
        assertEquals("S9", data.getString("serialNo"));
        assertFalse(data.has("paymentPwd"));
        assertEquals(1, messages.get(0).what);
        assertEquals("sg", messages.get(0).obj);
    }

    @Test
    public void refusedPasswordHandsOnTheServerMessage() throws Exception {
        JSONObject data = send("2", "{\"responseCode\":\"4002\",\"responseMsg\":\"wrong\"}");
        assertEquals("123456", data.getString("paymentPwd"));
        assertEquals(2, messages.get(0).what);
        assertEquals("wrong", messages.get(0).obj);
    }

    @Test
    public void passedPasswordIsReportedThoughItsDataIsNoObject() throws Exception {
        send("2", "{\"responseCode\":\"0000\",\"responseData\":\"\"}");
        assertEquals(1, messages.get(0).what);
    }
}

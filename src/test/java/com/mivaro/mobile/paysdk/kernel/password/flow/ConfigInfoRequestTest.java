/*
 * Tests the cashier configuration request against a mock server. setUp points the pay kernel at
 * the server under /cfg in the sit environment. The request helper sends one config request for an
 * app bundle id and waits until its callback has fired. One test checks the sent path and form
 * data and the switch values parsed into PaySwitchBean. The other drops the connection and expects
 * the callback to receive null.
 */
package com.mivaro.mobile.paysdk.kernel.password.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.password.model.PaySwitchBean;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.response.NetResponse2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class ConfigInfoRequestTest {

    private final MockWebServer server = new MockWebServer();
    private final List<NetResponse2> results = new ArrayList<>();
    private Application application;

    @Before
    public void setUp() throws Exception {
        server.start();
        // With sit selected next, requests go to the mock server under /cfg. tearDown clears the
        // property and restores prd, so later tests are unaffected.
        System.setProperty(Environment_Config.HOST_PROPERTY, server.url("/cfg").toString());
        ConfigManager.getInstance().updateEnvironment("sit");
        application = (Application) RuntimeEnvironment.getApplication();
        PayKernelApplication.setmContext(application);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Environment_Config.HOST_PROPERTY);
        ConfigManager.getInstance().updateEnvironment("prd");
        server.shutdown();
    }

    /**
     * Sends one request for bundle id com.example.host and polls until the callback has stored a
     * response, so a test can assert on results as soon as this returns.
     */
    private void request() throws Exception {
        new ConfigInfoRequest<PaySwitchBean>().setResponseCallback(new ResponseCallback<NetResponse2>() {
            @Override
            public void onUpdate(NetResponse2 response) {
                results.add(response);
            }
        }).requestConfig("com.example.host", PaySwitchBean.class);
        PluginTestServer.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void switchesFromTheServerAreParsed() throws Exception {
        // responseData holds the switch fields. permissionFlag and silenceFlag are JSON booleans,
        // and the rest are strings.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":{"
                + "\"encryptAlgorithm\":\"RSA\",\"kbType\":\"1\",\"supportSecurityKeyboard\":\"1\","
                + "\"suningPayLoadTips\":\"请稍候\",\"permissionFlag\":true,\"silenceFlag\":true}}"));

        request();

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/cfg/epps-noop/cashierConfig/getConfigInfo", sent.getPath());
        // The body is "data=" followed by URL-encoded plain JSON, which holds the bundle id and
        // terminal type ANDROID.
        JSONObject data = new JSONObject(URLDecoder.decode(sent.getBody().readUtf8().substring("data=".length()), "UTF-8"));
        assertEquals("com.example.host", data.getString("appBundleID"));
        assertEquals("ANDROID", data.getString("terminalType"));

        assertEquals("0000", results.get(0).getResponseCode());
        // getData holds an instance of the class passed to requestConfig, which is why the cast to
        // PaySwitchBean is expected to succeed.
        PaySwitchBean bean = (PaySwitchBean) results.get(0).getData();
        assertEquals("RSA", bean.getEncryptAlgorithm());
        assertEquals("1", bean.getKbType());
        assertEquals("请稍候", bean.getSuningPayLoadTips());
        assertTrue(bean.isPermissionFlag());
        assertTrue(bean.isSilenceFlag());
    }

    @Test
    public void droppedConnectionGivesNoResponse() throws Exception {
        // Every request has its connection closed before any answer is sent, in place of queued
        // responses.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });

        request();

        // The failure still reaches the callback exactly once, with a null response.
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}

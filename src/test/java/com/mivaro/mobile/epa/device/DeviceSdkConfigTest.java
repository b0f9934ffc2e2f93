/*
 * Checks that DeviceSdk.init posts to the report config path with app id, terminal type and a
 * 32-character sign header. It also checks that the JSON answer and the serverTime response header
 * fill DeviceSdk's shared state. The mock server is started through PayTestHost, and the SIT
 * environment is selected before init, so the request reaches it.
 */
package com.mivaro.mobile.epa.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.device.config.ReportUrls;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceSdkConfigTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Puts the environment back to PRD and stops the server after each test, so later tests start
     * from production settings.
     */
    @After
    public void tearDown() throws Exception {
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        PayTestHost.stop(server);
    }

    @Test
    public void initFetchesTheReportConfigFromTheWalletHost() throws Exception {
        // serverTime travels as a header while the other values come in the body; isOpen is false.
        server.enqueue(new MockResponse()
                .addHeader("serverTime", "1765839154000")
                .setBody("{\"responseCode\":\"0000\",\"responseData\":{\"isOpen\":false,\"clientIp\":\"10.1.2.3\",\"maxCount\":50}}"));
        PayTestHost.start(server);
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);

        // false is passed as the last argument; the request is sent without any further call.
        DeviceSdk.Companion.getInstance().init(RuntimeEnvironment.getApplication(), "epp-app-key", false);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/ftis2-basic/report/getConfig.do", request.getPath());
        assertEquals("epp-app-key", request.getHeader("appId"));
        assertEquals("EPP_ANDROID", request.getHeader("terminalType"));
        // Only the sign's length is checked, 32 characters.
        assertEquals(32, request.getHeader("sign").length());

        // The state is filled after the answer is handled, so the test polls until clientIp
        // appears.
        PluginTestServer.waitFor(() -> "10.1.2.3".equals(DeviceSdk.Companion.getState().getClientIp()));
        assertEquals("10.1.2.3", DeviceSdk.Companion.getState().getClientIp());
        assertEquals(50, DeviceSdk.Companion.getState().getMaxCount());
        // The header value 1765839154000 ends up as a long.
        assertEquals(1765839154000L, DeviceSdk.Companion.getState().getServerTime());
        // isOpen false in the answer leaves reporting disabled.
        assertFalse(ReportUrls.isEnabled);
    }
}

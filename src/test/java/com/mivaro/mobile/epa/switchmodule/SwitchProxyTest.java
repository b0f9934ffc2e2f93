/*
 * Robolectric test of SwitchProxy's versioned module-switch query against a mock server. It checks
 * the request path and body, the result handed to the listener, and that the returned switches can
 * later be looked up by module key. The environment is set to SIT for the call. tearDown resets it
 * to PRD and stops the server.
 */
package com.mivaro.mobile.epa.switchmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchProxyTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The listener callback writes this field and waitFor polls it, ending the wait once result is
     * set.
     */
    private SwitchProxy.QuerySwitchResult result;
    private Map<String, List<ModuleSwitchBean>> switches;

    @After
    public void tearDown() throws Exception {
        // Restores the production environment so later tests do not inherit SIT.
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        PayTestHost.stop(server);
    }

    @Test
    public void switchesOfTheAskedFunctionsAreReturnedAndKept() throws Exception {
        // One queued response holds, under the BankManager function, one open switch and one
        // closed switch with a description.
        server.enqueue(new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody("{\"responseCode\":\"0000\",\"moduleSwitches\":{\"BankManager\":["
                + "{\"moduleKey\":\"BM_applyingcreditcard\",\"moduleStatus\":\"open\"},"
                + "{\"moduleKey\":\"BM_unbind\",\"moduleStatus\":\"close\",\"moduleDesc\":\"维护中\"}]}}"));
        PayTestHost.start(server);
        Environment_Config.initNetWord(Environment_Config.NetType.SIT);
        // Each function entry pairs a functionKey with a functionVersion, and the request body
        // carries this array.
        JSONArray functions = new JSONArray().put(new JSONObject().put("functionKey", "BankManager").put("functionVersion", "1.0.0"));

        SwitchProxy.queryModuleSwitchWithVersion("120000", SourceConfig.SourceType.EPP_ANDROID, "s1", functions,
                RuntimeEnvironment.getApplication(), null, new SwitchProxy.NewQueryModuleSwitchListener() {
                    @Override
                    public void callBack(SwitchProxy.QuerySwitchResult r, Map<String, List<ModuleSwitchBean>> s, String m) {
                        result = r;
                        switches = s;
                    }
                });
        PluginTestServer.waitFor(() -> result != null);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ftis/switch/queryModuleSwitch.do", request.getPath());
        // The body is form encoded, so it is URL-decoded before the test looks for the JSON
        // fragment.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body.contains("\"functionKey\":\"BankManager\""));
        assertEquals(SwitchProxy.QuerySwitchResult.SUCCESS, result);
        assertEquals(2, switches.get("BankManager").size());
        // getSwitch and getNewSwitchData read the kept switches by module key after the callback,
        // and an unknown key gives null.
        assertEquals("open", SwitchProxy.getSwitch("BM_applyingcreditcard").getModuleStatus());
        assertEquals("维护中", SwitchProxy.getNewSwitchData("BM_unbind").getModuleDesc());
        assertNull(SwitchProxy.getSwitch("unknown"));
    }
}

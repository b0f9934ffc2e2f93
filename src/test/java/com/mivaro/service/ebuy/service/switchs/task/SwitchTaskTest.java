/*
 * Runs the switch tasks through TaskRunner against the LocalServer rule's MockWebServer and checks
 * what they request and return. SwitchTask asks for the switch list of a channel and, on code "1",
 * stores each entry so that SwitchManager answers values and urls from it. On another code the
 * result fails with the server's msg, and custom_log_enable still reads its default.
 * SwitchConfigTask asks for one named config and returns its data object as the result.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SwitchTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    @Before
    public void setUp() throws Exception {
        // Stored switches are cleared first, so a value left by an earlier test cannot decide the
        // default checks.
        SwitchManager.getInstance(RuntimeEnvironment.getApplication()).clearSwitchPreference();
    }

    private void run(SuningNetTask<?> task) throws Exception {
        // execute runs the task and keeps its result for the assertions that follow.
        result = TaskRunner.execute(task);
    }

    @Test
    public void switchListIsStoredAndAnsweredBySwitchManager() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"switchList\":["
                + "{\"key\":\"custom_log_enable\",\"value\":\"1\"},"
                + "{\"key\":\"ccalertshow\",\"value\":\"1\",\"url\":\"http://localhost/alert\"}]}"));
        run(new SwitchTask(RuntimeEnvironment.getApplication(), "1002"));

        RecordedRequest request = server.takeRequest();
        // startsWith leaves room for any further query parameters after the channel.
        assertTrue(request.getPath().startsWith("/my-api/api/switch/querySwitchList.do?channel=1002"));
        assertTrue(result.isSuccess());
        SwitchManager manager = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("1", manager.getSwitchValue("custom_log_enable", "0"));
        assertEquals("http://localhost/alert", manager.getSwitchUrl("ccalertshow"));
        // A key missing from the list yields the caller's default, here "0".
        assertEquals("0", manager.getSwitchValue("absent", "0"));
    }

    @Test
    public void failedSwitchAnswerLeavesTheDefaults() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"busy\"}"));
        run(new SwitchTask(RuntimeEnvironment.getApplication(), "1002"));

        assertFalse(result.isSuccess());
        assertEquals("busy", result.getErrorMessage());
        // Since the answer failed, the flag reads its default "0" rather than a stored value.
        assertEquals("0", SwitchManager.getInstance(RuntimeEnvironment.getApplication())
                .getSwitchValue("custom_log_enable", "0"));
    }

    @Test
    public void configTaskHandsTheConfigObjectToTheCaller() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"switchname1\":\"1\"}}"));
        run(new SwitchConfigTask("pgproduct"));

        assertEquals("/my-api/api/switch/querySwitchConfig.do?switchName=pgproduct", server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        // The data object comes back as the result's data, so a caller reads its fields directly,
        // here switchname1 = "1".
        assertEquals("1", ((JSONObject) result.getData()).optString("switchname1"));
    }
}

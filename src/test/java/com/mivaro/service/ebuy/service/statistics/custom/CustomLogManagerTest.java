/*
 * Checks that the custom log manager posts a record to the rule's MockWebServer only while it is
 * enabled. While disabled, a collected task yields no request within 300 ms. Once enabled, with an
 * empty JSON answer queued, one request to /trace/log/customLog.do arrives, and its body names the
 * module, the interface and the task's querySwitchConfig.do address.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CustomLogManagerTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Test
    public void taskIsLoggedOnlyWhileTheLogIsEnabled() throws Exception {
        CustomLogManager manager = CustomLogManager.get(RuntimeEnvironment.getApplication());
        SwitchConfigTask task = new SwitchConfigTask("pgproduct");
        manager.setEnable(false);
        manager.collect(task, "order", "pay");
        // takeRequest with a timeout returns null when nothing arrives in that window, so this
        // asserts that the disabled manager sent nothing within 300 ms.
        assertEquals(null, server.takeRequest(300, TimeUnit.MILLISECONDS));

        // The answer is queued before logging is enabled, so the upload finds a reply waiting.
        server.enqueue(new MockResponse().setBody("{}"));
        manager.setEnable(true);
        manager.collect(task, "order", "pay");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/trace/log/customLog.do", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("module=order") && body.contains("interface=pay"));
        assertTrue(body, body.contains("querySwitchConfig.do"));
        manager.setEnable(false);
    }
}

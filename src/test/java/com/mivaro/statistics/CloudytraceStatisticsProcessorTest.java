/*
 * Checks that CloudytraceStatisticsProcessor, once configured and started, uploads a module's
 * timing together with the app key and user level when moduleEnd is set for it. The test starts a
 * module, sets its times and the viewStart point, ends it, and reads the upload from the rule's
 * MockWebServer. A custom data item sent afterwards shows that a viewEnd set after the end was not
 * kept.
 */
package com.mivaro.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.statistics.agent.outenum.ModuleDataType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CloudytraceStatisticsProcessorTest {
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Test
    public void moduleIsReportedWhenItEndsWithTheAppInfo() throws Exception {
        server.enqueue(new MockResponse());
        CloudytraceStatisticsProcessor.setAppKey("ct-key").setChannel("11000").enableDebug(false)
                .start(RuntimeEnvironment.getApplication());
        CloudytraceStatisticsProcessor.setUserId("u1", "V2", "1");

        String id = CloudytraceStatisticsProcessor.moduleStart("goodsDetail", "native");
        // The second of these six times is the one reported as requestEnd, which is 20 in the body
        // below.
        CloudytraceStatisticsProcessor.setModuleTime(id, 10, 20, 30, 40, 50, 60);
        CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewStart, id);
        // Setting moduleEnd is what sends the report that the next line waits for.
        CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.moduleEnd, id);

        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"moduleName\":\"goodsDetail\""));
        assertTrue(body, body.contains("\"requestEnd\":20"));
        assertTrue(body, body.contains("\"viewStart\":"));
        assertTrue(body, body.contains("\"appKey\":\"ct-key\""));
        assertTrue(body, body.contains("\"userLevel\":\"V2\""));

        // A finished module takes no more time points
        CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewEnd, id);
        server.enqueue(new MockResponse());
        // Sending custom data makes a new upload, whose body is checked for the point set after
        // the end.
        CloudytraceStatisticsProcessor.setCustomData("k", "1", "v", false, true);
        String next = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertFalse(next, next.contains("viewEnd"));
    }
}

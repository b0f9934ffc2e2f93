/*
 * Runs the real-time market query task and the collect task against the mock web server from the
 * ShopServer rule, and checks the request paths they build and the results they return. TaskRunner
 * runs the query synchronously. When the query's answer carries flag "true", the task sends a
 * second, execute request, and that result reaches the listener given to setParams rather than the
 * runner, so the test polls the listener. Responses are queued in order, so each enqueue must
 * match the request it answers.
 */
package com.mivaro.mobile.cshop.cshop.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.cshop.ShopServer;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RealTimeMarketTaskTest {

    @Rule
    public final ShopServer local = new ShopServer();
    /**
     * Taken from the rule when the test object is built, so every test enqueues on the server that
     * the rule starts and stops.
     */
    private final MockWebServer server = local.server;

    @Test
    public void aTrueFlagRunsTheExecuteRequestForTheCallersListener() throws Exception {
        // The first queued body answers the query; the second answers the execute request that
        // follows it.
        server.enqueue(new MockResponse().setBody("{\"result\":\"0\",\"flag\":\"true\"}"));
        server.enqueue(new MockResponse().setBody("{\"result\":\"executed\"}"));
        // A one-element array lets the anonymous listener hand its result back to the test method.
        final SuningNetResult[] executed = new SuningNetResult[1];
        RealTimeMarketQueryTask query = new RealTimeMarketQueryTask();
        query.setParams("70001", "M9", "B3", new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                executed[0] = r;
            }
        });

        SuningNetResult queried = TaskRunner.execute(query);
        assertTrue(queried.isSuccess());
        assertEquals("true", ((JSONObject) queried.getData()).getString("flag"));
        // The path is built from the first and third setParams arguments: "70001" and "B3" give
        // 70001_B3.html. The member code is not part of this path.
        assertEquals("/shop-m/app/realTimeMarket/70001_B3.html",
                server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // The execute result arrives after TaskRunner has returned, so the test polls until the
        // listener has stored it.
        PluginTestServer.waitFor(() -> executed[0] != null);
        SuningNetResult result = executed[0];
        assertEquals("executed", ((JSONObject) result.getData()).getString("result"));
        RecordedRequest execute = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(execute.getPath(), execute.getPath().startsWith("/shop-m/app/realTimeMarketExecute.do"));
        // The member code, the second setParams argument, travels as a query parameter of the
        // execute request.
        assertTrue(execute.getPath(), execute.getPath().contains("memCode=M9"));
    }

    @Test
    public void anyOtherFlagStopsAtTheQueryAndFailuresGiveCodeMinus1000() throws Exception {
        // The flag check is case-sensitive: "TRUE" ends at the query, so exactly one request
        // reaches the server.
        server.enqueue(new MockResponse().setBody("{\"flag\":\"TRUE\"}"));
        RealTimeMarketQueryTask query = new RealTimeMarketQueryTask();
        // A null listener is allowed here because no execute request follows.
        query.setParams("70001", "M9", "B3", null);
        assertTrue(TaskRunner.execute(query).isSuccess());
        // Leaves time for any follow-up request to arrive before the request count is checked.
        Thread.sleep(200);
        assertEquals(1, server.getRequestCount());

        // The same task instance is run again; a 500 response turns into a failed result carrying
        // error code -1000.
        server.enqueue(new MockResponse().setResponseCode(500));
        SuningNetResult failed = TaskRunner.execute(query);
        assertFalse(failed.isSuccess());
        assertEquals(-1000, failed.getErrorCode());
    }

    @Test
    public void collectPutsItsParametersIntoThePath() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":\"0\"}"));
        CollectTask collect = new CollectTask();
        // The four parameters are joined with underscores in the order given, which yields
        // 70001_1_t_2.action.
        collect.setParams("70001", "1", "t", "2");
        assertTrue(TaskRunner.execute(collect).isSuccess());
        assertEquals("/shop-m/app/collect/70001_1_t_2.action", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }
}

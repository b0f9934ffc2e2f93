/*
 * Robolectric test that runs a JSON task against the LocalServer's MockWebServer, ties it to a
 * module in ModuleStatistic and reads the statistics upload to check the recorded times. The first
 * queued response is the task's, delayed by 50 ms; the second answers the upload. The task's
 * request is taken off the server before the module ends, so the next take yields the upload body,
 * which findModule searches for the module by name.
 */
package com.mivaro.mobile.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleStatisticTest {
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    /**
     * Minimal GET task with no body: a reply becomes a successful result holding the "data"
     * string, an error a result carrying the error type.
     */
    private static class ListTask extends SuningJsonTask {
        private final String url;
        /**
         * Set by the result listener and polled from the test thread to know the task has
         * finished.
         */
        boolean delivered;

        ListTask(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getMethod() {
            return METHOD_GET;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            return null;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject json) {
            return new BasicNetResult(true, json.optString("data"));
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(error.errorType, "error");
        }
    }

    @Test
    public void moduleCarriesTheTimesTheTaskRecordedWhileRunning() throws Exception {
        // The 50 ms body delay gives the request timing a known lower bound; the empty second
        // response is for the statistics upload.
        server.enqueue(new MockResponse().setBody("{\"data\":\"list\"}").setBodyDelay(50, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse());
        CloudytraceStatisticsProcessor.setAppKey("ct-key").setChannel("11000").enableDebug(false)
                .start(RuntimeEnvironment.getApplication());

        // Taken before the task starts, so the recorded request start must not be earlier.
        long before = System.currentTimeMillis();
        final ListTask task = new ListTask(server.url("/review/list.do").toString());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult result) {
                ((ListTask) t).delivered = true;
            }
        });
        task.execute();
        PluginTestServer.waitFor(() -> task.delivered);
        assertTrue(task.delivered);
        server.takeRequest(5, TimeUnit.SECONDS);

        ModuleStatistic statistic = ModuleStatistic.getInstance();
        statistic.moduleStart("reviewList", "native");
        // Attaching the task lets the module take the request, parse and data times the task
        // recorded.
        statistic.setMoudleName("reviewList", task);
        statistic.moduleEnd("reviewList");

        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        JSONObject module = findModule(new JSONObject(body), "reviewList");
        long requestStart = module.getLong("requestStart");
        long requestEnd = module.getLong("requestEnd");
        assertTrue(requestStart >= before);
        // 40 rather than 50 leaves a 10 ms margin below the body delay.
        assertTrue("the answer came 50 ms late", requestEnd - requestStart >= 40);
        // The stages must follow in order, request, parse, data, each ending no earlier than it
        // starts.
        assertTrue(module.getLong("parseStart") >= requestEnd);
        assertTrue(module.getLong("parseEnd") >= module.getLong("parseStart"));
        assertTrue(module.getLong("dataStart") >= module.getLong("parseEnd"));
        assertTrue(module.getLong("dataEnd") >= module.getLong("dataStart"));
        assertEquals(requestStart, task.getRequestStartTime());
    }

    /**
     * Depth-first search over nested objects and arrays for the first object whose moduleName
     * equals name; other values are skipped and null means no match. An object is checked before
     * its members, so a match nested inside a matching object is never reached.
     */
    private static JSONObject findModule(Object node, String name) throws Exception {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (name.equals(object.optString("moduleName"))) {
                return object;
            }
            // names() is null for an empty object, which the loop condition covers.
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                JSONObject found = findModule(object.get(names.getString(i)), name);
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                JSONObject found = findModule(array.get(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

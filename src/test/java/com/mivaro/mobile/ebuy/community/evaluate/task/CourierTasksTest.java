/*
 * Runs the courier info and courier review count tasks through TaskRunner against a local mock web
 * server, checking the form field each request sends and how each reply maps to result data or a
 * failure. Each run enqueues one reply before executing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.bean.community.CourierInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CourierTasksTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The rule's MockWebServer, which answers requests in the order replies are enqueued.
     */
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    /**
     * Enqueues before executing, since execute only returns with the finished result.
     */
    private SuningNetResult run(SuningNetTask task, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        result = TaskRunner.execute(task);
        return result;
    }

    @Test
    public void courierInfoIsReadWithItsLabels() throws Exception {
        CourierInfoTask task = new CourierInfoTask();
        task.setParams("O1", "C9");
        SuningNetResult info = run(task, "{\"returnCode\":\"1\",\"courier\":{\"name\":\"Li\",\"level\":\"3\","
                + "\"headerIconUrl\":\"http://localhost/h.png\",\"labels\":[{\"labelName\":\"fast\",\"useCount\":\"7\"}]}}");

        RecordedRequest request = server.takeRequest();
        // The courier code, the second setParams argument, is sent in the request body rather than
        // in the path.
        assertTrue(request.getBody().readUtf8().contains("courierCode=C9"));
        assertTrue(info.isSuccess());
        CourierInfo courier = (CourierInfo) info.getData();
        assertEquals("Li", courier.name);
        // The reply's headerIconUrl lands in headImageUrl, and each label's useCount becomes its
        // count.
        assertEquals("http://localhost/h.png", courier.headImageUrl);
        assertEquals("7", courier.labels.get(0).getCount());

        CourierInfoTask failed = new CourierInfoTask();
        failed.setParams("O1", "C9");
        // returnCode 0 fails.
        assertFalse(run(failed, "{\"returnCode\":\"0\"}").isSuccess());
    }

    @Test
    public void reviewCountNeedsTheTotal() throws Exception {
        ReviewCountTask task = new ReviewCountTask();
        task.setParams("C9");
        SuningNetResult count = run(task, "{\"returnCode\":\"1\",\"totalCount\":12}");
        assertTrue(count.isSuccess());
        // totalCount becomes the result data as an Integer.
        assertEquals(Integer.valueOf(12), count.getData());

        ReviewCountTask missing = new ReviewCountTask();
        missing.setParams("C9");
        // returnCode 1 on its own is not enough: a reply without totalCount fails.
        assertFalse(run(missing, "{\"returnCode\":\"1\"}").isSuccess());
    }
}

/*
 * Exercises the task that merges online browsing traces with locally stored history, against a
 * mock web server. Goods already stored locally only take the online type. Goods not stored
 * locally come back as new, non-local entries with a resized picture URL. An empty trace list
 * makes the result unsuccessful.
 */
package com.mivaro.mobile.ebuy.community.history.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class QueryTraceListTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The server comes from the LocalServer rule, which the task's requests are expected to reach.
     */
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    /**
     * Each call queues exactly one reply and runs a new task on the given local list, so each run
     * uses one request.
     */
    private SuningNetResult run(List<HistoryInfo> local, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        result = null;
        QueryTraceListTask task = new QueryTraceListTask(local);
        result = TaskRunner.execute(task);
        return result;
    }

    @Test
    public void onlineTracesAddTheGoodsNotSeenHereAndTypeTheOnesSeen() throws Exception {
        HistoryInfo seen = new HistoryInfo();
        seen.setGoodsCode("100");
        seen.setShopCode("S1");
        List<HistoryInfo> local = new ArrayList<>();
        local.add(seen);

        // Goods 100 from supplier S1 matches the local entry, while goods 200 from supplier S2 is
        // new.
        SuningNetResult traces = run(local, "{\"traceRecordList\":["
                + "{\"partnumber\":\"100\",\"supplierCode\":\"S1\",\"catentryType\":\"2\"},"
                + "{\"partnumber\":\"200\",\"supplierCode\":\"S2\",\"productName\":\"lamp\",\"pictureUrl\":\"http://localhost/p/200\"}]}");

        // The task requests the trace items path on that server.
        assertEquals("/trace/trace-web/mobile/ajax/items.do", server.takeRequest().getPath());
        @SuppressWarnings("unchecked")
        List<HistoryInfo> online = (List<HistoryInfo>) traces.getData();
        // Only goods 200 is returned, because goods 100 already exists locally.
        assertEquals(1, online.size());
        assertEquals("lamp", online.get(0).getGoodsName());
        // The task appends a fixed resize and WebP suffix to the picture URL.
        assertEquals("http://localhost/p/200_400w_400h_4e_100Q.webp", online.get(0).getPictureUrl());
        assertFalse(online.get(0).isLocalData());
        // The matched local entry is changed in place, taking catentryType "2" from its online
        // record.
        assertEquals("2", seen.getCatentryType());

        // The same local list is reused; an empty trace list makes the result unsuccessful.
        assertFalse(run(local, "{\"traceRecordList\":[]}").isSuccess());
    }
}

/*
 * Tests FilterSearchTask against one queued server answer each. `run` executes the task through
 * TaskRunner and keeps the returned result for the assertions. The first test checks the request
 * path and how each part of the answer is parsed into PinFilterResultModel. The second checks that
 * an answer without the errorCode key counts as a failure and carries no data.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.pingousearch.model.PinFilterResultModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.util.PinFilterUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.service.ebuy.config.LocalServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FilterSearchTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Set by run and read by each test's assertions right after it.
     */
    private SuningNetResult result;

    private void run(SuningNetTask<?> task) throws Exception {
        // The assertions read the result as soon as this returns, so they depend on execute
        // handing back the finished result.
        result = TaskRunner.execute(task);
    }

    @Test
    public void filterAnswerGivesCategoriesBrandsAndCheckedFourFilters() throws Exception {
        // The empty errorCode is what marks this answer as a success, as the second test shows by
        // leaving it out.
        server.enqueue(new MockResponse().setBody("{\"errorCode\":\"\","
                + "\"categoryFilter\":[{\"id\":\"c1\",\"name\":\"Phones\"}],"
                + "\"brand\":{\"field\":\"brand\",\"fieldDesc\":\"Brand\",\"values\":[{\"value\":\"b1\",\"valueDesc\":\"B One\"}]},"
                + "\"brandFilter\":{\"B\":[{\"value\":\"b1\",\"valueDesc\":\"B One\"}]},"
                + "\"filters\":[{\"field\":\"color\",\"fieldDesc\":\"Colour\",\"values\":[{\"value\":\"r\",\"valueDesc\":\"Red\"}]}],"
                + "\"fourFilters\":[{\"field\":\"size\",\"fieldDesc\":\"Size\",\"values\":["
                + "{\"value\":\"s\",\"valueDesc\":\"Small\",\"checked\":true},{\"value\":\"l\",\"valueDesc\":\"Large\"}]}]}"));
        // Only the keyword is set, and it must show up in the request path as keyword=phone.
        PinSearchParam param = new PinSearchParam();
        param.mKeyWord = "phone";
        run(new FilterSearchTask(param));

        // Waits up to 5 seconds for the request the task sent.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("emall/lpg/lpgSelector"));
        assertTrue(request.getPath(), request.getPath().contains("keyword=phone"));
        assertTrue(result.isSuccess());
        PinFilterResultModel model = (PinFilterResultModel) result.getData();
        assertEquals("Phones", PinFilterUtils.getCategoryName(model.mCatList, "c1"));
        assertEquals("brand", model.mBrandModel.field);
        // The letter list comes from the keys of brandFilter, here the single key "B".
        assertEquals("B", model.mLetterModel.mLetterList.get(0));
        assertEquals("Red", model.mFilterList.get(0).childFilterList.get(0).valueDesc);

        Map<String, List<String>> values = new HashMap<>();
        Map<String, List<String>> descs = new HashMap<>();
        // Fills both maps, keyed by field, with the values and descriptions of the checked
        // entries. Only "s" is marked checked, so size maps to [s] and [Small], and the unchecked
        // "l" is left out.
        PinFilterUtils.applyCheckedFilters(descs, values, model.mFourFilterList);
        assertEquals("[s]", values.get("size").toString());
        assertEquals("[Small]", descs.get("size").toString());
    }

    @Test
    public void filterAnswerWithoutEmptyErrorCodeFails() throws Exception {
        // The errorCode key is missing entirely, and that is the case the assertions below expect
        // to fail.
        server.enqueue(new MockResponse().setBody("{\"categoryFilter\":[]}"));
        run(new FilterSearchTask(new PinSearchParam()));

        assertFalse(result.isSuccess());
        assertNull(result.getData());
    }
}

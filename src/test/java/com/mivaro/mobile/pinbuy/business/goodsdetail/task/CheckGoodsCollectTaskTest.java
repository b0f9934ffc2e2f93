/*
 * Tests the two favorite requests of the goods detail against a local mock server. The check task
 * posts a product code and a shop code, then parses the answer's returnCode and returnMsg into a
 * bean. The delete task posts a removal entry built from the same two codes. Each test queues one
 * canned answer on the MockWebServer held by the LocalServer rule, runs the task through
 * TaskRunner, then inspects the recorded request and the stored result.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.CheckGoodsCollectBean;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The goods detail's collect state: asking whether a product is collected, and removing it.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckGoodsCollectTaskTest {

    /**
     * The rule supplies the mock server that the tasks reach. Java runs field initializers in
     * textual order, so local exists before server reads local.server.
     */
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Holds the outcome of the last run; each call to run overwrites it.
     */
    private SuningNetResult result;

    /**
     * TaskRunner.execute returns the finished result, so assertions placed right after a run
     * already see the parsed answer.
     */
    private void run(SuningNetTask<?> task) throws Exception {
        result = TaskRunner.execute(task);
    }

    @Test
    public void collectStateOfTheProductReachesTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"returnCode\":\"0\",\"returnMsg\":\"collected\"}"));
        run(new CheckGoodsCollectTask(RuntimeEnvironment.getApplication(), "000000000000012345", "0070061"));

        // Returns the request the task sent, which consumed the single queued response.
        RecordedRequest request = server.takeRequest();
        assertEquals("/favorite/favorite/ajax/checkProductFavorited.do", request.getPath());
        String body = request.getBody().readUtf8();
        // The body checks use contains, so the order of form fields and any extra fields the task
        // adds do not matter.
        assertTrue(body, body.contains("partnumber=000000000000012345"));
        assertTrue(body, body.contains("shopId=0070061"));
        assertTrue(result.isSuccess());
        CheckGoodsCollectBean bean = (CheckGoodsCollectBean) result.getData();
        assertEquals("0", bean.returnCode);
        assertEquals("collected", bean.returnMsg);
    }

    @Test
    public void failingAnswerIsAFailure() throws Exception {
        // A 500 status yields a failed result before any bean is parsed.
        server.enqueue(new MockResponse().setResponseCode(500));
        run(new CheckGoodsCollectTask(RuntimeEnvironment.getApplication(), "12345", "70061"));
        assertFalse(result.isSuccess());
    }

    @Test
    public void removalNamesTheProductOfTheShop() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\"}"));
        run(new DelGoodsCollectTask("12345", "70061"));

        RecordedRequest request = server.takeRequest();
        // This path differs from the check path, which has favorite twice.
        assertEquals("/favorite/ajax/removeProductFavorite.do", request.getPath());
        String body = request.getBody().readUtf8();
        // The removal value joins product and shop with an underscore and repeats the pair after a
        // semicolon, which form encoding sends as %3B: "12345" and "70061" give
        // 12345_70061%3B12345_70061.
        assertTrue(body, body.contains("globalDelProductFavorite=12345_70061%3B12345_70061"));
    }
}

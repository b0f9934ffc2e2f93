/*
 * Tests the recommendation task for a third-level category. The task is built with a page and a
 * city, and setHomeRecParams adds further query values before it runs. It sends a route.jsonp
 * query, drops skus without extAttr, and maps the rest to EnrollsBean. Only resCode "01" counts as
 * success; other codes and HTTP errors fail.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeRecData;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The recommended goods of a third-level category.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdCateRecDataTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    private void run() throws Exception {
        result = null;
        // Page 2 and city "025" appear as currentPage=2 and cityId=025.
        ThirdCateRecDataTask task = new ThirdCateRecDataTask(2, "025");
        // Called before execute so the values reach the query; its 500 becomes categoryCode=500.
        task.setHomeRecParams("02501", "C100", "D200", 500, 20);
        result = TaskRunner.execute(task);
    }

    @Test
    public void recommendedGoodsArriveWithResultCodeOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resCode\":\"01\",\"maxRowNum\":20,\"skus\":["
                + "{\"gdsName\":\"Tea\",\"gdsCode\":\"123\",\"shopCode\":\"70061\",\"pgPrice\":9.9,"
                + "\"extAttr\":{\"activityId\":\"A1\",\"pgNum\":3}},"
                + "{\"gdsName\":\"no ext\",\"gdsCode\":\"456\"}]}"));
        run();

        String path = server.takeRequest().getPath();
        // The checks use startsWith and contains, so parameter order does not matter.
        assertTrue(path, path.startsWith("/rods/rods-web/route.jsonp"));
        assertTrue(path, path.contains("categoryCode=500"));
        assertTrue(path, path.contains("currentPage=2"));
        assertTrue(path, path.contains("cityId=025"));
        assertTrue(result.isSuccess());
        HomeRecData data = (HomeRecData) result.getData();
        // maxRowNum is copied from the answer.
        assertEquals(20, data.maxRowNum);
        // the entry without extAttr is dropped
        assertEquals(1, data.skus.size());
        HomeBean.EnrollsBean goods = data.skus.get(0);
        // activityId maps to actId, pgNum to memberNum, and pgPrice to price.
        assertEquals("A1", goods.getActId());
        assertEquals(3, goods.getMemberNum());
        // actType is 1 although the answer gives no type.
        assertEquals(1, goods.getActType());
        assertEquals(9.9, goods.getPrice(), 0.001);
    }

    @Test
    public void otherResultCodesAndErrorsAreFailures() throws Exception {
        // resCode "02" fails even with an empty, well-formed skus list.
        server.enqueue(new MockResponse().setBody("{\"resCode\":\"02\",\"skus\":[]}"));
        run();
        assertFalse(result.isSuccess());

        // An HTTP 500 also fails.
        server.enqueue(new MockResponse().setResponseCode(500));
        run();
        assertFalse(result.isSuccess());
    }
}

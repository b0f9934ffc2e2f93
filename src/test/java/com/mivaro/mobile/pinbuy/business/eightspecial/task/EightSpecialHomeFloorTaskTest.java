/*
 * Runs the 8.8 home floor task and the tab content task against a local mock web server and checks
 * the path each one asks for and how its reply is parsed. Each test queues one response, runs the
 * task through TaskRunner into the shared result field, and then takes the single request from the
 * server. The home task's boolean picks the channel parameter, and the tab task places its
 * arguments in the path.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The 8.8 special's home floors and the goods of one of its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class EightSpecialHomeFloorTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The rule owns the mock server, and this field only shortens access to it.
     */
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    /**
     * TaskRunner.execute runs the task and returns its result. The result is kept in the field, so
     * each test asserts on it after reading the request.
     */
    private void run(SuningNetTask<?> task) throws Exception {
        result = TaskRunner.execute(task);
    }

    @Test
    public void floorsOfTheSpecialReachTheListener() throws Exception {
        // The cates array holds one category object and the bare string "x". The size check of 1
        // below shows that entries which are not objects are dropped.
        server.enqueue(new MockResponse().setBody("{\"ads\":[{\"imgUrl\":\"http://localhost/a.png\",\"targetUrl\":\"http://localhost/t\"}],"
                + "\"cates\":[{\"cateId\":7,\"cateName\":\"Food\"},\"x\"],"
                + "\"tags\":[{\"imgUrl\":\"http://localhost/h.png\"}],"
                + "\"jxEnrolls\":{\"realCount\":12,\"list\":[{\"actId\":\"J1\",\"productCode\":\"123\",\"venderCode\":\"70061\",\"minAmount\":2}]},"
                + "\"tjEnrolls\":{\"list\":[]}}"));
        // City 025 with true gives channel=1 in the query; the next test shows that false gives
        // channel=4.
        run(new EightSpecialHomeFloorTask("025", true));

        // takeRequest blocks until the task's request has arrived, so the path is that of this
        // run's only call.
        String path = server.takeRequest().getPath();
        assertTrue(path, path.startsWith("/pgua/api/pgs/channel88View.do"));
        assertTrue(path, path.contains("cityId=025"));
        assertTrue(path, path.contains("channel=1"));
        assertTrue(result.isSuccess());
        MHomeBean bean = (MHomeBean) result.getData();
        assertEquals("http://localhost/t", bean.getAds().get(0).getTargetUrl());
        assertEquals(1, bean.getCates().size());
        assertEquals(7, bean.getCates().get(0).getCateId());
        assertEquals(12, bean.getJxEnrolls().getRealCount());
        assertEquals("J1", bean.getJxEnrolls().getEnrollsBeen().get(0).getActId());
        assertEquals(2, bean.getJxEnrolls().getEnrollsBeen().get(0).getMinAmount());
        assertTrue(bean.getTjEnrolls().getEnrollsBeen().isEmpty());
    }

    @Test
    public void outsideThePinBuyAppTheOtherChannelIsAsked() throws Exception {
        // A 500 reply still sends the full request, so the channel can be read from it, and the
        // result comes back unsuccessful.
        server.enqueue(new MockResponse().setResponseCode(500));
        run(new EightSpecialHomeFloorTask("010", false));
        String path = server.takeRequest().getPath();
        assertTrue(path, path.contains("channel=4"));
        assertFalse(result.isSuccess());
    }

    @Test
    public void tabGoodsComeFromTheCategoryPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"realCount\":1,\"list\":[{\"actId\":\"T1\",\"price\":5.5}]}}"));
        // In the expected path, the category 7, city 025 and page 2 follow the fixed prefix in
        // that order, and 10 comes after them; the fourth argument, 3, does not appear in the
        // path.
        run(new TabContentTask("7", "025", 2, 3));

        assertEquals("/pin-buy/pgs/channel/api/cityEnrolls_12_5_7_025_2_10.json", server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        MHomeBean.EnrollsData data = (MHomeBean.EnrollsData) result.getData();
        assertEquals("T1", data.getEnrollsBeen().get(0).getActId());
        // The price is parsed as a double, so it is compared within 0.001.
        assertEquals(5.5, data.getEnrollsBeen().get(0).getPrice(), 0.001);
    }
}

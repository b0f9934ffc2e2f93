/*
 * Runs network tasks synchronously through TaskRunner.execute against the MockWebServer owned by
 * the LocalServer rule. Each test follows the same order: enqueue a canned reply, run a task, then
 * read the recorded request path and the parsed result. It then enqueues a second reply that the
 * task must reject. Replies are consumed in enqueue order, so each takeRequest pairs with the task
 * that ran just before it.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.OrderNewBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.ShareRedPacketTask;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The display part's channel goods page request, the order list page request and the share
 * red-packet request of an order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEnrollsTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The same server object the rule manages, pulled out for shorter calls.
     */
    private final MockWebServer server = local.server;
    /**
     * Overwritten by every run, so each assertion reads the latest task's result.
     */
    private SuningNetResult result;

    private void run(SuningNetTask<?> task) throws Exception {
        result = TaskRunner.execute(task);
    }

    @Test
    public void channelGoodsPageReachesTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"realCount\":4,\"list\":["
                + "{\"actId\":\"A1\",\"productCode\":\"123\",\"itemName\":\"Tea\",\"memberNum\":3}]}}"));
        // The arguments 500 and 2 land in the path after the fixed "8_2_" segments, followed by
        // "_10", giving enrolls_8_2_500_2_10.json.
        run(new ChannelEnrollsTask(500, 2));

        assertEquals("/pin-buy/pgs/channel/api/enrolls_8_2_500_2_10.json", server.takeRequest().getPath());
        // The reply carries no code field and still counts as success, so this task accepts it on
        // the data alone.
        assertTrue(result.isSuccess());
        HomeBean.EnrollsData data = (HomeBean.EnrollsData) result.getData();
        assertEquals(4, data.getRealCount());
        assertEquals("A1", data.getEnrollsBeen().get(0).getActId());

        // An HTTP 503 with no body must give a failed result.
        server.enqueue(new MockResponse().setResponseCode(503));
        run(new ChannelEnrollsTask(500, 3));
        assertFalse(result.isSuccess());
    }

    @Test
    public void shareRedPacketNeedsCodeOneAndData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"targetUrl\":\"http://localhost/t\","
                + "\"imgUrl\":\"http://localhost/i.png\",\"description\":\"Share\"}}"));
        // The three string arguments become the path suffix 123_1_2 in the same order.
        run(new ShareRedPacketTask("123", "1", "2"));

        assertEquals("/pin-buy/pgs/order/gateway/shareRedPacket_123_1_2.do", server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        AdsLanjie ads = (AdsLanjie) result.getData();
        assertEquals("http://localhost/t", ads.getTargetUrl());
        assertEquals("http://localhost/i.png", ads.getImgUrl());

        // Code "1" with no data object fails and leaves the data null, so both the code and the
        // data are required.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\"}"));
        run(new ShareRedPacketTask("123", "1", "2"));
        assertFalse(result.isSuccess());
        assertNull(result.getData());
    }

    @Test
    public void orderPageIsOffsetByOneAndSkipsNonObjects() throws Exception {
        // Here code is the number 1, not a string, and it is accepted. The second list entry is a
        // bare string and gets dropped, which is why realCount 12 goes with a list of size 1.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"realCount\":12,\"list\":["
                + "{\"groupId\":\"G1\",\"cmmdtyName\":\"Tea\",\"orderStatus\":2},\"not an object\"]}}"));
        // Page argument 1 is sent as page=2, one higher than given.
        run(new OrderListTask(1));

        assertEquals("/pin-buy/pgs/myorder/gateway/newQueryOrders.do?page=2&size=10&version=0",
                server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        OrderNewBean page = (OrderNewBean) result.getData();
        assertEquals(12, page.getRealCount());
        assertEquals(1, page.getOrderBeanList().size());
        assertEquals("G1", page.getOrderBeanList().get(0).getGroupId());

        // Code "0" makes the order list fail.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        run(new OrderListTask(0));
        assertFalse(result.isSuccess());
    }
}

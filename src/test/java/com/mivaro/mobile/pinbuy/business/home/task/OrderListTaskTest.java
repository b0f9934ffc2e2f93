/*
 * Tests the paged order-list task. It queries the gateway with a page number one higher than its
 * argument, a size of 10 and version 0, and parses orders along with their sub-order items. An
 * answer whose code is not "1" fails, and the server's msg becomes the result data.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.TaskRunner;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderBean;
import com.mivaro.mobile.pinbuy.business.home.bean.OrderNewBean;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListTaskTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private SuningNetResult result;

    /**
     * The page argument is zero-based in the request: run(1) asks for page=2.
     */
    private void run(int page) throws Exception {
        result = null;
        OrderListTask task = new OrderListTask(page);
        result = TaskRunner.execute(task);
    }

    @Test
    public void secondPageOfOrdersArrivesWithPackageItems() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"realCount\":12,\"list\":[{\"groupId\":\"G1\","
                + "\"orderStatus\":2,\"subOrderList\":[{\"subItemName\":\"cup\",\"subItemPrice\":9.9,\"subAmount\":2}]}]}}"));
        run(1);

        // run(1) gives page=2&size=10&version=0.
        assertEquals("/pin-buy/pgs/myorder/gateway/newQueryOrders.do?page=2&size=10&version=0", server.takeRequest().getPath());
        assertTrue(result.isSuccess());
        OrderNewBean.DataBean data = ((OrderNewBean) result.getData()).getData();
        assertEquals(12, data.getRealCount());
        OrderBean order = data.getList().get(0);
        assertEquals("G1", order.getGroupId());
        assertEquals(2, order.getOrderStatus());
        // subOrderList is read as a field, while the order's other values use getters.
        assertEquals(9.9, order.subOrderList.get(0).getSubItemPrice(), 0.001);
        assertEquals(2, order.subOrderList.get(0).getSubAmount());
    }

    @Test
    public void refusedAnswerFailsWithItsMessage() throws Exception {
        // HTTP 200 with code "0" still counts as a failure.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"busy\"}"));
        run(0);
        assertFalse(result.isSuccess());
        // The failure data is the msg string, not a bean.
        assertEquals("busy", result.getData());
    }
}

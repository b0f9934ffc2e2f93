package com.mivaro.mobile.pinbuy.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My group-buy orders, opened by their route (1169), list the orders of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private static final String ORDERS = "/pin-buy/pgs/myorder/gateway/newQueryOrders.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theOrderRouteListsTheServersOrders() throws Exception {
        server.answer(ORDERS, "{\"code\":\"1\",\"data\":{\"realCount\":1,\"list\":[{\"groupId\":\"G1\",\"actId\":\"A1\","
                + "\"cmmdtyName\":\"Green tea\",\"vendorName\":\"Tea shop\",\"cmmdtyCode\":\"000000010123456789\","
                + "\"vendorCode\":\"0000000000\",\"orderStatus\":2,\"orderStatusDesc\":\"Paid\",\"payPrice\":9.9,\"amount\":2}]}}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 1169, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), open.getComponent().getClassName());
        Activity orders = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(ORDERS));
        assertTrue(server.paths.contains(ORDERS + "?page=1&size=10&version=0"));
        View screen = GroupBuyServer.layOut(orders);
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
        assertNotNull(GroupBuyServer.find(screen, null, "Tea shop"));
        assertNotNull(GroupBuyServer.find(screen, null, "9.90"));
    }
}

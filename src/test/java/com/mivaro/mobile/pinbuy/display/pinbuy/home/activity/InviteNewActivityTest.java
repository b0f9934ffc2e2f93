package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The invite-new groups, opened by their route (1182), list the server's goods once their single-buy
 * prices and stock have come.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteNewActivityTest {

    private static final String GOODS = "/pin-buy/pgs/channel/api/actEnrolls_2001_1_10.json";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theInviteNewRouteListsTheServersGoods() throws Exception {
        server.answer(GOODS, "{\"code\":\"1\",\"data\":{\"ads\":[],\"enrolls\":{\"list\":[{\"actId\":\"A1\","
                + "\"productCode\":\"000000010123456789\",\"venderCode\":\"0000000000\",\"itemName\":\"Green tea\","
                + "\"price\":9.9,\"memberNum\":2,\"minAmount\":1}]}}}");
        server.answer("/pgua/api/pgs/enabledSubcode.do", "{\"code\":\"1\",\"prices\":[]}");
        server.answer("/pin-buy/pgs/channel/enrolls/hasStockAmount_A1_1.json", "{\"code\":\"1\",\"data\":[5]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 1182, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(InviteNewActivity.class.getName(), open.getComponent().getClassName());
        Activity invite = Robolectric.buildActivity(InviteNewActivity.class, open).setup().get();
        assertTrue(server.awaitRequest("/pin-buy/pgs/channel/enrolls/hasStockAmount_A1_1.json"));
        // the rows fill when the stock answer has come back
        View row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            row = GroupBuyServer.find(GroupBuyServer.layOut(invite), null, "Green tea");
            Thread.sleep(10);
        }
        assertNotNull(row);
        PluginTestServer.deliverAnswersInFlight();
    }
}

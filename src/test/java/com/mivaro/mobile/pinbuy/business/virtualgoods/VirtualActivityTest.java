package com.mivaro.mobile.pinbuy.business.virtualgoods;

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
 * Phone recharge, opened by its route (390007), offers the recharge goods of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualActivityTest {

    private static final String GOODS = "/pgua/api/pgs/channelXnView.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theRechargeRouteOffersTheServersRechargeGoods() throws Exception {
        server.answer(GOODS, "{\"xnspList\":[{\"actId\":\"A1\",\"itemCode\":\"000000010123456789\",\"vendorCode\":\"0000000000\","
                + "\"price\":\"49.5\",\"faceValue\":\"50\",\"memberNum\":\"2\"},{\"actId\":\"A2\",\"itemCode\":\"000000010123456780\","
                + "\"vendorCode\":\"0000000000\",\"price\":\"98.8\",\"faceValue\":\"100\",\"memberNum\":\"2\"}]}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 390007, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(VirtualActivity.class.getName(), open.getComponent().getClassName());
        Activity recharge = Robolectric.buildActivity(VirtualActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        assertTrue(server.paths.contains(GOODS + "?type=0"));
        View screen = GroupBuyServer.layOut(recharge);
        assertNotNull(GroupBuyServer.find(screen, null, "49.5"));
        assertNotNull(GroupBuyServer.find(screen, null, "98.8"));
    }
}

package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-person groups, opened by their route (1242), list the goods of the server's new-person
 * category (2011).
 */
@RunWith(RobolectricTestRunner.class)
public class NewPersonEnjoyListActivityTest {

    private static final String GOODS = "/pgua/api/pgs/cateView.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theNewPersonRouteListsTheServersGoods() throws Exception {
        server.answer(GOODS, "{\"currentTimeMillis\":" + System.currentTimeMillis() + ",\"enrolls\":{\"realCount\":1,"
                + "\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\",\"venderCode\":\"0000000000\","
                + "\"itemName\":\"Green tea\",\"price\":9.9,\"memberNum\":2}]},\"yaoxinAds2011\":[{\"imgUrl\":\"http://localhost/b.png\"}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 1242, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(NewPersonEnjoyListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(NewPersonEnjoyListActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        assertTrue(server.paths.contains(GOODS + "?version=8&cateId=2011&page=1&size=10"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(list), null, "Green tea"));
    }

    @Test
    public void loadingMoreAfterAFullFirstPageAsksForPageTwo() throws Exception {
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"actId\":\"A").append(i).append("\",\"productCode\":\"00000001012345678")
                    .append(i).append("\",\"venderCode\":\"0000000000\",\"itemName\":\"Tea ").append(i)
                    .append("\",\"price\":9.9,\"memberNum\":2}");
        }
        server.answer(GOODS, "{\"currentTimeMillis\":" + System.currentTimeMillis() + ",\"enrolls\":{\"realCount\":10,"
                + "\"list\":[" + goods + "]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewPersonEnjoyListActivity.class);
        open.putExtra(NewPersonEnjoyListActivity.CATE_ID, "2011");
        NewPersonEnjoyListActivity list = Robolectric.buildActivity(NewPersonEnjoyListActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(GOODS + "?version=8&cateId=2011&page=1&size=10"));

        list.onLoadMore();

        assertTrue(server.awaitRequest(GOODS + "?version=8&cateId=2011&page=2&size=10"));
    }
}

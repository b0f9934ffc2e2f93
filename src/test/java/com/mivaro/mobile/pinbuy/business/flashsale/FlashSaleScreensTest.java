package com.mivaro.mobile.pinbuy.business.flashsale;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleTimerView;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullRefreshLoadListView3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The flash-sale index with the sessions of the server, and my flash-sale reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleScreensTest {

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theIndexShowsAPageForEachSession() throws Exception {
        long now = System.currentTimeMillis();
        server.answer("/pin-buy/pgs/flashsale/index.do", "{\"serverTime\":" + now + ",\"scenses\":["
                + "{\"seasonName\":\"10:00\",\"isCurrent\":true,\"startTimeMillis\":" + (now - 1000)
                + ",\"endTimeMillis\":" + (now + 3600000) + "}],\"products\":[{\"actId\":\"A1\",\"productCode\":"
                + "\"000000010123456789\",\"itemName\":\"Tea\",\"price\":\"9.9\",\"memberNum\":\"2\"}],\"realCount\":1}");
        Activity index = Robolectric.buildActivity(FlashSaleIndexActivity.class).setup().get();
        assertTrue(server.awaitRequest("/pin-buy/pgs/flashsale/index.do"));
        assertNotNull(GroupBuyServer.find(index.getWindow().getDecorView(), PullRefreshLoadListView3.class, null));
    }

    @Test
    public void aCurrentGoodsWithAGroupPriceRangeCanBeBought() throws Exception {
        long now = System.currentTimeMillis();
        server.answer("/pin-buy/pgs/flashsale/index.do", "{\"serverTime\":" + now + ",\"scenses\":["
                + "{\"seasonName\":\"10:00\",\"isCurrent\":true,\"startTimeMillis\":" + (now - 1000)
                + ",\"endTimeMillis\":" + (now + 3600000) + "}],\"products\":[{\"actId\":\"A1\",\"productCode\":"
                + "\"000000010123456789\",\"itemName\":\"Tea\",\"price\":\"9.9\",\"memberNum\":\"2\"}],\"realCount\":1}");
        server.answer("/icps/icps-web/getVarnishAllPrice014/", "[{\"cmmdtyCode\":\"000000010123456789\",\"price\":\"19.9-29.9\"}]");
        Activity index = Robolectric.buildActivity(FlashSaleIndexActivity.class).setup().get();
        assertTrue(server.awaitRequest("/icps/icps-web/getVarnishAllPrice014/"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(index), null, "马上抢"));
    }

    @Test
    public void myRemindersShowTheirCountdowns() throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        long now = System.currentTimeMillis();
        server.answer("/pin-buy/pgs/flashsale/private/myNotice.do", "{\"serverTime\":" + now + ",\"data\":["
                + "{\"partnumber\":\"000000010123456789\",\"productName\":\"Tea\",\"activityId\":\"A1\"}]}");
        Activity mine = Robolectric.buildActivity(FlashSaleMineActivity.class).setup().get();
        assertTrue(server.awaitRequest("/pin-buy/pgs/flashsale/private/myNotice.do"));
        ListView rows = (ListView) GroupBuyServer.find(GroupBuyServer.layOut(mine), ListView.class, null);
        View reminder = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // the reminded goods is a row of type 4
            if (rows.getAdapter().getItemViewType(i) == 4) {
                reminder = rows.getAdapter().getView(i, null, rows);
            }
        }
        assertNotNull(GroupBuyServer.find(reminder, FlashSaleTimerView.class, null));
    }
}

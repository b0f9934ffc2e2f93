package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.PinBuyCountDownTimerViewByWish;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupFreeEnjoyListActivityTest {

    private static final String GOODS = "/pgua/api/pgs/cateView.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theHelpGroupGoodsShowAsRows() throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        server.answer("/pin-buy/pgs/gateway/group/queryGroupState.do", "{\"code\":\"1\",\"data\":{\"payState\":\"0\"}}");
        server.answer(GOODS, "{\"currentTimeMillis\":" + System.currentTimeMillis() + ",\"enrolls\":{\"realCount\":1,"
                + "\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\",\"venderCode\":\"0000000000\","
                + "\"itemName\":\"Tea\",\"price\":9.9,\"memberNum\":3,\"actType\":6}]}}");
        Activity list = Robolectric.buildActivity(GroupFreeEnjoyListActivity.class).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        ListView rows = (ListView) GroupBuyServer.find(GroupBuyServer.layOut(list), ListView.class, null);
        // rows: the tab row, the goods, the closing row
        View goods = rows.getAdapter().getView(1, null, rows);
        assertNotNull(GroupBuyServer.find(goods, PinBuyCountDownTimerViewByWish.class, null));
    }

    @Test
    public void aFailedGroupStateStillShowsTheHelpGroupGoods() throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        server.answer(GOODS, "{\"currentTimeMillis\":" + System.currentTimeMillis() + ",\"enrolls\":{\"realCount\":1,"
                + "\"list\":[{\"actId\":\"A1\",\"productCode\":\"000000010123456789\",\"venderCode\":\"0000000000\","
                + "\"itemName\":\"Tea\",\"price\":9.9,\"memberNum\":3,\"actType\":6}]}}");
        Activity list = Robolectric.buildActivity(GroupFreeEnjoyListActivity.class).setup().get();
        assertTrue(server.awaitRequest("/pin-buy/pgs/gateway/group/queryGroupState.do"));
        assertTrue(server.awaitRequest(GOODS));
        ListView rows = (ListView) GroupBuyServer.find(GroupBuyServer.layOut(list), ListView.class, null);
        View goods = rows.getAdapter().getView(1, null, rows);
        assertNotNull(GroupBuyServer.find(goods, PinBuyCountDownTimerViewByWish.class, null));
    }
}

package com.mivaro.mobile.pinbuy.business.mypingou.pincenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.mypingou.fragment.ProductCollectFragment;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * My collections, opened by their route (390012), list the goods that the favourites server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    private static final String GOODS = "/favorite/favorite/ajax/pg/getPgProductList.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theCollectionRouteListsTheCollectedGoods() throws Exception {
        server.answer(GOODS, "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":[{\"catentryName\":\"Green tea\","
                + "\"partnumber\":\"000000010123456789\",\"shopId\":\"0000000000\",\"pgActionId\":\"A1\",\"pgPrice\":\"9.90\","
                + "\"price\":\"12.00\",\"saleStatus\":\"0\"}]}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 390012, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), open.getComponent().getClassName());
        Activity collections = Robolectric.buildActivity(MyCollectionActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        assertTrue(server.paths.contains(GOODS + "?pageSize=10&currentPage=1&callback="));
        View screen = GroupBuyServer.layOut(collections);
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
    }

    @Test
    public void longPressingACollectedGoodsOffersToCancelIt() throws Exception {
        server.answer(GOODS, "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":[{\"catentryName\":\"Green tea\","
                + "\"partnumber\":\"000000010123456789\",\"shopId\":\"0000000000\",\"pgActionId\":\"A1\",\"pgPrice\":\"9.90\","
                + "\"price\":\"12.00\",\"saleStatus\":\"0\"}]}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        View screen = GroupBuyServer.layOut(collections);
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
        assertTrue(screen.findViewById(R.id.layout_super_value).performLongClick());
        PopupWindow cancel = shadowOf(collections.getApplication()).getLatestPopupWindow();
        assertTrue(cancel.isShowing());
        assertNotNull(cancel.getContentView().findViewById(R.id.tv_collect_cancle));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        server.answer(GOODS + "?pageSize=10&currentPage=1&", "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":[{\"catentryName\":\"Green tea\","
                + "\"partnumber\":\"000000010123456789\",\"shopId\":\"0000000000\",\"pgActionId\":\"A1\",\"pgPrice\":\"9.90\","
                + "\"price\":\"12.00\",\"saleStatus\":\"0\"}]}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertTrue(server.awaitRequest(GOODS));
        ProductCollectFragment goods = (ProductCollectFragment) collections.getFragmentManager().findFragmentById(R.id.fl_mycollect);
        PinRecyclerView list = (PinRecyclerView) collections.findViewById(R.id.rcv_pin_mycollect_shangpin);

        // page 2 is not served
        goods.onLoad(list.getContentView());
        assertTrue(server.awaitRequest(GOODS + "?pageSize=10&currentPage=2&"));
        goods.onLoad(list.getContentView());
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < 500 && pages.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            pages.clear();
            for (String path : server.paths) {
                if (path.startsWith(GOODS)) {
                    pages.add(path);
                }
            }
        }
        assertEquals(3, pages.size());
        assertTrue(pages.get(2).startsWith(GOODS + "?pageSize=10&currentPage=2&"));
    }
}

package com.mivaro.mobile.pinbuy.business.goodsdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The goods page opened through the goods route, on the answers of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private static final String BASIC = "/pgua/api/pgs/normalDetail.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private Activity open() throws Exception {
        server.answer("/pin-buy/pgs/product/app/0000000000/000000010123456789.json", "{\"code\":\"1\",\"data\":\"A1\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 1214, "0000000000_000000010123456789");
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest(BASIC));
        System.out.println("PATHS " + server.paths);
        return goods;
    }

    @Test
    public void aRefusedGoodsLeavesThePageOpen() throws Exception {
        server.answer(BASIC, "{\"code\":\"0\"}");
        assertFalse(open().isFinishing());
    }

    @Test
    public void goodsWithoutDetailDataLeavesThePageOpen() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\"}");
        assertFalse(open().isFinishing());
    }

    @Test
    public void aSecondGoodsPageOpensAfterTheFirst() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\","
                + "\"venderCode\":\"0000000000\",\"itemName\":\"Tea\",\"actType\":1,\"price\":9.9}}}");
        open();
        server.paths.clear();
        assertFalse(open().isFinishing());
    }

    @Test
    public void goodsWithADiscountPackageShowItsItems() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\",\"actId\":\"A1\","
                + "\"vendorCode\":\"0000000000\",\"itemName\":\"Green tea\",\"actType\":1,\"price\":9.9,\"totalBundleNum\":3}},"
                + "\"bundleInfos\":{\"data\":[{\"subItemCode\":\"000000010123456781\",\"vendorCode\":\"0000000000\",\"subAmount\":2},"
                + "{\"subItemCode\":\"000000010123456782\",\"vendorCode\":\"0000000000\",\"subAmount\":1}]}}");
        View page = GroupBuyServer.layOut(open());
        assertNotNull(GroupBuyServer.find(page, null, "\u00d72"));
        assertNotNull(GroupBuyServer.find(page, null, "\u00d71"));
    }

    @Test
    public void theGoodsOfTheServerShowAndBuyingOpensTheOrderPage() throws Exception {
        server.answer(BASIC, "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\",\"actId\":\"A1\","
                + "\"vendorCode\":\"0000000000\",\"itemName\":\"Green tea\",\"actType\":1,\"price\":9.9,\"memberNum\":2}}}");
        server.answer("/pin-buy/pgs/cart/gateway/app/nowBuy.do", "{\"code\":\"1\"}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity goods = open();
        View page = GroupBuyServer.layOut(goods);
        assertNotNull(GroupBuyServer.find(page, null, "Green tea"));
        assertNotNull(GroupBuyServer.find(page, null, "9.90"));
        page.findViewById(R.id.ll_buy).performClick();
        assertTrue(server.awaitRequest("/pin-buy/pgs/cart/gateway/app/nowBuy.do"));
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), next.getComponent().getClassName());
    }
}

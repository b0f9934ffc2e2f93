package com.mivaro.mobile.pinbuy.business.shopcart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order page, opened by the cart route (390001) as a goods page's buy-now does, shows the goods
 * that the server's cart holds, and a package's goods on their own page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    private static final String CART = "/pin-buy/pgs/cart/gateway/app/showCart.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private Activity openCart() throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 390001, "");
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), open.getComponent().getClassName());
        Activity cart = Robolectric.buildActivity(ShopCartActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(CART));
        return cart;
    }

    @Test
    public void theCartRouteShowsTheGoodsOfTheServersCart() throws Exception {
        server.answer(CART, "{\"code\":\"1\",\"data\":{\"actType\":\"1\",\"shouldPay\":19.8,\"productInfoList\":[{"
                + "\"cmmdtyCode\":\"000000010123456789\",\"cmmdtyName\":\"Green tea\",\"cmmdtyQty\":\"2\",\"vendorCode\":\"0000000000\","
                + "\"actId\":\"A1\",\"origin\":\"1\",\"price\":9.9,\"minAmount\":1,\"maxAmount\":5,\"actPic\":[\"http://localhost/p.jpg\"]}]}}");
        View screen = GroupBuyServer.layOut(openCart());
        assertTrue(server.paths.contains(CART + "?version=2&pageSizes=200"));
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
        assertNotNull(GroupBuyServer.find(screen, null, "9.90"));
    }

    @Test
    public void aPackageInTheCartOpensItsGoods() throws Exception {
        server.answer(CART, "{\"code\":\"1\",\"data\":{\"actType\":\"9\",\"shouldPay\":30,\"productInfoList\":[{"
                + "\"cmmdtyCode\":\"000000010123456789\",\"cmmdtyName\":\"Tea set\",\"cmmdtyQty\":\"1\",\"vendorCode\":\"0000000000\","
                + "\"actId\":\"A1\",\"origin\":\"1\",\"price\":30,\"totalBundleNum\":2,\"actPic\":[\"http://localhost/p.jpg\"],"
                + "\"subOrderVOList\":[{\"subItemCode\":\"000000010123456780\",\"subItemName\":\"Tea cup\",\"subItemPrice\":\"10\","
                + "\"subAmount\":1},{\"subItemCode\":\"000000010123456781\",\"subItemName\":\"Tea pot\",\"subItemPrice\":\"20\","
                + "\"subAmount\":1}]}]}}");
        Activity cart = openCart();
        GroupBuyServer.layOut(cart).findViewById(R.id.view_item).performClick();
        Intent open = shadowOf(cart).getNextStartedActivity();
        assertEquals(DiscountPackageActivity.class.getName(), open.getComponent().getClassName());
        View screen = GroupBuyServer.layOut(Robolectric.buildActivity(DiscountPackageActivity.class, open).setup().get());
        assertNotNull(GroupBuyServer.find(screen, null, "Tea cup"));
        assertNotNull(GroupBuyServer.find(screen, null, "Tea pot"));
    }
}

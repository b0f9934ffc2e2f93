/*
 * Stubs the cart reply, marks the user as logged in, and opens ShopCartActivity with SECONDARYFROM
 * set to "groupdetail". It waits for the cart request, then looks for the goods name and the
 * formatted unit price in the laid-out screen.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Display's order page, opened as a group detail opens it after joining, shows the goods of the
 * server's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    private static final String CART = "/pin-buy/pgs/cart/gateway/app/showCart.do";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    @Test
    public void theOrderPageShowsTheGoodsOfTheServersCart() throws Exception {
        // shouldPay 19.8 is the quantity 2 times the price 9.9.
        server.answer(CART, "{\"code\":\"1\",\"data\":{\"actType\":\"1\",\"shouldPay\":19.8,\"productInfoList\":[{"
                + "\"cmmdtyCode\":\"000000010123456789\",\"cmmdtyName\":\"Green tea\",\"cmmdtyQty\":\"2\",\"vendorCode\":\"0000000000\","
                + "\"actId\":\"A1\",\"origin\":\"1\",\"price\":9.9,\"minAmount\":1,\"maxAmount\":5,\"actPic\":[\"http://localhost/p.jpg\"]}]}}");
        SuningApplication.getInstance().getUserService().setLoginState(true);
        Intent open = new Intent(SuningApplication.getInstance(), ShopCartActivity.class)
                .putExtra(Constants.SECONDARYFROM, "groupdetail");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class, open).setup().get();
        assertTrue(server.awaitRequest(CART));
        View screen = GroupBuyServer.layOut(cart);
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
        // The unit price 9.9 must show with two decimals as "9.90", not the total of 19.8.
        assertNotNull(GroupBuyServer.find(screen, null, "9.90"));
    }
}

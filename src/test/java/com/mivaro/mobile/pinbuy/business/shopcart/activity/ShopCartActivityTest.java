/*
 * Checks the order page reached by the cart route. Each test stubs the cart endpoint and then
 * calls openCart, which logs in, routes, builds the page from the started intent and waits for the
 * cart request. The tests then follow a click to the package or coupon page. The last test instead
 * waits for submit to enable and follows the submit and payment requests. Answers are registered
 * before openCart, because requests start as soon as the page is built.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.activity.PinUseCouponActivity;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order page, opened by the cart route (390001) as a goods page's buy-now does, shows the goods
 * that the server's cart holds, a package's goods on their own page and the coupons it may use; an
 * order to the member's default address is submitted and its payment asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    /**
     * openCart waits for this path, so each test must stub it before calling openCart.
     */
    private static final String CART = "/pin-buy/pgs/cart/gateway/app/showCart.do";

    /**
     * The cart holds one line of two green teas at 9.9 each; shouldPay 19.8 is 2 × 9.9, and it is
     * the total the coupon answer below starts from.
     */
    private static final String TEA_CART = "{\"code\":\"1\",\"data\":{\"actType\":\"1\",\"shouldPay\":19.8,\"productInfoList\":[{"
            + "\"cmmdtyCode\":\"000000010123456789\",\"cmmdtyName\":\"Green tea\",\"cmmdtyQty\":\"2\",\"vendorCode\":\"0000000000\","
            + "\"actId\":\"A1\",\"origin\":\"1\",\"price\":9.9,\"minAmount\":1,\"maxAmount\":5,\"actPic\":[\"http://localhost/p.jpg\"]}]}}";

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    /**
     * Logs in, routes 390001 from a bare activity, asserts that the started intent names
     * ShopCartActivity, builds the page from that intent and blocks until the cart request
     * arrives, so callers get a loaded cart.
     */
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
        server.answer(CART, TEA_CART);
        View screen = GroupBuyServer.layOut(openCart());
        // The exact cart query is version 2 with a page size of 200.
        assertTrue(server.paths.contains(CART + "?version=2&pageSizes=200"));
        assertNotNull(GroupBuyServer.find(screen, null, "Green tea"));
        // The unit price 9.9 is shown with two decimals as 9.90.
        assertNotNull(GroupBuyServer.find(screen, null, "9.90"));
    }

    @Test
    public void aPackageInTheCartOpensItsGoods() throws Exception {
        // A cart with actType 9 holds one set at 30 with totalBundleNum 2 and two sub-items; 10 +
        // 20 = 30 matches the set price.
        server.answer(CART, "{\"code\":\"1\",\"data\":{\"actType\":\"9\",\"shouldPay\":30,\"productInfoList\":[{"
                + "\"cmmdtyCode\":\"000000010123456789\",\"cmmdtyName\":\"Tea set\",\"cmmdtyQty\":\"1\",\"vendorCode\":\"0000000000\","
                + "\"actId\":\"A1\",\"origin\":\"1\",\"price\":30,\"totalBundleNum\":2,\"actPic\":[\"http://localhost/p.jpg\"],"
                + "\"subOrderVOList\":[{\"subItemCode\":\"000000010123456780\",\"subItemName\":\"Tea cup\",\"subItemPrice\":\"10\","
                + "\"subAmount\":1},{\"subItemCode\":\"000000010123456781\",\"subItemName\":\"Tea pot\",\"subItemPrice\":\"20\","
                + "\"subAmount\":1}]}]}}");
        Activity cart = openCart();
        // Clicking the cart line must start DiscountPackageActivity, whose intent is read back and
        // built.
        GroupBuyServer.layOut(cart).findViewById(R.id.view_item).performClick();
        Intent open = shadowOf(cart).getNextStartedActivity();
        assertEquals(DiscountPackageActivity.class.getName(), open.getComponent().getClassName());
        View screen = GroupBuyServer.layOut(Robolectric.buildActivity(DiscountPackageActivity.class, open).setup().get());
        // Both sub-item names appear on the new page, so the intent carries the package's items to
        // it.
        assertNotNull(GroupBuyServer.find(screen, null, "Tea cup"));
        assertNotNull(GroupBuyServer.find(screen, null, "Tea pot"));
    }

    @Test
    public void theCouponsTheServerFindsForTheOrderCanBeChosen() throws Exception {
        server.answer(CART, TEA_CART);
        // the member has no address yet
        server.answer("/shopping/app/address/private/queryContacts.do", "{\"code\":\"1\",\"data\":[]}");
        // In the coupon answer, payPrice 14.8 is totalPrice 19.8 minus couponPrice 5, and its one
        // coupon has usefulFlag 1.
        server.answer("/pin-buy/pgs/cart/private/app/recCouponInfo.do", "{\"code\":\"1\",\"data\":{\"payPrice\":14.8,"
                + "\"totalPrice\":19.8,\"couponPrice\":5,\"couponList\":[{\"couponNumber\":\"N1\",\"couponType\":\"1\","
                + "\"couponDesc\":\"Tea 5 off\",\"bonusRulesDesc\":\"Over 10\",\"balance\":\"5\",\"usefulFlag\":\"1\"}]}}");
        Activity cart = openCart();
        // No click sends the coupon request; it follows the cart load, so it is awaited before the
        // coupon row is clicked.
        assertTrue(server.awaitRequest("/pin-buy/pgs/cart/private/app/recCouponInfo.do"));
        GroupBuyServer.layOut(cart).findViewById(R.id.layout_use_coupon).performClick();
        Intent open = shadowOf(cart).getNextStartedActivity();
        assertEquals(PinUseCouponActivity.class.getName(), open.getComponent().getClassName());
        View screen = GroupBuyServer.layOut(Robolectric.buildActivity(PinUseCouponActivity.class, open).setup().get());
        assertNotNull(GroupBuyServer.find(screen, null, "Tea 5 off"));
    }

    @Test
    public void anOrderToTheMembersAddressIsSubmittedAndPaid() throws Exception {
        server.answer(CART, TEA_CART);
        // One address marked as the default, so submitting needs no address choice from the
        // member.
        server.answer("/shopping/app/address/private/queryContacts.do", "{\"code\":\"1\",\"data\":[{\"addressID\":\"D1\","
                + "\"provinceCode\":\"100\",\"provinceName\":\"Jiangsu\",\"cityCode\":\"025\",\"cityName\":\"Nanjing\","
                + "\"districtCode\":\"01\",\"districtName\":\"Xuanwu\",\"townCode\":\"001\",\"townName\":\"Suojin\","
                + "\"detailAddress\":\"1 Tea Road\",\"receiverName\":\"Lee\",\"receiverMobile\":\"13800000000\","
                + "\"deliveryRegionCode\":\"0250101\",\"defaultAddress\":\"1\"}]}");
        // These stubs answer the member's user info and the delivery confirmation.
        server.answer("/my-api/api/member/queryUserInfo.do", "{\"code\":\"1\",\"data\":{\"custNum\":\"C100\"}}");
        server.answer("/pin-buy/pgs/cart/gateway/app/confDeliInfo.do", "{\"code\":\"1\",\"data\":{}}");
        // The goods check reports invStatus 1 at promotionPrice 9.90, matching the cart line's
        // price of 9.9.
        server.answer("/pgua/api/pgs/checkForApp.do", "{\"code\":\"1\",\"activityValidate\":{\"code\":\"1\"},\"priceSeekingSource\":"
                + "{\"saleInfo\":[{\"invStatus\":\"1\",\"promotionPrice\":\"9.90\",\"vendorCode\":\"0000000000\"}]}}");
        // submitOrder returns b2cOrderId 30001, which the payment request must carry.
        server.answer("/pin-buy/pgs/order/private/app/submitOrder.do", "{\"code\":\"1\",\"data\":{\"b2cOrderId\":\"30001\",\"groupId\":\"G1\"}}");
        Activity cart = openCart();
        View screen = GroupBuyServer.layOut(cart);
        // submitting opens once the address is confirmed for the goods
        PluginTestServer.waitFor(() -> screen.findViewById(R.id.ll_submit).isEnabled());
        // The condition is asserted again, so the test fails if waitFor returns without it
        // holding.
        assertTrue(screen.findViewById(R.id.ll_submit).isEnabled());
        assertNotNull(GroupBuyServer.find(screen.findViewById(R.id.ll_submit), null, "提交订单"));
        screen.findViewById(R.id.ll_submit).performClick();
        assertTrue(server.awaitRequest("/pin-buy/pgs/order/private/app/submitOrder.do"));
        // the order made, its payment is asked for
        assertTrue(server.awaitRequest("/order/mobile/v1/pay/paySubmit.do"));
        // 30001 comes from submitOrder's b2cOrderId, and the ampersands on both sides match it as
        // a whole parameter.
        assertTrue(server.paths.toString().contains("&orderId=30001&"));
    }
}

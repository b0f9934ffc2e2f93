package com.mivaro.mobile.pinbuy.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The group-buy orders: the server's orders, one paid, one deleted, and the after-sale entry that opens the
 * shop order behind a group-buy order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    private OrderActivity open() throws Exception {
        return open("\"groupStatus\":\"1\",\"orderStatus\":0,\"afterService\":\"1\"");
    }

    private OrderActivity open(String status) throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        server.answer("/pin-buy/pgs/myorder/gateway/newQueryOrders.do", "{\"code\":\"1\",\"data\":{\"realCount\":1,\"list\":["
                + "{\"groupId\":\"G1\",\"b2cOrderId\":\"30001\",\"vendorCode\":\"0070000001\",\"cmmdtyName\":\"拼购茶杯\","
                + "\"actType\":\"1\",\"orderPayType\":\"13\"," + status + "}]}}");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertTrue(server.awaitRequest("/pin-buy/pgs/myorder/gateway/newQueryOrders.do"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(orders), null, "拼购茶杯"));
        return orders;
    }

    @Test
    public void afterSaleOfAnOrderOpensItsShopOrder() throws Exception {
        OrderActivity orders = open();

        GroupBuyServer.layOut(orders).findViewById(R.id.txt_after_service).performClick();

        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(TSOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("30001", detail.getStringExtra("orderId"));
        assertEquals("0070000001", detail.getStringExtra("vendorCode"));
    }

    @Test
    public void deleteSendsTheOrderAndTakesItsRowAway() throws Exception {
        server.answer("/pin-buy/pgs/myorder/private/orderCancelOrDel.do", "{\"code\":\"1\"}");
        final OrderActivity orders = open();

        GroupBuyServer.layOut(orders).findViewById(R.id.tv_delete_action).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) orders.getFragmentManager().findFragmentByTag(new CustomDialog().getName());
        dialog.getDialog().findViewById(com.mivaro.mobile.R.id.right_btn).performClick();

        assertTrue(server.awaitRequest("/pin-buy/pgs/myorder/private/orderCancelOrDel.do"));
        String deleted = orders.getString(R.string.order_cancel_or_del_text5);
        PluginTestServer.waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(deleted, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.pin_layout_order_empty).getVisibility());
    }

    @Test
    public void payOfAnUnpaidOrderChecksItThenAsksForItsAlipayPayment() throws Exception {
        server.answer("/pin-buy/pgs/pay/private/payCheck.do", "{\"code\":\"1\"}");
        OrderActivity orders = open("\"groupStatus\":\"0\",\"orderStatus\":0");

        GroupBuyServer.layOut(orders).findViewById(R.id.tv_order_action).performClick();

        assertTrue(server.awaitRequest("/pin-buy/pgs/pay/private/payCheck.do"));
        assertTrue(server.awaitRequest("/order/mobile/v2/pay/toAlipay.do"));
    }

    @Test
    public void aDiscountPackageListsItsGoods() throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        server.answer("/pin-buy/pgs/myorder/gateway/newQueryOrders.do", "{\"code\":\"1\",\"data\":{\"realCount\":1,\"list\":["
                + "{\"groupId\":\"G1\",\"b2cOrderId\":\"30001\",\"vendorCode\":\"0070000001\",\"actType\":\"9\","
                + "\"groupStatus\":\"1\",\"orderStatus\":0,\"amount\":1,\"allSubAmount\":2,\"subOrderList\":["
                + "{\"subItemCode\":\"000000010123456789\",\"subItemName\":\"茶壶\",\"vendorCode\":\"0070000001\","
                + "\"subItemPrice\":5,\"subAmount\":2,\"subActPic\":[]}]}]}}");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertTrue(server.awaitRequest("/pin-buy/pgs/myorder/gateway/newQueryOrders.do"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(orders), null, "茶壶"));
    }
}

/*
 * The open helper logs the user in and stubs the detail reply for order 30001. It starts
 * OrderDetailActivity with that id as an extra and waits for the detail request. The pay test
 * clicks the pay button and expects a pay check followed by an Alipay request. The cancel test
 * checks the shown consignee fields, confirms cancelling in the dialog, and then checks the cancel
 * request, the activity result and the toast.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.pinbuy.GroupBuyServer;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A group-buy order's detail as the group-buy orders open it: the server's order, paid and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public final GroupBuyServer server = new GroupBuyServer();

    /**
     * Each test stubs its own action reply before calling this, so both the detail answer and the
     * action answer are in place before the screen loads.
     */
    private OrderDetailActivity open() throws Exception {
        SuningApplication.getInstance().getUserService().setLoginState(true);
        server.answer("/pin-buy/pgs/myorder/gateway/app/getOrderDetailInfo_30001.do", "{\"code\":\"1\",\"data\":{"
                + "\"b2cOrderId\":\"30001\",\"groupId\":\"G1\",\"orderStatus\":0,\"groupStatus\":\"0\",\"actType\":\"1\","
                + "\"orderPayType\":\"13\",\"consignee\":\"张三\",\"phonenum\":\"13800001234\",\"address\":\"南京市\","
                + "\"cmmdtyName\":\"拼购茶杯\",\"payPrice\":9.9}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // The extra value 30001 is what forms the detail path getOrderDetailInfo_30001.do.
        intent.putExtra("order_detail_id", "30001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertTrue(server.awaitRequest("/pin-buy/pgs/myorder/gateway/app/getOrderDetailInfo_30001.do"));
        return detail;
    }

    @Test
    public void payChecksTheOrderThenAsksForItsAlipayPayment() throws Exception {
        server.answer("/pin-buy/pgs/pay/private/payCheck.do", "{\"code\":\"1\"}");
        OrderDetailActivity detail = open();

        detail.findViewById(R.id.tv_topay).performClick();

        assertTrue(server.awaitRequest("/pin-buy/pgs/pay/private/payCheck.do"));
        // Only the arrival of the Alipay request is checked; the test gives it no stubbed reply.
        assertTrue(server.awaitRequest("/order/mobile/v2/pay/toAlipay.do"));
    }

    @Test
    public void showsTheServersOrderAndCancelsIt() throws Exception {
        server.answer("/pin-buy/pgs/myorder/private/orderCancelOrDel.do", "{\"code\":\"1\"}");
        OrderDetailActivity detail = open();

        // The phone and address strings come straight from the stubbed detail data.
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(detail), null, "13800001234"));
        assertNotNull(GroupBuyServer.find(GroupBuyServer.layOut(detail), null, "南京市"));

        detail.findViewById(R.id.tv_cancel).performClick();
        // Idling lets the dialog fragment's pending transaction commit, so the tag lookup can find
        // it.
        ShadowLooper.idleMainLooper();
        // A fresh CustomDialog supplies the tag name the shown dialog was added under.
        DialogFragment dialog = (DialogFragment) detail.getFragmentManager().findFragmentByTag(new CustomDialog().getName());
        // right_btn comes from the components module's R class, not the app's.
        dialog.getDialog().findViewById(com.mivaro.mobile.R.id.right_btn).performClick();

        assertTrue(server.awaitRequest("/pin-buy/pgs/myorder/private/orderCancelOrDel.do"));
        // After cancelling, the activity reports RESULT_OK and returns the order id under
        // "orderId".
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("30001", shadowOf(detail).getResultIntent().getStringExtra("orderId"));
        String cancelled = detail.getString(R.string.order_cancel_or_del_text7);
        // The toast comes after the reply is handled, so the test polls until it matches. The
        // repeated assertEquals then reports a clear mismatch if the wait gave up.
        PluginTestServer.waitFor(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cancelled, ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Exercises the order detail screen against canned replies: it loads order 1001 from
 * v2/order/queryOrderDetail.do. Each test puts one button into orderBtnList and checks what
 * tapping btn_0 does: a request, a started activity or a toast. open sets the ids and login state
 * and builds the activity. openWith also installs a detail reply with the given button and waits
 * until btn_0 is visible. confirmDialog waits for the CustomDialog fragment and presses its right
 * button. Replies must be installed before open, because setup() sends the detail request.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfoActivity;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailNewActivityTest extends TransactionScreenTest {

    /**
     * Default reply whose only button is 取消订单 with btnType 13; used by the test that reads the
     * whole order.
     */
    private static final String DETAIL = detail("{\"btnType\":\"13\",\"btnName\":\"取消订单\"}");

    /**
     * Builds a successful detail reply for order 1001/OMS1001 of vendor V01 with one item, OI1,
     * and splices the given button JSON into orderBtnList. Its delayDays value is what the
     * delay-receipt success toast later repeats.
     */
    private static String detail(String buttons) {
        return "{\"retCode\":\"0\",\"orderId\":\"1001\",\"omsOrderId\":\"OMS1001\",\"orderType\":\"0\","
                + "\"vendorCode\":\"V01\",\"vendorName\":\"甲店\",\"transStatus\":\"待付款\",\"pkgNum\":\"1\",\"delayDays\":\"2026-12-30\","
                + "\"receiveInfo\":{\"receiverName\":\"张三\",\"receiverTel\":\"13800001234\",\"receiverAddr\":\"南京市\"},"
                + "\"payInfo\":{\"payAmt\":\"99.00\",\"productAmt\":\"99.00\"},"
                + "\"itemList\":[{\"omsItemId\":\"OI1\",\"partNumber\":\"P1\",\"productName\":\"商品一\",\"qty\":\"1\",\"price\":\"99.00\"}],"
                + "\"orderBtnList\":[" + buttons + "]}";
    }

    /**
     * Login state is set before building because the screen is created and its first request sent
     * inside setup().
     */
    private OrderDetailNewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class);
        intent.putExtra("orderId", "1001");
        intent.putExtra("omsOrderId", "OMS1001");
        intent.putExtra("vendorCode", "V01");
        user.setLoginState(true);
        return Robolectric.buildActivity(OrderDetailNewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndCancelsIt() throws Exception {
        answer("v2/order/queryOrderDetail.do", DETAIL);
        answer("onlineOrder/cancelOrder.do", "{\"isSuccess\":\"1\"}");
        final OrderDetailNewActivity detail = open();

        String request = awaitRequest("v2/order/queryOrderDetail.do");
        assertTrue(request, request.contains("orderId=1001") && request.contains("omsOrderId=OMS1001"));
        // The content becomes VISIBLE only once a successful reply has been bound; the error test
        // relies on it staying INVISIBLE otherwise.
        idleUntil(() -> detail.findViewById(R.id.relative_order_detail_content).getVisibility() == View.VISIBLE);
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.text_order_status)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.text_orderid)).getText().toString().contains("1001"));
        assertEquals("13800001234", ((TextView) detail.findViewById(R.id.text_contact_tel)).getText().toString());
        assertEquals("取消订单", ((TextView) detail.findViewById(R.id.btn_0)).getText().toString());

        // btn_0 holds the first entry of orderBtnList, here the cancel button; the cancel request
        // only goes out after the dialog is confirmed.
        detail.findViewById(R.id.btn_0).performClick();
        confirmDialog(detail);

        String cancel = awaitRequest("onlineOrder/cancelOrder.do");
        assertTrue(cancel, cancel.contains("orderId=1001"));
    }

    private void confirmDialog(final OrderDetailNewActivity detail) throws InterruptedException {
        // A fresh CustomDialog is created only to read its name, which is the tag the shown dialog
        // is looked up by.
        final String tag = new CustomDialog().getName();
        idleUntil(() -> detail.getFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) detail.getFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(com.mivaro.mobile.R.id.right_btn).performClick();
    }

    private OrderDetailNewActivity openWith(String button) throws InterruptedException {
        answer("v2/order/queryOrderDetail.do", detail(button));
        final OrderDetailNewActivity detail = open();
        // Waiting for btn_0 to be visible ensures the reply was bound before the caller clicks it.
        idleUntil(() -> detail.findViewById(R.id.btn_0).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void payButtonHandsTheOrderToThePayRoute() throws Exception {
        // the app's own shop_cart service, as its start registered it (TransactionModule adds its pay part)
        modules.registerServer("shop_cart", SuningApplication.getInstance().getTransactionService());
        // The pay request is answered with retCode 0 and an sdkStr; the test then expects the
        // toast pay_ali_status_other rather than a success screen.
        answer("v2/pay/toAlipay.do", "{\"retCode\":\"0\",\"sdkStr\":\"order-of-test\"}");
        final OrderDetailNewActivity detail = openWith("{\"btnType\":\"4\",\"btnName\":\"立即支付\"}");

        detail.findViewById(R.id.btn_0).performClick();

        String request = awaitRequest("v2/pay/toAlipay.do");
        assertTrue(request, request.contains("orderId=1001"));
        final String unpaid = detail.getString(R.string.pay_ali_status_other);
        idleUntil(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delayReceiptSendsTheOrderAndShowsTheAnswer() throws Exception {
        // The first reply fails with retCode 1, and its errMsg is expected as the toast text.
        answer("onlineOrder/cshopDelayConfirm.do", "{\"retCode\":\"1\",\"errMsg\":\"已延长过收货\"}");
        final OrderDetailNewActivity detail = openWith("{\"btnType\":\"15\",\"btnName\":\"延长收货\"}");

        detail.findViewById(R.id.btn_0).performClick();
        confirmDialog(detail);
        String delay = awaitRequest("onlineOrder/cshopDelayConfirm.do");
        assertTrue(delay, delay.contains("orderId=1001") && delay.contains("vendorCode=V01"));
        idleUntil(() -> "已延长过收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已延长过收货", ShadowToast.getTextOfLatestToast());

        // The reply for the same path is replaced between two clicks on the same screen, so one
        // test covers failure and then success. The success toast is delay_delivery_success_tip
        // filled with the reply's delayDays.
        answer("onlineOrder/cshopDelayConfirm.do", "{\"retCode\":\"0\"}");
        detail.findViewById(R.id.btn_0).performClick();
        confirmDialog(detail);
        final String delayed = detail.getString(R.string.delay_delivery_success_tip, "2026-12-30");
        idleUntil(() -> delayed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(delayed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logisticsButtonOpensTheLogisticsOfTheOrdersItem() throws Exception {
        final OrderDetailNewActivity detail = openWith("{\"btnType\":\"10\",\"btnName\":\"查看物流\"}");

        detail.findViewById(R.id.btn_0).performClick();

        // The logistics button sends no request; the started intent carries the order id, the
        // vendor code and the first item's omsItemId, OI1, all from the detail reply.
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsDetailNewInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("1001", logistics.getStringExtra("orderId"));
        assertEquals("V01", logistics.getStringExtra("vendorCode"));
        assertEquals("OI1", logistics.getStringExtra("omsItemId"));
    }

    @Test
    public void confirmReceiptSendsThePackageItems() throws Exception {
        answer("v2/order/queryOrderConfirm.do", "{\"retCode\":\"0\",\"orderId\":\"1001\",\"vendorCode\":\"V01\","
                + "\"pkgList\":[{\"itemList\":[{\"itemId\":\"I1\",\"omsItemId\":\"OI1\",\"partNumber\":\"P1\"}]}]}");
        answer("onlineOrder/confirmCShopOrder.do", "{\"result\":\"0\"}");
        final OrderDetailNewActivity detail = openWith("{\"btnType\":\"6\",\"btnName\":\"确认收货\"}");

        // Confirm receipt first queries the packages and only sends confirmCShopOrder.do after the
        // dialog is confirmed; the id sent is itemId I1, not omsItemId OI1.
        detail.findViewById(R.id.btn_0).performClick();
        String query = awaitRequest("v2/order/queryOrderConfirm.do");
        assertTrue(query, query.contains("orderId=1001") && query.contains("vendorCode=V01"));
        confirmDialog(detail);

        String confirm = awaitRequest("onlineOrder/confirmCShopOrder.do");
        assertTrue(confirm, confirm.contains("orderId=1001") && confirm.contains("orderitemIds=I1"));
    }

    @Test
    public void afterSaleButtonOpensItsPage() throws Exception {
        final OrderDetailNewActivity detail = openWith("{\"btnType\":\"14\",\"btnName\":\"申请售后\","
                + "\"btnUrl\":\"http://localhost/afterSale.html?orderId=1001\"}");
        // Called before the click; the started WebViewActivity is expected to carry the btnUrl
        // from the reply in its background extra.
        TSOrderDetailActivityTest.WebPages.start();

        detail.findViewById(R.id.btn_0).performClick();

        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/afterSale.html?orderId=1001", page.getStringExtra("background"));
    }

    @Test
    public void errorAnswerLeavesTheOrderHidden() throws Exception {
        // With retCode 1 the content must stay INVISIBLE. idleUntil with a condition that never
        // holds just lets its full wait pass, so a late bind would have had time to show.
        answer("v2/order/queryOrderDetail.do", "{\"retCode\":\"1\",\"errMsg\":\"订单不存在\"}");
        final OrderDetailNewActivity detail = open();
        awaitRequest("v2/order/queryOrderDetail.do");
        idleUntil(() -> false);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.relative_order_detail_content).getVisibility());
    }
}

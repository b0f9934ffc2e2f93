package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderShopView;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListNewActivityTest extends TransactionScreenTest {

    static final String TWO_ORDERS = "{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":["
            + order("1001", "甲店", "{\"btnType\":\"13\",\"btnName\":\"取消订单\"},{\"btnType\":\"4\",\"btnName\":\"立即支付\"}")
            + "," + order("1002", "乙店", "{\"btnType\":\"17\",\"btnName\":\"删除订单\"}") + "]}";

    static String order(String orderId, String shop, String buttons) {
        return "{\"orderId\":\"" + orderId + "\",\"omsOrderId\":\"OMS" + orderId + "\",\"orderType\":\"0\",\"orderAmt\":\"99.00\","
                + "\"vendorList\":[{\"vendorCode\":\"0070000001\",\"vendorName\":\"" + shop + "\",\"transStatus\":\"待付款\","
                + "\"itemList\":[{\"partNumber\":\"P" + orderId + "\",\"productName\":\"商品" + orderId + "\",\"qty\":\"1\",\"price\":\"99.00\"}],"
                + "\"vendorBtnList\":[" + buttons + "]}]}";
    }

    private OrderListNewActivity open(int enterFromFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListNewActivity.class);
        intent.putExtra("enter_from_flag", enterFromFlag);
        user.setLoginState(true);
        return Robolectric.buildActivity(OrderListNewActivity.class, intent).setup().get();
    }

    private List<OrderShopView> shops(OrderListNewActivity list) {
        ListView listView = (ListView) ((ViewGroup) list.findViewById(R.id.list_order)).findViewById(android.R.id.list);
        if (listView == null) {
            listView = findList(list.findViewById(R.id.list_order));
        }
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 6000);
        List<OrderShopView> shops = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i) instanceof OrderShopView) {
                shops.add((OrderShopView) listView.getChildAt(i));
            }
        }
        return shops;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void confirmDialog(final OrderListNewActivity list) throws InterruptedException {
        final String tag = new CustomDialog().getName();
        idleUntil(() -> list.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) list.getFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(com.mivaro.mobile.R.id.right_btn).performClick();
    }

    @Test
    public void showsTheTwoOrdersOfTheServerAndSwitchesTabs() throws Exception {
        answer("v2/order/queryOrderList.do", TWO_ORDERS);
        final OrderListNewActivity list = open(0);

        String request = awaitRequest("v2/order/queryOrderList.do");
        assertTrue(request, request.contains("status=all") && request.contains("page=1"));
        idleUntil(() -> shops(list).size() == 2);
        List<OrderShopView> shops = shops(list);
        assertEquals(2, shops.size());
        assertEquals("甲店", ((TextView) shops.get(0).findViewById(R.id.text_shop_name)).getText().toString());
        assertEquals("乙店", ((TextView) shops.get(1).findViewById(R.id.text_shop_name)).getText().toString());

        answer("v2/order/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"0\",\"orderList\":[]}");
        answer("myPendReviewCnt.do", "{\"returnCode\":\"1\",\"pendingOrderCount\":3}");
        list.findViewById(R.id.relative_wait_receive_tip).performClick();
        idleUntil(() -> list.findViewById(R.id.linear_order_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_wait_receive_tip).getVisibility());
        TextView empty = (TextView) list.findViewById(R.id.linear_order_list_empty).findViewById(R.id.empty_hint_text);
        assertEquals(list.getString(R.string.order_empty_wait_rep), empty.getText().toString());
    }

    @Test
    public void cancelSendsTheOrderAndReloads() throws Exception {
        answer("v2/order/queryOrderList.do", TWO_ORDERS);
        answer("onlineOrder/cancelOrder.do", "{\"isSuccess\":\"1\"}");
        final OrderListNewActivity list = open(0);
        idleUntil(() -> shops(list).size() == 2);

        shops(list).get(0).findViewById(R.id.btn_0).performClick();
        confirmDialog(list);

        String request = awaitRequest("onlineOrder/cancelOrder.do");
        assertTrue(request, request.contains("orderId=1001"));
    }

    @Test
    public void deleteSendsTheOrder() throws Exception {
        answer("v2/order/queryOrderList.do", TWO_ORDERS);
        answer("onlineOrder/deleteOrder.do", "{\"isSuccess\":\"1\"}");
        final OrderListNewActivity list = open(0);
        idleUntil(() -> shops(list).size() == 2);

        shops(list).get(1).findViewById(R.id.btn_0).performClick();
        confirmDialog(list);

        String request = awaitRequest("onlineOrder/deleteOrder.do");
        assertTrue(request, request.contains("orderId=1002"));
        idleUntil(() -> shops(list).size() == 1);
        assertEquals(1, shops(list).size());
    }

    @Test
    public void payNowHandsTheOrderToThePayRoute() throws Exception {
        // the app's own shop_cart service, as its start registered it (TransactionModule adds its pay part)
        modules.registerServer("shop_cart", SuningApplication.getInstance().getTransactionService());
        answer("v2/order/queryOrderList.do", TWO_ORDERS);
        answer("v2/pay/toAlipay.do", "{\"retCode\":\"0\",\"sdkStr\":\"order-of-test\"}");
        final OrderListNewActivity list = open(0);
        idleUntil(() -> shops(list).size() == 2);

        shops(list).get(0).findViewById(R.id.btn_1).performClick();

        String request = awaitRequest("v2/pay/toAlipay.do");
        assertTrue(request, request.contains("orderId=1001"));
        // the payment channel's stand-in answers unpaid, which the list tells the user
        final String unpaid = list.getString(R.string.pay_ali_status_other);
        idleUntil(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mergePayPaysTheSelectedOrdersTogether() throws Exception {
        modules.registerServer("shop_cart", SuningApplication.getInstance().getTransactionService());
        answer("v2/order/queryOrderList.do", TWO_ORDERS.replace("\"totalPage\"", "\"mergePayFlag\":\"1\",\"totalPage\"")
                .replace("\"orderType\"", "\"mergePayType\":1,\"orderType\""));
        final OrderListNewActivity list = open(0);
        idleUntil(() -> shops(list).size() == 2);

        shops(list).get(0).findViewById(R.id.chcek_meger_pay).performClick();
        shops(list).get(1).findViewById(R.id.chcek_meger_pay).performClick();
        list.findViewById(R.id.text_order_meger_pay).performClick();

        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(list).getNextStartedActivity();
        assertEquals("1001,1002", cashier == null ? null : cashier.getStringExtra("orderId"));
    }

    private static final String ONE_PACKAGE = "{\"retCode\":\"0\",\"orderId\":\"1001\",\"vendorCode\":\"0070000001\","
            + "\"pkgList\":[{\"itemList\":[{\"itemId\":\"I1\",\"omsItemId\":\"OI1\",\"partNumber\":\"P1001\"}]}]}";

    private OrderListNewActivity openWaitingReceipt() throws InterruptedException {
        answer("v2/order/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":["
                + order("1001", "甲店", "{\"btnType\":\"6\",\"btnName\":\"确认收货\"}").replace("待付款", "待收货") + "]}");
        answer("v2/order/queryOrderConfirm.do", ONE_PACKAGE);
        final OrderListNewActivity list = open(0);
        idleUntil(() -> shops(list).size() == 1);
        shops(list).get(0).findViewById(R.id.btn_0).performClick();
        String query = awaitRequest("v2/order/queryOrderConfirm.do");
        assertTrue(query, query.contains("orderId=1001") && query.contains("vendorCode=0070000001"));
        return list;
    }

    @Test
    public void confirmReceiptSendsThePackageItemsAndUpdatesTheRow() throws Exception {
        answer("onlineOrder/confirmCShopOrder.do", "{\"result\":\"0\"}");
        final OrderListNewActivity list = openWaitingReceipt();
        answer("v2/order/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":["
                + order("1001", "甲店", "").replace("待付款", "已完成") + "]}");
        confirmDialog(list);

        String confirm = awaitRequest("onlineOrder/confirmCShopOrder.do");
        assertTrue(confirm, confirm.contains("orderId=1001") && confirm.contains("orderitemIds=I1")
                && confirm.contains("cshopVendorCode=0070000001"));
        idleUntil(() -> "已完成".equals(firstStatus(list)));
        assertEquals("已完成", firstStatus(list));
        Intent success = shadowOf(list).getNextStartedActivity();
        assertEquals(ConfirmReceiptSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("OI1", success.getStringExtra("omsOrderItemIds"));
    }

    private String firstStatus(OrderListNewActivity list) {
        List<OrderShopView> shops = shops(list);
        return shops.isEmpty() ? null : ((TextView) shops.get(0).findViewById(R.id.text_shop_order_status)).getText().toString();
    }

    @Test
    public void confirmReceiptOfAConfirmedOrderSaysSo() throws Exception {
        answer("onlineOrder/confirmCShopOrder.do", "{\"result\":\"2\"}");
        final OrderListNewActivity list = openWaitingReceipt();
        confirmDialog(list);
        awaitRequest("onlineOrder/confirmCShopOrder.do");

        final String already = list.getString(R.string.act_myebuy_order_confirmed_already);
        idleUntil(() -> already.equals(dialogText(list)));
        assertEquals(already, dialogText(list));
    }

    private static String dialogText(Activity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(new CustomDialog().getName());
        return dialog == null || dialog.getDialog() == null ? null
                : ((TextView) dialog.getDialog().findViewById(com.mivaro.mobile.R.id.dialog_content)).getText().toString();
    }

    @Test
    public void productsAfterSaleButtonOpensItsPage() throws Exception {
        answer("v2/order/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":["
                + order("1001", "甲店", "").replace("\"price\":\"99.00\"}", "\"price\":\"99.00\","
                + "\"itemBtnList\":[{\"btnType\":\"14\",\"btnName\":\"申请售后\",\"btnUrl\":\"http://localhost/afterSale.html?orderId=1001\"}]}") + "]}");
        final OrderListNewActivity list = open(0);
        idleUntil(() -> shops(list).size() == 1);
        TSOrderDetailActivityTest.WebPages.start();

        View service = shops(list).get(0).findViewById(R.id.btn_service);
        assertEquals("申请售后", ((TextView) service).getText().toString());
        service.performClick();

        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/afterSale.html?orderId=1001", page.getStringExtra("background"));
    }

    @Test
    public void emptyListAndErrorAnswerShowNoOrder() throws Exception {
        answer("v2/order/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"0\",\"orderList\":[]}");
        final OrderListNewActivity list = open(0);
        idleUntil(() -> list.findViewById(R.id.linear_order_list_empty).getVisibility() == View.VISIBLE);
        TextView empty = (TextView) list.findViewById(R.id.linear_order_list_empty).findViewById(R.id.empty_hint_text);
        assertEquals(list.getString(R.string.order_empty_wait_all), empty.getText().toString());

        answer("v2/order/queryOrderList.do", "{\"retCode\":\"5001\",\"errMsg\":\"系统繁忙\"}");
        final OrderListNewActivity failed = open(0);
        awaitRequest("v2/order/queryOrderList.do");
        idleUntil(() -> false);
        assertEquals(0, shops(failed).size());
        assertEquals(View.GONE, failed.findViewById(R.id.linear_order_list_empty).getVisibility());
    }
}

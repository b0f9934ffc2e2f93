/*
 * Exercises the general order list screen: the first-page query, the other-orders grid, and each
 * row action reached through btn_0, btn_1 or an item's btn_service. openWith answers the list
 * query with the test's JSON and waits until a shop row exists. rows lays out the ListView on
 * every call and keeps only shop rows, so indexes follow the order list. Order JSON comes from
 * OrderListNewActivityTest; its TWO_ORDERS yields rows for orders 1001 of 甲店 and 1002 of 乙店, as
 * the assertions show.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OtherOrderRecyclerView;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TSOrderListActivityTest extends TransactionScreenTest {

    @Test
    public void firstPageOfOrdersIsAskedForAndShown() throws Exception {
        answer("v2/order/queryOrderList.do", OrderListNewActivityTest.TWO_ORDERS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderListActivity.class);
        user.setLoginState(true);
        final TSOrderListActivity list = Robolectric.buildActivity(TSOrderListActivity.class, intent).setup().get();

        String request = awaitRequest("v2/order/queryOrderList.do");
        assertTrue(request, request.contains("page=1"));
        // Waits for the product text 商品1001, then checks the shop name and the 取消订单 button from
        // the same reply.
        idleUntil(() -> shows(list, "商品1001"));
        assertTrue(shows(list, "甲店"));
        assertTrue(shows(list, "取消订单"));
    }

    @Test
    public void otherOrdersGridLeadsToTheRechargeHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderListActivity.class);
        user.setLoginState(true);
        TSOrderListActivity list = Robolectric.buildActivity(TSOrderListActivity.class, intent).setup().get();

        // The other-orders grid is visible with no server reply. Laying it out at 1080 by 1920
        // creates its cells.
        OtherOrderRecyclerView others = (OtherOrderRecyclerView) list.findViewById(R.id.layout_other_content);
        assertEquals(View.VISIBLE, others.getVisibility());
        others.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        others.layout(0, 0, 1080, 1920);
        String recharge = list.getString(R.string.act_order_order_phone);
        // Each cell that holds the recharge label anywhere in its tree is clicked.
        // getNextStartedActivity then returns the first screen started, which must be the phone
        // payment history.
        for (int i = 0; i < others.getChildCount(); i++) {
            if (find(others.getChildAt(i), recharge) != null) {
                others.getChildAt(i).performClick();
            }
        }

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyPhonePayHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    private TSOrderListActivity openWith(String orders) throws InterruptedException {
        answer("v2/order/queryOrderList.do", orders);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderListActivity.class);
        user.setLoginState(true);
        final TSOrderListActivity list = Robolectric.buildActivity(TSOrderListActivity.class, intent).setup().get();
        // Waits until rows finds at least one shop row, so callers may index rows(list) at once.
        idleUntil(() -> !rows(list).isEmpty());
        return list;
    }

    /** The list's rows, each the shop's row of one order. */
    private static List<View> rows(TSOrderListActivity list) {
        // Measures and lays out at 1080 by 6000 on each call, so rows added or removed after a
        // reply are seen. Children without text_shop_name are skipped.
        ListView listView = ((PullUploadListViewOrder) list.findViewById(R.id.list_order)).getListView();
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i).findViewById(R.id.text_shop_name) != null) {
                rows.add(listView.getChildAt(i));
            }
        }
        return rows;
    }

    private void confirmDialog(final TSOrderListActivity list) throws InterruptedException {
        // Works like the detail test's helper. The tag comes from a new CustomDialog; the test
        // waits for that fragment, then clicks its right button.
        final String tag = new CustomDialog().getName();
        idleUntil(() -> list.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) list.getFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(com.mivaro.mobile.R.id.right_btn).performClick();
    }

    @Test
    public void showsTheServersOrdersAndDeletesOne() throws Exception {
        answer("onlineOrder/deleteOrder.do", "{\"isSuccess\":\"1\"}");
        final TSOrderListActivity list = openWith(OrderListNewActivityTest.TWO_ORDERS);
        // Two shop rows appear in reply order: 甲店 first, 乙店 second.
        assertEquals(2, rows(list).size());
        assertEquals("甲店", ((TextView) rows(list).get(0).findViewById(R.id.text_shop_name)).getText().toString());
        assertEquals("乙店", ((TextView) rows(list).get(1).findViewById(R.id.text_shop_name)).getText().toString());

        // btn_0 of the second row deletes order 1002 once confirmed. The list then drops to one
        // row with no new list query asserted.
        rows(list).get(1).findViewById(R.id.btn_0).performClick();
        confirmDialog(list);

        String request = awaitRequest("onlineOrder/deleteOrder.do");
        assertTrue(request, request.contains("orderId=1002"));
        idleUntil(() -> rows(list).size() == 1);
        assertEquals(1, rows(list).size());
    }

    @Test
    public void cancelWithoutReasonsAsksThenCancels() throws Exception {
        answer("v2/order/cancelOrderReason.do", "{\"retCode\":\"1\"}");
        answer("onlineOrder/cancelOrder.do", "{\"isSuccess\":\"1\"}");
        final TSOrderListActivity list = openWith(OrderListNewActivityTest.TWO_ORDERS);

        // btn_0 of the first row cancels. The reason query names 1001, its retCode 1 reply is
        // followed by the confirm dialog, and the cancel request carries orderId=1001.
        rows(list).get(0).findViewById(R.id.btn_0).performClick();
        String reasons = awaitRequest("v2/order/cancelOrderReason.do");
        assertTrue(reasons, reasons.contains("1001"));
        confirmDialog(list);

        String request = awaitRequest("onlineOrder/cancelOrder.do");
        assertTrue(request, request.contains("orderId=1001"));
    }

    @Test
    public void payNowAsksTheServerForTheAlipayPayment() throws Exception {
        modules.registerServer("shop_cart", SuningApplication.getInstance().getTransactionService());
        answer("v2/pay/toAlipay.do", "{\"retCode\":\"0\",\"sdkStr\":\"order-of-test\"}");
        final TSOrderListActivity list = openWith(OrderListNewActivityTest.TWO_ORDERS);

        // The first row's btn_0 is its cancel button, so payment is reached through btn_1. The
        // shop_cart service was registered before the screen opened.
        rows(list).get(0).findViewById(R.id.btn_1).performClick();

        String request = awaitRequest("v2/pay/toAlipay.do");
        assertTrue(request, request.contains("orderId=1001"));
    }

    @Test
    public void confirmReceiptSendsThePackageAndOpensTheSuccessPage() throws Exception {
        // Order 1001 is built with OrderListNewActivityTest.order and given only a confirm-receipt
        // button. The query must carry the row's vendorCode 0070000001.
        answer("v2/order/queryOrderConfirm.do", "{\"retCode\":\"0\",\"orderId\":\"1001\",\"vendorCode\":\"0070000001\","
                + "\"pkgList\":[{\"itemList\":[{\"itemId\":\"I1\",\"omsItemId\":\"OI1\",\"partNumber\":\"P1001\"}]}]}");
        answer("onlineOrder/confirmCShopOrder.do", "{\"result\":\"0\"}");
        final TSOrderListActivity list = openWith("{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":["
                + OrderListNewActivityTest.order("1001", "甲店", "{\"btnType\":\"6\",\"btnName\":\"确认收货\"}") + "]}");

        rows(list).get(0).findViewById(R.id.btn_0).performClick();
        String query = awaitRequest("v2/order/queryOrderConfirm.do");
        assertTrue(query, query.contains("orderId=1001") && query.contains("vendorCode=0070000001"));
        confirmDialog(list);

        // The confirm request sends itemId I1 as orderitemIds. The success page started afterwards
        // gets omsItemId OI1 as omsOrderItemIds. peekNextStartedActivity is polled so the start is
        // awaited without taking it from the queue.
        String confirm = awaitRequest("onlineOrder/confirmCShopOrder.do");
        assertTrue(confirm, confirm.contains("orderId=1001") && confirm.contains("orderitemIds=I1"));
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent success = shadowOf(list).getNextStartedActivity();
        assertEquals(ConfirmReceiptSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("OI1", success.getStringExtra("omsOrderItemIds"));
    }

    @Test
    public void logisticsButtonOpensTheOrdersLogistics() throws Exception {
        final TSOrderListActivity list = openWith("{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":["
                + OrderListNewActivityTest.order("1001", "甲店", "{\"btnType\":\"10\",\"btnName\":\"查看物流\"}") + "]}");

        rows(list).get(0).findViewById(R.id.btn_0).performClick();

        Intent logistics = shadowOf(list).getNextStartedActivity();
        // Only part of the started class name is checked here, and the intent must carry orderId
        // 1001.
        assertTrue(logistics.getComponent().getClassName(), logistics.getComponent().getClassName().contains("Logistics"));
        assertEquals("1001", logistics.getStringExtra("orderId"));
    }

    @Test
    public void productsAfterSaleButtonOpensItsPage() throws Exception {
        // The order is built with no order buttons. Then the closing text after the item's price
        // is replaced so the item gains an itemBtnList with one after-sale link. The replace hits
        // every occurrence of that text, and none if the order JSON writes the price differently.
        final TSOrderListActivity list = openWith("{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":["
                + OrderListNewActivityTest.order("1001", "甲店", "").replace("\"price\":\"99.00\"}", "\"price\":\"99.00\","
                + "\"itemBtnList\":[{\"btnType\":\"14\",\"btnName\":\"申请售后\",\"btnUrl\":\"http://localhost/afterSale.html?orderId=1001\"}]}") + "]}");
        // The web page module is registered through the detail test's WebPages before the click,
        // so the link opens a web view that gets the URL in its background extra.
        TSOrderDetailActivityTest.WebPages.start();

        View service = rows(list).get(0).findViewById(R.id.btn_service);
        assertEquals("申请售后", ((TextView) service).getText().toString());
        service.performClick();

        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/afterSale.html?orderId=1001", page.getStringExtra("background"));
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose whole text equals
     * the given text. Returns null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

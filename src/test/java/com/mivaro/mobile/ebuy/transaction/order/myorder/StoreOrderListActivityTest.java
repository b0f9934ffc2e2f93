/*
 * Checks the store order list. The first page is queried and the reply's store and product are
 * shown. A click on a product row opens the general order detail with the order's ids and vendor
 * code. An OK result carrying that order id then removes the row. The helpers lay out the list so
 * its rows exist, and find the clickable ancestor of a view inside a row.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreOrderListActivityTest extends TransactionScreenTest {

    @Test
    public void showsTheServersStoreOrdersWhichOpenTheirDetail() throws Exception {
        answer("storeOrder/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":[{\"orderId\":\"2001\","
                + "\"omsOrderId\":\"OMS2001\",\"orderAmt\":\"59.00\",\"vendorList\":[{\"vendorCode\":\"S01\",\"vendorName\":\"新街口门店\","
                + "\"orderStatus\":\"已完成\",\"itemList\":[{\"partNumber\":\"P2\",\"productName\":\"门店商品\",\"qty\":\"1\",\"price\":\"59.00\"}]}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreOrderListActivity.class);
        user.setLoginState(true);
        final StoreOrderListActivity list = Robolectric.buildActivity(StoreOrderListActivity.class, intent).setup().get();

        String request = awaitRequest("storeOrder/queryOrderList.do");
        assertTrue(request, request.contains("page=1"));
        // The list is laid out again on each poll, because rows only appear once the reply is
        // applied and a ListView builds its children during layout.
        idleUntil(() -> layOut(list).getChildCount() > 0 && shows(list, "新街口门店"));
        assertTrue(shows(list, "新街口门店"));
        assertTrue(shows(list, "门店商品"));

        find(layOut(list), R.id.text_product_name).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The store list hands its rows to TSOrderDetailActivity. It takes orderId and omsOrderId
        // from the order and vendorCode from its vendor entry S01.
        assertEquals(TSOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("orderId"));
        assertEquals("OMS2001", detail.getStringExtra("omsOrderId"));
        assertEquals("S01", detail.getStringExtra("vendorCode"));

        // the detail deleted the order: its row leaves the list
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("orderId", "2001"));
        idleUntil(() -> !shows(list, "新街口门店"));
        assertFalse(shows(list, "新街口门店"));
    }

    /**
     * Measures and lays out the inner ListView at exactly 1080 by 4000 pixels. Without a layout
     * pass a ListView has no child views to search.
     */
    private static ListView layOut(StoreOrderListActivity list) {
        ListView listView = ((PullUploadListViewOrder) list.findViewById(R.id.listview_store_order)).getListView();
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 4000);
        return listView;
    }

    /** The clickable product row that holds the view of the id. */
    private static View find(ListView listView, int id) {
        // Takes the view with the id from the first row that has it, then climbs parents until it
        // reaches a view with a click listener. Returns null if no row holds the id.
        View view = null;
        for (int i = 0; i < listView.getChildCount() && view == null; i++) {
            view = listView.getChildAt(i).findViewById(id);
        }
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}

/*
 * Follows the review flow out of the order list. A fixed order list has one shop row with a review
 * button; tapping it sends the review-info request, and the screen this opens lists two goods. The
 * second good's row then starts the publish screen. Each hop is checked through the request it
 * sends: the order id and queryType first, then the second item's MI2. button and find dig the
 * shop row's button out of the order list's view tree after forcing a layout.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderShopView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OrderEvaAndReviewActivityTest extends EvaluateScreenTest {

    /**
     * One order, O1001, with one shop; its button list holds a single entry, so btn_0 of the shop
     * row is the button tapped.
     */
    private static final String ORDER = "{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":[{\"orderId\":\"O1001\",\"omsOrderId\":\"M1\","
            + "\"orderType\":\"0\",\"orderAmt\":\"298.00\",\"vendorList\":[{\"vendorCode\":\"0070000001\",\"vendorName\":\"甲店\",\"transStatus\":\"已完成\","
            + "\"itemList\":[{\"partNumber\":\"000000000101\",\"productName\":\"电水壶\",\"qty\":\"1\",\"price\":\"99.00\"}],"
            + "\"vendorBtnList\":[{\"btnType\":\"8\",\"btnName\":\"评价\"}]}]}]}";
    /**
     * Two goods of the same shop in order O1001; the second, with orderItemId MI2, is the one
     * later opened for publishing.
     */
    private static final String TWO_ITEMS = "{\"retCode\":\"0\",\"orderId\":\"O1001\",\"orderCode\":\"M1\",\"orderTime\":\"2024-05-01 10:00\","
            + "\"reviewList\":[{\"itemId\":\"I1\",\"orderItemId\":\"MI1\",\"commodityId\":\"000000000101\",\"productName\":\"电水壶\",\"price\":\"99.00\",\"quantity\":\"1\",\"shopCode\":\"0070000001\"},"
            + "{\"itemId\":\"I2\",\"orderItemId\":\"MI2\",\"commodityId\":\"000000000102\",\"productName\":\"烤面包机\",\"price\":\"199.00\",\"quantity\":\"1\",\"shopCode\":\"0070000001\"}]}";

    @Test
    public void anOrdersReviewButtonListsItsTwoGoodsAndOneOpensThePublishScreen() throws Exception {
        // A transaction module that registers no routes is set before the order list screen is
        // built.
        TransactionApplication.setTsModule(new BaseModule() {
            @Override
            protected void registerRouter(ModuleManager moduleManager) {
            }
        });
        answer("v2/order/queryOrderList.do", ORDER);
        final OrderListNewActivity orders = Robolectric.buildActivity(OrderListNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListNewActivity.class)).setup().get();
        // The order list binds its reply after setup, so the test polls until the shop row and its
        // button exist.
        idleUntil(() -> button(orders) != null);
        tap(button(orders));
        // The review-info reply is registered after the tap and before awaiting; awaitRequest
        // returns the request text, which must hold orderId=O1001 and queryType=0.
        answer("queryOrderReviewInfo.do", TWO_ITEMS);
        String asked = awaitRequest("queryOrderReviewInfo.do");
        assertTrue(asked, asked.contains("orderId=O1001") && asked.contains("queryType=0"));
        // The next screen is started from the application context, so the test polls the
        // application's shadow rather than the order activity's.
        idleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderEvaAndReviewActivity.class.getName(), list.getComponent().getClassName());

        OrderEvaAndReviewActivity screen = Robolectric.buildActivity(OrderEvaAndReviewActivity.class, list).setup().get();
        ListView goods = (ListView) screen.findViewById(R.id.list_info);
        // An adapter count of 2 matches the two entries of reviewList.
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("O1001", ((TextView) screen.findViewById(R.id.text_order_id)).getText().toString());
        // getView(1) builds a fresh row for the second good, which the test reads and then taps.
        View second = goods.getAdapter().getView(1, null, goods);
        assertEquals("烤面包机", ((TextView) second.findViewById(R.id.text_product_name)).getText().toString());
        tap(second.findViewById(R.id.text_eva_review));
        Intent publish = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishMoreProEvaActivity.class.getName(), publish.getComponent().getClassName());

        // Setup alone is enough here: building the publish screen sends the detail request, which
        // must name MI2, the second good's orderItemId.
        Robolectric.buildActivity(PublishMoreProEvaActivity.class, publish).setup();
        String item = awaitRequest("mobile/getDetailOrder.do");
        assertTrue(item, item.contains("MI2"));
    }

    /** The review button of the first shop row, once the list shows it. */
    static View button(OrderListNewActivity orders) {
        // find walks down from list_order to the first ListView in its tree, whatever view
        // list_order itself is.
        ListView list = (ListView) find(orders.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.list_order), ListView.class);
        // A tall exact size of 1080 by 4000 and a layout pass make the list create its rows, so a
        // shop view exists to be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View shop = find(list, OrderShopView.class);
        // Gives null until a shop row has been laid out, which is the condition idleUntil polls
        // on.
        return shop == null ? null : shop.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.btn_0);
    }

    /**
     * Depth-first: returns the view itself if it is of the type, otherwise searches children in
     * index order and returns the first match. A non-group view that does not match gives null,
     * and so does a group with no matching view anywhere below it.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

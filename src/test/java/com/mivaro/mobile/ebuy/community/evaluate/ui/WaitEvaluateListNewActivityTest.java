/*
 * Exercises the newer single-list pending-review screen. It checks the request it sends, the rows
 * built from two pending orders, the empty hint shown on an error reply, and the route into this
 * screen from an empty to-receive order list. Replies are registered before each screen is built,
 * because the screens request data during setup.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class WaitEvaluateListNewActivityTest extends EvaluateScreenTest {

    /**
     * This is the same two-order reply as in WaitEvaluateListActivityTest. The endpoint treats
     * returnCode "0" as success.
     */
    private static final String TWO_ORDERS = "{\"returnCode\":\"0\",\"pendingOrderCount\":2,\"orderList\":["
            + "{\"orderId\":\"O1001\",\"orderTime\":\"2024-05-01 10:00:00\",\"orderItemList\":[{\"omsorderId\":\"M1\",\"omsorderItemId\":\"MI1\","
            + "\"orderItemId\":\"I1\",\"partNumber\":\"000000000101\",\"catentryName\":\"Kettle\",\"reviewFlag\":\"0\",\"shopId\":\"0070000001\"}]},"
            + "{\"orderId\":\"O1002\",\"orderTime\":\"2024-05-02 11:00:00\",\"orderItemList\":[{\"omsorderId\":\"M2\",\"omsorderItemId\":\"MI2\","
            + "\"orderItemId\":\"I2\",\"partNumber\":\"000000000102\",\"catentryName\":\"Toaster\",\"reviewFlag\":\"0\",\"shopId\":\"0070000001\"}]}]}";

    private WaitEvaluateListNewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitEvaluateListNewActivity.class)
                .putExtra("fromFlag", "order").putExtra("startIndex", 0);
        return Robolectric.buildActivity(WaitEvaluateListNewActivity.class, intent).setup().get();
    }

    private ListView list(WaitEvaluateListNewActivity screen) {
        // The pull-to-refresh wrapper holds the actual ListView.
        return ((EvaPullToRefreshListView) screen.findViewById(R.id.lv_has_eva)).getContentView();
    }

    @Test
    public void twoPendingOrdersAreListedAndOneOpensThePublishScreen() throws Exception {
        answer("mobile/myPendReviewListEdit.do", TWO_ORDERS);
        final WaitEvaluateListNewActivity screen = open();
        String request = awaitRequest("mobile/myPendReviewListEdit.do");
        // Unlike the older list's orderType=0, this screen asks for orderType=2, starting at page
        // 1.
        assertTrue(request, request.contains("orderType=2") && request.contains("currentPage=1"));
        // The count includes a trailing footer row, so two orders give 3.
        idleUntil(() -> list(screen).getCount() >= 3);

        ListView list = list(screen);
        // the two orders, then the empty/recommend footer
        assertEquals(3, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("O1001", ((TextView) first.findViewById(R.id.order_number)).getText().toString());
        assertEquals("Kettle", ((TextView) first.findViewById(R.id.detail_goods_desc)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("O1002", ((TextView) second.findViewById(R.id.order_number)).getText().toString());

        // A row's evaluate button leads to the multi-product publish screen.
        tap(second.findViewById(R.id.btn_evaluate));
        Intent publish = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishMoreProEvaActivity.class.getName(), publish.getComponent().getClassName());
    }

    @Test
    public void anErrorAnswerShowsTheEmptyHint() throws Exception {
        // For this endpoint, returnCode "1" is a failure, which leaves the list empty and shows
        // the hint.
        answer("mobile/myPendReviewListEdit.do", "{\"returnCode\":\"1\",\"errorMsg\":\"busy\"}");
        final WaitEvaluateListNewActivity screen = open();
        idleUntil(() -> asked("mobile/myPendReviewListEdit.do") != null
                && screen.findViewById(R.id.empty_hint_text).getVisibility() == View.VISIBLE);
        TextView hint = (TextView) screen.findViewById(R.id.empty_hint_text);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(screen.getString(R.string.cmuty_eva_community_waiteva_empty), hint.getText().toString());
    }

    @Test
    public void anEmptyToReceiveOrderListLeadsToThePendingReviewsThroughTheCommunityRouter() throws Exception {
        // The transaction module is replaced by one that registers no routes. The jump to the
        // pending list therefore has to go through the community router.
        TransactionApplication.setTsModule(new BaseModule() {
            @Override
            protected void registerRouter(ModuleManager moduleManager) {
            }
        });
        // An empty to-receive list with zero pages makes the order screen ask for the
        // pending-review count.
        answer("v2/order/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"0\",\"orderList\":[]}");
        // A pending count of 2 makes the order screen show its text_click link to the pending
        // reviews.
        answer("mobile/myPendReviewCnt.do", "{\"returnCode\":\"1\",\"pendingOrderCount\":2}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSOrderListActivity.class)
                .putExtra("enter_from_flag", TSOrderListActivity.FROM_WAIT_RECEIVE);
        final TSOrderListActivity orders = Robolectric.buildActivity(TSOrderListActivity.class, intent).setup().get();
        awaitRequest("mobile/myPendReviewCnt.do");
        // The link view may not exist until the empty state has been inflated, so the wait checks
        // it for null first.
        idleUntil(() -> orders.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.text_click) != null
                && orders.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.text_click).getVisibility() == View.VISIBLE);
        tap(orders.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.text_click));
        Intent list = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(WaitEvaluateListNewActivity.class.getName(), list.getComponent().getClassName());
    }
}

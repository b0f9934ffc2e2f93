/*
 * Exercises the three-tab pending-review list: goods, courier and setter. Each tab loads its own
 * endpoint, fills its own adapter, and opens the matching review form from a row's button. The row
 * helpers build a row straight from the adapter, so the checks do not depend on layout passes. The
 * courier test leaves a static flag in CourierRoleUtil behind and resets it at the end.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.PullUploadListViewCommunity;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterPrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.util.CourierRoleUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaitEvaluateListActivityTest extends EvaluateScreenTest {

    private static final String GOODS = "mobile/myPendReviewListEdit.do";
    private static final String COURIERS = "mobile/getPendingCourierReviews.do";
    private static final String SETTERS = "mobile/getPendingSetterReviews.do";
    /**
     * The goods endpoint treats returnCode "0" as success. The failure test uses "1", the reverse
     * of the courier and setter endpoints.
     */
    private static final String TWO_ORDERS = "{\"returnCode\":\"0\",\"pendingOrderCount\":2,\"orderList\":["
            + "{\"orderId\":\"O1001\",\"orderTime\":\"2024-05-01 10:00:00\",\"orderItemList\":[{\"omsorderId\":\"M1\",\"omsorderItemId\":\"MI1\","
            + "\"orderItemId\":\"I1\",\"partNumber\":\"000000000101\",\"catentryName\":\"Kettle\",\"reviewFlag\":\"0\",\"shopId\":\"0070000001\"}]},"
            + "{\"orderId\":\"O1002\",\"orderTime\":\"2024-05-02 11:00:00\",\"orderItemList\":[{\"omsorderId\":\"M2\",\"omsorderItemId\":\"MI2\","
            + "\"orderItemId\":\"I2\",\"partNumber\":\"000000000102\",\"catentryName\":\"Toaster\",\"reviewFlag\":\"0\",\"shopId\":\"0070000001\"}]}]}";

    private WaitEvaluateListActivity open(int startIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitEvaluateListActivity.class)
                .putExtra("startIndex", startIndex);
        return Robolectric.buildActivity(WaitEvaluateListActivity.class, intent).setup().get();
    }

    private static ListView list(View page, int id) {
        // Each tab wraps its ListView in a pull-to-refresh container, so the inner list is pulled
        // out here.
        return ((PullUploadListViewCommunity) page.findViewById(id)).getListView();
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The row is built from the adapter with no convertView. Rows can be inspected this way
        // even if the list has not laid them out.
        return adapter.getView(position, null, list);
    }

    @Test
    public void theGoodsTabListsTheTwoPendingGoodsAndOpensTheReviewForm() throws Exception {
        answer(GOODS, TWO_ORDERS);
        final WaitEvaluateListActivity screen = open(0);
        // The goods tab asks for orderType=0.
        assertTrue(awaitRequest(GOODS).contains("orderType=0"));
        final ListView goods = list(screen.evaluateView, R.id.waitEvaListView);
        idleUntil(() -> screen.evaluateView.mEvaluateAdapter.getCount() == 2);

        assertEquals(2, screen.evaluateView.mEvaluateAdapter.getCount());
        // Adapter positions include any header views, so the first data row sits at the header
        // count.
        View first = row(goods, goods.getHeaderViewsCount());
        assertEquals("Kettle", ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());
        tap(first.findViewById(R.id.btn_go_evaluate));
        Intent publish = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // The form receives the product details through a serializable EvaluatePrepareInfo extra.
        EvaluatePrepareInfo info = (EvaluatePrepareInfo) publish.getSerializableExtra("evaluatePrepareInfo");
        assertEquals("Kettle", info.getProductName());
    }

    @Test
    public void aFailedGoodsAnswerSaysTheNetworkFailed() throws Exception {
        answer(GOODS, "{\"returnCode\":\"1\",\"errorMsg\":\"busy\"}");
        final WaitEvaluateListActivity screen = open(0);
        awaitRequest(GOODS);
        // A failing goods reply is reported as a generic network error. The errorMsg text in the
        // reply is not shown.
        idleUntil(() -> screen.getString(R.string.network_neterror).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(screen.getString(R.string.network_neterror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCourierTabListsAnOrderAndOpensItsCourierReview() throws Exception {
        answer(COURIERS, "{\"returnCode\":\"1\",\"list\":[{\"orderId\":\"O7\",\"orderItemId\":\"I7\",\"courierId\":\"C1\","
                + "\"courierCode\":\"CC1\",\"deliveryNo\":\"D7\",\"productCode\":\"P7\"}]}");
        final WaitEvaluateListActivity screen = open(0);
        // the unread check answers first and shows the dot on the courier tab
        awaitRequest(COURIERS);
        // Opening on the goods tab still triggers the courier request. A non-empty courier list
        // makes the unread dot on that tab visible.
        idleUntil(() -> screen.findViewById(R.id.unread_service).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unread_service).getVisibility());

        tap(screen.findViewById(R.id.courierTv));
        // The courier adapter is created only after the tab is shown, so the wait checks it for
        // null first.
        idleUntil(() -> screen.courierView.mEvaluateAdapter != null && screen.courierView.mEvaluateAdapter.getCount() >= 1);
        ListView couriers = list(screen.courierView, R.id.waitEvaListView);
        View first = row(couriers, couriers.getHeaderViewsCount());
        // The delivery number is shown inside a longer text, so the check only looks for it as a
        // substring.
        assertTrue(((TextView) first.findViewById(R.id.tv_delivery_no)).getText().toString().contains("D7"));
        tap(first.findViewById(R.id.btn_go_evaluate));
        Intent review = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CourierEvaluteActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("D7", ((CourierPagePrepareInfo) review.getSerializableExtra("CourierPagePrepareInfo")).deliveryNo);
        // Opening a courier review from this list sets a static flag. It is cleared here so that
        // later tests do not inherit it.
        assertTrue(CourierRoleUtil.shouldReturnToWaitList());
        CourierRoleUtil.setFromWaitList(false);
    }

    @Test
    public void theSetterTabListsAServiceAndOpensItsReview() throws Exception {
        answer(SETTERS, "{\"returnCode\":\"1\",\"count\":1,\"orderList\":[{\"orderId\":\"O8\",\"itemList\":["
                + "{\"orderItemId\":\"I8\",\"setterId\":\"S8\",\"setterName\":\"Li\",\"productName\":\"Washer\",\"productCode\":\"P8\"}]}]}");
        // Start index 2 opens directly on the setter tab.
        final WaitEvaluateListActivity screen = open(2);
        // The wait covers both the setter rows and the setter tab's unread dot, since both come
        // from the same reply.
        idleUntil(() -> screen.setterView.mEvaluateAdapter != null && screen.setterView.mEvaluateAdapter.getCount() >= 1
                && screen.findViewById(R.id.unread_setter).getVisibility() == View.VISIBLE);
        // The setter tab uses its own list id, unlike the other two tabs.
        ListView setters = list(screen.setterView, R.id.setterEvaListView);
        View first = row(setters, setters.getHeaderViewsCount());
        assertEquals("Li", ((TextView) first.findViewById(R.id.tv_setter_name)).getText().toString());
        tap(first.findViewById(R.id.btn_go_evaluate));
        Intent review = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SetterEvaluteActivity.class.getName(), review.getComponent().getClassName());
        SetterPrepareInfo info = (SetterPrepareInfo) review.getSerializableExtra("SetterPagePrepareInfo");
        assertEquals("O8", info.orderId);
        assertEquals("S8", info.setterId);
    }
}

/*
 * Tests the service review screen, which rates the people who served an order. A fixed pending
 * service order with a courier and a fitter is served for the screen's first request, and only the
 * fitter has a bad label; open() waits for both people's rows. The tests open the screen from the
 * pending list's service tab and from the logistics courier button. They also send ratings for
 * both people after the one-star label rule, and refuse a submit with no stars before showing an
 * error reply.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServeEvaluaterNewActivityTest extends EvaluateScreenTest {

    /**
     * Service order P9 with courier C1 of type 2 and fitter S1 of type 3; only the fitter has a
     * bad label, id 7 named late.
     */
    private static final String TWO_PERSONS = "{\"returnCode\":\"1\",\"allPenderorderId\":\"P9\",\"omsOrderId\":\"M1\",\"cloudDiamondCnt\":5,"
            + "\"pendingStorePersons\":[{\"personId\":\"C1\",\"personName\":\"Courier Wang\",\"type\":\"2\",\"typeName\":\"courier\"},"
            + "{\"personId\":\"S1\",\"personName\":\"Fitter Zhao\",\"type\":\"3\",\"typeName\":\"fitter\","
            + "\"badLabels\":[{\"labelId\":7,\"labelName\":\"late\"}]}]}";

    /**
     * The reply is registered before the screen is built, and the request must carry
     * allPenderorderId P9 from the intent.
     */
    private ServeEvaluaterNewActivity open() throws Exception {
        answer("mobileService/getSinglePendServiceOrder.do", TWO_PERSONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServeEvaluaterNewActivity.class)
                .putExtra("allPenderorderId", "P9");
        final ServeEvaluaterNewActivity screen = Robolectric.buildActivity(ServeEvaluaterNewActivity.class, intent).setup().get();
        assertTrue(awaitRequest("mobileService/getSinglePendServiceOrder.do").contains("allPenderorderId=P9"));
        // Two rows, one per pending person, in reply order: the courier at index 0 and the fitter
        // at index 1.
        idleUntil(() -> ((LinearLayout) screen.findViewById(R.id.ll_items)).getChildCount() == 2);
        return screen;
    }

    private View person(ServeEvaluaterNewActivity screen, int index) {
        return ((LinearLayout) screen.findViewById(R.id.ll_items)).getChildAt(index);
    }

    @Test
    public void thePendingServiceTabOpensTheServeReview() throws Exception {
        // The all-services list endpoint uses returnCode "0" for success, while the single-order
        // endpoint here uses "1".
        answer("mobile/serviceReview/getAllServiceReview.do", "{\"returnCode\":\"0\",\"totalCount\":1,\"data\":[{\"allPenderorderId\":\"P9\","
                + "\"personInfoName\":\"Courier Wang\",\"type\":\"2\",\"typeName\":\"courier\",\"serviceDate\":\"2024-05-01 10:00:00\","
                + "\"cloudDiamondCnt\":5,\"commodityInfo\":[{\"commodityName\":\"Kettle\",\"price\":\"99.00\",\"amount\":1}]}]}");
        // Start index 1 opens the pending list on its service tab, and its first request asks for
        // currentPage=1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitEvaluateListNewActivity.class).putExtra("startIndex", 1);
        final WaitEvaluateListNewActivity list = Robolectric.buildActivity(WaitEvaluateListNewActivity.class, intent).setup().get();
        assertTrue(awaitRequest("mobile/serviceReview/getAllServiceReview.do").contains("currentPage=1"));
        ViewPager pager = (ViewPager) list.findViewById(R.id.wed_viewpager_content);
        // Page 1 of the pager adapter is the service fragment, whose list sits inside a
        // pull-to-refresh wrapper.
        Fragment serviceTab = ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(1);
        final ListView services = ((EvaPullToRefreshListView) serviceTab.getView().findViewById(R.id.lv_has_eva)).getContentView();
        // Polls until the one service row and the footer are both in the list.
        idleUntil(() -> services.getCount() == 2);

        // the service, then the empty hint footer
        View row = services.getAdapter().getView(0, null, services);
        assertEquals("Courier Wang", ((TextView) row.findViewById(R.id.tv_waitserve_name)).getText().toString());
        tap(row.findViewById(R.id.tv_goto_evaserve));
        // The service review is started for result from the list screen and carries P9.
        Intent serve = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ServeEvaluaterNewActivity.class.getName(), serve.getComponent().getClassName());
        assertEquals("P9", serve.getStringExtra("allPenderorderId"));
    }

    @Test
    public void theLogisticsCourierButtonOpensTheCourierReviewOfTheOrder() throws Exception {
        // The courier section of the logistics screen appears only after this reply is bound, so
        // the test waits for it before tapping.
        answer("queryPkgLogisticDetail.do", "{\"retCode\":\"0\",\"orderId\":\"O1001\",\"omsOrderId\":\"M1\","
                + "\"courierName\":\"Courier Wang\",\"courierPhone\":\"13800000000\",\"pkg\":{\"expNo\":\"SF9\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfoActivity.class)
                .putExtra("orderId", "O1001").putExtra("omsOrderId", "M1").putExtra("vendorCode", "0070000001")
                .putExtra("omsItemId", "MI1").putExtra("expNo", "SF9");
        final LogisticsDetailNewInfoActivity logistics = Robolectric.buildActivity(LogisticsDetailNewInfoActivity.class, intent).setup().get();
        idleUntil(() -> logistics.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.relative_courier).isShown());
        tap(logistics.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.btn_eva_courier));

        // the courier page route (300005) gives the order and the courier's service type
        Intent serve = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServeEvaluaterNewActivity.class.getName(), serve.getComponent().getClassName());
        // Registered after the route fires but before the screen is built; from this path the
        // request carries omsOrderId M1 and type 2 instead of a service order id.
        answer("mobileService/getSinglePendServiceOrder.do", TWO_PERSONS);
        final ServeEvaluaterNewActivity screen = Robolectric.buildActivity(ServeEvaluaterNewActivity.class, serve).setup().get();
        String asked = awaitRequest("mobileService/getSinglePendServiceOrder.do");
        assertTrue(asked, asked.contains("omsOrderId=M1") && asked.contains("type=2"));
        idleUntil(() -> ((LinearLayout) screen.findViewById(R.id.ll_items)).getChildCount() == 2);
        assertEquals("Courier Wang", ((TextView) person(screen, 0).findViewById(R.id.tv_serve_name)).getText().toString());
    }

    @Test
    public void bothPeopleAreRatedAndTheReviewIsSent() throws Exception {
        answer("mobile/insertStorePersonReview.do", "{\"returnCode\":\"1\",\"cloudDiamondCnt\":5}");
        ServeEvaluaterNewActivity screen = open();
        assertEquals("Courier Wang", ((TextView) person(screen, 0).findViewById(R.id.tv_serve_name)).getText().toString());

        ((RatingBar) person(screen, 0).findViewById(R.id.eva_serve_ratingbar)).setRating(5);
        ((RatingBar) person(screen, 1).findViewById(R.id.eva_serve_ratingbar)).setRating(1);
        // a one-star rating must name what went wrong
        tap(screen.findViewById(R.id.tv_right_btn));
        // The one-star fitter without a label is refused with the no-label toast, and the fitter's
        // label block is shown.
        assertEquals(screen.getString(R.string.cmuty_eva_serve_tip_nolabel), ShadowToast.getTextOfLatestToast());
        LinearLayout labels = (LinearLayout) person(screen, 1).findViewById(R.id.rl_blockview);
        assertEquals(View.VISIBLE, labels.getVisibility());
        // Clicking the label item picks the fitter's only bad label, which is later sent as
        // "7_late", its id and name joined by an underscore.
        person(screen, 1).findViewById(R.id.eveluate_toplable_item_tv).performClick();

        tap(screen.findViewById(R.id.tv_right_btn));
        String request = awaitRequest("mobile/insertStorePersonReview.do");
        // The body after the first space is a JSON array with one review per person in row order;
        // stars are sent as strings such as "5" and "1".
        JSONArray reviews = new JSONArray(request.substring(request.indexOf(' ') + 1));
        assertEquals(2, reviews.length());
        JSONObject courier = reviews.getJSONObject(0);
        assertEquals("P9", courier.getString("allPenderorderId"));
        assertEquals("C1", courier.getString("personId"));
        assertEquals("5", courier.getString("qualityStar"));
        JSONObject fitter = reviews.getJSONObject(1);
        assertEquals("1", fitter.getString("qualityStar"));
        assertEquals("7_late", fitter.getString("labels"));

        // back to the pending list's service tab
        idleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitEvaluateListNewActivity.class.getName(), next.getComponent().getClassName());
        // Start index 1 returns to the service tab.
        assertEquals(1, next.getIntExtra("startIndex", -1));
    }

    @Test
    public void noStarIsRefusedAndAnErrorAnswerIsShown() throws Exception {
        answer("mobile/insertStorePersonReview.do", "{\"returnCode\":\"0\",\"returnMsg\":\"closed\"}");
        ServeEvaluaterNewActivity screen = open();
        tap(screen.findViewById(R.id.tv_right_btn));
        // With no stars on anyone, the no-star toast shows, and asked gives null because no insert
        // request was sent.
        assertEquals(screen.getString(R.string.cmuty_eva_serve_tip_nostar), ShadowToast.getTextOfLatestToast());
        assertNull(asked("mobile/insertStorePersonReview.do"));

        ((RatingBar) person(screen, 0).findViewById(R.id.eva_serve_ratingbar)).setRating(4);
        // Rating only the courier with 4 stars lets the submit through, even though the fitter
        // stays unrated.
        tap(screen.findViewById(R.id.tv_right_btn));
        awaitRequest("mobile/insertStorePersonReview.do");
        // The error reply's returnMsg is shown as a toast once the reply is handled.
        idleUntil(() -> "closed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("closed", ShadowToast.getTextOfLatestToast());
    }
}

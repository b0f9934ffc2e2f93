/*
 * Tests the screen shown after a review is published, using the base class helpers to serve a
 * reply to the pending-review request and wait for it. One test gets a reply with one item still
 * waiting. It checks the reward text, the waiting section, that item's row, and that back opens
 * the pending list at start index 0. The other test gets an error reply and checks that the
 * waiting section stays hidden and the list holds only its two fixed rows.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateSuccessActivitysTest extends EvaluateScreenTest {

    /**
     * As the publish screen opens it after a successful review.
     */
    private GoodsEvaluateSuccessActivitys open() {
        // The prepared info carries the ids of the order just reviewed; the intent marks it as a
        // new submit and gives the reward text the header shows.
        EvaluatePrepareInfo reviewed = new EvaluatePrepareInfo("O1001", "I1", "M1", "MI1", "000000000101", "0",
                0, "0070000001", "Kettle", "0", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateSuccessActivitys.class)
                .putExtra("evaluatePrepareInfo", reviewed).putExtra("isNewSubmit", true)
                .putExtra("strNewJiangli", "Thanks, 10 diamonds are on the way");
        return Robolectric.buildActivity(GoodsEvaluateSuccessActivitys.class, intent).setup().get();
    }

    private ListView list(GoodsEvaluateSuccessActivitys screen) {
        // The pull-to-refresh wrapper holds the real ListView; the adapter and rows are read from
        // its content view.
        return ((EvaPullToRefreshListView) screen.findViewById(R.id.waitEvaListView)).getContentView();
    }

    @Test
    public void theRewardAndTheGoodsStillToReviewAreShown() throws Exception {
        // The reply is registered before open(), because the screen sends the pending-list request
        // while it is set up.
        answer("mobile/myPendReviewListEdit.do", "{\"returnCode\":\"0\",\"pendingOrderCount\":1,\"orderList\":["
                + "{\"orderId\":\"O1002\",\"orderTime\":\"2024-05-02 11:00:00\",\"orderItemList\":[{\"omsorderId\":\"M2\","
                + "\"omsorderItemId\":\"MI2\",\"partNumber\":\"000000000102\",\"catentryName\":\"Toaster\",\"reviewFlag\":\"0\"}]}]}");
        final GoodsEvaluateSuccessActivitys screen = open();
        assertEquals("Thanks, 10 diamonds are on the way", ((TextView) screen.findViewById(R.id.diamondNumTv)).getText().toString());
        awaitRequest("mobile/myPendReviewListEdit.do");
        // The waiting line becomes visible only after the reply is handled on the main thread, so
        // the test idles until then instead of asserting at once.
        idleUntil(() -> screen.findViewById(R.id.rl_eva_wait_line).getVisibility() == View.VISIBLE);

        ListView list = list(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_eva_wait_line).getVisibility());
        // the head, the toaster still waiting, and the footer
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Toaster", ((TextView) row.findViewById(R.id.detail_goods_desc)).getText().toString());

        // back goes to the pending list
        tap(screen.findViewById(R.id.iv_back));
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitEvaluateListNewActivity.class.getName(), next.getComponent().getClassName());
        // Start index 0 selects the first tab of the pending list; the service review test uses 1
        // for the service tab.
        assertEquals(0, next.getIntExtra("startIndex", -1));
    }

    @Test
    public void anErrorAnswerLeavesTheWaitingSectionHidden() throws Exception {
        answer("mobile/myPendReviewListEdit.do", "{\"returnCode\":\"1\",\"errorMsg\":\"busy\"}");
        final GoodsEvaluateSuccessActivitys screen = open();
        awaitRequest("mobile/myPendReviewListEdit.do");
        // settle is used because on the error path nothing becomes visible that idleUntil could
        // wait for.
        settle();
        assertTrue(screen.findViewById(R.id.rl_eva_wait_line).getVisibility() != View.VISIBLE);
        // head and footer only
        assertEquals(2, list(screen).getAdapter().getCount());
    }
}

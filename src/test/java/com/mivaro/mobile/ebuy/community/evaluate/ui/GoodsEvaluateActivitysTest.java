package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.util.DragSortCallback;
import com.mivaro.mobile.ebuy.community.evaluate.util.ItemDragListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateActivitysTest extends EvaluateScreenTest {

    private static final String REVIEWED = "{\"returnCode\":\"1\",\"amount\":1,\"userDTO\":{\"custNum\":\"7001\",\"nickName\":\"amy\"},"
            + "\"doneReviews\":[{\"type\":\"1\",\"commodityReview\":{\"commodityReviewId\":\"R1\",\"content\":\"一般般\","
            + "\"publishTime\":\"2024-05-03 09:00:00\",\"orderId\":\"O1001\",\"omsOrderId\":\"M1\",\"omsOrderItemId\":\"MI1\","
            + "\"commodityCode\":\"000000000101\",\"commodityName\":\"电水壶\",\"shopId\":\"0070000001\",\"qualityStar\":3,"
            + "\"commodityPayMoney\":99.0,\"commodityQuantity\":1,\"againFlag\":\"0\",\"auditStat\":\"12\"}}]}";

    /**
     * The pending-review list's reviewed tab, with the user's one review; gives its row.
     */
    private View reviewedRow(WaitEvaluateListNewActivity[] list) throws Exception {
        answer("mobile/getMyProductAndServiceReviews/1-.do", REVIEWED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitEvaluateListNewActivity.class).putExtra("startIndex", 2);
        list[0] = Robolectric.buildActivity(WaitEvaluateListNewActivity.class, intent).setup().get();
        awaitRequest("mobile/getMyProductAndServiceReviews/1-.do");
        ViewPager pager = (ViewPager) list[0].findViewById(R.id.wed_viewpager_content);
        Fragment reviewedTab = ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(2);
        final ListView reviews = ((EvaPullToRefreshListView) reviewedTab.getView().findViewById(R.id.lv_has_eva)).getContentView();
        idleUntil(() -> reviews.getCount() > 2);
        // the user header, then the review
        return reviews.getAdapter().getView(1, null, reviews);
    }

    @Test
    public void aReviewedGoodsOpensItsDetailFollowUpAndModifiedReview() throws Exception {
        WaitEvaluateListNewActivity[] list = new WaitEvaluateListNewActivity[1];
        View row = reviewedRow(list);
        assertEquals("一般般", ((TextView) row.findViewById(R.id.tv_haseva_content)).getText().toString());

        tap(row.findViewById(R.id.ll_haseva_pro));
        Intent detail = Shadows.shadowOf(list[0]).getNextStartedActivity();
        assertEquals(HasReviewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R1", detail.getStringExtra("ReviewId"));
        tap(row.findViewById(R.id.tv_gotoadd));
        Intent followUp = Shadows.shadowOf(list[0]).getNextStartedActivity();
        assertEquals(AdditionalEvaluateNewActivity.class.getName(), followUp.getComponent().getClassName());

        tap(row.findViewById(R.id.tv_gotomodify));
        Intent modify = Shadows.shadowOf(list[0]).getNextStartedActivity();
        assertEquals(GoodsEvaluateActivitys.class.getName(), modify.getComponent().getClassName());
        assertEquals("R1", ((EvaluatePrepareInfo) modify.getSerializableExtra("evaluatePrepareInfo")).getReviewId());

        answer("mobile/getMyReviewDetail/R1-.do", "{\"returnCode\":\"1\",\"commodityReviews\":{\"qualityStar\":3}}");
        answer("mobile/reviewNewLabels/000000000101-.htm", "{\"returnCode\":\"1\"}");
        answer("mobile/modifyCmmdtyReview.do", "{\"returnCode\":\"1\"}");
        final GoodsEvaluateActivitys screen = Robolectric.buildActivity(GoodsEvaluateActivitys.class, modify).setup().get();
        awaitRequest("mobile/getMyReviewDetail/R1-.do");
        awaitRequest("mobile/reviewNewLabels/000000000101-.htm");
        settle();
        ((RatingBar) screen.findViewById(R.id.evau_ratingbar)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.seller_ratingbar)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.goods_consistent_bar)).setRating(5);
        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText("用了一个月，烧水很快");
        tap(screen.findViewById(R.id.tv_right_btn));
        String request = awaitRequest("mobile/modifyCmmdtyReview.do");
        assertTrue(request, request.contains("commodityReviewId=R1") && request.contains("qualityStar=5"));
    }

    @Test
    public void textWithoutChineseIsRefusedAndAnErrorAnswerIsShown() throws Exception {
        WaitEvaluateListNewActivity[] list = new WaitEvaluateListNewActivity[1];
        tap(reviewedRow(list).findViewById(R.id.tv_gotomodify));
        Intent modify = Shadows.shadowOf(list[0]).getNextStartedActivity();
        answer("mobile/getMyReviewDetail/R1-.do", "{\"returnCode\":\"1\",\"commodityReviews\":{\"qualityStar\":3}}");
        answer("mobile/modifyCmmdtyReview.do", "{\"returnCode\":\"0\",\"returnMsg\":\"已修改过\"}");
        final GoodsEvaluateActivitys screen = Robolectric.buildActivity(GoodsEvaluateActivitys.class, modify).setup().get();
        awaitRequest("mobile/getMyReviewDetail/R1-.do");
        settle();
        ((RatingBar) screen.findViewById(R.id.evau_ratingbar)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.seller_ratingbar)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.goods_consistent_bar)).setRating(5);
        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText("fine");
        tap(screen.findViewById(R.id.tv_right_btn));
        assertEquals(screen.getString(R.string.cmuty_eva_act_myebuy_content_notice2), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText("还不错");
        tap(screen.findViewById(R.id.tv_right_btn));
        awaitRequest("mobile/modifyCmmdtyReview.do");
        idleUntil(() -> "已修改过".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("已修改过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReviewedRowsDeleteIsConfirmedSentAndTheRowLeavesTheTab() throws Exception {
        answer("mobile/updateDeleteFlag.do", "{\"returnCode\":\"1\"}");
        WaitEvaluateListNewActivity[] list = new WaitEvaluateListNewActivity[1];
        View row = reviewedRow(list);
        ViewPager pager = (ViewPager) list[0].findViewById(R.id.wed_viewpager_content);
        Fragment reviewedTab = ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(2);
        final ListView reviews = ((EvaPullToRefreshListView) reviewedTab.getView().findViewById(R.id.lv_has_eva)).getContentView();
        final int rows = reviews.getCount();

        tap(row.findViewById(R.id.tv_del));
        ShadowLooper.idleMainLooper();
        CustomDialog confirm = null;
        for (Fragment fragment : list[0].getFragmentManager().getFragments()) {
            if (fragment instanceof CustomDialog) {
                confirm = (CustomDialog) fragment;
            }
        }
        confirm.getDialog().findViewById(com.mivaro.mobile.components.R.id.right_btn).performClick();
        String request = awaitRequest("mobile/updateDeleteFlag.do");
        assertTrue(request, request.contains("reviewId=R1"));
        idleUntil(() -> reviews.getCount() == rows - 1);
        assertEquals(rows - 1, reviews.getCount());
    }

    @Test
    public void openedWithoutItsReviewThePageClosesAndIsDestroyed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateActivitys.class);
        ActivityController<GoodsEvaluateActivitys> page = Robolectric.buildActivity(GoodsEvaluateActivitys.class, intent).setup();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void aPictureDragEndsWithoutACrash() {
        DragSortCallback callback = new DragSortCallback(new ItemDragListener() {
            @Override
            public void onDragStart(RecyclerView.ViewHolder viewHolder) {
            }

            @Override
            public void onItemMoved(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder destHolder) {
            }

            @Override
            public void onDragEnd(RecyclerView.ViewHolder viewHolder) {
            }
        });
        // as ItemTouchHelper does when the finger lifts: no holder is selected any more
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
    }
}

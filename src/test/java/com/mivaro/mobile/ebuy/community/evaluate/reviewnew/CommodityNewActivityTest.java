/*
 * Drives the second goods review list screen under Robolectric against stubbed server replies.
 * Each test queues replies for the two label-count requests and the first review page, builds the
 * activity with product, supplier and shop extras, and waits for the list request. It then
 * inspects the recycler view, the picture grid inside a review card, and the image switchers that
 * a picture tap starts. The label replies must be queued before setup, because the "total" list
 * request only follows them; when the default-label reply fails, no list request is made and the
 * empty page shows instead.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder.CommodityEvaluateViewHolder;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RefreshLoadRestoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommodityNewActivityTest extends EvaluateScreenTest {

    /**
     * First page of the "total" label for product P and supplier S; the "total" segment matches
     * the searchParam of the only label the default-label reply returns, so changing either side
     * breaks the match.
     */
    private static final String LIST = "mobile/getClusterReviewList/general--P-S-total-1-default-11-----.htm";

    /**
     * Opens the second goods review list the way the community router does for a product.
     */
    private CommodityNewActivity open() throws Exception {
        // The default-label reply carries a single label whose searchParam is total, which is the
        // label the screen then pages through.
        answer("mobile/getDefaultLabelCntV1/general-P-S--10----.htm", "{\"returnCode\":\"1\",\"defaultLabelInfo\":{\"goodRate\":0.9,"
                + "\"label\":[{\"labelName\":\"all\",\"searchParam\":\"total\",\"type\":\"total\",\"labelCnt\":2}]}}");
        // The user-label request is answered with a non-success code.
        answer("mobile/getNewUserLabelCnt/general-P-S--10----.htm", "{\"returnCode\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityNewActivity.class)
                .putExtra("productCode", "P").putExtra("supplierCode", "S").putExtra("shopId", "S");
        // setup() takes the activity through its start-up lifecycle before returning, but replies
        // are applied later, so callers still wait with awaitRequest and idleUntil.
        CommodityNewActivity screen = Robolectric.buildActivity(CommodityNewActivity.class, intent).setup().get();
        return screen;
    }

    private RecyclerView list(CommodityNewActivity screen) {
        // The recycler sits inside the pull-to-refresh wrapper, so the wrapper is found by id and
        // its content view is cast to RecyclerView.
        RefreshLoadRestoreRecyclerView refresh = (RefreshLoadRestoreRecyclerView) screen.findViewById(R.id.commodity_eva_recycle_new);
        return (RecyclerView) refresh.getContentView();
    }

    private String content(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder for the position instead of reading a laid-out child,
        // so the check does not depend on measuring or scrolling; position 0 is the label header
        // and reviews start at 1.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Fails early if the position holds the header rather than a review card, before the
        // content text is read.
        assertTrue(holder instanceof CommodityEvaluateViewHolder);
        return ((TextView) holder.itemView.findViewById(R.id.tv_jx_content)).getText().toString();
    }

    @Test
    public void theLabelsThenTheFirstPageOfReviewsAreShown() throws Exception {
        answer(LIST, "{\"returnCode\":\"1\",\"commodityReviews\":["
                + "{\"commodityReviewId\":\"r1\",\"content\":\"Boils fast\",\"publishTime\":\"2024-05-01 10:00:00\",\"qualityStar\":5,"
                + "\"userInfo\":{\"nickName\":\"amy\"}},"
                + "{\"commodityReviewId\":\"r2\",\"content\":\"A bit loud\",\"publishTime\":\"2024-05-02 10:00:00\",\"qualityStar\":3,"
                + "\"userInfo\":{\"nickName\":\"bob\"}}]}");
        final CommodityNewActivity screen = open();
        // the first page of the "total" label, after both label requests
        awaitRequest(LIST);
        // Waits on the adapter count and not just the request, since the reply is parsed and
        // handed to the adapter after the request is seen.
        idleUntil(() -> list(screen).getAdapter().getItemCount() == 3);

        RecyclerView list = list(screen);
        // the label header and the two reviews
        assertEquals(3, list.getAdapter().getItemCount());
        // Reviews keep reply order after the header, so the first review is at position 1 and the
        // second at 2.
        assertEquals("Boils fast", content(list, 1));
        assertEquals("A bit loud", content(list, 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.commodity_eva_recycle_new).getVisibility());
    }

    @Test
    public void aReviewsPictureOpensTheImageSwitcherAtIt() throws Exception {
        answer(LIST, "{\"returnCode\":\"1\",\"commodityReviews\":[{\"commodityReviewId\":\"r1\",\"content\":\"Boils fast\","
                + "\"publishTime\":\"2024-05-01 10:00:00\",\"qualityStar\":5,\"userInfo\":{\"nickName\":\"amy\"},"
                + "\"picVideoFlag\":true,\"picVideInfo\":{\"imageInfo\":[{\"url\":\"i1\"},{\"url\":\"i2\"}]}}]}");
        final CommodityNewActivity screen = open();
        awaitRequest(LIST);
        // One review plus the label header gives a count of 2.
        idleUntil(() -> list(screen).getAdapter().getItemCount() == 2);
        RecyclerView list = list(screen);
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(card, 1);
        GridView pictures = (GridView) card.itemView.findViewById(R.id.egv_jx_pics);
        // The two imageInfo entries in the reply become two cells in the picture grid.
        assertEquals(2, pictures.getAdapter().getCount());
        // Taps the second picture, index 1; the switcher is expected to open on that same page.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);

        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CommoditySwitcherNewActivity.class.getName(), intent.getComponent().getClassName());
        CommoditySwitcherNewActivity switcher = Robolectric.buildActivity(CommoditySwitcherNewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) switcher.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Worked through: tapped index 1 of 2 pictures gives pager item 1 and the counter "2/2",
        // index plus one over the total; the title shows the reviewer's nickname.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("amy", ((TextView) switcher.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("2/2", ((TextView) switcher.findViewById(R.id.numInfoTv)).getText().toString());
    }

    @Test
    public void theFirstPictureSwitcherShowsTheReviewAndReportsItsPicture() throws Exception {
        answer(LIST, "{\"returnCode\":\"1\",\"commodityReviews\":[{\"commodityReviewId\":\"r1\",\"content\":\"Boils fast\","
                + "\"publishTime\":\"2024-05-01 10:00:00\",\"qualityStar\":5,\"userInfo\":{\"nickName\":\"amy\"},"
                + "\"picVideoFlag\":true,\"picVideInfo\":{\"imageInfo\":[{\"url\":\"i1\"},{\"url\":\"i2\"}]}}]}");
        // The report reply is queued up front so the report request at the end of the test has an
        // answer.
        answer("mobile/reportImg.do", "{\"returnCode\":\"1\"}");
        final CommodityNewActivity screen = open();
        awaitRequest(LIST);
        idleUntil(() -> list(screen).getAdapter().getItemCount() == 2);
        RecyclerView list = list(screen);
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(card, 1);
        GridView pictures = (GridView) card.itemView.findViewById(R.id.egv_jx_pics);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);

        // the same picture handed to the first switcher, which nothing in the app opens
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity().setClass(screen, CommoditySwitcherActivity.class);
        // The intent the list screen started is redirected to the older switcher class with the
        // same extras, so that class must read the same extra keys.
        CommoditySwitcherActivity switcher = Robolectric.buildActivity(CommoditySwitcherActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) switcher.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("amy", ((TextView) switcher.findViewById(R.id.titleTv)).getText().toString());
        // Unlike the newer switcher above, this one also shows the review text itself.
        assertEquals("Boils fast", ((TextView) switcher.findViewById(R.id.evaContentTv)).getText().toString());

        switcher.findViewById(R.id.reportNewTv).performClick();
        // Runs pending main-thread work so the confirmation dialog the report tap adds is attached
        // before the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        CustomDialog confirm = null;
        // Keeps the last CustomDialog among the attached framework fragments; if none is attached,
        // confirm stays null and the next line throws a NullPointerException.
        for (android.app.Fragment fragment : switcher.getFragmentManager().getFragments()) {
            if (fragment instanceof CustomDialog) {
                confirm = (CustomDialog) fragment;
            }
        }
        // Pressing the dialog's left button is what sends the report request.
        confirm.getDialog().findViewById(com.mivaro.mobile.components.R.id.left_btn).performClick();
        String report = awaitRequest("mobile/reportImg.do");
        // The report must name the review by its id r1 from the list reply; the request text is
        // the assertion message, so a failure shows what was sent.
        assertTrue(report, report.contains("reviewId=r1"));
    }

    @Test
    public void noLabelsShowTheEmptyPage() throws Exception {
        // Only the default-label request is answered, with a failure code and message.
        answer("mobile/getDefaultLabelCntV1/general-P-S--10----.htm", "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityNewActivity.class)
                .putExtra("productCode", "P").putExtra("supplierCode", "S").putExtra("shopId", "S");
        final CommodityNewActivity screen = Robolectric.buildActivity(CommodityNewActivity.class, intent).setup().get();
        awaitRequest("mobile/getDefaultLabelCntV1/general-P-S--10----.htm");
        // Waits for the empty page instead of asserting at once, since the failure reply is
        // applied after the request.
        idleUntil(() -> screen.findViewById(R.id.ll_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.commodity_eva_recycle_new).getVisibility());
        // asked returning null for the list path means no list request was made once the labels
        // failed.
        assertEquals(null, asked(LIST));
    }
}

/*
 * Tests of CmtyNewActivity's review list for product "P" from supplier "S". They run on
 * EvaluateScreenTest's local server, which answers by path end with a logged-in user. open() sets
 * the label answers, builds the activity from intent extras and returns only after the review list
 * has been requested. That list answer must therefore be set before open() is called. Rows are
 * read by creating and binding adapter holders off-screen rather than from laid-out views. Other
 * tests cover the goods page's all-reviews entry and the picture switcher.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.fragment.SwitcherItemFragment;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.CmtyReviewHolder;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.user.activity.AboutActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CmtyNewActivityTest extends EvaluateScreenTest {

    /**
     * Path end of the first review-list request for the "total" label. The P and S segments match
     * the product and supplier extras that open() passes.
     */
    private static final String LIST = "mobile/getClusterReviewListOrFoldReviewList/general--P-S-total-1-total-11-----normal-.htm";

    /**
     * As the goods page's "reviews" entry opens it through the community router.
     */
    private CmtyNewActivity open() throws Exception {
        // One "total" label with a count of 2 is answered for the label request, and returnCode
        // "0" for the new-user label request.
        answer("mobile/getDefaultLabelCntV1/general-P-S--10----.htm", "{\"returnCode\":\"1\",\"defaultLabelInfo\":{\"goodRate\":0.95,"
                + "\"label\":[{\"labelName\":\"all\",\"searchParam\":\"total\",\"type\":\"total\",\"labelCnt\":2,\"normalCount\":2}]}}");
        answer("mobile/getNewUserLabelCnt/general-P-S--10----.htm", "{\"returnCode\":\"0\"}");
        // productCode "P", supplierCode "S" and shopId "S" match the P and S segments in the
        // answered paths.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmtyNewActivity.class)
                .putExtra("productCode", "P").putExtra("supplierCode", "S").putExtra("shopId", "S").putExtra("prdType", 0);
        CmtyNewActivity screen = Robolectric.buildActivity(CmtyNewActivity.class, intent).setup().get();
        // The dispatcher reads answers when each request arrives, so a test's LIST answer must
        // already be registered here.
        awaitRequest(LIST);
        return screen;
    }

    /**
     * Breadth-first search from commodity_eva_recycle_new that returns the first RecyclerView
     * found, which may be the root itself. It returns null if there is none, and callers then fail
     * with a NullPointerException.
     */
    private RecyclerView findRecycler(CmtyNewActivity screen) {
        android.view.ViewGroup group = (android.view.ViewGroup) screen.findViewById(R.id.commodity_eva_recycle_new);
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(group);
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof RecyclerView) {
                return (RecyclerView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    private String content(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of the row's view type is created under a throwaway FrameLayout and
        // bound, so no layout or scrolling is needed to read any position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Fails unless the row is a review card, so a header or footer position cannot be read as
        // content.
        assertTrue(holder instanceof CmtyReviewHolder);
        return ((TextView) holder.itemView.findViewById(R.id.tv_jx_content)).getText().toString();
    }

    @Test
    public void theGoodsTwoReviewsAreListedUnderTheirLabel() throws Exception {
        answer(LIST, "{\"returnCode\":\"1\",\"commodityReviews\":["
                + "{\"commodityReviewId\":\"r1\",\"content\":\"Boils fast\",\"publishTime\":\"2024-05-01 10:00:00\",\"qualityStar\":5,"
                + "\"userInfo\":{\"nickName\":\"amy\"}},"
                + "{\"commodityReviewId\":\"r2\",\"content\":\"A bit loud\",\"publishTime\":\"2024-05-02 10:00:00\",\"qualityStar\":3,"
                + "\"userInfo\":{\"nickName\":\"bob\"}}]}");
        final CmtyNewActivity screen = open();
        // Four rows only exist once both reviews from the answer have been added.
        idleUntil(() -> findRecycler(screen).getAdapter().getItemCount() == 4);

        RecyclerView list = findRecycler(screen);
        // the label header, the two reviews, and the end of the list
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 0 is the label header, so the reviews sit at positions 1 and 2 in answer order.
        assertEquals("Boils fast", content(list, 1));
        assertEquals("A bit loud", content(list, 2));
    }

    @Test
    public void theGoodsPagesAllReviewsEntryOpensTheListOfItsGoods() throws Exception {
        // The detail answer's itemCode and vendorCode are expected to come back as the review
        // list's extras.
        answer("pgs/normalDetail.do", "{\"code\":\"1\",\"detail\":{\"data\":{\"itemCode\":\"000000010123456789\","
                + "\"vendorCode\":\"0070000001\",\"itemName\":\"Tea\",\"actType\":1,\"price\":9.9}}}");
        Activity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The goods page is started from a plain page with code "A1", and the started intent is
        // used to build GoodsDetailActivity.
        ShowSysMgr.startToPinGouGoodsDetail(page, "A1", "");
        final GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        awaitRequest("pgs/normalDetail.do");
        // Nothing visible changes, so settle() is used to let the detail answer reach the page
        // before the click.
        settle();
        goods.findViewById(com.mivaro.mobile.pinbuy.R.id.tv_all_eval).performClick();

        Intent list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CmtyNewActivity.class.getName(), list.getComponent().getClassName());
        // itemCode is passed on as productCode and vendorCode as shopId.
        assertEquals("000000010123456789", list.getStringExtra("productCode"));
        assertEquals("0070000001", list.getStringExtra("shopId"));
    }

    @Test
    public void aReviewsPictureOpensTheImageSwitcherAtItsPages() throws Exception {
        answer(LIST, "{\"returnCode\":\"1\",\"commodityReviews\":[{\"commodityReviewId\":\"r1\",\"content\":\"Boils fast\","
                + "\"publishTime\":\"2024-05-01 10:00:00\",\"qualityStar\":5,\"userInfo\":{\"nickName\":\"amy\"},"
                + "\"picVideoFlag\":true,\"picVideInfo\":{\"imageInfo\":[{\"url\":\"i1\"},{\"url\":\"i2\"}]}}]}");
        final CmtyNewActivity screen = open();
        // Three rows: the label header, the one review and the end of the list.
        idleUntil(() -> findRecycler(screen).getAdapter().getItemCount() == 3);
        RecyclerView list = findRecycler(screen);
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(new FrameLayout(list.getContext()), list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(card, 1);
        assertTrue(card instanceof CmtyReviewHolder);
        // the second picture of the review
        GridView pictures = (GridView) card.itemView.findViewById(R.id.egv_jx_pics);
        assertEquals(2, pictures.getAdapter().getCount());
        // Clicks position 1, the second of the two images.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);

        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CmtySwitcherNewActivity.class.getName(), intent.getComponent().getClassName());
        CmtySwitcherNewActivity switcher = Robolectric.buildActivity(CmtySwitcherNewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) switcher.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("amy", ((TextView) switcher.findViewById(R.id.titleTv)).getText().toString());
        // The switcher opens at the clicked picture. Index 1 of 2 is shown as "2/2", and the title
        // is the reviewer's nickName.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) switcher.findViewById(R.id.numInfoTv)).getText().toString());
        // Page 1 comes from the state adapter itself and must show its image view for an image
        // entry.
        Fragment page = ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(1);
        assertTrue(page instanceof SwitcherItemFragment);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void anErrorAnswerLeavesOnlyTheLabels() throws Exception {
        // For this list, returnCode "1" means success, so "0" is the error case.
        answer(LIST, "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}");
        final CmtyNewActivity screen = open();
        // settle() runs because nothing changes. A count of 1 means only the label header remains,
        // with no review rows and no end row.
        settle();
        assertEquals(1, findRecycler(screen).getAdapter().getItemCount());
    }
}

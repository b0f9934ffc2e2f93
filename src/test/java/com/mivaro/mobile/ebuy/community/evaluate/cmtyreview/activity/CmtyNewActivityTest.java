package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.CmtyReviewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CmtyNewActivityTest extends EvaluateScreenTest {

    private static final String LIST = "mobile/getClusterReviewListOrFoldReviewList/general--P-S-total-1-total-11-----normal-.htm";

    /**
     * As the goods page's "reviews" entry opens it through the community router.
     */
    private CmtyNewActivity open() throws Exception {
        answer("mobile/getDefaultLabelCntV1/general-P-S--10----.htm", "{\"returnCode\":\"1\",\"defaultLabelInfo\":{\"goodRate\":0.95,"
                + "\"label\":[{\"labelName\":\"all\",\"searchParam\":\"total\",\"type\":\"total\",\"labelCnt\":2,\"normalCount\":2}]}}");
        answer("mobile/getNewUserLabelCnt/general-P-S--10----.htm", "{\"returnCode\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmtyNewActivity.class)
                .putExtra("productCode", "P").putExtra("supplierCode", "S").putExtra("shopId", "S").putExtra("prdType", 0);
        CmtyNewActivity screen = Robolectric.buildActivity(CmtyNewActivity.class, intent).setup().get();
        awaitRequest(LIST);
        return screen;
    }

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
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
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
        idleUntil(() -> findRecycler(screen).getAdapter().getItemCount() == 4);

        RecyclerView list = findRecycler(screen);
        // the label header, the two reviews, and the end of the list
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Boils fast", content(list, 1));
        assertEquals("A bit loud", content(list, 2));
    }

    @Test
    public void anErrorAnswerLeavesOnlyTheLabels() throws Exception {
        answer(LIST, "{\"returnCode\":\"0\",\"returnMsg\":\"busy\"}");
        final CmtyNewActivity screen = open();
        settle();
        assertEquals(1, findRecycler(screen).getAdapter().getItemCount());
    }
}

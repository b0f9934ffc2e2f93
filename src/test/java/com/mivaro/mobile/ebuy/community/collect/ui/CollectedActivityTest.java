package com.mivaro.mobile.ebuy.community.collect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CollectedActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private volatile String reviews = "{\"returnCode\":\"1\",\"reviewList\":["
            + "{\"reviewId\":\"r1\",\"nickName\":\"Ann\",\"score\":5,\"content\":\"Fast delivery\"},"
            + "{\"reviewId\":\"r2\",\"nickName\":\"Bo\",\"score\":4,\"content\":\"Polite courier\"}]}";
    private volatile String promotions = "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":["
            + "{\"partnumber\":\"000000000101\",\"catentryName\":\"Kettle\",\"price\":\"99\",\"inventoryStatus\":\"1\"}]}";
    private final List<String> reviewRequests = new CopyOnWriteArrayList<>();
    private final List<String> recommendRequests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/review/mobile/getCourierReviewList.do")) {
                    reviewRequests.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(reviews);
                }
                if (request.getPath().startsWith("/review/app/recommend/changGou.do")) {
                    recommendRequests.add(request.getPath());
                    return new MockResponse().setBody("{\"returnCode\":\"1\",\"data\":{\"sugGoods\":[{\"skus\":["
                            + "{\"sugGoodsCode\":\"000000000201\",\"sugGoodsName\":\"Rice Cooker\",\"price\":\"199\"}]}]}}");
                }
                if (request.getPath().startsWith("/favorite/api/product/list.do?") && request.getPath().contains("&tab=promotion&")) {
                    return new MockResponse().setBody(promotions);
                }
                return new MockResponse().setBody("{}");
            }
        });
        SuningSP.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = ModuleCommunity.getInstance().getDatabaseHelper().getWritableDatabase();
        db.execSQL("DELETE FROM table_browse_history");
    }

    @After
    public void tearDown() throws Exception {
        PluginTestServer.deliverAnswersInFlight();
        ModuleCommunity.getInstance().getDatabaseHelper().getWritableDatabase().execSQL("DELETE FROM table_browse_history");
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    @Test
    public void eachTabShowsItsData() throws Exception {
        ModuleCommunity.getInstance().getDatabaseHelper().getWritableDatabase().execSQL(
                "INSERT INTO table_browse_history (tims, goodsCode, shopCode, goodsName) VALUES (?, ?, ?, ?)",
                new Object[]{"1600000000000", "100", "S1", "Teapot"});
        CollectedActivity activity = Robolectric.buildActivity(CollectedActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.wed_viewpager_content);

        // the all and price-cut tabs both list the courier reviews they ask for
        PluginTestServer.waitFor(() -> texts(pager, R.id.tv_content).size() == 4 && texts(pager, R.id.tv_collect_goods_name).size() == 1);
        assertEquals(Arrays.asList("Fast delivery", "Polite courier", "Fast delivery", "Polite courier"), texts(pager, R.id.tv_content));
        assertEquals("courierId=654775457142616B31414F6642392F686B30524445513D3D&currentPage=1&pageSize=50", reviewRequests.get(0));
        assertEquals(Arrays.asList("Kettle"), texts(pager, R.id.tv_collect_goods_name));

        pager.setCurrentItem(3);
        PluginTestServer.waitFor(() -> !texts(pager, R.id.tv_history_goods_name).isEmpty());
        assertEquals(Arrays.asList("Teapot"), texts(pager, R.id.tv_history_goods_name));
    }

    @Test
    public void reviewTabsShowNoReviewsOnAnErrorAnswerOrAnEmptyListAndThePromotionAndHistoryTabsSayTheyAreEmpty() throws Exception {
        String none = RuntimeEnvironment.getApplication().getString(R.string.act_myebuy_waiteva_empty);
        for (String answer : new String[]{"{\"returnCode\":\"0\"}", "{\"returnCode\":\"1\",\"reviewList\":[]}"}) {
            reviews = answer;
            CollectedActivity activity = Robolectric.buildActivity(CollectedActivity.class).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.wed_viewpager_content);
            PluginTestServer.waitFor(() -> reviewRequests.size() >= 2);
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertEquals(0, texts(pager, R.id.tv_content).size());

            // each review list (all, price-cut) comes to rest at its end with every page loaded, so it shows its empty footer
            for (int tab = 0; tab < 2; tab++) {
                Fragment reviewTab = activity.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
                AbsListView list = (AbsListView) reviewTab.getView().findViewById(R.id.list);
                ((AbsListView.OnScrollListener) reviewTab).onScroll(list, 0, 1, 1);
                ((AbsListView.OnScrollListener) reviewTab).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                PluginTestServer.waitFor(() -> texts(reviewTab.getView(), R.id.empty_hint_text).contains(none));
                assertEquals(Arrays.asList(none), texts(reviewTab.getView(), R.id.empty_hint_text));
            }
            reviewRequests.clear();
        }
        promotions = "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":[]}";
        CollectedActivity activity = Robolectric.buildActivity(CollectedActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.wed_viewpager_content);
        pager.setCurrentItem(3);
        String noHistory = activity.getString(R.string.cmuty_his_phone_tv_prod_empty);
        String noPromotion = activity.getString(R.string.cmuty_collect_good_adapter_price_empty);
        View promotionTab = activity.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView();
        PluginTestServer.waitFor(() -> texts(pager, R.id.empty_hint_text).contains(noHistory) && texts(promotionTab, R.id.empty_hint_text).contains(noPromotion));
        assertEquals(Arrays.asList(noPromotion), texts(promotionTab, R.id.empty_hint_text));
        View historyTab = activity.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":3").getView();
        assertEquals(Arrays.asList(noHistory), texts(historyTab, R.id.empty_hint_text));
    }

    @Test
    public void reviewTabsShowTheRecommendedGoodsUnderTheirEndFooter() throws Exception {
        CollectedActivity activity = Robolectric.buildActivity(CollectedActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.wed_viewpager_content);
        PluginTestServer.waitFor(() -> texts(pager, R.id.tv_content).size() == 4 && recommendRequests.size() >= 2);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        for (int tab = 0; tab < 2; tab++) {
            Fragment reviewTab = activity.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
            AbsListView list = (AbsListView) reviewTab.getView().findViewById(R.id.list);
            ((AbsListView.OnScrollListener) reviewTab).onScroll(list, 0, 1, 1);
            ((AbsListView.OnScrollListener) reviewTab).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            PluginTestServer.waitFor(() -> reviewTab.getView().findViewById(R.id.gylg_recommand) != null);
            // the grid under the footer holds the recommended goods
            Adapter grid = ((GridView) reviewTab.getView().findViewById(R.id.gylg_recommand)).getAdapter();
            assertEquals(1, grid.getCount());
            assertEquals("Rice Cooker", ((CommentItem) grid.getItem(0)).productName);
        }
    }

    @Test
    public void reviewTabsAskForTheNextPageAfterAFullPageWhileTheCountIsUnknown() throws Exception {
        StringBuilder fullPage = new StringBuilder("{\"returnCode\":\"1\",\"reviewList\":[");
        for (int i = 0; i < 50; i++) {
            fullPage.append(i == 0 ? "" : ",").append("{\"reviewId\":\"r").append(i).append("\",\"content\":\"Review ").append(i).append("\"}");
        }
        reviews = fullPage.append("]}").toString();
        CollectedActivity activity = Robolectric.buildActivity(CollectedActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.wed_viewpager_content);
        PluginTestServer.waitFor(() -> reviewRequests.size() >= 2);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // the count answer fails, so each list goes by its full first page: it asks for page 2 and shows no end footer yet
        for (int tab = 0; tab < 2; tab++) {
            Fragment reviewTab = activity.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
            AbsListView list = (AbsListView) reviewTab.getView().findViewById(R.id.list);
            ((AbsListView.OnScrollListener) reviewTab).onScroll(list, 0, 1, 1);
            ((AbsListView.OnScrollListener) reviewTab).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            int asked = 3 + tab;
            PluginTestServer.waitFor(() -> reviewRequests.size() >= asked);
            assertEquals(asked, reviewRequests.size());
            assertEquals("courierId=654775457142616B31414F6642392F686B30524445513D3D&currentPage=2&pageSize=50", reviewRequests.get(asked - 1));
            assertTrue(texts(reviewTab.getView(), R.id.empty_hint_text).isEmpty());
        }
    }
}

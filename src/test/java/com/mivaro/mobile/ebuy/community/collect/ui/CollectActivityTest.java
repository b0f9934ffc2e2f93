package com.mivaro.mobile.ebuy.community.collect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    private static final String TWO_GOODS = "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":["
            + "{\"partnumber\":\"000000000101\",\"shopId\":\"0000000000\",\"catentryName\":\"Kettle\",\"price\":\"99\"},"
            + "{\"partnumber\":\"000000000102\",\"shopId\":\"0000000000\",\"catentryName\":\"Teapot\",\"price\":\"59\"}]}";

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private final BlockingQueue<String> listAnswers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> removals = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private volatile String tabSwitch = "{\"returnCode\":\"0\",\"depreciateTabSwitch\":\"on\"}";
    private final CountDownLatch arrivalHeld = new CountDownLatch(1);
    private volatile boolean holdArrival = false;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                if (request.getPath().startsWith("/favorite/api/product/deprAndPromTabSwitch.do")) {
                    return new MockResponse().setBody(tabSwitch);
                }
                if (request.getPath().startsWith("/favorite/ajax/getunarrival.do")) {
                    try {
                        if (holdArrival) {
                            arrivalHeld.await(10, TimeUnit.SECONDS);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return new MockResponse().setBody("{\"returnCode\":\"0\",\"items\":[{\"partnumber\":\"000000000103\","
                            + "\"shopId\":\"0000000000\",\"catentryName\":\"Sold-out Cup\",\"price\":\"9\"}]}");
                }
                if (request.getPath().startsWith("/favorite/api/product/list.do?") && request.getPath().contains("&tab=all&")) {
                    String answer = listAnswers.poll();
                    return new MockResponse().setBody(answer != null ? answer : TWO_GOODS);
                }
                if (request.getPath().startsWith("/favorite/ajax/removeProductFavorite.do")) {
                    removals.add(request);
                    return new MockResponse().setBody("{\"returnCode\":\"0\"}");
                }
                if (request.getPath().startsWith("/favorite/favorite/api/shop/list.do")) {
                    return new MockResponse().setBody("{\"returnCode\":\"0\",\"favoriteCount\":1,"
                            + "\"shopInfoList\":[{\"shopId\":\"70001\",\"shopName\":\"Tea House\"}]}");
                }
                if (request.getPath().startsWith("/show-m/mzis-web/higou/collect/private/myCollectList.do")) {
                    return new MockResponse().setBody("{\"code\":\"1\",\"realCount\":1,"
                            + "\"data\":[{\"title\":\"Tea talk\",\"contentType\":1,\"contentId\":\"9\",\"nick\":\"Lin\"}]}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        SuningSP.init(RuntimeEnvironment.getApplication());
        BaseModule.getUserService().setLoginState(true);
    }

    @After
    public void tearDown() throws Exception {
        PluginTestServer.deliverAnswersInFlight();
        BaseModule.getUserService().setLoginState(false);
    }

    private static void idleFor(long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    private static List<View> shown(CollectActivity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static List<String> goodsShown(CollectActivity activity) {
        return texts(activity, R.id.tv_item_collect_good_title);
    }

    private static List<String> texts(CollectActivity activity, int id) {
        List<String> names = new ArrayList<>();
        for (View title : shown(activity, id)) {
            names.add(((TextView) title).getText().toString());
        }
        return names;
    }

    private static String emptyText(CollectActivity activity) {
        List<View> texts = shown(activity, R.id.tv_collect_good_item_empty);
        return texts.isEmpty() ? "" : ((TextView) texts.get(0)).getText().toString();
    }

    @Test
    public void goodsTabListsTheCollectedGoodsAndCancelsTheSelectedOne() throws Exception {
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        PluginTestServer.waitFor(() -> goodsShown(activity).size() == 2);
        assertEquals(Arrays.asList("Kettle", "Teapot"), goodsShown(activity));

        activity.findViewById(R.id.tv_activity_collect_edit).performClick();
        idleFor(50);
        for (View title : shown(activity, R.id.tv_item_collect_good_title)) {
            if ("Teapot".equals(((TextView) title).getText().toString())) {
                View row = title;
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                row.performClick();
            }
        }
        shown(activity, R.id.btn_fragment_good_category_cancel_collect).get(0).performClick();

        RecordedRequest removal = removals.poll(10, TimeUnit.SECONDS);
        assertEquals("000000000102_0000000000", removal.getRequestUrl().queryParameter("globalDelProductFavorite"));
        PluginTestServer.waitFor(() -> goodsShown(activity).size() == 1);
        assertEquals(Arrays.asList("Kettle"), goodsShown(activity));
    }

    @Test
    public void goodsTabOffersARetryOnAnErrorAnswerAndSaysSoOnAnEmptyList() throws Exception {
        listAnswers.add("{\"returnCode\":\"2\",\"returnMsg\":\"busy\"}");
        listAnswers.add("{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":[]}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();

        String failure = activity.getString(R.string.cmuty_collect_good_adapter_empty_falure);
        PluginTestServer.waitFor(() -> failure.equals(emptyText(activity)));
        assertEquals(failure, emptyText(activity));
        assertTrue(goodsShown(activity).isEmpty());

        shown(activity, R.id.btn_collect_good_item_empty).get(0).performClick();
        String none = activity.getString(R.string.cmuty_collect_good_adapter_collect_empty);
        PluginTestServer.waitFor(() -> none.equals(emptyText(activity)));
        assertEquals(none, emptyText(activity));
    }

    @Test
    public void promotionAndSubscriberTabsShowWhenTheServerSwitchesThemOn() throws Exception {
        tabSwitch = "{\"returnCode\":\"0\",\"promotionTabSwitch\":\"on\",\"subscribeTabSwitch\":\"on\"}";
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        PluginTestServer.waitFor(() -> goodsShown(activity).size() == 2);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_fragment_good_collect);

        pages.setCurrentItem(1);
        PluginTestServer.waitFor(() -> asked.stream().anyMatch(path -> path.contains("&tab=promotion&")));
        assertTrue(asked.stream().anyMatch(path -> path.contains("&tab=promotion&")));

        pages.setCurrentItem(2);
        PluginTestServer.waitFor(() -> goodsShown(activity).contains("Sold-out Cup"));
        assertTrue(goodsShown(activity).contains("Sold-out Cup"));
        assertTrue(texts(activity, R.id.tv_item_collect_good_subscribe)
                .contains(activity.getString(R.string.cmuty_collect_good_describe_arrival_notice)));
    }

    @Test
    public void subscriberTabKeepsTheSelectedListWhenTheOtherListAnswersLate() throws Exception {
        tabSwitch = "{\"returnCode\":\"0\",\"subscribeTabSwitch\":\"on\"}";
        holdArrival = true;
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity activity = controller.get();
        try {
            PluginTestServer.waitFor(() -> goodsShown(activity).size() == 2);
            ((ViewPager) activity.findViewById(R.id.vp_fragment_good_collect)).setCurrentItem(1);
            PluginTestServer.waitFor(() -> asked.stream().anyMatch(path -> path.startsWith("/favorite/ajax/getunarrival.do")));

            // the user picks the price-cut list before the arrival list answers
            activity.findViewById(R.id.rb_collect_subscribe_depreciate_notice).performClick();
            PluginTestServer.waitFor(() -> asked.stream().anyMatch(path -> path.startsWith("/favorite/api/price/priceNoticeList.do")));
            arrivalHeld.countDown();
            idleFor(1000);
            assertFalse(goodsShown(activity).contains("Sold-out Cup"));

            activity.findViewById(R.id.rb_collect_subscribe_arrival_notice).performClick();
            PluginTestServer.waitFor(() -> goodsShown(activity).contains("Sold-out Cup"));
            assertTrue(goodsShown(activity).contains("Sold-out Cup"));
        } finally {
            arrivalHeld.countDown();
            controller.destroy();
        }
    }

    @Test
    public void shopAndFindTabsListTheCollectedShopsAndContent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class);
        CollectActivity shops = Robolectric.buildActivity(CollectActivity.class, intent.putExtra("startIndex", 1)).setup().get();
        PluginTestServer.waitFor(() -> texts(shops, R.id.storeName).contains("Tea House"));
        assertEquals(Arrays.asList("Tea House"), texts(shops, R.id.storeName));

        CollectActivity finds = Robolectric.buildActivity(CollectActivity.class, intent.putExtra("startIndex", 2)).setup().get();
        PluginTestServer.waitFor(() -> texts(finds, R.id.tv_find_title).contains("Tea talk"));
        assertEquals(Arrays.asList("Tea talk"), texts(finds, R.id.tv_find_title));
    }
}

package com.mivaro.mobile.ebuy.community.collect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.CListView;
import com.mivaro.mobile.ebuy.community.collect.custom.XListView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StoreCollectedActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /** list answers by the tab the request names */
    private final Map<String, String> lists = new HashMap<>();
    private final BlockingQueue<RecordedRequest> deletions = new LinkedBlockingQueue<>();
    /** the pages the activity tab asks for */
    private final BlockingQueue<String> activityPages = new LinkedBlockingQueue<>();

    private static String stores(String... names) {
        StringBuilder body = new StringBuilder("{\"returnCode\":\"0\",\"favoriteCount\":" + names.length + ",\"shopInfoList\":[");
        for (int i = 0; i < names.length; i++) {
            body.append(i == 0 ? "" : ",").append("{\"shopId\":\"7000").append(i + 1).append("\",\"shopName\":\"").append(names[i]).append("\"}");
        }
        return body.append("]}").toString();
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/favorite/favorite/api/shop/tags.do")) {
                    return new MockResponse().setBody("{\"returnCode\":\"0\",\"tagList\":[{\"shopTagName\":\"\",\"count\":2}]}");
                }
                if (path.startsWith("/favorite/favorite/api/shop/list.do")) {
                    String answer = lists.get(request.getRequestUrl().queryParameter("tab"));
                    if ("activity".equals(request.getRequestUrl().queryParameter("tab"))) {
                        activityPages.add(request.getRequestUrl().queryParameter("pn"));
                    }
                    return new MockResponse().setBody(answer != null ? answer : stores());
                }
                if (path.startsWith("/favorite/favorite/api/shop/delete.do")) {
                    deletions.add(request);
                    return new MockResponse().setBody("{\"returnCode\":\"0\"}");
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

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static List<String> texts(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        List<String> texts = new ArrayList<>();
        for (View view : found) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** the list of the tab that is shown */
    private static ListView allStoresList(StoreCollectedActivity activity) {
        List<View> lists = new ArrayList<>();
        collect(activity.findViewById(R.id.wed_viewpager_content), R.id.list, lists);
        for (View list : lists) {
            if (list.getGlobalVisibleRect(new android.graphics.Rect())) {
                return (ListView) list;
            }
        }
        return (ListView) lists.get(0);
    }

    @Test
    public void theGroupBuyPageRouterOpensTheStoreCollection() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 1158, "");
        assertEquals(StoreCollectedActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachStoreTabShowsTheStoresTheServerListsForIt() throws Exception {
        lists.put("all", stores("Tea House"));
        lists.put("coupon", stores("Coupon Corner"));
        lists.put("new", stores("New Arrivals"));
        lists.put("activity", stores("Sale Street"));
        StoreCollectedActivity activity = Robolectric.buildActivity(StoreCollectedActivity.class).setup().get();
        View pager = activity.findViewById(R.id.wed_viewpager_content);

        PluginTestServer.waitFor(() -> texts(pager, R.id.storeName).size() == 4);
        List<String> shown = texts(pager, R.id.storeName);
        assertTrue(shown.containsAll(Arrays.asList("Tea House", "Coupon Corner", "New Arrivals", "Sale Street")));
    }

    @Test
    public void allStoresListsTwoStoresAndCancelsTheLongPressedOne() throws Exception {
        lists.put("all", stores("Tea House", "Pot Shop"));
        StoreCollectedActivity activity = Robolectric.buildActivity(StoreCollectedActivity.class).setup().get();
        PluginTestServer.waitFor(() -> texts(allStoresList(activity), R.id.storeName).size() == 2);
        ListView list = allStoresList(activity);
        assertEquals(Arrays.asList("Tea House", "Pot Shop"), texts(list, R.id.storeName));

        // the first row is the pull-to-refresh header, so the second store is at position 2
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        PluginTestServer.waitFor(() -> activity.getFragmentManager().findFragmentByTag(new CustomDialog().getName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(new CustomDialog().getName());
        dialog.getDialog().findViewById(R.id.right_btn).performClick();

        RecordedRequest deletion = deletions.poll(10, TimeUnit.SECONDS);
        assertEquals("70002", deletion.getRequestUrl().queryParameter("shopId"));
        PluginTestServer.waitFor(() -> texts(allStoresList(activity), R.id.storeName).size() == 1);
        assertEquals(Arrays.asList("Tea House"), texts(allStoresList(activity), R.id.storeName));
    }

    @Test
    public void theActivityTabAsksAgainForAPageThatFailedToLoad() throws Exception {
        String[] names = new String[20];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Store " + i;
        }
        lists.put("activity", stores(names).replace("\"favoriteCount\":20", "\"favoriteCount\":40"));
        StoreCollectedActivity activity = Robolectric.buildActivity(StoreCollectedActivity.class).setup().get();
        ActivityStoresFragment fragment = null;
        for (android.app.Fragment each : activity.getFragmentManager().getFragments()) {
            if (each instanceof ActivityStoresFragment) {
                fragment = (ActivityStoresFragment) each;
            }
        }
        View view = fragment.getView();
        ListView list = (ListView) view.findViewById(R.id.list);
        assertEquals("1", activityPages.poll(10, TimeUnit.SECONDS));
        PluginTestServer.waitFor(() -> list.getAdapter().getCount() > names.length);

        // the second page fails once
        lists.put("activity", "{\"returnCode\":\"2\",\"returnMsg\":\"busy\"}");
        fragment.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("2", activityPages.poll(10, TimeUnit.SECONDS));
        PluginTestServer.waitFor(() -> view.findViewById(R.id.ll_pul_load).getVisibility() == View.GONE);

        lists.put("activity", stores(names));
        fragment.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("2", activityPages.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void theListsLoadMoreFooterLoadsTheNextPage() {
        final int[] loads = {0};
        CListView list = new CListView(RuntimeEnvironment.getApplication());
        list.setRefreshListener(new XListView.RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        }, 1);
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new String[]{"Tea House"}));
        list.setPullLoadEnable(true);
        int last = list.getAdapter().getCount() - 1;
        list.getAdapter().getView(last, null, list).performClick();
        assertEquals(1, loads[0]);
    }

    @Test
    public void eachStoreTabSaysThereAreNoStoresOnAnErrorAnswerAndOnAnEmptyList() throws Exception {
        String noStore = RuntimeEnvironment.getApplication().getString(R.string.cmuty_collect_no_store);
        String noNewStore = RuntimeEnvironment.getApplication().getString(R.string.cmuty_collect_no_new_store);
        for (String answer : new String[]{"{\"returnCode\":\"2\",\"returnMsg\":\"busy\"}", stores()}) {
            for (String tab : new String[]{"all", "coupon", "new", "activity"}) {
                lists.put(tab, answer);
            }
            StoreCollectedActivity activity = Robolectric.buildActivity(StoreCollectedActivity.class).setup().get();
            View pager = activity.findViewById(R.id.wed_viewpager_content);
            PluginTestServer.waitFor(() -> texts(pager, R.id.empty_hint_text).size() == 4);
            assertEquals(Arrays.asList(noStore), texts(allStoresList(activity), R.id.empty_hint_text));
            List<String> hints = texts(pager, R.id.empty_hint_text);
            hints.remove(noStore);
            // the coupon, new and activity tabs
            assertEquals(Arrays.asList(noNewStore, noNewStore, noNewStore), hints);
            assertTrue(texts(pager, R.id.storeName).isEmpty());
        }
    }
}

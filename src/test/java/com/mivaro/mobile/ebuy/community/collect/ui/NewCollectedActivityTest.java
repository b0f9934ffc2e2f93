package com.mivaro.mobile.ebuy.community.collect.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.R;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewCollectedActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private volatile String goodsAnswer = "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":["
            + "{\"partnumber\":\"000000000101\",\"catentryName\":\"Kettle\",\"price\":\"99\"},"
            + "{\"partnumber\":\"000000000102\",\"catentryName\":\"Teapot\",\"price\":\"59\"}]}";
    private volatile String storesAnswer = "{\"returnCode\":\"0\",\"favoriteCount\":2,\"shopInfoList\":["
            + "{\"shopId\":\"70001\",\"shopName\":\"Tea House\"},{\"shopId\":\"70002\",\"shopName\":\"Pot Shop\"}]}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/favorite/api/product/list.do?") && "all".equals(request.getRequestUrl().queryParameter("tab"))) {
                    return new MockResponse().setBody(goodsAnswer);
                }
                if (request.getPath().startsWith("/favorite/favorite/api/shop/list.do?") && "all".equals(request.getRequestUrl().queryParameter("tab"))) {
                    return new MockResponse().setBody(storesAnswer);
                }
                return new MockResponse().setBody("{}");
            }
        });
        SuningSP.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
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

    private static List<String> texts(NewCollectedActivity activity, int id) {
        List<String> found = new ArrayList<>();
        collect(activity.findViewById(R.id.content), id, found);
        return found;
    }

    @Test
    public void goodsTabShowsTheCollectedGoodsAndTheStoreTabTheCollectedStores() throws Exception {
        NewCollectedActivity activity = Robolectric.buildActivity(NewCollectedActivity.class).setup().get();
        PluginTestServer.waitFor(() -> texts(activity, R.id.tv_collect_goods_name).size() == 2);
        assertEquals(Arrays.asList("Kettle", "Teapot"), texts(activity, R.id.tv_collect_goods_name));
        assertEquals(Arrays.asList("¥99", "¥59"), texts(activity, R.id.tv_collect_goods_price));

        ((RadioButton) activity.findViewById(R.id.right)).setChecked(true);
        PluginTestServer.waitFor(() -> texts(activity, R.id.storeName).size() == 2);
        assertEquals(Arrays.asList("Tea House", "Pot Shop"), texts(activity, R.id.storeName));
        assertEquals(0, texts(activity, R.id.tv_collect_goods_name).size());
    }

    @Test
    public void aRecreatedScreenShowsItsGoodsOnce() throws Exception {
        ActivityController<NewCollectedActivity> controller = Robolectric.buildActivity(NewCollectedActivity.class).setup();
        PluginTestServer.waitFor(() -> texts(controller.get(), R.id.tv_collect_goods_name).size() == 2);

        controller.recreate();
        NewCollectedActivity activity = controller.get();
        PluginTestServer.waitFor(() -> texts(activity, R.id.tv_collect_goods_name).size() >= 2);
        PluginTestServer.deliverAnswersInFlight();
        assertEquals(Arrays.asList("Kettle", "Teapot"), texts(activity, R.id.tv_collect_goods_name));
    }

    @Test
    public void eachTabSaysSoOnAnErrorAnswerAndOnAnEmptyList() throws Exception {
        goodsAnswer = "{\"returnCode\":\"2\",\"returnMsg\":\"busy\"}";
        storesAnswer = "{\"returnCode\":\"0\",\"favoriteCount\":0,\"shopInfoList\":[]}";
        NewCollectedActivity activity = Robolectric.buildActivity(NewCollectedActivity.class).setup().get();
        String failure = activity.getString(R.string.cmuty_collect_good_adapter_empty_falure);
        PluginTestServer.waitFor(() -> texts(activity, R.id.empty_hint_text).contains(failure));
        assertEquals(Arrays.asList(failure), texts(activity, R.id.empty_hint_text));

        ((RadioButton) activity.findViewById(R.id.right)).setChecked(true);
        String noStore = activity.getString(R.string.cmuty_collect_no_store);
        PluginTestServer.waitFor(() -> texts(activity, R.id.empty_hint_text).contains(noStore));
        assertEquals(Arrays.asList(noStore), texts(activity, R.id.empty_hint_text));

        goodsAnswer = "{\"returnCode\":\"0\",\"productFavoriteAppInfoList\":[]}";
        storesAnswer = "{\"returnCode\":\"2\",\"returnMsg\":\"busy\"}";
        NewCollectedActivity second = Robolectric.buildActivity(NewCollectedActivity.class).setup().get();
        String none = activity.getString(R.string.cmuty_collect_good_adapter_collect_empty);
        PluginTestServer.waitFor(() -> texts(second, R.id.empty_hint_text).contains(none));
        assertEquals(Arrays.asList(none), texts(second, R.id.empty_hint_text));

        ((RadioButton) second.findViewById(R.id.right)).setChecked(true);
        PluginTestServer.waitFor(() -> texts(second, R.id.empty_hint_text).contains(noStore));
        assertEquals(Arrays.asList(noStore), texts(second, R.id.empty_hint_text));
    }
}

/*
 * Tests the goods review screen end to end against a local mock web server. The dispatcher records
 * every request path. It answers the label-count and essence-list paths with canned JSON and gives
 * every other path a bare returnCode "0". The test reaches the screen through the community page
 * router and checks the extras it maps. It then waits for the list to fill and checks the labels,
 * the essence request, and which tips are visible.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.view.LabelFlowLayout;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CommodityReviewActivityTest {

    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(30, new ModuleCommunity());
        }
    }

    /**
     * LocalServer supplies the MockWebServer; the dispatcher below replaces queued answers with
     * answers chosen by path.
     */
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Copy-on-write because MockWebServer calls the dispatcher on its own threads while the test
     * iterates the list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The dispatcher is installed before the module system is set up, so no request can arrive
        // without an answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // Two labels, "all" with 2 and "with photos" with 1, which the label layout should
                // show as two children.
                if (path.startsWith("/review/essencemobile/getDefaultLabelCnt/")) {
                    return new MockResponse().setBody("{\"returnCode\":\"1\",\"defaultLabelInfo\":{\"label\":["
                            + "{\"labelName\":\"all\",\"labelCnt\":2,\"type\":\"total\",\"searchParam\":\"total\"},"
                            + "{\"labelName\":\"with photos\",\"labelCnt\":1,\"type\":\"total\",\"searchParam\":\"picFlag\"}]}}");
                }
                // Two essence reviews, which become the two rows between the header and the
                // footer.
                if (path.startsWith("/review/newmobile/getEssenceReviewList/")) {
                    return new MockResponse().setBody("{\"returnCode\":\"1\",\"commodityReviews\":["
                            + "{\"commodityReviewId\":\"r1\",\"content\":\"fine\",\"qualityStar\":5,\"publishTime\":\"2024-05-01 10:00:00\"},"
                            + "{\"commodityReviewId\":\"r2\",\"content\":\"ok\",\"qualityStar\":4,\"publishTime\":\"2024-05-02 10:00:00\"}]}");
                }
                // no banner, no user labels; statistics get an empty answer
                return new MockResponse().setBody("{\"returnCode\":\"0\"}");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    @Test
    public void labelsAndTheFirstEssencePageAreShown() throws Exception {
        // through the community router, which hands productType on as prdType and vendorId as shopId
        Bundle goods = new Bundle();
        goods.putString("productCode", "000000000123");
        goods.putString("supplierCode", "0070000001");
        goods.putString("vendorId", "0070000002");
        goods.putString("productType", "2");
        // Routes page 300008 with the goods bundle; the started intent is then read from the
        // shadow application rather than launched.
        Module.pageRouter(RuntimeEnvironment.getApplication(), 1, 300008, goods);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0070000002", intent.getStringExtra("shopId"));
        // The string productType "2" must arrive as the int extra prdType 2.
        assertEquals(2, intent.getIntExtra("prdType", 0));
        CommodityReviewActivity screen = Robolectric.buildActivity(CommodityReviewActivity.class, intent).setup().get();
        // The pull-to-refresh wrapper exposes its inner ListView through getContentView, and the
        // adapter count is read from that.
        ListView list = ((EvaPullToRefreshListView) screen.findViewById(R.id.lv_eva)).getContentView();
        LabelFlowLayout labels = (LabelFlowLayout) screen.findViewById(R.id.lfl_label);

        // one header and one footer around the reviews
        PluginTestServer.waitFor(() -> list.getAdapter().getCount() >= 4);
        // Idling the main looper runs UI updates posted after the data arrived, before anything is
        // counted.
        ShadowLooper.idleMainLooper();

        // 4 is one header, two reviews and one footer.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(2, labels.getChildCount());
        // ORs every recorded path, so the check passes if any essence request used the package
        // path; paths.toString() is the failure message.
        boolean essenceAsked = false;
        for (String path : paths) {
            essenceAsked |= path.startsWith("/review/newmobile/getEssenceReviewList/package");
        }
        assertTrue(paths.toString(), essenceAsked);
        // both reviews of the first label are in, so the end-of-list tip shows
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_jx_duang).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_jx_list_empty).getVisibility());
    }
}

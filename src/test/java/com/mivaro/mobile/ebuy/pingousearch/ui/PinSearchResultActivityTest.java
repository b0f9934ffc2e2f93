/*
 * Robolectric tests of PinSearchResultActivity, run under SearchApplication, which supplies the
 * location and user services that setUp registers with the modules. The dispatcher records every
 * lpgSearch request in `searches` and answers with 15 goods over two pages: 10 when cp is "0" and
 * 5 otherwise. It answers lpgSelector with eight brands, the letter groups B and Z, and a colour
 * filter, and any other path gets 404. The first test covers paging on scroll, stopping after the
 * last page, and sorting that restarts from page 0. The second checks that choices made in the
 * filter drawer go into the next search's cf parameter.
 */
package com.mivaro.mobile.ebuy.pingousearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.adapter.BaseListAdapter;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the tests under SearchApplication, so the SNApplication casts in setUp succeed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinSearchResultActivityTest.SearchApplication.class)
public class PinSearchResultActivityTest {

    /** The application as the search pages see it: its location and user services. */
    public static class SearchApplication extends Application implements SNApplication {
        /**
         * Created once per application and returned by the getters, so the registered services and
         * the pages share the same instances.
         */
        private final LocationService locationService = new LocationService();
        private final UserService userService = new UserService();

        @Override
        public Application getApplication() {
            return this;
        }

        @Override
        public int getProcessState() {
            return 2;
        }

        @Override
        public DatabaseHelper getSuningDBHelper() {
            // Uses the same helper version, 1, that setUp passes to the module builder.
            return DatabaseHelper.getInstance(this, 1);
        }

        @Override
        public TransactionService getTransactionService() {
            return null;
        }

        @Override
        public UserService getUserService() {
            return userService;
        }

        @Override
        public LocationService getLocationService() {
            return locationService;
        }

        @Override
        public SaleService getSaleService() {
            return null;
        }

        @Override
        public DeviceInfoService getDeviceInfoService() {
            return null;
        }

        @Override
        public NetConnectService getNetConnectService() {
            return new NetConnectService(this);
        }
    }

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * The dispatcher adds to this from the server's thread while tests read it, so a copy-on-write
     * list is used.
     */
    private final List<Uri> searches = new CopyOnWriteArrayList<>();

    private static void await(Callable<Boolean> condition) throws Exception {
        PluginTestServer.waitFor(condition);
        assertTrue(condition.call());
    }

    private static String goods(int from, int count) {
        // Builds a JSON array of `count` goods numbered from `from`, with a comma before every
        // item but the first. For example, goods(10, 5) gives "Tea 10" to "Tea 14" with
        // partnumbers 1010 to 1014.
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            sb.append(i == from ? "" : ",").append("{\"catentDesc\":\"Tea ").append(i)
                    .append("\",\"partnumber\":\"").append(1000 + i).append("\",\"vendor\":\"70\"}");
        }
        return sb.append("]").toString();
    }

    private static String brands() {
        // Eight brands, b1 to b8. Shown in the expanded brand grid, they give 8 items plus a final
        // all-brands entry, 9 in all.
        StringBuilder sb = new StringBuilder("{\"value\":\"b1\",\"valueDesc\":\"B One\"}");
        for (int i = 2; i <= 8; i++) {
            sb.append(",{\"value\":\"b").append(i).append("\",\"valueDesc\":\"B ").append(i).append("\"}");
        }
        return sb.toString();
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path is parsed as a Uri so the tests can read the query parameters of each
                // recorded search.
                Uri uri = Uri.parse(request.getPath());
                if (request.getPath().contains("lpgSearch")) {
                    searches.add(uri);
                    // goodsCount 15 with 10 on the first page means two pages: cp "0" gets goods 0
                    // to 9, and any other page gets goods 10 to 14.
                    boolean firstPage = "0".equals(uri.getQueryParameter("cp"));
                    return new MockResponse().setBody("{\"errorCode\":\"\",\"goodsCount\":15,\"goods\":"
                            + (firstPage ? goods(0, 10) : goods(10, 5)) + "}");
                }
                if (request.getPath().contains("lpgSelector")) {
                    // z9 appears only under letter Z of brandFilter, not in the brand values, so
                    // it can be chosen only from the all-brands list.
                    return new MockResponse().setBody("{\"errorCode\":\"\","
                            + "\"brand\":{\"field\":\"brand_Id_Name\",\"fieldDesc\":\"Brand\",\"values\":[" + brands() + "]},"
                            + "\"brandFilter\":{\"B\":[{\"value\":\"b1\",\"valueDesc\":\"B One\"}],\"Z\":[{\"value\":\"z9\",\"valueDesc\":\"Zed\"}]},"
                            + "\"filters\":[{\"field\":\"color\",\"fieldDesc\":\"Colour\",\"values\":["
                            + "{\"value\":\"red9\",\"valueDesc\":\"Red\"},{\"value\":\"blue9\",\"valueDesc\":\"Blue\"}]}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        final Application app = RuntimeEnvironment.getApplication();
        SuningSP.init(app);
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(34, new AppBootstrap());
                // Registers the application's own services, so pages that reach them through the
                // modules get the same instances SearchApplication returns.
                registerServer("location", ((SNApplication) app).getLocationService());
                registerServer("user", ((SNApplication) app).getUserService());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    @Test
    public void keywordSearchPagesOnScrollAndRestartsOnSort() throws Exception {
        Intent intent = new Intent().putExtra("keyword", "tea").putExtra("searchType", "ds");
        PinSearchResultActivity activity = Robolectric.buildActivity(PinSearchResultActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view_pin_search);
        // Cast to BaseListAdapter so the tests can read dataList and the current page directly.
        final BaseListAdapter<?> adapter = (BaseListAdapter<?>) list.getAdapter();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.dataList.size() == 10;
            }
        });
        assertEquals("tea", searches.get(0).getQueryParameter("keyword"));
        assertEquals("0", searches.get(0).getQueryParameter("cp"));

        // Measured and laid out first, so the scroll actually reaches the end of the list and
        // triggers the next page.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 20000);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.dataList.size() == 15;
            }
        });
        assertEquals("1", searches.get(1).getQueryParameter("cp"));
        // Two pages are loaded, so the adapter reports page 2.
        assertEquals(2, adapter.getCurrentPage());
        // 15件货分两页，两页都已加载，不再请求下一页
        list.scrollBy(0, 20000);
        // A direct call to load the next page must not send a request either, which the search
        // count of 2 confirms.
        adapter.loadNextPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, searches.size());

        // Sorting by sales starts a third search with st=8 from cp 0, and the list goes back to 10
        // goods instead of adding to the 15.
        activity.findViewById(R.id.tv_channel_search_sales_sort).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return searches.size() == 3 && adapter.dataList.size() == 10;
            }
        });
        assertEquals("8", searches.get(2).getQueryParameter("st"));
        assertEquals("0", searches.get(2).getQueryParameter("cp"));
    }

    @Test
    public void filterDrawerChoicesNarrowTheNextSearch() throws Exception {
        Intent intent = new Intent().putExtra("keyword", "tea").putExtra("searchType", "ds");
        PinSearchResultActivity activity = Robolectric.buildActivity(PinSearchResultActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view_pin_search);
        final BaseListAdapter<?> adapter = (BaseListAdapter<?>) list.getAdapter();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.dataList.size() == 10;
            }
        });

        final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout_pin_search);
        // Measured with an exact 480 by 800 size and laid out, so the drawer can open at once
        // without animation and lay out its content.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 480, 800);
        drawer.openDrawer(Gravity.RIGHT, false);
        final View filters = activity.findViewById(R.id.channel_search_filter_expand_view);
        // Waits for the selector answer to build the filter area with its expandable grid.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return filters.findViewById(R.id.grid_view_channel_search_filter_expand) != null;
            }
        });
        GridView brands = (GridView) activity.findViewById(R.id.grid_view_channel_search_filter_brand);
        // Picks the first brand in the grid, b1.
        brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
        // 展开品牌后末尾是“全部品牌”，在全部品牌页再选一个并确定
        activity.findViewById(R.id.layout_channel_filter_brand_title).performClick();
        // 9 items: the eight brands plus the all-brands entry at the end.
        assertEquals(9, brands.getAdapter().getCount());
        // Clicking the last entry opens the all-brands layout.
        brands.getAdapter().getView(8, null, brands).performClick();
        View allBrands = activity.findViewById(R.id.channel_search_filter_all_brand_layout);
        assertEquals(View.VISIBLE, allBrands.getVisibility());
        ListView letterBrands = (ListView) allBrands.findViewById(R.id.list_view_channel_all_search_brand);
        // The cf check below expects z9, the brand found only in the letter groups, so this pick
        // from the letter list supplies it.
        letterBrands.performItemClick(letterBrands.getAdapter().getView(1, null, letterBrands), 1, 1);
        activity.findViewById(R.id.tv_channel_all_brand_confirm).performClick();
        GridView colours = (GridView) filters.findViewById(R.id.grid_view_channel_search_filter_expand);
        // Position 1 of the colour grid is blue9.
        colours.performItemClick(colours.getAdapter().getView(1, null, colours), 1, 1);
        // Confirming the drawer starts the second search.
        activity.findViewById(R.id.tv_channel_search_btn_confirm).performClick();

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return searches.size() == 2;
            }
        });
        // cf is split on commas and checked by membership, so the order of the three values does
        // not matter. The request must also carry prune=1.
        List<String> cf = Arrays.asList(searches.get(1).getQueryParameter("cf").split(","));
        assertEquals(3, cf.size());
        assertTrue(cf.contains("b1") && cf.contains("z9") && cf.contains("blue9"));
        assertEquals("1", searches.get(1).getQueryParameter("prune"));
    }
}

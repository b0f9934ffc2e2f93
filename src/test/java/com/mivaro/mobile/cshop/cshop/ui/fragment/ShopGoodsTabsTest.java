package com.mivaro.mobile.cshop.cshop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ShopServer;
import com.mivaro.mobile.cshop.cshop.adapter.GoodsListAdapter;
import com.mivaro.mobile.cshop.cshop.adapter.ShopGoodsAdapter;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.widget.pullrefesh.BaseLoadMoreAdapter;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShopGoodsTabsTest {

    @Rule
    public final ShopServer local = new ShopServer();
    private final MockWebServer server = local.server;

    private static String goods(int count) {
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < count; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"pname\":\"Tea ").append(i).append("\",\"pcode\":\"P").append(i)
                    .append("\",\"priceTxt\":\"1").append(i).append(".00\"}");
        }
        return goods.toString();
    }

    private static CShopBaseActivity show(Fragment fragment) {
        CShopBaseActivity activity = Robolectric.buildActivity(CShopBaseActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("shopId", "70001234");
        args.putString("shop_goods_type", "sShop");
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static void awaitData(BaseLoadMoreAdapter<?> adapter) throws Exception {
        PluginTestServer.waitFor(() -> adapter.getDataCount() > 0);
    }

    @Test
    public void hotSellTabListsTheShopGoodsTwoToARow() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"totalNum\":\"25\",\"totalPage\":\"2\","
                + "\"body\":[{\"keyName\":\"hot\",\"keyValue\":[" + goods(5) + "]}]}"));
        HotSellGoodsFragment fragment = HotSellGoodsFragment.newInstance();
        show(fragment);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        String path = request.getPath();
        assertTrue(path, path.contains("/app/goods/70001234_3_1_"));
        assertTrue(path, path.endsWith("_20_0_.html"));

        ListView list = ((PullUpLoadListView) fragment.getView().findViewById(R.id.lv_new_goods)).getListView();
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        awaitData(adapter);
        assertEquals(3, adapter.getDataCount());
        assertTrue(adapter.hasMore());
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.cshop_goods_total_page)).getText().toString());
    }

    @Test
    public void newGoodsTabGroupsTheGoodsByArrivalInOnePage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"totalNum\":\"45\","
                + "\"body\":[{\"keyName\":\"12-15\",\"keyValue\":[" + goods(3) + "]},"
                + "{\"keyName\":\"12-14\",\"keyValue\":[" + goods(2) + "]}]}"));
        ShopNewGoodsFragment fragment = ShopNewGoodsFragment.newInstance();
        CShopBaseActivity activity = show(fragment);

        String path = server.takeRequest(10, TimeUnit.SECONDS).getPath();
        assertTrue(path, path.contains("/app/goods/70001234_2_1__"));
        ListView list = ((PullUpLoadListView) fragment.getView().findViewById(R.id.lv_new_goods)).getListView();
        ShopGoodsAdapter adapter = (ShopGoodsAdapter) list.getAdapter();
        awaitData(adapter);
        assertEquals(2, adapter.getDataCount());
        assertEquals(5, adapter.getGoodsCount());
        assertTrue(adapter.hasMore());
        assertEquals(activity.getString(R.string.cshop_sshop_buried_point_page_goodsnew),
                activity.getPageStatisticsData().getPageName());
    }
}

package com.mivaro.mobile.cshop.cshop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.GoodsListAdapter;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HotSellGoodsFragmentTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        SuningCaller.getInstance().setTaskUrlFilter(new SuningHurlStack.UrlFilter() {
            @Override
            public URL performFiltering(URL url) {
                return HttpUrl.get(url).newBuilder().host(server.getHostName()).port(server.getPort()).build().url();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        SuningCaller.getInstance().setTaskUrlFilter(null);
        server.shutdown();
    }

    @Test
    public void hotSellTabListsTheShopGoodsTwoToARow() throws Exception {
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"pname\":\"Tea ").append(i).append("\",\"pcode\":\"P").append(i)
                    .append("\",\"priceTxt\":\"1").append(i).append(".00\"}");
        }
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"totalNum\":\"25\",\"totalPage\":\"2\","
                + "\"body\":[{\"keyName\":\"hot\",\"keyValue\":[" + goods + "]}]}"));
        CShopBaseActivity activity = Robolectric.buildActivity(CShopBaseActivity.class).setup().get();
        HotSellGoodsFragment fragment = HotSellGoodsFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("shopId", "70001234");
        args.putString("shop_goods_type", "sShop");
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        String path = request.getPath();
        assertTrue(path, path.contains("/app/goods/70001234_3_1_"));
        assertTrue(path, path.endsWith("_20_0_.html"));

        final ListView list = ((PullUpLoadListView) fragment.getView().findViewById(R.id.lv_new_goods)).getListView();
        long deadline = System.currentTimeMillis() + 10000;
        while (((GoodsListAdapter) list.getAdapter()).getDataCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        assertEquals(3, adapter.getDataCount());
        assertTrue(adapter.hasMore());
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.cshop_goods_total_page)).getText().toString());
    }
}

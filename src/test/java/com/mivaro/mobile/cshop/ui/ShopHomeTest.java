package com.mivaro.mobile.cshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.widget.tabindicator.HomeTabLayout;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    private final MockWebServer server = new MockWebServer();
    /** 按路径中的片段给出的应答，没有配置的路径答 404 */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    static final String HOME = "{\"result\":\"success\",\"shopStatus\":\"0\",\"showType\":\"0\",\"shopType\":\"1\","
            + "\"wapIndexUrl\":\"http://localhost/shop/70001234.html\",\"mdmSupplierCode\":\"S70001234\","
            + "\"body\":{\"shopName\":\"Tea House\",\"shopCust\":\"1200\",\"logoUrl\":\"\",\"bannerPicUrl\":\"\","
            + "\"htmlUrl\":\"http://localhost/floors/70001234.html\",\"htmlType\":\"0\","
            + "\"starShopScore\":{\"dataFlag\":\"\",\"star\":\"1\"},"
            + "\"naviList\":[{\"topNaviName\":\"Home\",\"topNaviUrlType\":\"9\"},"
            + "{\"topNaviName\":\"Goods\",\"topNaviUrlType\":\"13\"},{\"topNaviName\":\"Deals\",\"topNaviUrlType\":\"24\"}]}}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return answer.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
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

    private void answer(String pathPart, String body) {
        answers.put(pathPart, new MockResponse().setBody(body));
    }

    private interface Condition {
        boolean holds();
    }

    private static void await(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }

    private RecordedRequest awaitRequest(final String pathPart) throws InterruptedException {
        final RecordedRequest[] found = new RecordedRequest[1];
        await(new Condition() {
            @Override
            public boolean holds() {
                for (RecordedRequest request : requests) {
                    if (request.getPath().contains(pathPart)) {
                        found[0] = request;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** 从拼购商品页进店：商品页的"进店"经页面路由打开店铺首页 */
    private HomeActivity enterShop(String shopCode) {
        Activity goodsPage = Robolectric.buildActivity(Activity.class).setup().get();
        ShowSysMgr.toCShopHome(goodsPage, shopCode);
        Intent intent = shadowOf(goodsPage).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void enteringAShopFromAGoodsPageShowsItsNameScoreAndFloors() throws Exception {
        answer("/app/home/70001234_", HOME);
        final HomeActivity home = enterShop("70001234");

        assertTrue(awaitRequest("/app/home/").getPath().startsWith("/shop-m/app/home/70001234_"));
        await(new Condition() {
            @Override
            public boolean holds() {
                return home.findViewById(R.id.shop_name) != null;
            }
        });
        assertEquals("Tea House", ((TextView) home.findViewById(R.id.shop_name)).getText().toString());
        assertEquals(5, ((LinearLayout) home.findViewById(R.id.ll_star_container)).getChildCount());
        HomeTabLayout floors = (HomeTabLayout) home.findViewById(R.id.new_home_tab);
        assertNotNull(floors);
        assertEquals(3, floors.mTabCount);
        assertEquals("Deals", ((TextView) floors.mTabContainer.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_body_native).getVisibility());
    }
}

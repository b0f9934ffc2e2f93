package com.mivaro.mobile.cshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.cshop.ShopServer;
import com.mivaro.mobile.cshop.cshop.adapter.GoodsListAdapter;
import com.mivaro.mobile.cshop.cshop.ui.fragment.DurianListFragment;
import com.mivaro.mobile.cshop.cshop.ui.homepage.HomePagerFragment;
import com.mivaro.mobile.cshop.widget.MyListView;
import com.mivaro.mobile.cshop.widget.pullrefesh.PullUpLoadListView;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.ShareActivity;
import com.mivaro.mobile.weex.view.WXSegmentView;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.widget.tabindicator.HomeTabLayout;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Rule
    public final ShopServer local = new ShopServer();
    private final MockWebServer server = local.server;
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
        SuningToaster.updateToastStrategy(null);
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
    }

    @After
    public void tearDown() throws Exception {
        PluginTestServer.deliverAnswersInFlight();
        BaseModule.getUserService().setLoginState(false);
        System.clearProperty("pinbuy.weex.disabled");
    }

    private void answer(String pathPart, String body) {
        answers.put(pathPart, new MockResponse().setBody(body));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        PluginTestServer.waitFor(condition);
        assertTrue(condition.call());
    }

    private RecordedRequest awaitRequest(final String pathPart) throws Exception {
        final RecordedRequest[] found = new RecordedRequest[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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

    private static String home(String bodyExtra) {
        return HOME.replace("\"bannerPicUrl\":\"\",", "\"bannerPicUrl\":\"\"," + bodyExtra);
    }

    private int count(String pathPart) {
        int count = 0;
        for (RecordedRequest request : requests) {
            if (request.getPath().contains(pathPart)) {
                count++;
            }
        }
        return count;
    }

    private void logIn() throws Exception {
        answer("queryUserInfo", "{\"code\":\"1\",\"data\":{\"custNum\":\"C100\"}}");
        answer("/app/queryActivityPermission.do", "{}");
        UserService users = BaseModule.getUserService();
        users.setLoginState(true);
        final UserInfo[] user = new UserInfo[1];
        users.queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                user[0] = userInfo;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null;
            }
        });
    }

    /** 进入店铺，等首页的底部tab出来 */
    private HomeActivity openHome(String homeJson) throws Exception {
        answer("/app/home/70001234_", homeJson);
        final HomeActivity home = enterShop("70001234");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView tabs = (GridView) home.findViewById(R.id.tabGridView);
                return tabs != null && tabs.getAdapter() != null;
            }
        });
        return home;
    }

    private static void bottomTab(HomeActivity home, int position) {
        ((GridView) home.findViewById(R.id.tabGridView)).performItemClick(null, position, position);
    }

    private static View visibleOnceIdle(final HomeActivity home, final int id) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = home.findViewById(id);
                return view != null && view.getVisibility() == View.VISIBLE;
            }
        });
        return home.findViewById(id);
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
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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

    @Test
    public void aShopTheServerDoesNotKnowOrAnErrorAnswerShowsTheRetryPage() throws Exception {
        answer("/app/home/70009999_", "{\"result\":\"fail\",\"resultMsg\":\"Shop closed\"}");
        HomeActivity unknown = enterShop("70009999");
        assertEquals(View.VISIBLE, visibleOnceIdle(unknown, R.id.view_pul_up_load).getVisibility());
        assertEquals("Shop closed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unknown.findViewById(R.id.view_body_native).getVisibility());

        answers.put("/app/home/70001234_", new MockResponse().setResponseCode(500));
        HomeActivity failed = enterShop("70001234");
        visibleOnceIdle(failed, R.id.view_pul_up_load);
        assertEquals(failed.getString(R.string.cshop_network_error_hold_on_try), ShadowToast.getTextOfLatestToast());
    }

    /** 首页的"商品"顶部tab与底部"全部商品"tab各有一个商品列表，取已加载的那个 */
    private static PullUpLoadListView loadedGoodsList(final HomeActivity home) throws Exception {
        final PullUpLoadListView[] found = new PullUpLoadListView[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = loadedGoodsList(home.getWindow().getDecorView());
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static PullUpLoadListView loadedGoodsList(View view) {
        if (view.getId() == R.id.lv_all_goods && ((PullUpLoadListView) view).getListView().getAdapter() != null) {
            return (PullUpLoadListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PullUpLoadListView found = loadedGoodsList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGoodsTabListsTheShopGoodsTwoToARowAndSortsByPrice() throws Exception {
        answer("/app/goods/0070001234_1_", "{\"result\":\"success\",\"totalNum\":\"2\",\"body\":[{\"keyName\":\"all\","
                + "\"keyValue\":[{\"pname\":\"Green Tea\",\"pcode\":\"P1\",\"priceTxt\":\"12.00\"},"
                + "{\"pname\":\"Black Tea\",\"pcode\":\"P2\",\"priceTxt\":\"15.00\"}]}]}");
        HomeActivity home = openHome(HOME);
        bottomTab(home, 1);

        assertTrue(awaitRequest("/app/goods/").getPath().contains("/app/goods/0070001234_1_0_1_"));
        PullUpLoadListView list = loadedGoodsList(home);
        final GoodsListAdapter goods = (GoodsListAdapter) list.getListView().getAdapter();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getDataCount() == 1;
            }
        });
        View row = goods.getView(0, null, list.getListView());
        assertEquals("Green Tea", ((TextView) row.findViewById(R.id.layout_goods_left).findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("Black Tea", ((TextView) row.findViewById(R.id.layout_goods_right).findViewById(R.id.tv_goods_name)).getText().toString());

        ((View) list.getParent()).findViewById(R.id.rb_sort_price).performClick();
        awaitRequest("/app/goods/0070001234_1_2_1_");
        ((View) list.getParent()).findViewById(R.id.rb_sort_price).performClick();
        awaitRequest("/app/goods/0070001234_1_2_0_");
    }

    @Test
    public void theHotSellTabAsksForTheShopHotGoodsWithEmptyOrderAndCity() throws Exception {
        HomeActivity home = openHome(HOME.replace("{\"topNaviName\":\"Deals\",\"topNaviUrlType\":\"24\"}",
                "{\"topNaviName\":\"Hot\",\"topNaviUrlType\":\"23\"}"));
        View homeTab = null;
        for (android.app.Fragment tab : home.getFragmentManager().getFragments()) {
            homeTab = tab instanceof HomePagerFragment ? tab.getView() : homeTab;
        }
        ((ViewPager) homeTab.findViewById(R.id.view_pager)).setCurrentItem(2);

        String path = awaitRequest("/app/goods/0070001234_3_").getPath();
        assertTrue(path, path.endsWith("/app/goods/0070001234_3_1___20_0_.html"));
    }

    @Test
    public void aTopTabWithoutAPageIsLeftOutSoTheTabsMatchThePages() throws Exception {
        HomeActivity home = openHome(HOME.replace("{\"topNaviName\":\"Deals\",\"topNaviUrlType\":\"24\"}",
                "{\"topNaviName\":\"Service\",\"topNaviUrlType\":\"15\"},{\"topNaviName\":\"Deals\",\"topNaviUrlType\":\"24\"}"));
        View homeTab = null;
        for (android.app.Fragment tab : home.getFragmentManager().getFragments()) {
            homeTab = tab instanceof HomePagerFragment ? tab.getView() : homeTab;
        }
        HomeTabLayout floors = (HomeTabLayout) homeTab.findViewById(R.id.new_home_tab);
        ViewPager pager = (ViewPager) homeTab.findViewById(R.id.view_pager);
        assertEquals(3, floors.mTabContainer.getChildCount());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Deals", ((TextView) floors.mTabContainer.getChildAt(2)).getText().toString());
    }

    @Test
    public void theGoodsTabOffersARetryWhenTheServerFails() throws Exception {
        answers.put("/app/goods/", new MockResponse().setResponseCode(500));
        HomeActivity home = openHome(HOME);
        bottomTab(home, 1);
        final PullUpLoadListView list = loadedGoodsList(home);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getmNetErrorLayout().getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void thePromotionTabShowsTheShopCouponsAndFlashSales() throws Exception {
        answer("/app/activityTypeList.do", "{\"result\":\"success\",\"couponList\":[{\"activtyId\":\"A1\","
                + "\"couponAmount\":\"20\",\"preferentialDistinct\":\"Over 199\",\"couponStartTime\":\"2026-12-01\","
                + "\"couponEndTime\":\"2026-12-31\"}],\"snatchTitle\":\"Flash sale\",\"snatchList\":[{\"activityCode\":\"F1\","
                + "\"productList\":[{\"productCode\":\"P1\",\"price\":\"9.90\"},{\"productCode\":\"P2\",\"price\":\"19.90\"}]}]}");
        HomeActivity home = openHome(HOME);
        HomeTabLayout floors = (HomeTabLayout) home.findViewById(R.id.new_home_tab);
        floors.mTabContainer.getChildAt(2).performClick();

        RecordedRequest request = awaitRequest("/app/activityTypeList.do");
        assertTrue(request.getPath().contains("shopId=0070001234"));
        assertTrue(request.getPath().contains("supplierCode=S70001234"));
        visibleOnceIdle(home, R.id.ll_promotion_content);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_promotion_coupon)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_promotion_snatch)).getAdapter().getItemCount());
        assertEquals("Flash sale", ((TextView) home.findViewById(R.id.tv_promotion_snatch_title)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rv_promotion_goods).getVisibility());
    }

    @Test
    public void thePromotionTabShowsItsEmptyPageOnAnErrorAnswer() throws Exception {
        answer("/app/activityTypeList.do", "{\"result\":\"fail\"}");
        HomeActivity home = openHome(HOME);
        ((HomeTabLayout) home.findViewById(R.id.new_home_tab)).mTabContainer.getChildAt(2).performClick();
        visibleOnceIdle(home, R.id.ll_no_promotion);
        assertEquals(View.GONE, home.findViewById(R.id.ll_promotion_content).getVisibility());
    }

    private RecyclerView classifyList(HomeActivity home) {
        ViewGroup classify = (ViewGroup) home.findViewById(R.id.tv_all_goods_menu_title).getParent().getParent();
        ViewGroup body = (ViewGroup) classify.findViewById(R.id.view_body_native);
        return body.getChildCount() == 0 ? null : (RecyclerView) body.getChildAt(0).findViewById(R.id.recycler_view);
    }

    @Test
    public void theClassifyTabListsTheShopCategoriesAndOpensOne() throws Exception {
        answer("/app/category/0070001234.html", "{\"result\":\"success\",\"assortVersion\":0,\"body\":["
                + "{\"assortCode\":\"C1\",\"assortName\":\"Green tea\"},{\"assortCode\":\"C2\",\"assortName\":\"Black tea\"}]}");
        final HomeActivity home = openHome(HOME);
        bottomTab(home, 3);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classifyList(home) != null;
            }
        });
        RecyclerView list = classifyList(home);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(second, 1);
        assertEquals("Black tea", ((TextView) second.itemView.findViewById(R.id.tv_classify_name)).getText().toString());
        second.itemView.performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("C2", search.getStringExtra("categoryId"));
    }

    @Test
    public void theClassifyTabShowsItsEmptyPageWhenTheServerFails() throws Exception {
        answers.put("/app/category/", new MockResponse().setResponseCode(500));
        HomeActivity home = openHome(HOME);
        bottomTab(home, 3);
        visibleOnceIdle(home, R.id.no_classify_layout);
    }

    private static String loaded(ShopWebView view) {
        return shadowOf((android.webkit.WebView) ((ViewGroup) view.getmBusyWebView()).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void theHomeTabLoadsTheFloorsPageOrRendersTheWeexPage() throws Exception {
        HomeActivity web = openHome(HOME);
        ShopWebView floors = (ShopWebView) web.findViewById(R.id.shop_webview);
        assertEquals("http://localhost/floors/70001234.html", loaded(floors));

        String weexUrl = server.url("/weex/floors.js").toString();
        answer("/weex/floors.js", "// floors");
        HomeActivity weex = openHome(HOME.replace("\"htmlType\":\"0\"", "\"htmlType\":\"1\",\"weexUrl\":\"" + weexUrl + "\""));
        awaitRequest("/weex/floors.js");
        ViewGroup container = (ViewGroup) visibleOnceIdle(weex, R.id.busy_webview_cotainer);
        assertTrue(container.getChildAt(0) instanceof WXSegmentView);
    }

    @Test
    public void aCampaignNavigationOfTheShopTakesTheThirdTabAndLoadsItsPage() throws Exception {
        final HomeActivity home = openHome(home("\"naviConfig\":[{\"naviName\":\"Big Sale\",\"naviUrlType\":\"wapUrl\","
                + "\"naviUrl\":\"http://localhost/sale/70001234.html\"}],"));
        HomeTabLayout floors = (HomeTabLayout) home.findViewById(R.id.new_home_tab);
        assertEquals("Big Sale", ((TextView) floors.mTabContainer.getChildAt(2)).getText().toString());

        View homeTab = null;
        for (android.app.Fragment tab : home.getFragmentManager().getFragments()) {
            homeTab = tab instanceof HomePagerFragment ? tab.getView() : homeTab;
        }
        final ViewPager pages = (ViewPager) homeTab.findViewById(R.id.view_pager);
        pages.setCurrentItem(2);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < pages.getChildCount(); i++) {
                    View page = pages.getChildAt(i).findViewById(R.id.shop_webview);
                    if (page != null && "http://localhost/sale/70001234.html".equals(loaded((ShopWebView) page))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void withWeexSwitchedOffTheWeexHomeTabLoadsItsWebPage() throws Exception {
        System.setProperty("pinbuy.weex.disabled", "true");
        HomeActivity home = openHome(HOME.replace("\"htmlType\":\"0\"", "\"htmlType\":\"1\",\"weexUrl\":\"http://localhost/weex/floors.js\""));
        assertEquals("http://localhost/floors/70001234.html", loaded((ShopWebView) home.findViewById(R.id.shop_webview)));
        assertEquals(View.GONE, home.findViewById(R.id.busy_webview_cotainer).getVisibility());
    }

    @Test
    public void collectingTheShopSendsTheUserAndShowsTheNewFansCount() throws Exception {
        logIn();
        answer("/app/collect/", "{\"result\":\"success\",\"body\":{\"bookmarkFlag\":\"1\",\"shopCust\":\"1201\"}}");
        final HomeActivity home = openHome(HOME);
        home.findViewById(R.id.iv_shop_home_collection).performClick();

        assertTrue(awaitRequest("/app/collect/").getPath().contains("/app/collect/0070001234_1_C100_shopHome"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1201人收藏".equals(((TextView) home.findViewById(R.id.tv_collection_fans_num)).getText().toString());
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(home.getString(R.string.cshop_shop_collect_sucess)));
    }

    @Test
    public void aRefusedCollectShowsTheServerMessage() throws Exception {
        logIn();
        answer("/app/collect/", "{\"result\":\"fail\",\"resultMsg\":\"Too many shops\"}");
        HomeActivity home = openHome(HOME);
        home.findViewById(R.id.iv_shop_home_collection).performClick();
        awaitRequest("/app/collect/");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Too many shops".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("1200人收藏", ((TextView) home.findViewById(R.id.tv_collection_fans_num)).getText().toString());
    }

    @Test
    public void sharingTheShopOpensTheShareScreenAndASuccessfulShareFetchesTheReward() throws Exception {
        logIn();
        answer("/app/queryActivityPermission.do", "{\"shareGift\":{\"shareStatus\":\"1\",\"shareId\":\"S9\"}}");
        answer("/app/shareActivity.do", "{\"result\":\"success\"}");
        final HomeActivity home = openHome(HOME.replace("\"shopType\":\"1\",", "\"shopType\":\"1\",\"wapShareUrl\":\"http://localhost/share/{shareId}.html\",")
                .replace("\"bannerPicUrl\":\"\",", "\"bannerPicUrl\":\"\",\"guide\":{\"flag\":\"0\"},"));
        awaitRequest("/app/queryActivityPermission.do");
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btn_menu_view).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        items.getChildAt(0).performClick();

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Tea House", share.getStringExtra("title"));
        assertEquals("http://localhost/share/S9.html", share.getStringExtra("webpageUrl"));

        shadowOf(home).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("wx_share_result", "0"));
        shadowOf(home).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("wx_share_result", "1"));
        assertTrue(awaitRequest("/app/shareActivity.do").getPath().contains("shareId=S9"));
        Thread.sleep(200);
        assertEquals(1, count("/app/shareActivity.do"));
    }

    @Test
    public void aShareGiftInAShopWithoutGuideStillGivesTheEnterShopPrize() throws Exception {
        logIn();
        answer("/app/queryActivityPermission.do", "{\"shareGift\":{\"shareStatus\":\"1\",\"shareId\":\"S9\"},"
                + "\"shopMemberWelfare\":{\"enterShopPrizeList\":[{\"rwdType\":\"1\",\"rwdVal\":\"10\"}]}}");
        final HomeActivity home = openHome(HOME);
        awaitRequest("/app/queryActivityPermission.do");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.contains("10" + home.getString(R.string.cshop_integralt_point));
            }
        });
    }

    @Test
    public void theMemberGiftIconShowsTheMemberRulesAndJoins() throws Exception {
        logIn();
        answer("/app/queryMemRule.do", "{\"result\":\"success\",\"memRuleList\":[{\"levelName\":\"V1\",\"levelRule\":\"Spend 100\"},"
                + "{\"levelName\":\"V2\",\"levelRule\":\"Spend 500\"}]}");
        answer("/app/shopMember.do", "{\"result\":\"fail\"}");
        HomeActivity home = openHome(home("\"floatIcon\":{\"flag\":\"1\",\"activityType\":\"8\"},"));
        visibleOnceIdle(home, R.id.home_box_imageview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_receive_now).performClick();

        assertTrue(awaitRequest("/app/queryMemRule.do").getPath().contains("shopCode=0070001234"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog.isShowing() && dialog.findViewById(R.id.vip_level_list) != null;
            }
        });
        Dialog rules = ShadowDialog.getLatestDialog();
        MyListView levels = (MyListView) rules.findViewById(R.id.vip_level_list);
        assertEquals(2, levels.getAdapter().getCount());
        View second = levels.getAdapter().getView(1, null, levels);
        assertEquals("Spend 500", ((TextView) second.findViewById(R.id.tv_vip_level_rule)).getText().toString());

        rules.findViewById(R.id.confirm_join_button).performClick();
        RecordedRequest join = awaitRequest("/app/shopMember.do");
        assertTrue(join.getPath().contains("memCode=C100"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getString(R.string.cshop_dialog_join_vip_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void withoutMemberRulesNoProtocolShows() throws Exception {
        logIn();
        answer("/app/queryMemRule.do", "{\"result\":\"fail\"}");
        HomeActivity home = openHome(home("\"floatIcon\":{\"flag\":\"1\",\"activityType\":\"8\"},"));
        visibleOnceIdle(home, R.id.home_box_imageview).performClick();
        final Dialog gift = ShadowDialog.getLatestDialog();
        gift.findViewById(R.id.btn_receive_now).performClick();
        awaitRequest("/app/queryMemRule.do");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getString(R.string.cshop_network_error_hold_on_try).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(ShadowDialog.getLatestDialog() == gift);
        assertFalse(gift.isShowing());
    }

    private HomeActivity openHomeWithWelfare(String welfareList) throws Exception {
        answer("/app/queryActivityPermission.do", "{\"activityList\":[" + welfareList + "]}");
        String icons = "\"giftBag\":{\"icon\":\"" + server.url("/icon/gift.png") + "\"},\"birthDay\":{\"icon\":\""
                + server.url("/icon/birth.png") + "\"},\"memDay\":{\"icon\":\"" + server.url("/icon/member.png") + "\"}";
        return openHome(home("\"floatIcon\":{\"flag\":\"2\",\"autoFloatIcon\":{" + icons + "}},"));
    }

    @Test
    public void aMemberWelfareActivityShowsItsFloatIcon() throws Exception {
        HomeActivity home = openHomeWithWelfare("{\"activityType\":\"5\",\"detail\":{\"shopMemberWelfare\":{\"welType\":\"0\"}}}");
        visibleOnceIdle(home, R.id.home_box_imageview);
        awaitRequest("/icon/member.png");
    }

    @Test
    public void aWelfareWithTheEnterPrizeOnlyShowsTheBirthdayIcon() throws Exception {
        String welfare = "{\"activityType\":\"5\",\"detail\":{\"shopMemberWelfare\":{\"welType\":\"1\"}}}";
        openHomeWithWelfare(welfare + "," + welfare);
        awaitRequest("/icon/birth.png");
        assertEquals(0, count("/icon/gift.png"));
    }

    private static RecyclerView feedList(HomeActivity home) {
        ViewGroup refresh = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recycler_view)).getChildAt(0);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) refresh.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theFeedTabListsTheShopPostsAndOpensOne() throws Exception {
        answer("/app/custNum/0070001234_3.do", "{\"data\":\"U77\"}");
        answer("/app/v9/withUserNew_U77_1_20_", "{\"code\":\"1\",\"data\":[{\"id\":\"D1\",\"contentType\":\"1\","
                + "\"title\":\"New arrivals\",\"viewCnt\":\"12\"},{\"id\":\"D2\",\"contentType\":\"19\",\"title\":\"Brew guide\",\"viewCnt\":\"3\"},"
                + "{\"id\":\"D3\",\"contentType\":\"2\",\"contentTag\":\"7\",\"title\":\"Hidden\"}]}");
        HomeActivity home = openHome(HOME);
        bottomTab(home, 2);
        awaitRequest("/app/v9/withUserNew_U77_1_20_");
        final RecyclerView list = feedList(home);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        RecyclerView.ViewHolder first = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().onBindViewHolder(first, 0);
        assertEquals("New arrivals", ((TextView) first.itemView.findViewById(R.id.tv_image_and_text_title)).getText().toString());
        first.itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("D1", detail.getStringExtra("contentId"));
        assertEquals("0070001234", detail.getStringExtra("shopCode"));
    }

    @Test
    public void aShopWithoutFeedShowsNoPosts() throws Exception {
        answer("/app/custNum/", "{\"data\":\"\"}");
        HomeActivity home = openHome(HOME);
        bottomTab(home, 2);
        visibleOnceIdle(home, R.id.no_durianlist_layout);
        assertEquals(home.getString(R.string.cshop_durian_list_no_dynamic),
                ((TextView) home.findViewById(R.id.tv_no_data_title)).getText().toString());
    }

    @Test
    public void aFeedRequestFailingAfterTheFeedTabIsGoneDoesNotCrash() throws Exception {
        answers.put("/app/custNum/", new MockResponse().setResponseCode(500).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        HomeActivity home = openHome(HOME);
        bottomTab(home, 2);
        awaitRequest("/app/custNum/");
        for (android.app.Fragment tab : home.getFragmentManager().getFragments()) {
            if (tab instanceof DurianListFragment) {
                home.getFragmentManager().beginTransaction().remove(tab).commitNow();
            }
        }
        PluginTestServer.deliverAnswersInFlight();
    }

    @Test
    public void theLoftArrowOpensTheShopSecondFloor() throws Exception {
        HomeActivity home = openHome(home("\"loft\":{\"loftUrl\":\"http://localhost/loft/70001234.html\"},"));
        visibleOnceIdle(home, R.id.image_second_arrow).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CShopSecondFloorActivity.class.getName(), intent.getComponent().getClassName());
        CShopSecondFloorActivity loft = Robolectric.buildActivity(CShopSecondFloorActivity.class, intent).setup().get();
        assertEquals("http://localhost/loft/70001234.html", loaded((ShopWebView) loft.findViewById(R.id.shop_webview)));
    }
}

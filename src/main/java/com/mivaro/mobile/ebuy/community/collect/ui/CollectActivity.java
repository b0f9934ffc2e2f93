/*
 * Hosts a three-tab collection screen in which a ViewPager holds goods, shop and find pages, with
 * a coupon banner and a cart badge. onCreate builds the views, takes the start tab from the intent
 * or saved state, and then requires login, finishing the activity if login fails. Pages register
 * Refreshable and Suspendable callbacks under string tags so one page can refresh or suspend all
 * the others through the activity, and they share the editStates map. Tab changes update pageType
 * and the page statistics data, while onResume refreshes the cart count and selects the start tab
 * once.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectPageAdapter;
import com.mivaro.mobile.ebuy.community.collect.manager.CollectApi;
import com.mivaro.mobile.ebuy.community.collect.manager.CollectDataManager;
import com.mivaro.mobile.ebuy.community.collect.model.ProductQuanModel;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.FindCollectFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.GoodsPage;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.ShopPage;
import com.mivaro.mobile.ebuy.community.collect.ui.fragment.TabPage;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CTabLayout;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends SuningBaseActivity implements CTabLayout.OnTabChangeListener {

    /**
     * 上次打开的索引
     */
    private int currentIndex = 0;

    private CoordinatorLayout coordinatorLayout;
    /**
     * 当前菜单标签
     */
    private String currentTag;

    /**
     * 刷新界面数据回调
     */
    private final Map<String, Refreshable> refreshCallbacks = new HashMap<>();

    /**
     * 暂停界面数据回调
     */
    private final Map<String, Suspendable> suspendCallbacks = new HashMap<>();

    /**
     * 记录编辑状态
     */
    private final Map<String, Boolean> editStates = new HashMap<>();

    private CTabLayout tabLayout;
    private ViewPager viewPager;
    private GoodsPage goodsPage;
    private ShopPage shopPage;
    private FindCollectFragment findPage;

    /**
     * 0 for goods, 1 for shop, 2 for find; set from currentIndex at start and again on each tab
     * selection, and exposed through getPageType.
     */
    private int pageType = 0;

    private ImageView quanClose;
    private ImageView quanPic;
    private TextView quanPriceTitle;
    private TextView quanPrice;
    private TextView quanPriceZhe;
    private TextView quanDetail;
    private TextView quanPriceTime;
    private RelativeLayout quanBottom;
    /**
     * Coupon shown by showQuan; it is set to null when the banner is closed or clicked, which
     * keeps later showQuan calls hidden.
     */
    private ProductQuanModel quanModel;
    private TextView cartNumText;
    /**
     * Created lazily by getDataSource and then reused.
     */
    private CollectApi dataSource;

    /**
     * Must run after setContentView; it reads the start index first because the page selection,
     * edit mode and statistics below all depend on it.
     */
    private void initViews(Bundle savedInstanceState) {
        readStartIndex(savedInstanceState);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cdl_activity_collect);

        cartNumText = (TextView) findViewById(R.id.tv_top_cartnum);

        // 返回
        findViewById(R.id.iv_activity_collect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("18000001");
                StatisticsTools.setSPMClick("WRY", "1", "001", null, null);
                finish();
            }
        });
        findViewById(R.id.rl_shopcart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("18000006");
                StatisticsTools.setSPMClick("WRY", "6", "001", null, null);
                Module.pageRouter(CollectActivity.this, 0, 271001, new Bundle());
            }
        });
        tabLayout = (CTabLayout) findViewById(R.id.ctl_activity_collect_title);
        viewPager = (ViewPager) findViewById(R.id.vp_activity_collect);
        quanClose = (ImageView) findViewById(R.id.iv_quan_close);
        quanPic = (ImageView) findViewById(R.id.iv_quan_propic);
        quanPriceTitle = (TextView) findViewById(R.id.tv_quan_price_title);
        quanPrice = (TextView) findViewById(R.id.tv_quan_price);
        quanPriceZhe = (TextView) findViewById(R.id.tv_quan_price_zhe);
        quanDetail = (TextView) findViewById(R.id.tv_quan_detail);
        quanPriceTime = (TextView) findViewById(R.id.tv_quan_price_time);
        quanBottom = (RelativeLayout) findViewById(R.id.rl_quan_bottom);
        // The order of this list fixes the tab indices at 0 goods, 1 shop and 2 find, matching the
        // clamp in readStartIndex and the three tabs in setupTabs.
        List<TabPage> pageList = new ArrayList<>();
        goodsPage = new GoodsPage(this);
        shopPage = new ShopPage(this);
        findPage = new FindCollectFragment(this);
        pageList.add(goodsPage);
        pageList.add(shopPage);
        pageList.add(findPage);
        CollectPageAdapter pageAdapter = new CollectPageAdapter(pageList);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentIndex);
        // With exactly three pages, a limit of 3 keeps every page instance attached while it is
        // off screen.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Repeats the onTabSelected setup for the start tab, because the tab listeners are only
        // added afterwards; here edit mode is also set, so the edit and cart views show only for
        // the goods tab.
        if (currentIndex == 0) {
            pageType = 0;
            setEditMode(false);
            getPageStatisticsData().setPageName(getString(R.string.cmuty_collect_page_goods_name));
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3(null);
            getPageStatisticsData().setLayer4(getString(R.string.cmuty_collect_goods_page_name));
            StatisticsTools.setClickEvent("18000003");
            StatisticsTools.setSPMClick("WRY", "3", "001", null, null);
        } else if (currentIndex == 1) {
            pageType = 1;
            setEditMode(true);
            getPageStatisticsData().setPageName(getString(R.string.cmuty_collect_page_shop_name));
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3(null);
            getPageStatisticsData().setLayer4(getString(R.string.cmuty_collect_shop_page_name));
            StatisticsTools.setClickEvent("18000005");
            StatisticsTools.setSPMClick("1Sp", "5", "001", null, null);
            hideQuanBottom();
        } else if (currentIndex == 2) {
            pageType = 2;
            setEditMode(true);
            getPageStatisticsData().setPageName(getString(R.string.cmuty_collect_page_find_name));
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3(null);
            getPageStatisticsData().setLayer4(getString(R.string.cmuty_collect_find_page_name));
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.abl_activity_collect);
            // Expands the app bar without animation so the find page starts with the header fully
            // shown.
            appBarLayout.setExpanded(true, false);
            hideQuanBottom();
        }
        // goodsPage listens to tab changes alongside the activity, and both listeners are removed
        // in onDestroy.
        tabLayout.addTabListener(goodsPage);
        tabLayout.addTabListener(this);
        setupTabs(pageAdapter);

    }

    public void hideQuanBottom() {
        quanBottom.setVisibility(View.GONE);
    }

    /**
     * Fills and shows the coupon banner from quanModel; it stays hidden when there is no model or
     * when the show type is neither 1 nor 2.
     */
    public void showQuan() {
        if (quanModel == null) {
            quanBottom.setVisibility(View.GONE);
            return;
        } else {
            quanBottom.setVisibility(View.VISIBLE);
        }
        StatisticsTools.setClickEvent("18000072");
        StatisticsTools.setSPMClick("WRY", "61", "001", null, null);
        // Without a product image URL, the image is loaded by part number and shop id instead.
        if (TextUtils.isEmpty(quanModel.getProductImgUrl())) {
            EvaluateUtils.loadStoreImage(this, quanPic, quanModel.getProductPartnumber(), quanModel.getProductShopId(), "");
        } else {
            Meteor.with(this).loadImage(quanModel.getProductImgUrl(), quanPic, R.drawable.eva_default_background_small);
        }
        // Type 1 shows the coupon amount with the price title, and type 2 shows the discount with
        // the discount label.
        if (TextUtils.equals("1", quanModel.getCouponShowType())) {
            quanPrice.setText(quanModel.getCouponAmount());
            quanPriceTitle.setVisibility(View.VISIBLE);
            quanPriceZhe.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", quanModel.getCouponShowType())) {
            quanPrice.setText(quanModel.getCouponDisCount());
            quanPriceTitle.setVisibility(View.GONE);
            quanPriceZhe.setVisibility(View.VISIBLE);
        } else {
            quanBottom.setVisibility(View.GONE);
            return;
        }
        quanDetail.setText(quanModel.getCouponBonusRulesDesc());
        // Keeps only the text before the first space of each time, so a value "A B" contributes
        // "A"; both times must be non-null here.
        quanPriceTime.setText(MessageFormat.format(StatisticUtil.getStringById(R.string.cmuty_collect_quan_time), quanModel.getCouponStartTime().split(" ")[0], quanModel.getCouponEndTime().split(" ")[0]));
        // Listeners are reattached on every call; closing clears quanModel so the banner is not
        // shown again until setQuanModel supplies a new coupon.
        quanClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quanModel = null;
                quanBottom.setVisibility(View.GONE);
                StatisticsTools.setClickEvent("18000074");
                StatisticsTools.setSPMClick("WRY", "63", "001", null, null);
            }
        });
        quanBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // quanModel is read for navigation and tracking before it is cleared at the end;
                // clearing it earlier would leave these calls with a null model.
                EvaluateUtils.openProductPage(CollectActivity.this, quanModel.getProductPartnumber(), "", quanModel.getProductShopId(), "", "");
                quanBottom.setVisibility(View.GONE);
                StatisticsTools.setClickEvent("18000073");
                CommunityStatistics.trackClickWithPair("WRY", "62", "001", "prd", "prdid", quanModel.getProductPartnumber(),
                        "shopid", quanModel.getProductShopId());
                quanModel = null;
            }
        });
        // Stores the current date under the collectquan preference key each time the banner is
        // actually filled.
        SuningSP.getInstance().putPreferencesVal("collectquan", FormatUtil.currentDate());
    }

    /**
     * Sizes the tab strip to 120 by 20 dp and gives each of the three tabs its custom view; it
     * relies on setupWithViewPager having already created tabs 0 to 2.
     */
    private void setupTabs(CollectPageAdapter pageAdapter) {
        ScreenAdapter.getInstance(this).setSize(tabLayout,
                ScreenAdapter.getInstance(this).dpToPx(120.0),
                ScreenAdapter.getInstance(this).dpToPx(20.0));
        CTabLayout.Tab leftTab = tabLayout.getTabAt(0);
        leftTab.setCustomView(pageAdapter.createLeftTab(this));
        CTabLayout.Tab midTab = tabLayout.getTabAt(1);
        midTab.setCustomView(pageAdapter.createMinTab(this));
        CTabLayout.Tab rightTab = tabLayout.getTabAt(2);
        rightTab.setCustomView(pageAdapter.createRightTab(this));
    }

    /**
     * 获取上次打开的索引
     *
     * @param savedInstanceState
     */
    private void readStartIndex(Bundle savedInstanceState) {
        currentIndex = 0;
        Intent intent = getIntent();
        // Saved state is only read when there is no intent; otherwise the startIndex extra
        // decides, with 0 as its default.
        if (intent != null) {
            currentIndex = getIntent().getIntExtra("startIndex", 0);


        } else if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("startIndex", 0);

        }
        // Indices above 2 fall back to the goods tab, so 5 becomes 0.
        if (currentIndex > 2) {
            currentIndex = 0;
        }
    }

    /**
     * 回调接口，刷新
     */
    public interface Refreshable {
        /**
         * Called by refreshOthers on every registered page except the caller's.
         */
        void refresh();

        /**
         * Reached through setEditModeFor for the one page registered under a tag.
         */
        void setEditMode(boolean editMode);
    }

    public interface Suspendable {
        /**
         * Called by suspendOthers on every registered page except the caller's.
         */
        void suspend();
    }

    /**
     * Calls itself again after a successful login, so it only returns quietly once isLogin is
     * true; any other login result closes the activity.
     */
    private void ensureLogin() {
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.SUCCESS) {
                        ensureLogin();
                    } else {
                        finish();
                    }
                }
            });

        }
    }

    /**
     * Falls back to 0 when the transaction service is unavailable, which makes refreshCartNum hide
     * the badge.
     */
    private int getCartNum() {
        int cartNum = 0;
        if (Module.getTransactionService() != null) {
            cartNum = Module.getTransactionService().getCartNum();
        }
        return cartNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initViews(savedInstanceState);
        StatusBarUtil.setTranslucentStatusBar(this, false);
        // On API 21 and above, the root layout is padded at the top by the status bar height,
        // right after the translucent status bar call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coordinatorLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        // Login is checked after the views exist, so the screen is fully built even when the user
        // is then sent to log in.
        ensureLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two addTabListener calls made in initViews.
        tabLayout.removeTabListener(goodsPage);
        tabLayout.removeTabListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCartNum();
        // currentIndex doubles as a one-shot flag: once the start tab is found and selected it
        // becomes Integer.MIN_VALUE, so later resumes leave the current tab alone.
        if (currentIndex != Integer.MIN_VALUE) {
            CTabLayout.Tab tab = tabLayout.getTabAt(currentIndex);
            if (tab != null) {
                currentIndex = Integer.MIN_VALUE;
                tab.select();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // After the first onResume this saves Integer.MIN_VALUE; readStartIndex only reads the
        // saved value when the activity has no intent.
        outState.putInt("startIndex", currentIndex);
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * A later put with the same tag replaces the earlier callback.
     */
    public void putRefreshCallback(String tag, Refreshable refreshable) {
        refreshCallbacks.put(tag, refreshable);
    }

    public void removeRefreshCallback(String tag) {
        refreshCallbacks.remove(tag);
    }

    public void putSuspendCallback(String tag, Suspendable suspendable) {
        suspendCallbacks.put(tag, suspendable);
    }

    public void removeSuspendCallback(String tag) {
        suspendCallbacks.remove(tag);
    }

    /**
     * Returns the live map, so edit states written by one page are visible to the others.
     */
    public Map<String, Boolean> getEditStates() {
        return editStates;
    }

    /**
     * true hides the edit button and cart icon and false shows them; each visibility is only set
     * when it differs from the current one.
     */
    public void setEditMode(boolean editMode) {
        View tv_collect_edit = findViewById(R.id.tv_activity_collect_edit);
        View shopcart = findViewById(R.id.rl_shopcart);
        if (editMode) {//不可编辑
            if (tv_collect_edit.getVisibility() != View.GONE) {
                tv_collect_edit.setVisibility(View.GONE);
            }
            if (shopcart.getVisibility() != View.GONE) {
                shopcart.setVisibility(View.GONE);
            }
        } else {//可编辑
            if (tv_collect_edit.getVisibility() != View.VISIBLE) {
                tv_collect_edit.setVisibility(View.VISIBLE);
            }
            if (shopcart.getVisibility() != View.VISIBLE) {
                shopcart.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Affects only the page registered under the tag, and does nothing when no page is registered
     * there.
     */
    public void setEditModeFor(boolean editMode, String tag) {
        Refreshable refreshable = refreshCallbacks.get(tag);
        if (refreshable != null) {
            refreshable.setEditMode(editMode);
        }
    }

    /**
     * Suspends every registered page except the one under the tag; a null tag matches no key, so
     * then all pages are suspended.
     */
    public void suspendOthers(String tag) {
        Suspendable suspendable;
        for (Map.Entry<String, Suspendable> e : suspendCallbacks.entrySet()) {
            if (!e.getKey().equals(tag)) {
                suspendable = e.getValue();
                if (suspendable != null) {
                    suspendable.suspend();
                }
            }
        }
    }

    /**
     * Caps the badge text: a count of 42 shows "42", 150 shows "99+", and 0 hides the badge.
     */
    public void refreshCartNum() {
        int carNum = getCartNum();
        if (carNum == 0) {
            cartNumText.setVisibility(View.GONE);
        } else {
            cartNumText.setVisibility(View.VISIBLE);
            cartNumText.setText(carNum > 99 ? "99+" : String.valueOf(carNum));
        }
    }

    /**
     * Same pattern as suspendOthers, but calls refresh on every page except the caller's.
     */
    public void refreshOthers(String tag) {
        Refreshable refreshable;
        for (Map.Entry<String, Refreshable> e : refreshCallbacks.entrySet()) {
            if (!e.getKey().equals(tag)) {
                refreshable = e.getValue();
                if (refreshable != null) {
                    refreshable.refresh();
                }
            }
        }
    }

    public int getPageType() {
        return pageType;
    }

    public ShopPage getShopPage() {
        return shopPage;
    }

    /**
     * Identifies the tab by comparing its text with the shop and find labels, and any other
     * non-empty text counts as goods; tabs with empty text are ignored, and unlike initViews this
     * does not change edit mode.
     */
    @Override
    public void onTabSelected(CTabLayout.Tab tab) {
        if (!TextUtils.isEmpty(tab.getText())) {
            // The statistics pause and resume run before the page name and layers are replaced for
            // the new tab.
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
            if (getString(R.string.cmuty_collect_act_search_list_select_shop).equals(tab.getText())) {
                pageType = 1;
                getPageStatisticsData().setPageName(getString(R.string.cmuty_collect_page_shop_name));
                getPageStatisticsData().setLayer1("10009");
                getPageStatisticsData().setLayer3(null);
                getPageStatisticsData().setLayer4(getString(R.string.cmuty_collect_shop_page_name));
                hideQuanBottom();
            } else if (getString(R.string.cmuty_collect_act_search_list_select_find).equals(tab.getText())) {
                pageType = 2;
                getPageStatisticsData().setPageName(getString(R.string.cmuty_collect_page_find_name));
                getPageStatisticsData().setLayer1("10009");
                getPageStatisticsData().setLayer3(null);
                getPageStatisticsData().setLayer4(getString(R.string.cmuty_collect_find_page_name));
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.abl_activity_collect);
                appBarLayout.setExpanded(true, false);
                hideQuanBottom();
            } else {
                pageType = 0;
                getPageStatisticsData().setPageName(getString(R.string.cmuty_collect_page_goods_name));
                getPageStatisticsData().setLayer1("10009");
                getPageStatisticsData().setLayer3(null);
                getPageStatisticsData().setLayer4(getString(R.string.cmuty_collect_goods_page_name));
            }
        }
    }

    @Override
    public void onTabUnselected(CTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(CTabLayout.Tab tab) {

    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Only stores the coupon; showQuan must then be called to display it.
     */
    public void setQuanModel(ProductQuanModel quanModel) {
        this.quanModel = quanModel;
    }

    /**
     * Creates the CollectDataManager on the first call and returns the same instance afterwards.
     */
    public CollectApi getDataSource() {
        if (dataSource == null) {
            dataSource = new CollectDataManager(this);
        }
        return dataSource;
    }

}

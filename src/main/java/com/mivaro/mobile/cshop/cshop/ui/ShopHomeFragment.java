/*
 * Builds the shop home screen: loadData reads the already fetched home result, fills the header
 * (name, type badge, stars, fan count, sales, loft arrow) and then creates four or five bottom
 * tabs whose pages sit in a pager that cannot be swiped. Scroll callbacks from the
 * ScrollableLayout fade the header, blend the status bar colour, restyle the current tab's search
 * bar and hide the bottom tab bar at the end of the scroll range. Collect, polite-collect, share
 * and member-welfare state comes from network tasks. Their listeners feed shared handlers that set
 * collectStatus, sharePolite, shareId and the prize flags. loadData must create those tasks before
 * handleHomeBody attaches listeners to them and runs them, and the popup menu is built only once,
 * on the first setShareIcon call.
 */
package com.mivaro.mobile.cshop.cshop.ui;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.base.HomeFloorBase;
import com.mivaro.mobile.cshop.cshop.helper.CollectHelper;
import com.mivaro.mobile.cshop.cshop.helper.FloatIconHelper;
import com.mivaro.mobile.cshop.cshop.helper.MemberHelper;
import com.mivaro.mobile.cshop.cshop.helper.ShopActionHelper;
import com.mivaro.mobile.cshop.cshop.adapter.tabAdapter.MainTabAdapter;
import com.mivaro.mobile.cshop.cshop.adapter.tabAdapter.TabPagerAdapter;
import com.mivaro.mobile.cshop.cshop.request.CollectTask;
import com.mivaro.mobile.cshop.cshop.request.CollectionPoliteTask;
import com.mivaro.mobile.cshop.cshop.request.QueryActivityPermissionTask;
import com.mivaro.mobile.cshop.cshop.request.QueryNoLoginShareTask;
import com.mivaro.mobile.cshop.cshop.model.TabInfo;
import com.mivaro.mobile.cshop.cshop.model.collect.CollectBody;
import com.mivaro.mobile.cshop.cshop.model.collect.CollectResut;
import com.mivaro.mobile.cshop.cshop.model.collect.SCollectionPoliteResult;
import com.mivaro.mobile.cshop.cshop.model.home.BottomNavigation;
import com.mivaro.mobile.cshop.cshop.model.home.HomeBody;
import com.mivaro.mobile.cshop.cshop.model.home.HomeFloat;
import com.mivaro.mobile.cshop.cshop.model.home.HomeGuide;
import com.mivaro.mobile.cshop.cshop.model.home.HomeSecret;
import com.mivaro.mobile.cshop.cshop.model.home.ShareConfig;
import com.mivaro.mobile.cshop.cshop.model.promotion.ActivityEntity;
import com.mivaro.mobile.cshop.cshop.model.promotion.EnterShopPrizeList;
import com.mivaro.mobile.cshop.cshop.model.promotion.FavoriteGift;
import com.mivaro.mobile.cshop.cshop.model.promotion.GiftEntity;
import com.mivaro.mobile.cshop.cshop.model.promotion.QueryActivityPermissionResult;
import com.mivaro.mobile.cshop.cshop.model.promotion.ShareGift;
import com.mivaro.mobile.cshop.cshop.model.promotion.ShopMemberWelfare;
import com.mivaro.mobile.cshop.cshop.model.share.NoLoginShareResult;
import com.mivaro.mobile.cshop.cshop.model.shopinfo.StarShopScore;
import com.mivaro.mobile.cshop.cshop.ui.fragment.GoodsTabFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.GoodsClassifyFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.DurianListFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.ShopWebFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.BusyWebViewFragment;
import com.mivaro.mobile.cshop.cshop.ui.homepage.HomePagerFragment;
import com.mivaro.mobile.cshop.cshop.ui.homepage.CustomerServiceFragment;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.util.JsonParser;
import com.mivaro.mobile.cshop.util.ImageHelper;
import com.mivaro.mobile.cshop.util.HistoryHelper;
import com.mivaro.mobile.cshop.util.GuideHistoryStore;
import com.mivaro.mobile.cshop.util.ShareVoucherHelper;
import com.mivaro.mobile.cshop.util.AnimationHelper;
import com.mivaro.mobile.cshop.util.ShopManager;
import com.mivaro.mobile.cshop.util.StarRatingHelper;
import com.mivaro.mobile.cshop.util.ShopStatistics;
import com.mivaro.mobile.cshop.util.StatusBarHelper;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.util.ValidateHelper;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.mobile.cshop.util.CshopUtils;
import com.mivaro.mobile.cshop.util.DialogHelper;
import com.mivaro.mobile.cshop.util.ShareHelper;
import com.mivaro.mobile.cshop.util.RecommendHelper;
import com.mivaro.mobile.cshop.util.notification.NotifyHelper;
import com.mivaro.mobile.cshop.event.ScrollEvent;
import com.mivaro.mobile.cshop.ui.CShopSecondFloorActivity;
import com.mivaro.mobile.cshop.ui.HomeActivity;
import com.mivaro.mobile.cshop.widget.WebViewPager;
import com.mivaro.mobile.cshop.widget.scrollablelayoutlib.ScrollableLayout;
import com.mivaro.mobile.cshop.widget.tabindicator.HomeTabLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.util.UrlUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ShopHomeFragment extends HomeFloorBase implements AdapterView.OnItemClickListener {

    private RelativeLayout rootLayout;
    private LinearLayout topInfoLayout;
    private RelativeLayout bottomContainer;

    private RelativeLayout menuView;
    private ImageView menuButton;
    private ImageView shopTypeView;
    private TextView unreadText;
    private TextView shopNameText;
    /**
     * Filled in loadData either with five empty star icons or by StarRatingHelper, and hidden
     * again when the leave status is "1".
     */
    private LinearLayout starContainer;//星级容器
    private ImageView secondArrowView;
    private ImageView backButton;
    private LinearLayout leftLayout;
    private ScrollableLayout scrollLayout;

    /**
     * Read from the home body in loadData after handleHomeBody and handed to HomePagerFragment
     * inside initTabs, so it must be assigned before initTabs runs.
     */
    private String keyword;
    /****************** tab栏相关 ******************/
    private String currentTabKey;
    /**
     * One entry per bottom tab, built by initTabs and shared by the grid adapter and the pager
     * adapter; the fifth entry, when present, is the customer service tab, whose fragment is never
     * added to fragments.
     */
    public ArrayList<TabInfo> tabInfos;
    private MainTabAdapter mainTabAdapter;
    private TabPagerAdapter tabPagerAdapter;
    private WebViewPager viewPager;
    private GridView tabGridView;
    /**
     * Kept in step with currentTabKey, which holds the same index as a string "0" to "3"; both
     * change only in switchTab and in the child pages' back-to-first-tab callbacks, and switchTab
     * returns before storing position 4.
     */
    private int currentTabIndex = 0;//当前选中的tab下标
    /*****************首页用到 *******************/
    private HomePagerFragment homeFragment;
    /**
     * These home-tab views are not inflated here; onScrollChanged copies them from homeFragment's
     * public fields each time the first tab is current.
     */
    private LinearLayout searchLayout;
    private TextView homeSearchText;
    //顶部滑动隐藏搜索框
    private HomeTabLayout tabIndicator;
    /**
     * Public so other code can reach the collapsed search bar; the values are overwritten from
     * homeFragment on every scroll callback while the first tab is current.
     */
    public LinearLayout collapsedSearchLayout;
    public ImageView collapsedBackView;
    public ImageView collapsedSearchIcon;
    /***************第三个tab用到 **********************/
    private DurianListFragment liulianFragment;
    /**
     * Copied from liulianFragment.searchView while the third tab is current, then restyled by
     * updateTabTextStyle.
     */
    private TextView tabTitleText;
    /****************分类用到 ************************/
    private GoodsClassifyFragment classifyFragment;
    /**
     * Copied from classifyFragment.searchView while the fourth tab is current, then restyled by
     * updateTabTextStyle.
     */
    private TextView classifyTitleText;

    /** 首页会员福利所需数据 */
    private boolean shopMemberFlag = false;
    /**
     * Together with hasMemberPrize, set from the welfare type in handleMemberWelfare and passed to
     * the VIP dialog and the auto float icon; shopMemberFlag decides between showing welfare and
     * offering to join.
     */
    private boolean hasEnterPrize = false;
    private boolean hasMemberPrize = false;
    /**
     * Passed unchanged to every MemberHelper.showWelfare call.
     */
    private String favoriteTypes = "8,9";
    /**
     * Taken from the home body; when it equals "1", a logged-out user sees the polite collect
     * button instead of the normal one.
     */
    private String powerFlag;
    /**
     * Kept after loadData because the permission listener reads its flag, activity type and auto
     * guide pictures when the response arrives.
     */
    private HomeGuide guide;

    private ImageView loftArrowView;
    private TextView collectFansText;
    private TextView pinNumText;
    /**
     * May contain the placeholder "{shareId}", which handleShareGift or handleActivityGift
     * replaces once a share id is known.
     */
    private String wapShareUrl;
    /**
     * Single evaluator used for every scroll colour blend; evaluate returns an Object that is cast
     * to an int ARGB value.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private ImageView withdrawalFlagView;
    private TextView salesNumText;
    private ImageView collectView;
    private ImageView collectPoliteView;//礼貌收藏
    private View recommendView;
    private RoundImageView recommendHead;
    private TextView recommendText;
    private ImageView recommendClose;
    private String recommendUrl;
    private String bannerGotoType;
    private String bannerGotoUrl;
    private ImageView homeBoxImage;
    private String shopName;
    private String logoUrl;
    private String loftUrl;
    private String customPic;
    private String activityCode;
    private String activityKey;
    private String htmlUrl;
    private String custNum;
    /**
     * Decides whether a logged-in tap on the collect button sends "0" (cancel) or "1" (collect) to
     * collectShop.
     */
    private boolean collected;//是否已经收藏
    /**
     * "1" after setCollected(false), "2" after setCollected(true), "3" while the polite button is
     * shown; handed to the classify page and the shop info page so they start in the same state.
     */
    private String collectStatus = "1";
    /**
     * Read once when the popup menu is built, to choose the share item's label and icon, and on
     * every share tap, to decide whether sharing needs login first.
     */
    private boolean sharePolite = false;
    /**
     * Set only after a successful login started from the collect button; it makes the permission
     * listener use the handlers without animation and skip share, welfare and coupon handling.
     */
    private boolean loginCollect = false;
    /**
     * Used only to delay hiding the bottom tab bar until its slide-down animation has played.
     */
    private Handler handler = new Handler();
    private CollectTask collectTask;
    private CollectionPoliteTask politeCollectTask;
    private QueryActivityPermissionTask memberWelfareTask;
    private QueryNoLoginShareTask shareQueryTask;
    private HomeFloat floatIcon;
    private ShareConfig shareConfig;
    private String htmlType;
    private String weexUrl;
    /**
     * Copied from allGoodsFragment in onScrollChanged while the second tab is current.
     */
    private int filterIndex;
    /**
     * Holds the time of the last accepted customer service tap and is used by switchTab to drop
     * repeat taps within two seconds.
     */
    private long lastBackClickTime = 0L;
    private GoodsTabFragment allGoodsFragment;// 全部商品
    /** 商品tab页相关TextVIew */
    private TextView allGoodsTitleView;
    private RadioButton sortPriceButton;
    private RadioButton sortSalesButton;
    private RadioButton sortNewButton;
    private CheckBox filterCheckBox;
    private TextView filterText;
    private ImageView filterIcon;
    /**
     * Set by the float icon callback once the icon is shown; handleMemberWelfare updates the prize
     * flags only after that.
     */
    private boolean welfareReady = false;
    /**
     * Pages for tabs 0 to 3 in tab order, so an index into this list equals the tab position for
     * those tabs; the customer service fragment is not added.
     */
    private ArrayList<LazyFragment> fragments = new ArrayList<>();
    /**
     * Set when the guide's activity type is "58"; it makes handleFavoriteGiftTab show the polite
     * collect dialog when the status is "3".
     */
    private boolean giftPending;
    /**
     * Passed as the last argument of every collectWithLogin call except the captcha retry, which
     * passes the captcha result instead.
     */
    private String keywordCode = "";
    private String shareId;
    private PopupMenu shareMenu;
    /**
     * These ids must stay equal to the literal cases 0, 1, 6 and 7 in the menu's item listener,
     * which switches on numbers rather than on these fields.
     */
    private int menuMessageId = 0, menuHomeId = 1;
    private int menuFeedbackId = 6;
    private int menuShareId = 7;

    /**
     * Fades the header from fully shown at the top to gone at the end of the range, and allows
     * header scaling only while the layout is at the very top.
     */
    private ScrollableLayout.OnScrollTopListener scrollTopListener = new ScrollableLayout.OnScrollTopListener() {
        @Override
        public void onScroll(boolean isTop, int currentY, int maxY) {
            // Tested first, so a zero maxY together with a zero scroll never reaches the division
            // below.
            if (currentY <= 0) {
                topInfoLayout.setAlpha(1);
                topInfoLayout.setVisibility(View.VISIBLE);
                scrollLayout.setCanScaling(true);
            } else if (currentY < maxY) {
                //渐变
                float progress = (float) currentY / maxY;
                // For example currentY 150 and maxY 600 give progress 0.25, so the header's alpha
                // becomes 0.75.
                topInfoLayout.setAlpha(1 - progress);
                topInfoLayout.setVisibility(View.VISIBLE);
                scrollLayout.setCanScaling(false);
            } else {
                topInfoLayout.setAlpha(0);
                // Made GONE rather than only transparent, so at the end of the range the header no
                // longer takes layout space or touch events.
                topInfoLayout.setVisibility(View.GONE);
                scrollLayout.setCanScaling(false);
            }
        }
    };

    /**
     * Inflates the main layout into the inherited container view, resolves every child view once
     * and wires click and scroll listeners; loadData relies on all of these fields being set.
     */
    @Override
    public void bindViews() {
        // A throwaway RelativeLayout is given as parent with attachToRoot false, so the inflated
        // root gets RelativeLayout layout params but is added to view by hand on the next line.
        rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.cshop_activity_cshop_main, new RelativeLayout(activity), false);
        ((RelativeLayout) view).addView(rootLayout);
        // All lookups run on view, which now contains rootLayout, so ids from the inflated layout
        // resolve here.
        starContainer = (LinearLayout) view.findViewById(R.id.ll_star_container);
        menuView = (RelativeLayout) view.findViewById(R.id.btn_menu_view);
        menuButton = (ImageView) view.findViewById(R.id.btn_menu);
        menuView.setOnClickListener(clickListener);
        unreadText = (TextView) view.findViewById(R.id.unread_reminder);
        tabGridView = (GridView) view.findViewById(R.id.tabGridView);
        viewPager = (WebViewPager) view.findViewById(R.id.view_pager);
        // With paging off, pages change only through switchTab and the child pages' callbacks,
        // never by swiping.
        viewPager.setPagingEnabled(false);
        topInfoLayout = (LinearLayout) view.findViewById(R.id.chome_top_info);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        shopNameText = (TextView) view.findViewById(R.id.shop_name);
        secondArrowView = (ImageView) view.findViewById(R.id.image_second_arrow);
        shopTypeView = (ImageView) view.findViewById(R.id.shop_type);
        collectFansText = (TextView) view.findViewById(R.id.tv_collection_fans_num);
        pinNumText = (TextView) view.findViewById(R.id.tv_home_pin_num);
        withdrawalFlagView = (ImageView) view.findViewById(R.id.shop_withdrawal_flag);
        leftLayout = (LinearLayout) view.findViewById(R.id.left);
        collectView = (ImageView) view.findViewById(R.id.iv_shop_home_collection);
        collectPoliteView = (ImageView) view.findViewById(R.id.iv_shop_home_collection_polite);
        bottomContainer = (RelativeLayout) view.findViewById(R.id.bottommainPage);
        // Same id as secondArrowView, so both fields refer to one view; it gets the looping arrow
        // animation and opens the second-floor screen on click.
        loftArrowView = (ImageView) view.findViewById(R.id.image_second_arrow);
        AnimationHelper.startArrowAnimation(loftArrowView);
        loftArrowView.setOnClickListener(clickListener);
        collectView = (ImageView) view.findViewById(R.id.iv_shop_home_collection);
        collectPoliteView = (ImageView) view.findViewById(R.id.iv_shop_home_collection_polite);
        collectView.setOnClickListener(clickListener);
        collectPoliteView.setOnClickListener(clickListener);
        recommendView = view.findViewById(R.id.recommend_view);
        recommendHead = (RoundImageView) view.findViewById(R.id.recommend_head);
        // Rounds the recommend avatar corners by 4 dp converted to pixels for the device density.
        recommendHead.setRoundRadius(DimenUtils.dip2px(activity, 4.0F));
        recommendText = (TextView) view.findViewById(R.id.recommend_text);
        recommendClose = (ImageView) view.findViewById(R.id.recommend_close);
        homeBoxImage = (ImageView) view.findViewById(R.id.home_box_imageview);
        withdrawalFlagView = (ImageView) view.findViewById(R.id.shop_withdrawal_flag);
        // Same id as pinNumText; loadData writes the formatted sales text into this view.
        salesNumText = (TextView) view.findViewById(R.id.tv_home_pin_num);
        scrollLayout = (ScrollableLayout) view.findViewById(R.id.drag_layout);
        // Two listeners run on scroll: the top listener fades the header, and the change listener
        // forwards the position to onScrollChanged for the tab bar and colour work.
        scrollLayout.setOnScrollTopListener(scrollTopListener);
        scrollLayout.setOnScrollChangeListener(new ScrollableLayout.OnScrollChangeListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                SuningLog.i("mScrollLayout", "scrollY = " + currentY);
                ShopHomeFragment.this.onScrollChanged(currentY, maxY);
            }
        });
        // Requests a translucent status bar for the activity before the scroll callbacks start
        // colouring it.
        setTranslucentBar();
    }

    /**
     * Must run after initTabs, because both adapters take tabInfos; the offscreen limit equals the
     * tab count, so every page stays alive when tabs are switched.
     */
    private void initViewPager() {
        mainTabAdapter = new MainTabAdapter(activity, tabInfos);
        tabGridView.setAdapter(mainTabAdapter);
        tabPagerAdapter = new TabPagerAdapter(activity, activity.getFragmentManager(), tabInfos, routing, flag, homeResult);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setOffscreenPageLimit(tabInfos.size());
    }

    /**
     * Chooses four or five tabs: for example imStatus "1" gives five columns and a customer
     * service tab, anything else (including a missing body) gives four.
     */
    private void initTabs() {
        int size = 4;
        if (homeResult != null && homeResult.getBody() != null && homeResult.getBody().getImStatus() != null && "1".equals(homeResult.getBody().getImStatus())) {
            size = 5;
            tabGridView.setNumColumns(5);
        } else {
            tabGridView.setNumColumns(4);
        }
        tabInfos = new ArrayList<>();
        // When the server sends a bottom list, tab names come from its entries at positions 0 to
        // 3; otherwise local strings are used, and the fragments and callbacks are the same in
        // both branches.
        if (homeResult != null && homeResult.getBody() != null && homeResult.getBody().getBottomList() != null && homeResult.getBody().getBottomList().size() > 0) {
            List<BottomNavigation> bottomList = homeResult.getBody().getBottomList();
            for (int i = 0; i < size; i++) {
                TabInfo info = new TabInfo();
                info.setIndex(i);
                switch (i) {
                    case 0:
                        info.setName(bottomList.get(0).getBottomName());
                        info.setIcon(R.drawable.cshop_icon_main_pager_unselector);
                        info.setIconUrl(logoUrl);
                        // The home page receives the keyword and the container view, so keyword
                        // must already be read from the home body.
                        homeFragment = new HomePagerFragment(activity, routing, flag, homeResult, keyword,view);
                        info.setFragment(homeFragment);
                        fragments.add(homeFragment);
                        // Tab 0 is the starting selection, matching currentTabIndex's initial
                        // value of 0.
                        currentTabKey = "0";
                        break;
                    case 1:
                        info.setName(bottomList.get(1).getBottomName());
                        info.setIcon(R.drawable.cshop_icon_all_goods_unselector);
                        allGoodsFragment = GoodsTabFragment.newInstance();
                        info.setFragment(allGoodsFragment);
                        fragments.add(allGoodsFragment);
                        // Each page's callback jumps back to tab 0, moving the highlight from the
                        // current index to 0 before resetting the index and key.
                        allGoodsFragment.setOnFirstTabListener(new GoodsTabFragment.OnFirstTabListener() {
                            @Override
                            public void onBackToFirstTab() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                    mainTabAdapter.setFocus(currentTabIndex, 0);
                                    currentTabIndex = 0;
                                    currentTabKey = "0";
                                }
                            }
                        });
                        break;
                    case 2:
                        info.setName(bottomList.get(2).getBottomName());
                        info.setIcon(R.drawable.cshop_icon_liu_lian_unselector);
                        liulianFragment = DurianListFragment.newInstance(routing.getShopId());
                        info.setFragment(liulianFragment);
                        fragments.add(liulianFragment);
                        liulianFragment.setOnAllGoodsClickListener(new DurianListFragment.OnAllGoodsClickListener() {
                            @Override
                            public void onAllGoodsClick() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                    mainTabAdapter.setFocus(currentTabIndex, 0);
                                    currentTabIndex = 0;
                                    currentTabKey = "0";
                                }
                            }
                        });
                        break;
                    case 3:
                        info.setName(bottomList.get(3).getBottomName());
                        info.setIcon(R.drawable.cshop_icon_classify_unselector);
                        classifyFragment = GoodsClassifyFragment.newInstance(routing.getShopId(),flag,collectStatus);
                        info.setFragment(classifyFragment);
                        fragments.add(classifyFragment);
                        classifyFragment.setOnIndexClickListener(new GoodsClassifyFragment.OnIndexClickListener() {
                            @Override
                            public void onIndexClick() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                    mainTabAdapter.setFocus(currentTabIndex, 0);
                                    currentTabIndex = 0;
                                    currentTabKey = "0";
                                }
                            }
                        });
                        break;
                    // The customer service entry gets a fragment for the adapters, but the
                    // fragment is not added to fragments, so fragment indexes stay equal to tab
                    // positions 0 to 3.
                    case 4:
                        info.setName(activity.getResources().getString(R.string.cshop_main_tab_custom_service));
                        info.setIcon(R.drawable.cshop_icon_custom_service);
                        info.setFragment(new CustomerServiceFragment());
                        break;
                    default:
                        break;
                }
                tabInfos.add(info);
            }
        } else {
            // Fallback when there is no home body or no bottom list: the same five cases as above,
            // with tab names read from local string resources.
            for (int i = 0; i < size; i++) {
                TabInfo info = new TabInfo();
                info.setIndex(i);
                switch (i) {
                    case 0:
                        info.setName(activity.getResources().getString(R.string.cshop_main_tab_home));
                        info.setIcon(R.drawable.cshop_icon_main_pager_unselector);
                        info.setIconUrl(logoUrl);
                        homeFragment = new HomePagerFragment(activity, routing, flag, homeResult, keyword,view);
                        info.setFragment(homeFragment);
                        fragments.add(homeFragment);
                        currentTabKey = "0";
                        break;
                    case 1:
                        info.setName(activity.getResources().getString(R.string.cshop_main_tab_all_goods));
                        info.setIcon(R.drawable.cshop_icon_all_goods_unselector);
                        allGoodsFragment = GoodsTabFragment.newInstance();
                        info.setFragment(allGoodsFragment);
                        fragments.add(allGoodsFragment);
                        allGoodsFragment.setOnFirstTabListener(new GoodsTabFragment.OnFirstTabListener() {
                            @Override
                            public void onBackToFirstTab() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                    mainTabAdapter.setFocus(currentTabIndex, 0);
                                    currentTabIndex = 0;
                                    currentTabKey = "0";
                                }
                            }
                        });
                        break;
                    case 2:
                        info.setName(activity.getResources().getString(R.string.cshop_main_liu_lian));
                        info.setIcon(R.drawable.cshop_icon_liu_lian_unselector);
                        liulianFragment = DurianListFragment.newInstance(routing.getShopId());
                        info.setFragment(liulianFragment);
                        fragments.add(liulianFragment);
                        liulianFragment.setOnAllGoodsClickListener(new DurianListFragment.OnAllGoodsClickListener() {
                            @Override
                            public void onAllGoodsClick() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                    mainTabAdapter.setFocus(currentTabIndex, 0);
                                    currentTabIndex = 0;
                                    currentTabKey = "0";
                                }
                            }
                        });
                        break;
                    case 3:
                        info.setName(activity.getResources().getString(R.string.cshop_main_tab_classify));
                        info.setIcon(R.drawable.cshop_icon_classify_unselector);
                        classifyFragment = GoodsClassifyFragment.newInstance(routing.getShopId(),flag,collectStatus);
                        info.setFragment(classifyFragment);
                        fragments.add(classifyFragment);
                        classifyFragment.setOnIndexClickListener(new GoodsClassifyFragment.OnIndexClickListener() {
                            @Override
                            public void onIndexClick() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                    mainTabAdapter.setFocus(currentTabIndex, 0);
                                    currentTabIndex = 0;
                                    currentTabKey = "0";
                                }
                            }
                        });
                        break;
                    case 4:
                        info.setName(activity.getResources().getString(R.string.cshop_main_tab_custom_service));
                        info.setIcon(R.drawable.cshop_icon_custom_service);
                        info.setFragment(new CustomerServiceFragment());
                        break;
                    default:
                        break;
                }
                tabInfos.add(info);
            }
        }

    }

    /**
     * The grid item position equals the tab index, so it is passed straight to switchTab.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switchTab(position);
    }

    /**
     * Position 4 opens customer service without changing the page; any other position selects that
     * page and updates the highlight, index and key.
     */
    public void switchTab(int position) {
        if (position == 4) {//联系客服 不切换页面仅做跳转
            // The first tap ever only records its time and goes on. For example, taps at 0 ms,
            // 1500 ms and 2500 ms: the second returns early, and the third is accepted and becomes
            // the new reference time.
            if (lastBackClickTime == 0) {
                lastBackClickTime = new Date().getTime();
            } else {
                long currentTime = new Date().getTime();
                if (currentTime - lastBackClickTime < 2 * 1000L) {
                    return;
                }
                lastBackClickTime = currentTime;
            }
            // Statistics calls are wrapped so a failure there cannot stop the customer service
            // jump below.
            try {
                //埋点
                StatisticsTools.setClickEvent(activity.getString(R.string.cshop_shop_buried_point_click_server));
                CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_cshp),
                        activity.getString(R.string.cshop_new_click_cbnav), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens customer service with the shop id, the supplier code from the home result and
            // the shop name.
            ShopManager.handleShopAction(activity, routing.getShopId(), homeResult.getMdmSupplierCode(), shopName);
        } else {
            // Order matters: setFocus needs the old index to clear it, so the index is updated
            // only after the highlight moves.
            viewPager.setCurrentItem(position);
            mainTabAdapter.setFocus(currentTabIndex, position);
            currentTabIndex = position;
            // Tab key mirrors the position as a string; onScrollChanged uses it to choose which
            // page's views to style.
            if (position == 0) {
                currentTabKey = "0";
            } else if (position == 1) {
                currentTabKey = "1";
            } else if (position == 2) {
                currentTabKey = "2";
            } else if (position == 3) {
                currentTabKey = "3";
            }
        }
    }

    /**
     * Routes grid taps to onItemClick; the page change listener does nothing because swiping is
     * disabled and tab changes are tracked in switchTab.
     */
    private void bindPageListeners() {
        tabGridView.setOnItemClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Called for every scroll position: toggles the bottom tab bar, caches the current page's
     * title views, blends status bar and icon colours, and then styles the current page's header.
     */
    public void onScrollChanged(int currentY, int maxY) {
        // Auto-hiding of the tab bar applies only to the first three tabs; on the classify tab it
        // keeps its current visibility.
        if ("0".equals(currentTabKey) || "1".equals(currentTabKey) || "2".equals(currentTabKey)) {
            // The bar shows anywhere short of the end of the range; for example currentY 599 with
            // maxY 600 shows it, 600 hides it.
            if (currentY != maxY) {
                if (tabGridView.getVisibility() == View.GONE) {
                    bottomContainer.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.cshop_anim_bottom_gridview_up));
                    tabGridView.setVisibility(View.VISIBLE);
                }
            } else {
                if (tabGridView.getVisibility() == View.VISIBLE) {
                    bottomContainer.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.cshop_anim_bottom_gridview_down));
                    // Visibility is changed 500 ms later so the slide-down animation runs on a bar
                    // that is still visible.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabGridView.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        }
        // Progress from 0 at the top to 1 at the end of the range drives every colour blend below.
        float progress = (float) currentY / (float) maxY;
        // The references are copied again on every call because the current tab can change between
        // scrolls; the styling below needs them for the current page.
        if ("0".equals(currentTabKey)) {
            tabIndicator = homeFragment.tabLayout;
            collapsedSearchLayout = homeFragment.collapsedSearchLayout;
            collapsedBackView = homeFragment.collapsedBackView;
            collapsedSearchIcon = homeFragment.collapsedSearchIcon;
            searchLayout = homeFragment.searchLayout;
            homeSearchText = homeFragment.homeSearchText;
        } else if ("1".equals(currentTabKey)) {
            allGoodsTitleView = allGoodsFragment.titleView;
            sortPriceButton = allGoodsFragment.sortPriceButton;
            sortSalesButton = allGoodsFragment.sortSalesButton;
            sortNewButton = allGoodsFragment.sortNewButton;
            filterCheckBox = allGoodsFragment.filterCheckBox;
            filterText = allGoodsFragment.filterText;
            filterIcon = allGoodsFragment.filterIcon;
            filterIndex = allGoodsFragment.filterIndex;
        } else if ("2".equals(currentTabKey)) {
            tabTitleText = liulianFragment.searchView;
        } else if ("3".equals(currentTabKey)) {
            classifyTitleText = classifyFragment.searchView;
        }
        // Blends from fully transparent (0) to 0xfff2f2f2; for example progress 0.5 gives each
        // channel halfway between the two.
        int color = (int) argbEvaluator.evaluate(progress, 0, 0xfff2f2f2);
        StatusBarHelper.setStatusBarColor(activity, color);
        // Status bar icons switch to dark mode once the scroll passes half of maxY, for example
        // past 300 when maxY is 600.
        if (currentY > (maxY / 2)) {
            StatusBarHelper.setStatusBarDarkMode(activity, true);
        } else {
            StatusBarHelper.setStatusBarDarkMode(activity, false);
        }
        int tabColor = (int) argbEvaluator.evaluate(progress, 0, 0xfff2f2f2);
        // The inherited iconView gets the same blend as the status bar, so both change colour
        // together.
        iconView.setBackgroundColor(tabColor);
        // The home tab recolours its indicator and posts a ScrollEvent, the all-goods tab only
        // posts the event, and tabs 2 and 3 restyle their own search text view.
        if ("0".equals(currentTabKey)) {//首页
            updateIndicatorColor(currentY, maxY, progress);
            EventBusProvider.postEvent(new ScrollEvent(currentY, maxY, progress));
        } else if ("1".equals(currentTabKey)) {//全部商品
            EventBusProvider.postEvent(new ScrollEvent(currentY, maxY, progress));
        } else if ("2".equals(currentTabKey)) {
            updateTabTextStyle(currentY, maxY, progress, tabTitleText);
        } else if ("3".equals(currentTabKey)) {//全部分类
            updateTabTextStyle(currentY, maxY, progress, classifyTitleText);
        }
    }

    /**
     * Styles a page's search box by scroll progress: text colour from 0xffffffff to 0xff999999,
     * background alpha from progress, and the search icon swapped at one third of the range.
     */
    private void updateTabTextStyle(int currentY, int maxY, float progress, TextView textView) {
        int textColor = (int) argbEvaluator.evaluate(progress, 0xffffffff, 0xff999999);
        textView.setTextColor(textColor);
        Drawable background = textView.getBackground();
        // The 0.2 offset means the background is never fully clear: progress 0 gives alpha 51, and
        // progress 0.9 gives 280, which is clamped to 255 below.
        int alpha = (int) ((progress + 0.2) * 255);
        if (alpha <= 255) {
            background.setAlpha(alpha);
        } else {
            background.setAlpha(255);
        }
        // Integer division: with maxY 600 the icon switches once currentY passes 200.
        if (currentY > (maxY / 3)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.cshop_ic_search_new_icon), null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.cshop_ic_search_white), null, null, null);
        }
    }

    /**
     * Blends the home tab indicator and the selected text from 0xffffffff to 0xffff5500 and the
     * unselected text to 0xff222222, then cross-fades the full search bar out and the collapsed
     * bar in.
     */
    private void updateIndicatorColor(int currentY, int maxY, float progress) {
        int bgColor = (int) argbEvaluator.evaluate(progress, 0xffffffff, 0xffff5500);
        //更换indicator背景色
        tabIndicator.mTabContainer.setSelectedIndicatorColor(bgColor);
        int indicatorSelectedTextColor = (int) argbEvaluator.evaluate(progress, 0xffffffff, 0xffff5500);//变化的值
        int indicatorUnSelectedTextColor = (int) argbEvaluator.evaluate(progress, 0xffffffff, 0xff222222);
        // The selected entry must come first because a ColorStateList uses the first matching
        // state set; the second entry acts as the fallback for every other state.
        ColorStateList indicatorTextColorList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{0}
        }, new int[]{indicatorSelectedTextColor, indicatorUnSelectedTextColor});
        // Only TextView children of the tab container are recoloured; any other child keeps its
        // colour.
        int indicatorCount = tabIndicator.mTabCount;
        if (indicatorCount > 0) {
            for (int i = 0; i < indicatorCount; i++) {
                View child = tabIndicator.mTabContainer.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(indicatorTextColorList);
                }
            }
        }
        //前半段头部view alpha由1到0  后半段indicator由0到1
        if (currentY > (maxY / 2.0f)) {
            // Second half of the range: for example currentY 450 and maxY 600 give (0.75 - 0.5) *
            // 2 = 0.5 alpha on the collapsed views; at exactly half the else branch runs.
            float alpha = ((float) currentY / maxY - 0.5f) * 2.0f;
            collapsedSearchLayout.setAlpha(alpha);
            collapsedBackView.setAlpha(alpha);
            collapsedSearchIcon.setAlpha(alpha);
            homeSearchText.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            collapsedSearchLayout.setVisibility(View.VISIBLE);
            collapsedBackView.setVisibility(View.VISIBLE);
            collapsedSearchIcon.setVisibility(View.VISIBLE);
        } else {
            // First half: for example currentY 150 and maxY 600 give alpha 0.75 on the full search
            // bar, while the collapsed views stay gone.
            float alpha = 1.0f - (float) currentY / (float) maxY;
            homeSearchText.setAlpha(alpha);
            searchLayout.setAlpha(alpha);
            collapsedSearchLayout.setVisibility(View.GONE);
            collapsedBackView.setVisibility(View.GONE);
            collapsedSearchIcon.setVisibility(View.GONE);
            homeSearchText.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);

        }
    }

    /**********
     * 处理云眼预请求数据
     *****************/
    private void showSecretRecommend(HomeSecret secret) {
        // Fills the recommend banner from the pre-requested data and shows it only the first time
        // this page code and shop pair is seen, then moves that pair to the front of the stored
        // history.
        RecommendHelper recommendHelper = new RecommendHelper(recommendView);
        if (secret != null) {
            recommendText.setText(secret.getSecretRecommendDesc());
            ImageHelper.loadImage(activity, secret.getSecretPimg(), recommendHead);
            recommendUrl = secret.getSecretRecommendUrl();
            recommendClose.setOnClickListener(clickListener);
            recommendView.setOnClickListener(clickListener);
            List<String> list = HistoryHelper.getRecommendHistory(activity);
            // The history key is the page code followed by the shop id, with no separator.
            String currentActivity = routing.getPcode() + routing.getShopId();
            if (list == null) {
                list = new ArrayList<String>();
            }
            // For example, a history of [B, A] with current key A does not show the banner and
            // becomes [A, B] after the steps below; with current key C the banner shows and the
            // list becomes [C, B, A].
            boolean containFlag = list.contains(currentActivity);
            if (!containFlag) {
                recommendHelper.show();
            }
            // Removes only the first copy of the current key before it is inserted at the front,
            // so the list stays most-recent first.
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String str = iterator.next();
                if (currentActivity.equals(str)) {
                    iterator.remove();
                    break;
                }
            }
            list.add(0, currentActivity);
            HistoryHelper.saveRecommendHistory(activity, list);
        }
    }

    /**
     * Expects memberWelfareTask and shareQueryTask to exist already, since it attaches their
     * listeners and may run them; loadData creates them first.
     */
    private void handleHomeBody(HomeBody homeBody) {
        if (homeBody != null) {
            guide = homeBody.getGuide();
            floatIcon = homeBody.getFloatIcon();
            // A guide with flag "4" skips handleGuide here but still causes the permission query
            // below.
            if (guide != null && !TextUtils.isEmpty(guide.getFlag()) && !"4".equals(guide.getFlag())) {
                customPic = guide.getCustomPic();
                handleGuide(guide);
            }
            // The guide history is written only for logged-in users.
            if (activity.isLogin()) {
                ShopActionHelper.saveGuideHistory(activity, routing.getShopId(), guide);
            }
            // Called with the routing's wap data on every load, before the permission query.
            ShopActionHelper.shareWhenLoggedIn(activity,routing.getWapdata());
            //展示云眼预请求数据
            if (!TextUtils.isEmpty(routing.getPcode())) {
                showSecretRecommend(homeBody.getSecret());
            }
            // Listeners are attached before any execute call below, so results always reach the
            // permission and share handlers.
            memberWelfareTask.setOnResultListener(permissionResultListener);
            shareQueryTask.setOnResultListener(shareResultListener);
            shareQueryTask.setShopId(routing.getShopId());
            // The permission query runs when the guide flag is "4", the float icon flag is "2", or
            // the user is logged in; handleGuide has already had the chance to set activityCode
            // for the parameters.
            if ((guide != null && !TextUtils.isEmpty(guide.getFlag()) && "4".equals(guide.getFlag()))
                    || (floatIcon != null && !TextUtils.isEmpty(floatIcon.getFlag()) && "2".equals(floatIcon.getFlag()))
                    || activity.isLogin()) {
                // Logged-in users with a customer number send it and keep it in custNum; everyone
                // else sends an empty customer number.
                if (activity.isLogin() && !TextUtils.isEmpty(activity.getUserInfo().custNum)) {
                    custNum = activity.getUserInfo().custNum;
                    memberWelfareTask.setParams(routing.getShopId(), activityCode, custNum);
                } else {
                    memberWelfareTask.setParams(routing.getShopId(), activityCode, "");
                }
                memberWelfareTask.execute();
            }
            // Logged-out users get the collect button chosen by powerFlag (polite only for "1")
            // and a share query for the red share icon.
            if (!activity.isLogin()) {
                if (!"1".equals(powerFlag)) {
                    setCollectPoliteVisible(false);
                    startCollectAnim();
                } else {
                    setCollectPoliteVisible(true);
                    startCollectPoliteAnim();
                }
                shareQueryTask.execute();
            }
        }
    }

    /**
     * Shows the red share icon only when show is true (false leaves the icon as it is), stores the
     * share mode, and builds the popup menu on the first call only.
     */
    private void setShareIcon(boolean show) {
        if (show) {
            menuButton.setImageResource(R.drawable.cshop_navi_share_red);
        }
        sharePolite = show;
        initShareMenu();
    }

    /**
     * Also hides the polite button, so after any setCollected call the normal collect button is
     * the one shown.
     */
    private void setCollected(boolean isCollected) {
        collected = isCollected;
        setCollectPoliteVisible(false);
        if (collected) {
            collectStatus = "2";
            collectView.setImageResource(R.drawable.cshop_ic_shop_home_already_collect);
        } else {
            collectStatus = "1";
            collectView.setImageResource(R.drawable.cshop_ic_shop_home_collect);
        }
    }

    /**
     * Showing the polite button sets collectStatus to "3"; hiding it leaves collectStatus as it
     * was.
     */
    private void setCollectPoliteVisible(boolean show) {
        if (show) {
            collectStatus = "3";
            collectPoliteView.setVisibility(View.VISIBLE);
            collectView.setVisibility(View.GONE);
        } else {
            collectPoliteView.setVisibility(View.GONE);
            collectView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays only while resumeCount is at most 1: loadData calls handleHomeBody at count 0 and
     * refresh raises it to 1, so the first responses still animate but nothing does after a second
     * refresh.
     */
    private void startCollectAnim() {
        if (resumeCount <= 1) {
            collectView.startAnimation(collectAnim);
        }
    }

    /**
     * Same limit as startCollectAnim, applied to the polite button; both buttons share one
     * AnimationSet.
     */
    private void startCollectPoliteAnim() {
        if (resumeCount <= 1) {
            collectPoliteView.startAnimation(collectAnim);
        }
    }


    /**
     * 处理登录后点击收藏返回的收藏状态
     */
    private void handleFavoriteGift(FavoriteGift favoriteGift) {
        // Maps the favourite status to the buttons without animation, and ignores values other
        // than "1", "2" and "3"; a null status throws in the switch, and the permission listener's
        // catch absorbs it.
        if (favoriteGift != null) {
            switch (favoriteGift.getFavoriteStatus()) {
                case "1":
                    setCollected(false);
                    break;
                case "2":
                    setCollected(true);
                    break;
                case "3":
                    setCollectPoliteVisible(true);
                    break;
            }
        }
    }

    /**
     * Same mapping as handleFavoriteGift, but reads the status from a gift entity in the activity
     * list.
     */
    private void handleGiftEntity(GiftEntity gift) {
        if (gift != null) {
            switch (gift.getFavoriteStatus()) {
                case "1":
                    setCollected(false);
                    break;
                case "2":
                    setCollected(true);
                    break;
                case "3":
                    setCollectPoliteVisible(true);
                    break;
            }
        }
    }

    /**
     * The argument comes from the click handler: "0" when already collected, "1" otherwise; the
     * user info is queried first because the request needs the customer number.
     */
    private void collectShop(final String collectStatus) {
        activity.getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                try {
                    // A missing, empty or literal "null" customer number shows the collect error
                    // toast instead of sending the request.
                    if (null != userInfo && !TextUtils.isEmpty(userInfo.custNum) && !"null".equals(userInfo.custNum)) {
                        collectTask.setParams(routing.getShopId(), collectStatus, userInfo.custNum, "shopHome");
                        collectTask.execute();
                    } else {
                        SuningToaster.showMessage(activity, R.string.cshop_shop_collect_error);
                    }
                } catch (Exception e) {
                    SuningToaster.showMessage(activity, R.string.cshop_shop_collect_error);
                }
            }

            @Override
            public void onQueryFail(int i, String s) {
                // Uses the failure message when there is one, otherwise the generic collect error.
                if (TextUtils.isEmpty(s)) {
                    SuningToaster.showMessage(activity, R.string.cshop_shop_collect_error);
                } else {
                    SuningToaster.showMessage(activity, String.valueOf(s));
                }
            }
        });
    }

    /**
     * Shows a toast for entry prizes, then, once the float icon is shown, sets the member and
     * prize flags from the welfare type and hides the gift box when no prize applies.
     */
    private void handleMemberWelfare(ShopMemberWelfare shopMemberWelfare) {
        if (shopMemberWelfare != null) {
            if (shopMemberWelfare.getEnterShopPrizeList() != null && shopMemberWelfare.getEnterShopPrizeList().size() != 0) {
                // For example prizes of types "1" (value 10) and "2" give the prefix, then "10"
                // and the points text, then the suffix; with no type "1" prize the toast has only
                // the prefix and suffix.
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append(activity.getString(R.string.cshop_txt_congratulation_receive));
                for (EnterShopPrizeList prize : shopMemberWelfare.getEnterShopPrizeList()) {
                    if ("1".equals(prize.getRwdType())) {
                        sBuilder.append(prize.getRwdVal()).append(activity.getString(R.string.cshop_integralt_point));
                    }
                }
                sBuilder.append(activity.getString(R.string.cshop_txt_congratulation_goto_buy));
                SuningToaster.showMessage(activity, sBuilder);
            }
            // The flags are updated only after onFloatShown; earlier responses show the toast but
            // leave the flags unchanged.
            if (welfareReady) {
                // shopMemberFlag is set true only on this match and is never set back to false
                // here.
                if ("".equals(shopMemberWelfare.getShopMemberFlag())) {
                    shopMemberFlag = true;
                }
                switch (shopMemberWelfare.getWelType()) {
                    case "0":
                        hasEnterPrize = false;
                        hasMemberPrize = false;
                        break;
                    case "1":
                        hasEnterPrize = true;
                        hasMemberPrize = false;
                        break;
                    case "2":
                        hasEnterPrize = false;
                        hasMemberPrize = true;
                        break;
                    case "3":
                        hasEnterPrize = true;
                        hasMemberPrize = true;
                        break;
                }
                // The gift box is hidden when neither prize applies but is not shown again here
                // when one does.
                if (!hasEnterPrize && !hasMemberPrize) {
                    homeBoxImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A share status of "1" stores the share id, shows the red share icon and fills the share URL;
     * any other status or a null gift sets plain share mode.
     */
    private void handleShareGift(ShareGift gift) {
        if (gift != null && "1".equals(gift.getShareStatus())) {
            shareId = gift.getShareId();
            setShareIcon(true);
            if (!TextUtils.isEmpty(wapShareUrl)) {
                // For example a URL ending in "{shareId}" with id "s9" ends in "s9"; after the
                // first replacement the placeholder is gone, so later calls leave the URL
                // unchanged.
                wapShareUrl = wapShareUrl.contains("{shareId}") ? wapShareUrl.replace("{shareId}", shareId) : wapShareUrl;
            }
            // Activity type "54_1" also opens the polite share dialog, whose buttons share the
            // shop or open the rule page.
            if (guide != null && "54_1".equals(guide.getActivityType())) {
                sharePolite = true;
                DialogHelper.showSharePoliteWithRuleDialog(activity, customPic, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.dismissDialog();
                        ShareHelper.share(activity, shopName, logoUrl, gift.getShareDesc(), wapShareUrl, "", routing.getShopId());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CshopUtils.openBackgroundActivity(activity, ConstantValues.RULE_URL);
                    }
                });
            }
        } else {
            setShareIcon(false);
        }
    }

    /**
     * Same as handleShareGift for an entry in the activity list; an empty share id becomes "", and
     * the dialog opens only for type "1".
     */
    private void handleActivityGift(final GiftEntity giftEntity, String type) {
        if (giftEntity != null && "1".equals(giftEntity.getShareStatus())) {
            // The share id is replaced even when empty, so a later voucher request receives ""
            // rather than an older id.
            if (!TextUtils.isEmpty(giftEntity.getShareId())) {
                shareId = giftEntity.getShareId();
            } else {
                shareId = "";
            }
            setShareIcon(true);
            if (!TextUtils.isEmpty(wapShareUrl)) {
                wapShareUrl = wapShareUrl.contains("{shareId}") ? wapShareUrl.replace("{shareId}", shareId) : wapShareUrl;
            }
            // Type "1" is the share activity type chosen by the permission listener.
            if ("1".equals(type)) {
                sharePolite = true;
                DialogHelper.showSharePoliteWithRuleDialog(activity, customPic, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.dismissDialog();
                        ShareHelper.share(activity, shopName, logoUrl, giftEntity.getShareDesc(), wapShareUrl, "", routing.getShopId());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CshopUtils.openBackgroundActivity(activity, ConstantValues.RULE_URL);
                    }
                });
            }
        } else {
            setShareIcon(false);
        }
    }

    /*********************
     * 免扰模式验证码
     *****************************/
    private void showCaptcha(SCollectionPoliteResult politeResult) {
        // Runs only when the polite result carries a ticket; the captcha result string is then
        // used as the code for a second polite collect request.
        if (!TextUtils.isEmpty(politeResult.getTicket())) {
            String ticket = politeResult.getTicket();
            String businessType = "";
            if ("".equals(SuningUrl.ENVIRONMENT)) {
                businessType = "";
            } else if ("".equals(SuningUrl.ENVIRONMENT)) {
                businessType = "";
            } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                businessType = "";
            }
            // Initializes the shared captcha instance with the ticket, fixed size values and the
            // business type before setting the listener.
            SnCaptchaApp snCaptchaApp = SnCaptchaApp.getInstance();
            snCaptchaApp.init(activity, ticket, 250, 40, businessType);
            snCaptchaApp.setSnListener(new SnCaptchaApp.SnListener() {

                @Override
                public void snDialogSuccess() {

                }

                @Override
                public void snDialogOnError() {

                }

                @Override
                public void snGetDialogResult(String s) {
                    // Only this callback acts; the other captcha callbacks are empty.
                    CollectHelper.collectWithLogin(activity, routing.getShopId(), politeCollectTask, politeResultListener, s);
                }

                @Override
                public void snDialogReady() {

                }

                @Override
                public void snDialogClose() {

                }

                @Override
                public void snCancelDialog() {

                }
            });
        }
    }

    /**
     * 处理收藏状态并播放收藏按钮动画
     */
    private void handleFavoriteGiftTab(FavoriteGift favoriteGift) {
        // Same mapping as handleFavoriteGift but also plays the button animation, and for status
        // "3" offers the polite collect dialog when giftPending is set.
        if (favoriteGift != null) {
            switch (favoriteGift.getFavoriteStatus()) {
                case "1":
                    setCollected(false);
                    startCollectAnim();
                    break;
                case "2":
                    setCollected(true);
                    startCollectAnim();
                    break;
                case "3":
                    setCollectPoliteVisible(true);
                    startCollectPoliteAnim();
                    // The dialog's button dismisses it and sends the polite collect request with
                    // keywordCode.
                    if (giftPending) {
                        DialogHelper.showSharePoliteDialog(activity, customPic, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogHelper.dismissDialog();
                                CollectHelper.collectWithLogin(activity, routing.getShopId(), politeCollectTask, politeResultListener, keywordCode);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Same as handleFavoriteGiftTab for a gift entity; the polite dialog opens for status "3" only
     * when the activity type passed in is "2".
     */
    private void handleGiftEntityTab(final GiftEntity gift, String type) {
        if (gift != null) {
            switch (gift.getFavoriteStatus()) {
                case "1":
                    setCollected(false);
                    startCollectAnim();
                    break;
                case "2":
                    setCollected(true);
                    startCollectAnim();
                    break;
                case "3":
                    setCollectPoliteVisible(true);
                    startCollectPoliteAnim();
                    // The permission listener passes the share activity type, and calls this
                    // method only when that type is "2".
                    if ("2".equals(type)) {
                        DialogHelper.showSharePoliteDialog(activity, customPic, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogHelper.dismissDialog();
                                CollectHelper.collectWithLogin(activity, routing.getShopId(), politeCollectTask, politeResultListener, keywordCode);
                            }
                        });
                    }
                    break;
            }
        }
    }


    /**
     * Acts by guide flag: "1" branches on the activity type, "2" handles a share link, "3"
     * requests stars and shows them with the custom picture, and "4" does nothing here.
     */
    private void handleGuide(HomeGuide homeGuide) {
        if (homeGuide != null) {
            if ("1".equals(homeGuide.getFlag())) {
                // Type "0" shows the guide image dialog, except to a logged-in user whose history
                // already holds this activity's key.
                if ("0".equals(homeGuide.getActivityType())) {
                    if (activity.isLogin()) {
                        List<String> couponHistory = GuideHistoryStore.getHistory(activity);
                        // The key joins customer number, shop id and guide version, for example
                        // "c1", "s1" and "v2" give "c1s1v2".
                        String currentActivity = activity.getUserInfo().custNum + routing.getShopId() + homeGuide.getVer();
                        if (couponHistory == null) {
                            couponHistory = new ArrayList<String>();
                        }
                        boolean containFlag = couponHistory.contains(currentActivity);
                        if (!containFlag) {
                            // couponListener opens the guide image dialog; tapping it routes
                            // through handleJump with the guide's URL type and URL.
                            couponListener.onResult2(homeGuide.getCustomPic(), homeGuide.getCustomUrlType(), homeGuide.getCustomUrl());
                        }
                    } else {
                        couponListener.onResult2(homeGuide.getCustomPic(), homeGuide.getCustomUrlType(), homeGuide.getCustomUrl());
                    }
                } else if ("54_1".equals(homeGuide.getActivityType())) {
                    // Types "54_1", "58" and "01" only set state that later responses and handlers
                    // read.
                    sharePolite = true;
                } else if ("58".equals(homeGuide.getActivityType())) {
                    giftPending = true;
                } else if ("01".equals(homeGuide.getActivityType())) {
                    activityCode = homeGuide.getActivityCode();
                    activityKey = homeGuide.getActKey();
                }
            } else if ("2".equals(homeGuide.getFlag())) {
                // Share-link handling receives the routing's wap data.
                ShopActionHelper.handleShareLink(activity, routing.getWapdata());
            } else if ("3".equals(homeGuide.getFlag())) {
                // Uses the routing's energy id and activity code, not the guide's.
                ShopActionHelper.requestStarsAndShow(activity, routing.getEnergyId(), routing.getActivityCode(), customPic);
            } else if ("4".equals(homeGuide.getFlag())) {

            }
        }
    }

    /**
     * Runs once the home result is available: sets statistics, creates the tasks, fills the
     * header, handles guides and floats, and only then builds tabs and the pager.
     */
    @Override
    public void loadData() {
        // The flag chooses between two page title strings; a non-empty src is added in front with
        // "*", for example "abc" gives "abc*" followed by the title.
        if (flag) {
            activity.setStatisticsTitle(new StringBuilder().append(TextUtils.isEmpty(routing.getSrc()) ? "" : routing.getSrc() + "*")
                    .append(activity.getString(R.string.cshop_sshop_buried_point_page_home)).toString());
        } else {
            activity.setStatisticsTitle(new StringBuilder().append(TextUtils.isEmpty(routing.getSrc()) ? "" : routing.getSrc() + "*")
                    .append(activity.getString(R.string.cshop_shop_buried_point_page_home)).toString());
        }

        // Page-level statistics use the shop id and a native page label that also depends on flag.
        activity.setLayerStatistics(activity.getString(R.string.cshop_buried_point_page_style_shoppage), activity.getString(R.string.cshop_buried_point_page_category_null),
                activity.getString(R.string.cshop_buried_point_page_label_shophome), flag ? activity.getString(R.string.cshop_buried_point_page_sshop_home_native)
                        : activity.getString(R.string.cshop_buried_point_page_cshop_home_native), activity.getString(R.string.cshop_buried_point_page_goodscode_null),
                routing.getShopId(), activity.getString(R.string.cshop_buried_point_page_suppliercode_null));
        // All four tasks are created here, before handleHomeBody attaches listeners and executes
        // them.
        collectTask = new CollectTask();
        collectTask.setOnResultListener(collectResultListener);
        politeCollectTask = new CollectionPoliteTask();
        memberWelfareTask = new QueryActivityPermissionTask();
        shareQueryTask = new QueryNoLoginShareTask();
        // Every header value below is read from the body of the home result passed in by the base
        // class.
        HomeBody homeBody = homeResult.getBody();
        powerFlag = homeBody.getPowerFlag();
        bannerGotoType = homeBody.getBannerGotoType();
        bannerGotoUrl = homeBody.getBannerGotoUrl();
        String collectNumber = homeBody.getShopCust();
        shopName = homeBody.getShopName();
        String shopType = homeBody.getShopTypeUrl();
        logoUrl = homeBody.getLogoUrl();
        htmlUrl = homeBody.getHtmlUrl();
        htmlType = homeBody.getHtmlType();
        weexUrl = homeBody.getWeexUrl();
        //处理星级显示
        if (homeBody.getStarShopScore() != null) {
            // The star row is shown only when the data flag matches the empty string; otherwise it
            // is hidden.
            StarShopScore starShopScore = homeBody.getStarShopScore();
            String starDataFlag = starShopScore.getDataFlag();
            if (starDataFlag != null && "".equals(starDataFlag)) {
                String star = starShopScore.getStar();
                // No usable star, or a label logo size of "98", hides the row, except that "-"
                // with any other label size shows five empty stars.
                if (TextUtils.isEmpty(star) || "null".equals(star) || "98".equals(homeBody.getLabelLogoSize()) || "-".equals(star)) {
                    if ("-".equals(star) && !"98".equals(homeBody.getLabelLogoSize())) {
                        starContainer.setVisibility(View.VISIBLE);
                        // Five empty-star icons of 9 dp square with a 1 dp right margin, converted
                        // to pixels.
                        for (int j = 0; j <5; j++) {
                            ImageView i_star_image = new ImageView(activity);
                            i_star_image.setAdjustViewBounds(true);
                            i_star_image.setImageResource(R.drawable.cshop_icon_nothing_star);
                            starContainer.addView(i_star_image);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, DimenUtils.dip2px(activity, 1.0F), 0);
                            params.height = DimenUtils.dip2px(activity, 9.0F);
                            params.width = DimenUtils.dip2px(activity, 9.0F);
                            i_star_image.setLayoutParams(params);
                        }
                    } else {
                        starContainer.setVisibility(View.GONE);
                    }
                } else {
                    starContainer.setVisibility(View.VISIBLE);
                    StarRatingHelper.fillStarRating(star, starContainer, activity);
                }
            } else {
                starContainer.setVisibility(View.GONE);
            }
        }
        // The loft arrow shows only when a loft exists and the html type is not "1"; its URL is
        // saved for the second-floor screen.
        if (homeBody.getLoft() != null && !"1".equals(htmlType)) {
            loftArrowView.setVisibility(View.VISIBLE);
            loftUrl = homeBody.getLoft().getLoftUrl();
        } else {
            loftArrowView.setVisibility(View.GONE);
        }
        // String.valueOf shows a null name as the text "null" rather than an empty view.
        shopNameText.setText(String.valueOf(shopName));
        shopNameText.setOnClickListener(clickListener);
        if (TextUtils.isEmpty(shopType)) {
            shopTypeView.setVisibility(View.GONE);
        } else {
            shopTypeView.setVisibility(View.VISIBLE);
            ImageHelper.loadIcon(activity, shopType, shopTypeView);
        }
        // The fan count is formatted with a unit and followed by the fans suffix; the collect
        // listener rewrites it after each collect change.
        collectFansText.setText(ShopManager.formatCountWithUnit(activity, collectNumber)
                + activity.getString(R.string.cshop_shop_collect_polite_fans));
        // A leave status of "1" hides the stars and shows a flag that opens the leave page URL.
        if (homeResult.getLeaveMap() != null && !TextUtils.isEmpty(homeResult.getLeaveMap().getLeaveStatus())
                && "1".equals(homeResult.getLeaveMap().getLeaveStatus())) {
            starContainer.setVisibility(View.GONE);
            withdrawalFlagView.setVisibility(View.VISIBLE);
            withdrawalFlagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CshopUtils.openBackgroundActivity(activity, homeResult.getLeaveMap()
                            .getLeaveHtmlUrl());
                }
            });
        }
        // Must run before the float icon check below, because it assigns floatIcon.
        handleHomeBody(homeBody);
        // Read after handleHomeBody but before initTabs, which hands it to the home page.
        keyword = homeBody.getKeyword();
        wapShareUrl = homeResult.getWapShareUrl();
        shareConfig = homeBody.getShareConfigMap();
        // A float flag other than "2" shows the plain float icon now; flag "2" is left to the
        // permission listener, which shows the auto float icon.
        if (floatIcon != null && !TextUtils.isEmpty(floatIcon.getFlag()) && !"2".equals(floatIcon.getFlag())) {
            FloatIconHelper.showFloatIcon(activity, homeBoxImage, floatIcon, bannerListener, routing.getShopId(), view);
        }
        // Sales are shown only when the saved shop type in the "shop_preference" store is "12"
        // (default "0") and the body has a sales number.
        SharedPreferences sp = activity.getSharedPreferences("shop_preference", Context.MODE_PRIVATE);
        String figureQuotient = sp.getString("shopType", "0");
        if ("12".equals(figureQuotient) && !TextUtils.isEmpty(homeBody.getShopSalesNum())) {
            setSalesNum(homeBody);
            salesNumText.setVisibility(View.VISIBLE);
        }
        // Posts an empty MessageEvent through the activity.
        activity.onSuningEvent(new MessageEvent());
        // Runs before initTabs, so fragments is still empty and no page is notified, but
        // resumeCount is raised to 1.
        refresh();
        // Module timing is ended inside a try so a statistics failure cannot stop the tab setup
        // below.
        try {
            ModuleStatistic.getInstance().viewEnd(activity.getString(R.string.cshop_stastics_home_activity));
            ModuleStatistic.getInstance().moduleEnd(activity.getString(R.string.cshop_stastics_home_activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: initTabs fills tabInfos and fragments, initViewPager needs both, and the
        // listeners need the adapters in place.
        initTabs();
        initViewPager();
        bindPageListeners();
    }

    /**
     * Prefers the shop sales number when it is at least 5000, then the net sales number, otherwise
     * the shop label with the raw shop number; for example shop 3000 and net 8000 use the net
     * label.
     */
    private void setSalesNum(HomeBody homeBody) {
        // The second branch is reached only when the shop number is under 5000 or empty.
        if (!TextUtils.isEmpty(homeBody.getShopSalesNum()) && Integer.parseInt(homeBody.getShopSalesNum()) >= 5000) {
            setSalesText(homeBody.getShopSalesNum(), R.string.cshop_alreadly_num);
        } else if (!TextUtils.isEmpty(homeBody.getNetSalesNum()) && Integer.parseInt(homeBody.getNetSalesNum()) >= 5000) {
            setSalesText(homeBody.getNetSalesNum(), R.string.cshop_net_num);
        } else {
            salesNumText.setText(activity.getResources().getString(R.string.cshop_alreadly_num) + homeBody.getShopSalesNum());
        }
    }

    /**
     * Formats a count with the given label: under 10000 as is, up to 99999 in units of ten
     * thousand with one decimal, from 100000 rounded to whole units, and from 9990000 a fixed
     * text.
     */
    private void setSalesText(String homeBody, int txtId) {
        // For example 8000 gives the label followed by "8000".
        if (Integer.parseInt(homeBody) < 10000) {
            salesNumText.setText(activity.getResources().getString(txtId) + homeBody);
        } else if (Integer.parseInt(homeBody) >= 10000 && Integer.parseInt(homeBody) < 100000) {
            // Takes the first three characters of the quotient: 12345 gives 1.2345 and then "1.2",
            // and 99999 gives "9.9".
            String temp = String.valueOf(Float.parseFloat(homeBody) / 10000).substring(0, 3);
            salesNumText.setText(activity.getResources().getString(txtId) + temp + activity.getResources().getString(R.string.cshop_wan_txt) + "+");
        } else if (Integer.parseInt(homeBody) >= 100000) {
            // Counts from 9990000 up show a fixed text plus "+" instead of a number.
            if (Integer.parseInt(homeBody) >= 9990000) {
                salesNumText.setText(activity.getResources().getString(txtId) + activity.getResources().getString(R.string.cshop_999wan_txt) + "+");
            } else {
                // DecimalFormat "#" rounds to a whole number, half to even: 250000 gives "25" and
                // 125000 gives "12".
                String temp = new DecimalFormat("#").format(Float.parseFloat(homeBody) / 10000);
                salesNumText.setText(activity.getResources().getString(txtId) + temp + activity.getResources().getString(R.string.cshop_wan_txt) + "+");
            }

        }
    }

    /**
     * Routes a guide or banner target by URL type, with title carrying the payload; an empty type
     * does nothing.
     */
    private void handleJump(String urlType, String title) {
        // Unknown non-empty types fall through every branch without any action.
        if (!TextUtils.isEmpty(urlType)) {
            if ("".equals(urlType)) {
                CshopUtils.openBackgroundActivity(activity, String.valueOf(title));
            } else if ("index".equals(urlType)) {
                if (!TextUtils.isEmpty(title)) {
                    // "index" opens another shop home screen with the title as its shop id.
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", String.valueOf(title));
                    activity.launchActivity(HomeActivity.class, bundle);
                }
            } else if ("shopdetail".equals(urlType)) {
                if (!TextUtils.isEmpty(title)) {
                    ShopManager.openShopInfo(activity, routing.getShopId(), collectStatus, flag);
                }
            } else if ("category".equals(urlType)) {
                if (!TextUtils.isEmpty(title)) {
                    ShopManager.openCategory(activity, routing.getShopId(), flag);
                }
            } else if ("".equals(urlType)) {
                if (!TextUtils.isEmpty(title)) {
                    // The payload must split on "_" into exactly two parts; only the second part
                    // is used as the category key.
                    String tempString[] = title.split("_");
                    if (tempString.length == 2) {
                        ShopManager.openCategorySearch(activity, routing.getShopId(), String.valueOf(tempString[1]));
                    }
                }
            } else if ("product".equals(urlType)) {
                if (!TextUtils.isEmpty(title)) {
                    // For example "A_B" opens product B of "A"; payloads with more or fewer parts
                    // are ignored.
                    String tempString[] = title.split("_");
                    if (tempString.length == 2) {
                        ShopManager.routeToProduct(activity, String.valueOf(tempString[0]), String.valueOf(tempString[1]));
                    }
                }
            }
        }

    }

    /**
     * Shows the join dialog; its confirm button sends the join request, and on success shows the
     * welfare dialog, otherwise a failure toast.
     */
    private void joinVip() {
        MemberHelper.showJoinDialog(activity, routing.getShopId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.dismissDialog();
                // The dialog is dismissed before the request so the result can open the welfare
                // dialog on its own.
                MemberHelper.requestJoin(activity, routing.getShopId(), new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task,
                                             SuningNetResult result) {
                        if (result.isSuccess()) {
                            try {
                                JSONObject data = (JSONObject) result.getData();
                                String errorCode = "";
                                errorCode = data.getString("result");
                                // Success is decided by the result field of the response data
                                // matching an empty string; any other value shows the failure
                                // toast.
                                if ("".equals(errorCode)) {
                                    MemberHelper.showWelfare(activity, routing.getShopId(), favoriteTypes, dismissClickListener);
                                } else {
                                    SuningToaster.showMessage(activity, R.string.cshop_dialog_join_vip_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SuningToaster.showMessage(activity, R.string.cshop_dialog_join_vip_fail);
                        }
                    }
                });
            }
        });
    }

    /**
     * 创建右上角菜单，分享项按是否有分享有礼活动显示不同图标
     */
    private void initShareMenu() {
        // Built only once, so the share item's label and icon follow sharePolite at the first
        // setShareIcon call; later calls leave the menu unchanged.
        if (shareMenu == null) {
            shareMenu = new PopupMenu(activity);
            // The share item goes first, followed by message centre, home and feedback.
            if (sharePolite) {
                shareMenu.add(menuShareId, R.string.cshop_menu_share_polite_txt)
                        .setIcon(activity.getResources().getDrawable(R.drawable.cshop_navi_share_red));
            } else {
                shareMenu.add(menuShareId, R.string.cshop_menu_share_txt)
                        .setIcon(activity.getResources().getDrawable(R.drawable.cshop_navi_share));
            }
            shareMenu.add(menuMessageId, R.string.cshop_menu_msg_txt)
                    .setIcon(activity.getResources().getDrawable(R.drawable.cshop_msg_center_icon));
            shareMenu.add(menuHomeId, R.string.home_tab)
                    .setIcon(activity.getResources().getDrawable(R.drawable.base_cpt_navi_home));
            shareMenu.add(menuFeedbackId, R.string.cshop_menu_feedback_txt)
                    .setIcon(activity.getResources().getDrawable(R.drawable.base_cpt_navi_feedback));
            // Each tap builds a fresh intent used by the message centre and feedback cases.
            shareMenu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MenuItem item) {
                    SuningBaseIntent intent = new SuningBaseIntent(activity);
                    // The literal cases must match menuMessageId, menuHomeId, menuFeedbackId and
                    // menuShareId.
                    switch (item.getItemId()) {
                        case 0:
                            // The message centre needs login; after a successful login (result 1)
                            // the activity runs its login-checked action with the shop id and
                            // name.
                            if (!activity.isLogin()) {
                                activity.gotoLogin(new LoginListener() {
                                    @Override
                                    public void onLoginResult(int isSuccess) {
                                        switch (isSuccess) {
                                            case 1:
                                                activity.checkLoginAndRun(131073, routing.getShopId(), shopName);
                                                break;
                                        }
                                    }
                                });
                            } else {
                                intent.toMsgCenter();
                            }
                            break;
                        case 1:
                            ShopManager.openHomeTab(activity);
                            break;
                        case 6:
                            // Feedback opens a web view at the converted base URL.
                            intent.toWebView(UrlUtils.convertUrl(SuningUrl.S_SUNING_COM + ""));
                            break;
                        case 7:
                            ShopStatistics.shareClick(activity, flag);
                            // Title, content and icon default to the shop name, a fixed text plus
                            // the shop name, and the logo, and each is replaced by the share
                            // config value when that is non-empty.
                            String shareTitle = String.valueOf(shopName);
                            if (shareConfig != null && !TextUtils.isEmpty(shareConfig.getTitle())) {
                                shareTitle = shareConfig.getTitle();
                            }
                            String shareContent = activity.getResources().getString(R.string.cshop_shop_share_content) + "," + String.valueOf(shopName);
                            if (shareConfig != null && !TextUtils.isEmpty(shareConfig.getIntroduce())) {
                                shareContent = shareConfig.getIntroduce();
                            }
                            String shareIcon = logoUrl;
                            if (shareConfig != null && !TextUtils.isEmpty(shareConfig.getImageUrl())) {
                                shareIcon = shareConfig.getImageUrl();
                            }
                            // Polite share shares the wap share URL, which may hold the share id;
                            // a logged-out user must log in first.
                            if (sharePolite) {
                                if (activity.isLogin()) {
                                    ShareHelper.share(activity, shareTitle, shareIcon, shareContent, wapShareUrl, "", routing.getShopId());
                                } else {
                                    // After login the permission query runs again instead of
                                    // sharing at once, so the share gift state is loaded for the
                                    // user.
                                    activity.gotoLogin(new LoginListener() {
                                        @Override
                                        public void onLoginResult(int isSuccess) {
                                            switch (isSuccess) {
                                                case 1:
                                                    memberWelfareTask.setShopId(routing.getShopId());
                                                    memberWelfareTask.execute();
                                                    break;
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Plain share uses the home result's index URL and its separate
                                // share value.
                                ShareHelper.share(activity, shareTitle, shareIcon, shareContent,
                                        String.valueOf(homeResult.getWapIndexUrl()), homeResult.getShareToWeChat(), routing.getShopId());
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Counts refreshes for the animation limit, reports page statistics, and tells the current
     * page it is shown.
     */
    @Override
    public void refresh() {
        // startCollectAnim and startCollectPoliteAnim read this count.
        resumeCount++;
        activity.pagerStatisticsOnResume();
        activity.pagerStatisticsOnPause();
        notifyFragmentShow(currentTabIndex);
    }

    /**
     * Tab 0 is never notified; other current pages get onShow while fragments is filled.
     */
    private void notifyFragmentShow(int currentTabIndex) {
        if (fragments != null && fragments.size() > 0) {
            // currentTabIndex stays within 0 to 3, because switchTab never stores 4.
            if (currentTabIndex > 0) {
                fragments.get(currentTabIndex).onShow();
            }
        }
    }

    /**
     * Closes any open dialog when the fragment is released.
     */
    @Override
    public void release() {
        DialogHelper.dismissDialogSafely();
    }

    /**
     * Mirrors refresh by telling the current non-home page that it is hidden.
     */
    @Override
    public void onDestroy() {
        notifyFragmentHide(currentTabIndex);
    }

    /**
     * Same guard as notifyFragmentShow: only a non-zero current tab gets onHide.
     */
    private void notifyFragmentHide(int currentTabIndex) {
        if (fragments != null && fragments.size() > 0) {
            if (currentTabIndex > 0) {
                fragments.get(currentTabIndex).onHide();
            }
        }
    }

    /**
     * Shows the unread badge only when the event has a count and the user is logged in; a count
     * that is not a number throws inside the try and is only logged.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        try {
            // The login check and the empty check are folded into one flag, so a logged-in user
            // with no count hides the badge.
            updateMessageBadge(!TextUtils.isEmpty(event.numText) && activity.getUserService().isLogin(), event.numText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example "12" is above 9 and gets the two-digit background at 21 by 12 dp, while "3" gets
     * the single-digit one at 12 by 12 dp.
     */
    private void updateMessageBadge(boolean isLogin, String numText) {
        if (isLogin) {
            if (!TextUtils.isEmpty(numText)) {
                unreadText.setText(numText);
                // Parsing happens after setText, so the text is set even when parsing throws.
                if (Integer.parseInt(numText) > 9) {//双位数
                    unreadText.setBackgroundResource(R.drawable.cshop_message_tip_num_two);
                    unreadText.setWidth(DimenUtils.dip2px(activity, 21.0F));
                    unreadText.setHeight(DimenUtils.dip2px(activity, 12.0F));
                } else {//个位数
                    unreadText.setBackgroundResource(R.drawable.cshop_icon_more_num_one);
                    unreadText.setWidth(DimenUtils.dip2px(activity, 12.0F));
                    unreadText.setHeight(DimenUtils.dip2px(activity, 12.0F));
                }
                unreadText.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the badge's space in the layout so the menu button does not shift.
            unreadText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles only RESULT_OK: request 1099 updates the collect buttons, request 4373 may claim a
     * share voucher, and then the current page gets the result too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuningLog.d("onActivityResult=====home", String.valueOf(requestCode));
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Results from another screen carry a collect status extra: "2" collected, "3"
                // polite, anything else including null means not collected.
                case 1099:
                    if (data != null) {
                        // This local variable hides the collectStatus field; the field changes
                        // only through the setters below.
                        String collectStatus = data.getStringExtra("collectStatus");
                        SuningLog.d("collectStatus=====", String.valueOf(collectStatus));
                        if ("2".equals(collectStatus)) {//已收藏
                            setCollected(true);
                        } else if ("3".equals(collectStatus)) {//礼貌收藏
                            setCollectPoliteVisible(true);
                        } else {//未收藏
                            setCollected(false);
                        }
                    }
                    break;
                // Three share result extras are checked; any of them equal to "1" counts as a
                // successful share.
                case 4373:
                    if (data != null) {
                        String weibo = data.getStringExtra("weibo_share_result");
                        String qq = data.getStringExtra("qq_share_result");
                        String weixin = data.getStringExtra("wx_share_result");
                        // A voucher is claimed only when a share id was stored, together with the
                        // risk parameter for the voucher scene.
                        if ("1".equals(weibo) || "1".equals(qq) || "1".equals(weixin)) {//分享成功
                            if (shareId != null) {
                                ShareVoucherHelper.receiveVoucher(activity, shareId, MMUtils.getMMParam(activity, Collector.SCENE.VOUCHER), null);
                            }
                        }
                    }
                    break;
            }
            // Every OK result is also forwarded, including the two handled above.
            dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The target page is the pager's current item; only the two web page types receive the result,
     * and others ignore it.
     */
    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragments != null && fragments.size() != 0) {
            // The pager item index matches the fragments index because tab 4 never becomes the
            // current page.
            LazyFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment instanceof ShopWebFragment) {
                ((ShopWebFragment) fragment).onWebViewResult(requestCode, resultCode, data);
            } else if (fragment instanceof BusyWebViewFragment) {
                ((BusyWebViewFragment) fragment).forwardActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Marks the activity's status bar translucent.
     */
    private void setTranslucentBar() {
        TranslucentBarUtil.setTranslucentBar(activity, true);
    }

    /**
     * Float icon callbacks: typed URLs go through handleJump, plain URLs open directly, the simple
     * action opens the VIP package dialog, and being shown sets welfareReady.
     */
    private FloatIconHelper.FloatIconCallback bannerListener = new FloatIconHelper.FloatIconCallback() {
        @Override
        public void onTypedUrlOpened(String urlType, String gotoUrl) {
            handleJump(urlType, gotoUrl);
        }

        @Override
        public void onUrlOpened(String url) {
            CshopUtils.openBackgroundActivity(activity, url);
        }

        // The VIP dialog shows the current member and prize flags.
        @Override
        public void onSimpleAction() {
            // Its button leads a logged-in member to welfare, a logged-in non-member to joinVip,
            // and a logged-out user to login and then welfare.
            DialogHelper.showVipPackageDialog(activity, shopMemberFlag, hasEnterPrize, hasMemberPrize,activity.isLogin(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.dismissDialog();
                    if (activity.isLogin()) {
                        if (shopMemberFlag) {
                            MemberHelper.showWelfare(activity, routing.getShopId(), favoriteTypes, dismissClickListener);
                        } else {
                            joinVip();
                        }
                    } else {
                        activity.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int isSuccess) {
                                switch (isSuccess) {
                                    case 1:
                                        MemberHelper.showWelfare(activity, routing.getShopId(), favoriteTypes, dismissClickListener);
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }

        // Enables the prize flag updates in handleMemberWelfare.
        @Override
        public void onFloatShown() {
            welfareReady = true;
        }
    };

    /**
     * Shows the guide image; tapping it dismisses the dialog and routes with the URL type and URL
     * captured here.
     */
    private ShopActionHelper.ShopActionCallback couponListener = new ShopActionHelper.ShopActionCallback() {

        @Override
        public void onResult2(String pic, final String urlType, final String title) {
            DialogHelper.showHomeGuideImageDialog(activity, pic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.dismissDialog();
                    handleJump(urlType, title);
                }
            });
        }

    };

    /**
     * Shared by welfare dialogs to close themselves.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogHelper.dismissDialog();
        }
    };

    /************
     * 分享有礼
     **/
    private SuningNetTask.OnResultListener shareResultListener = new SuningNetTask.OnResultListener() {
        // A successful no-login share query turns on the red share icon and polite share; any
        // other result sets plain share, and a parse error only logs.
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                NoLoginShareResult shareResult = JsonParser.parse(result.getData().toString(), NoLoginShareResult.class);
                if (shareResult != null && shareResult.isSuccess()) {
                    setShareIcon(true);
                } else {
                    setShareIcon(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * One listener for all header buttons, chosen by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            SuningLog.d("home_onclick====", String.valueOf(id));
            // Back closes the whole activity.
            if (id == R.id.iv_back) {
                activity.finish();
            } else if (id == R.id.shop_name) {
                CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp),
                        activity.getString(R.string.cshop_new_click_tof), activity.getString(R.string.cshop_new_click_4));
                ShopManager.openShopInfo(activity, routing.getShopId(), collectStatus, flag);
            } else if (id == R.id.btn_menu_view) {
                // Menu taps do nothing until setShareIcon has built the menu.
                if (shareMenu != null) {
                    shareMenu.show(menuView);
                }
            } else if (id == R.id.iv_shop_home_collection) {
                // A logged-out tap logs in and then runs the permission query with loginCollect
                // set, instead of collecting directly.
                if (!activity.isLogin()) {
                    ShopStatistics.collectClick(activity, flag, routing.getShopId());
                    activity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int isSuccess) {
                            switch (isSuccess) {
                                case 1://收藏
                                    loginCollect = true;
                                    memberWelfareTask.setShopId(routing.getShopId());
                                    memberWelfareTask.execute();
                                    break;
                            }
                        }
                    });
                } else {
                    // The collect request depends on the current state: collected sends "0" to
                    // cancel, otherwise "1".
                    if (collected) {
                        CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp),
                                activity.getString(R.string.cshop_new_click_tof), activity.getString(R.string.cshop_new_click_2));
                        collectShop("0");
                    } else {
                        ShopStatistics.collectClick(activity, flag, routing.getShopId());
                        collectShop("1");
                    }
                }
            } else if (id == R.id.iv_shop_home_collection_polite) {
                // The polite button always goes through collectWithLogin with keywordCode, which
                // receives the polite result listener.
                CshopUtils.reportComClickFull(activity.getString(R.string.cshop_new_click_shp),
                        activity.getString(R.string.cshop_new_click_tof)
                        , activity.getString(R.string.cshop_new_click_1), activity.getString(R.string.cshop_new_click_collect), "", routing.getShopId());
                CollectHelper.collectWithLogin(activity, routing.getShopId(), politeCollectTask, politeResultListener, keywordCode);
            } else if (id == R.id.recommend_close) {
                CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp),
                        activity.getString(R.string.cshop_new_click_Z15I7), activity.getString(R.string.cshop_new_click_2));
                recommendView.setVisibility(View.GONE);
            } else if (id == R.id.recommend_view) {
                CshopUtils.reportSpmClick(activity.getString(R.string.cshop_new_click_shp),
                        activity.getString(R.string.cshop_new_click_Z15I7), activity.getString(R.string.cshop_new_click_1));
                CshopUtils.openBackgroundActivity(activity, recommendUrl);
            } else if (id == R.id.image_second_arrow) {
                // The second-floor screen gets the shop id, the loft URL and flag as "isSelf".
                Bundle bundle = new Bundle();
                bundle.putString("shopId", routing.getShopId());
                bundle.putString("loftUrl", loftUrl);
                bundle.putBoolean("isSelf", flag);
                activity.launchActivity(CShopSecondFloorActivity.class, bundle);
            }
        }
    };


    /**
     * One animation set, created with the instance and shared by both collect buttons.
     */
    AnimationSet collectAnim = AnimationHelper.createCollectAnimation();// 动画

    /**
     * Raised by each refresh; the collect animations play only while it is at most 1.
     */
    private int resumeCount;//刷新次数

    /**
     * Appended to by every permission response and not cleared here, so codes from earlier
     * responses stay in it.
     */
    private String activityTypes = "";

    /**
     * 活动权限接口返回监听
     */
    private SuningNetTask.OnResultListener permissionResultListener = new SuningNetTask.OnResultListener() {
        // Routes a permission response: when the guide flag is "4" or the float flag is "2" it
        // uses the activity list if present, otherwise it falls back to the plain gift, share,
        // welfare and coupon handlers.
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                // A parse failure or any exception in the handlers below is caught and only
                // logged.
                QueryActivityPermissionResult permissionResults = JsonParser.parse(result.getData().toString(), QueryActivityPermissionResult.class);
                if (permissionResults != null) {
                    // Same guide and float conditions that made handleHomeBody run the query.
                    if ((guide != null && !TextUtils.isEmpty(guide.getFlag()) && "4".equals(guide.getFlag()))
                            || (floatIcon != null && !TextUtils.isEmpty(floatIcon.getFlag()) && "2".equals(floatIcon.getFlag()))) {

                        // An empty or missing activity list uses the plain fallback handlers
                        // further down.
                        if (permissionResults.getActivityList() != null && permissionResults.getActivityList().size() > 0) {
                            List<ActivityEntity> activityEntityList = permissionResults.getActivityList();
                            for (int k = 0; k < activityEntityList.size(); k++) {
                                String typeCode = activityEntityList.get(k).getActivityType();
                                // Codes are joined with no separator; for example types "2" and
                                // "4" give "24", which yields share type "2" and member type "4".
                                activityTypes = activityTypes + typeCode;
                            }
                            String shareActivityType = "";
                            String memberActivityType = "";
                            // Share type prefers "1" over "2"; member type prefers "3", then "4",
                            // then "5"; with none of them both stay empty.
                            if (!TextUtils.isEmpty(activityTypes)) {
                                if (activityTypes.contains("1")) {
                                    shareActivityType = "1";
                                } else if (activityTypes.contains("2") && !activityTypes.contains("1")) {
                                    shareActivityType = "2";
                                }

                                // Tests use contains on the joined string, so each code is treated
                                // as a single character.
                                if (activityTypes.contains("3")) {
                                    memberActivityType = "3";
                                } else if (activityTypes.contains("4") && !activityTypes.contains("3")) {
                                    memberActivityType = "4";
                                } else if (activityTypes.contains("5") && !activityTypes.contains("3") && !activityTypes.contains("4")) {
                                    memberActivityType = "5";
                                }
                            }
                            // The guide picture for the chosen share type replaces customPic,
                            // which the later dialogs show.
                            if (guide != null && guide.getAutoGuidePic() != null) {
                                if (guide.getAutoGuidePic().getShare() != null && guide.getAutoGuidePic().getShare().getIcon() != null
                                        && "1".equals(shareActivityType)) {
                                    customPic = guide.getAutoGuidePic().getShare().getIcon();
                                } else if (guide.getAutoGuidePic().getFavorite() != null && guide.getAutoGuidePic().getFavorite().getIcon() != null
                                        && "2".equals(shareActivityType)) {
                                    customPic = guide.getAutoGuidePic().getFavorite().getIcon();
                                }
                            }
                            // After a login started from the collect button only the collect state
                            // is updated, without animation or other dialogs.
                            if (loginCollect) {//登录后点击收藏处理
                                if ("2".equals(shareActivityType)) {
                                    for (int i = 0; i < activityEntityList.size(); i++) {
                                        if (shareActivityType.equals(activityEntityList.get(i).getActivityType())) {
                                            ActivityEntity activityEntity = activityEntityList.get(i);
                                            handleGiftEntity(activityEntity.getDetail().getGift());
                                        }
                                    }
                                } else {
                                    handleFavoriteGift(permissionResults.getFavoriteGift());
                                }
                            } else {
                                // Without login-collect, the collect state is set with animation,
                                // then the share state, then member welfare.
                                if ("2".equals(shareActivityType)) {
                                    for (int i = 0; i < activityEntityList.size(); i++) {
                                        if (shareActivityType.equals(activityEntityList.get(i).getActivityType())) {
                                            ActivityEntity activityEntity = activityEntityList.get(i);
                                            handleGiftEntityTab(activityEntity.getDetail().getGift(), shareActivityType);
                                        }
                                    }
                                } else {
                                    handleFavoriteGiftTab(permissionResults.getFavoriteGift());
                                }
                                // Share type "1" uses the matching activity's gift; otherwise the
                                // response's plain share gift is used.
                                if ("1".equals(shareActivityType)) {
                                    for (int i = 0; i < activityEntityList.size(); i++) {
                                        if (shareActivityType.equals(activityEntityList.get(i).getActivityType())) {
                                            ActivityEntity activityEntity = activityEntityList.get(i);
                                            handleActivityGift(activityEntity.getDetail().getGift(), shareActivityType);
                                        }
                                    }
                                } else {
                                    handleShareGift(permissionResults.getShareGift());
                                }
                                // Each activity whose type equals the member type updates the
                                // welfare flags and then shows the auto float icon with those
                                // flags.
                                for (int i = 0; i < activityEntityList.size(); i++) {
                                    if (memberActivityType.equals(activityEntityList.get(i).getActivityType())) {
                                        ActivityEntity activityEntity = activityEntityList.get(i);
                                        handleMemberWelfare(activityEntity.getDetail().getShopMemberWelfare());
                                        FloatIconHelper.showAutoFloatIcon(activity, homeBoxImage, floatIcon, bannerListener,
                                                routing.getShopId(), view, memberActivityType, hasEnterPrize, hasMemberPrize);
                                    }
                                }
                            }
                        } else {
                            // Fallback for an empty activity list, with the same split on
                            // loginCollect as the final branch.
                            if (loginCollect) {//登录后点击收藏处理
                                handleFavoriteGift(permissionResults.getFavoriteGift());
                            } else {
                                handleFavoriteGiftTab(permissionResults.getFavoriteGift());
                                handleShareGift(permissionResults.getShareGift());
                                handleMemberWelfare(permissionResults.getShopMemberWelfare());
                                ShopActionHelper.showCouponDialog(activity, permissionResults.getShopCoupon(), activityKey, customPic);
                            }
                        }

                    } else {
                        // When neither the guide nor the float icon needs the activity list, the
                        // plain handlers run and the coupon dialog may open.
                        if (loginCollect) {//登录后点击收藏处理
                            handleFavoriteGift(permissionResults.getFavoriteGift());
                        } else {
                            handleFavoriteGiftTab(permissionResults.getFavoriteGift());
                            handleShareGift(permissionResults.getShareGift());
                            handleMemberWelfare(permissionResults.getShopMemberWelfare());
                            ShopActionHelper.showCouponDialog(activity, permissionResults.getShopCoupon(), activityKey, customPic);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 收藏接口返回监听
     */
    private SuningNetTask.OnResultListener collectResultListener = new SuningNetTask.OnResultListener() {

        // Handles the collect or cancel response: updates the button and fan count, and shows a
        // toast or subscribe dialog; any failure shows the network error toast.
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            try {
                // A failed network result and an exception both end in the same network error
                // toast.
                if (result.isSuccess()) {
                    CollectResut collectResut = JsonParser.parse(result.getData().toString(), CollectResut.class);
                    String isSuccess = collectResut.getResult();
                    String tipMessage = collectResut.getResultMsg();
                    // The result text is compared ignoring case.
                    if ("success".equalsIgnoreCase(isSuccess)) {
                        CollectBody bodyData = collectResut.getBody();
                        String bookmarkFlag = bodyData.getBookmarkFlag();//收藏标识 0-未收藏 1-已收藏
                        String shopCust = bodyData.getShopCust();//店铺总收藏数
                        if ("0".equals(bookmarkFlag)) {//未收藏
                            setCollected(false);
                            collectFansText.setText(ShopManager.formatCountWithUnit(activity, shopCust)
                                    + activity.getString(R.string.cshop_shop_collect_polite_fans));
                            SuningToaster.showMessage(activity, R.string.cshop_shop_collect_cancel_sucess);
                        } else if ("1".equals(bookmarkFlag)) {//已收藏
                            setCollected(true);
                            collectFansText.setText(ShopManager.formatCountWithUnit(activity, shopCust)
                                    + activity.getString(R.string.cshop_shop_collect_polite_fans));
                            // When the subscribe status is "1", a subscribe dialog with the server
                            // message replaces the success toast.
                            if ("1".equals(bodyData.getShopSubscribeStatus())) {
                                NotifyHelper.showSubscribeDialog(activity, activity.getResources()
                                        .getString(R.string.cshop_shop_collect_sucess), tipMessage, 9);
                            } else {
                                SuningToaster.showTickMessage(activity, R.string.cshop_shop_collect_sucess);
                            }
                        } else {
                            SuningToaster.showMessage(activity, R.string.cshop_shop_collect_operate_fail);
                        }
                    } else if (TextUtils.isEmpty(tipMessage)) {
                        // A failed result with no message shows the generic network error;
                        // otherwise the server message is shown.
                        SuningToaster.showMessage(activity, R.string.cshop_network_error_hold_on_try);
                    } else {
                        SuningToaster.showMessage(activity, tipMessage);
                    }
                } else {
                    SuningToaster.showMessage(activity, R.string.cshop_network_error_hold_on_try);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SuningToaster.showMessage(activity, R.string.cshop_network_error_hold_on_try);
            }
        }
    };

    /**
     * 礼貌收藏接口返回监听
     */
    private SuningNetTask.OnResultListener politeResultListener = new SuningNetTask.OnResultListener() {
        // Handles the polite collect response: success marks the shop collected and may show a
        // coupon dialog, and known failure codes show a message, mark collected or start the
        // captcha.
        @Override
        public <T> void onResult(SuningNetTask<T> task,
                                 SuningNetResult result) {
            try {
                // A failed network result is ignored here; no toast is shown.
                if (result.isSuccess()) {
                    SCollectionPoliteResult politeResult = JsonParser.parse(result.getData().toString(), SCollectionPoliteResult.class);
                    String returnFlag = politeResult.getReturnFlag();
                    if ("0".equals(returnFlag)) {
                        // The coupon dialog opens only for a valid amount, but the shop is marked
                        // collected either way.
                        if (ValidateHelper.isValidAmount(politeResult.getCouponAmount())) {
                            CollectHelper.showCollectSuccessDialog(activity, routing.getShopId(), politeResult);
                        }
                        setCollected(true);
                    } else {
                        // Failure codes not listed here are ignored and leave the buttons
                        // unchanged.
                        if ("err.memmber.alreadyCollection".equals(politeResult.getFaileCode())) {
                            setCollected(true);
                        } else if ("err.minos".equals(politeResult.getFaileCode())) {
                            SuningToaster.showMessage(activity, politeResult.getFaileMessgae());
                        } else if ("err.minosRequire".equals(politeResult.getFaileCode())) {//礼貌收藏验证码
                            // The captcha flow sends a second polite request with the captcha
                            // result once the user completes it.
                            showCaptcha(politeResult);
                        } else if ("err.detectCheck".equals(politeResult.getFaileCode())) {
                            SuningToaster.showMessage(activity, politeResult.getFaileMessgae());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}

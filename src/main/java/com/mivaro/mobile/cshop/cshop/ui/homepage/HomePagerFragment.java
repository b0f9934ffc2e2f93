/*
 * Builds a shop home screen as a swipeable pager of tabs. The constructor stores the routing, the
 * home result and a landing tab index. onCreateContentView inflates the layout and calls
 * setupViews, which calls setupFragments to fill the parallel lists topNavis and fragments before
 * binding both to the pager and the tab strip. Tabs come from one of three sources: a fixed
 * four-tab set for shop type "12", a server-sent navigation list, or a fixed five-tab default; a
 * campaign tab can then take slot 2. The adapter writes each fragment's arguments when the pager
 * asks for it, and successful activity results go to the current tab's web fragment.
 */
package com.mivaro.mobile.cshop.cshop.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.home.HomeBody;
import com.mivaro.mobile.cshop.cshop.model.home.HomeNavigation;
import com.mivaro.mobile.cshop.cshop.model.home.HomeResult;
import com.mivaro.mobile.cshop.cshop.model.home.HomeRouting;
import com.mivaro.mobile.cshop.cshop.model.home.TopNavi;
import com.mivaro.mobile.cshop.cshop.ui.fragment.BusyWebViewFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.DacuBusyWebFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.GoodsTabFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.HotSellGoodsFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.PromotionTabFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.ShopNewGoodsFragment;
import com.mivaro.mobile.cshop.cshop.ui.fragment.ShopWebFragment;
import com.mivaro.mobile.cshop.util.ShopStatistics;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.ui.GoodsSearchHotWordActivity;
import com.mivaro.mobile.cshop.widget.WebViewPager;
import com.mivaro.mobile.cshop.widget.tabindicator.HomeTabLayout;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes arguments, while the
 * platform re-creates fragments through a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class HomePagerFragment extends LazyFragment implements View.OnClickListener,EventBusSubscriber {
    private View rootView;
    private CShopBaseActivity activity;
    private LocalActivityManager localActivityManager;
    private LinearLayout dragContentView;
    public HomeTabLayout tabLayout;
    private WebViewPager viewPager;
    /**
     * Index of the selected tab: starts at 0, may be replaced by the landing tab in the
     * constructor, and is updated on each tab selection.
     */
    private int currentTab = 0;
    public LinearLayout searchLayout;
    public TextView homeSearchText;
    private HomeBody homeBody;
    private String htmlUrl;
    private String htmlType;
    private String weexUrl;

    /**
     * Parallel to topNavis: entry i of each list describes the same tab, and the adapter takes its
     * page count from topNavis.
     */
    private ArrayList<LazyFragment> fragments = new ArrayList<>();
    private List<TopNavi> topNavis = new ArrayList<>();
    /**
     * Sent to every page under the key "allGoodsFlag" in its arguments.
     */
    private String allGoodsFlag = "allGoodsFlag";

    private List<HomeNavigation> naviConfig;

    /**
     * Set in setupViews before setupFragments runs, because setupFragments and the adapter both
     * use it to decide whether slot 2 is the campaign tab.
     */
    private boolean hasNaviConfig = false;
    boolean isFirstShow = true;
    private Context context;

    private boolean isSShop;
    public HomeRouting routing;
    private HomeResult homeResult;
    private String homeKeyWord;
    private View contentView;

    public HomePagerFragment(Context context, HomeRouting routing, boolean isSShop,
                             HomeResult homeResult, String homeKeyWord, View contentView) {
        this.context = context;
        this.isSShop = isSShop;
        this.routing = routing;
        this.homeResult = homeResult;
        this.homeKeyWord = homeKeyWord;
        this.contentView = contentView;
        // The landing tab arrives as text: "3" gives currentTab 3, while a non-numeric value such
        // as "abc" throws, is caught and leaves the tab at 0.
        if (homeResult != null && homeResult.getBody() != null && !TextUtils.isEmpty(homeResult.getBody().getLandTab())) {
            try {
                currentTab = Integer.parseInt(homeResult.getBody().getLandTab());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }//落地tab
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cshop_fragmet_home_page, container, false);//使用inflater填充item的对应布局文件
        // Uses the host activity stored by onAttach, which the platform calls before the view is
        // created, and passes on the saved state.
        localActivityManager = new LocalActivityManager(activity, false);
        localActivityManager.dispatchCreate(savedInstanceState);
        setupViews();
        return rootView;
    }

    public void setupViews() {
        //活动可配置一级导航条
        naviConfig = homeResult.getBody().getNaviConfig();
        hasNaviConfig = naviConfig != null && naviConfig.size() > 0;


        // Views of the collapsed search bar; its back and search icons share this fragment's click
        // handler with the main search bar.
        collapsedSearchLayout = ((LinearLayout) rootView.findViewById(R.id.ll_collapsed_search));
        collapsedBackView = ((ImageView) rootView.findViewById(R.id.collapsed_iv_back));
        collapsedSearchIcon = ((ImageView) rootView.findViewById(R.id.collapsed_iv_search));


        dragContentView = ((LinearLayout) rootView.findViewById(R.id.drag_content_view));
        tabLayout = (HomeTabLayout) rootView.findViewById(R.id.new_home_tab);
        viewPager = (WebViewPager) rootView.findViewById(R.id.view_pager);

        viewPager.setPagingEnabled(true);

        homeSearchText = (TextView) rootView.findViewById(R.id.tv_home_search);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);

        collapsedBackView.setOnClickListener(this);
        collapsedSearchIcon.setOnClickListener(this);


        // setupFragments may replace topNavis with a new list, so the adapter must be built after
        // it to hold the final lists.
        setupFragments();
        HomePagerAdapter fragmentPagerAdapter = null;
        // getChildFragmentManager exists only from API 17, so the adapter is built only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fragmentPagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, topNavis);

        }
        viewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the tab count, so each page the pager has created stays alive; with
        // five tabs the limit is 5.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The tab data is set before binding to the pager, and the landing tab is selected only
        // after the binding.
        tabLayout.setDataList(topNavis);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentTab);
        tabLayout.setOnTabSelectListener(new HomeTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position, String topNaviUrlType) {
                // The new tab is recorded and notified, then a statistics click is logged by its
                // type code; types "22", "8", "24" and unknown codes log nothing.
                currentTab = position;
                onTabShown(currentTab);
                switch (topNaviUrlType) {
                    //首页 9
                    case "9":
                        ShopStatistics.clickHomeTab((CShopBaseActivity) context, isSShop);
                        break;
                    //全部商品 13
                    case "13":
                        ShopStatistics.clickAllGoodsTab((CShopBaseActivity) context, isSShop);
                        break;
                    //新品推荐 14
                    case "14":
                        ShopStatistics.clickNewGoodsTab((CShopBaseActivity) context, isSShop);
                        break;
                    //活动配置导航 0
                    case "0":
                        ShopStatistics.clickNaviConfigTab((CShopBaseActivity) context, isSShop);
                        break;
                    //热销榜 23
                    case "23":
                        ShopStatistics.clickHotSellTab((CShopBaseActivity) context, isSShop);
                        break;
                    case "15":
                        ShopStatistics.clickServiceTab((CShopBaseActivity) context, isSShop);
                        break;
                    //H5页面 22
                    case "22":
                        break;
                    //H5页面 8
                    case "8":
                        break;
                    case "24":
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {
                onTabHidden(position);
            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }


    /**
     * Notifies the page at the index that it became visible; an empty list and index 0 are
     * skipped, so the first tab gets no onShow from here.
     */
    private void onTabShown(int index) {
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        if (index > 0) {
            fragments.get(index).onShow();
        }
    }

    /**
     * Mirror of onTabShown for the tab that lost selection, with the same skips.
     */
    private void onTabHidden(int index) {
        if (fragments == null || fragments.size() <= 0 || index <= 0) {
            return;
        }
        fragments.get(index).onHide();
    }

    // 根据店铺类型或导航配置生成tab和对应的fragment
    private void setupFragments() {
        // Shop type "12" gets four tabs (home "9", goods "13", new "14", hot "23"); each title is
        // added just before its fragment so the two lists keep the same indexes.
        if ("12".equals(homeResult.getShopType())) {
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_home), "9"));

            BusyWebViewFragment mBusyWeb = BusyWebViewFragment.newInstance();
            // The home web page gets the webview_cotainer frame from the contentView passed to the
            // constructor, so that view must contain this id.
            mBusyWeb.setWebViewContainer((FrameLayout) contentView.findViewById(R.id.webview_cotainer));

            fragments.add(mBusyWeb);

            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_goods), "13"));
            GoodsTabFragment mGoodsTabFragment = GoodsTabFragment.newInstance();
            // The goods, new-goods and hot-sell pages get listeners that switch the pager back to
            // the first tab.
            mGoodsTabFragment.setOnFirstTabListener(new GoodsTabFragment.OnFirstTabListener() {
                @Override
                public void onBackToFirstTab() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            mGoodsTabFragment.setActivity((CShopBaseActivity) context);

            fragments.add(mGoodsTabFragment);
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_new), "14"));

            ShopNewGoodsFragment newGoodsFragment = ShopNewGoodsFragment.newInstance();
            newGoodsFragment.setAllGoodsListener(new ShopNewGoodsFragment.OnAllGoodsClickListener() {
                @Override
                public void onAllGoodsClick() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            fragments.add(newGoodsFragment);
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_hot), "23"));

            HotSellGoodsFragment mHotSellFragment = HotSellGoodsFragment.newInstance();
            mHotSellFragment.setOnAllGoodsClickListener(new HotSellGoodsFragment.OnAllGoodsClickListener() {
                @Override
                public void onAllGoodsClick() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            fragments.add(mHotSellFragment);
        } else if (homeResult != null && homeResult.getBody() != null &&
                homeResult.getBody().getNaviList() != null && homeResult.getBody().getNaviList().size() > 0) {
            //店铺主页面可配置一级导航条
            topNavis = new ArrayList<>(homeResult.getBody().getNaviList());
            // Works on a copy of the server list, so the removals below leave the list inside the
            // body unchanged.
            for (int i = 0; i < topNavis.size(); i++) {
                switch (topNavis.get(i).getTopNaviUrlType()) {
                    case "9":
                        BusyWebViewFragment mBusyWeb = BusyWebViewFragment.newInstance();
                        mBusyWeb.setWebViewContainer((FrameLayout) contentView.findViewById(R.id.webview_cotainer));
                        fragments.add(mBusyWeb);
                        break;
                    case "13":
                        GoodsTabFragment mGoodsTabFragment = GoodsTabFragment.newInstance();
                        fragments.add(mGoodsTabFragment);
                        mGoodsTabFragment.setOnFirstTabListener(new GoodsTabFragment.OnFirstTabListener() {
                            @Override
                            public void onBackToFirstTab() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                }
                            }
                        });
                        break;
                    case "14":
                        ShopNewGoodsFragment newGoodsFragment = ShopNewGoodsFragment.newInstance();
                        fragments.add(newGoodsFragment);
                        newGoodsFragment.setAllGoodsListener(new ShopNewGoodsFragment.OnAllGoodsClickListener() {
                            @Override
                            public void onAllGoodsClick() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                }

                            }
                        });
                        break;
                    case "15":
                        // Type "15" gets no page, so its title is removed; stepping i back makes
                        // the loop visit the entry that moved into this index, e.g. with [9, 15,
                        // 13] the removal at i=1 is followed by "13" at i=1.
                        topNavis.remove(i--);
                        break;
                    case "22":
                        // Types "22" and "8" both become a web page that loads the tab's own URL.
                        ShopWebFragment h5Fragment = ShopWebFragment.newInstance();
                        h5Fragment.setUrl(topNavis.get(i).getTopNaviUrl());
                        fragments.add(h5Fragment);

                        break;
                    case "23":
                        HotSellGoodsFragment mHotSellFragment = HotSellGoodsFragment.newInstance();
                        mHotSellFragment.setOnAllGoodsClickListener(new HotSellGoodsFragment.OnAllGoodsClickListener() {
                            @Override
                            public void onAllGoodsClick() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                }
                            }
                        });
                        fragments.add(mHotSellFragment);
                        break;
                    case "24":
                        PromotionTabFragment mPromotionTabFragment = PromotionTabFragment.newInstance();
                        mPromotionTabFragment.setOnFirstTabListener(new PromotionTabFragment.OnFirstTabListener() {
                            @Override
                            public void onBackToFirstTab() {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                }
                            }
                        });
                        fragments.add(mPromotionTabFragment);
                        break;
                    case "8":
                        ShopWebFragment shopWebFragment = ShopWebFragment.newInstance();
                        shopWebFragment.setUrl(topNavis.get(i).getTopNaviUrl());
                        fragments.add(shopWebFragment);
                        break;
                    default:
                        // Unknown types are removed the same way as "15", which keeps every
                        // remaining title paired with a page.
                        topNavis.remove(i--);
                        break;
                }
            }
        } else {
            // Default five tabs: home, goods, promotion, new goods and hot sell, with pages added
            // in the same order.
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_home), "9"));
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_goods), "13"));
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_promotion), "24"));
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_new), "14"));
            topNavis.add(new TopNavi(context.getString(R.string.cshop_new_tab_hot), "23"));

            BusyWebViewFragment mHomeFragment = BusyWebViewFragment.newInstance();
            mHomeFragment.setWebViewContainer((FrameLayout) contentView.findViewById(R.id.webview_cotainer));
            fragments.add(mHomeFragment);

            GoodsTabFragment mGoodsTabFragment = GoodsTabFragment.newInstance();
            fragments.add(mGoodsTabFragment);
            mGoodsTabFragment.setOnFirstTabListener(new GoodsTabFragment.OnFirstTabListener() {
                @Override
                public void onBackToFirstTab() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });


            PromotionTabFragment mPromotionTabFragment = PromotionTabFragment.newInstance();
            mPromotionTabFragment.setOnFirstTabListener(new PromotionTabFragment.OnFirstTabListener() {
                @Override
                public void onBackToFirstTab() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            fragments.add(mPromotionTabFragment);

            ShopNewGoodsFragment newGoodsFragment = ShopNewGoodsFragment.newInstance();
            fragments.add(newGoodsFragment);
            newGoodsFragment.setAllGoodsListener(new ShopNewGoodsFragment.OnAllGoodsClickListener() {
                @Override
                public void onAllGoodsClick() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }

                }
            });

            HotSellGoodsFragment mHotSellFragment = HotSellGoodsFragment.newInstance();
            mHotSellFragment.setOnAllGoodsClickListener(new HotSellGoodsFragment.OnAllGoodsClickListener() {
                @Override
                public void onAllGoodsClick() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            fragments.add(mHotSellFragment);
        }

        //活动可配置一级导航条
        if (hasNaviConfig && topNavis.size() > 2 && fragments.size() > 2) {
            topNavis.set(2, new TopNavi(naviConfig.get(0).getNaviName(), "0"));
            DacuBusyWebFragment mDacuHome = DacuBusyWebFragment.newInstance();
            fragments.set(2, mDacuHome);
        }
    }

    /**
     * Serves the pages from the lists it is given; getItem sets each page's arguments each time it
     * is called.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        private List<? extends Fragment> fragments;
        private List<TopNavi> navis;

        HomePagerAdapter(FragmentManager fm, ArrayList<LazyFragment> fragments, List<TopNavi> navis) {
            super(fm);
            this.fragments = fragments;
            this.navis = navis;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                Fragment fragment = fragments.get(position);
                Bundle argBundle = new Bundle();
                // Copies the body's page URLs into fields of the outer fragment on each call.
                homeBody = homeResult.getBody();
                htmlUrl = homeBody.getHtmlUrl();
                htmlType = homeBody.getHtmlType();
                weexUrl = homeBody.getWeexUrl();
                // The campaign slot gets the config URL only when its type is "wapUrl" and an
                // empty string otherwise; it receives no htmlType or weexUrl.
                if (position == 2 && hasNaviConfig) {
                    // 只有链接的时候才传, 否则传空串
                    if ("wapUrl".equals(naviConfig.get(0).getNaviUrlType())) {
                        argBundle.putString("htmlUrl", naviConfig.get(0).getNaviUrl());
                    } else {
                        argBundle.putString("htmlUrl", "");
                    }
                } else {
                    argBundle.putString("htmlUrl", htmlUrl);
                    argBundle.putString("htmlType", htmlType);
                    argBundle.putString("weexUrl", weexUrl);
                }
                // Keys sent to every page; shop_goods_type is "sShop" when isSShop is set and
                // "cShop" otherwise.
                argBundle.putString("shopId", routing.getShopId());
                argBundle.putString("shopType", homeResult.getShopType());
                argBundle.putString("src", routing.getSrc());
                argBundle.putString("pcode", routing.getPcode());
                argBundle.putString("supplierCode", homeResult.getMdmSupplierCode());
                argBundle.putString("shop_goods_type", isSShop ? "sShop" : "cShop");
                argBundle.putString("allGoodsFlag", allGoodsFlag);
                fragment.setArguments(argBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return navis.size();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Public handles to the collapsed search bar views, assigned in setupViews.
     */
    public LinearLayout collapsedSearchLayout;
    public ImageView collapsedBackView;
    public ImageView collapsedSearchIcon;


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The main search bar and the collapsed search icon both open the search screen; the
        // collapsed back icon closes the host activity; any other id does nothing.
        if (viewId != R.id.ll_search && viewId != R.id.collapsed_iv_search) {
            if (viewId == R.id.collapsed_iv_back) {
                activity.finish();
            }
        } else {
            ShopStatistics.clickSearch(activity, isSShop);

            // The search screen gets the shop id, the home keyword and the shop kind, with
            // keyboard set to true.
            Bundle searchBundle = new Bundle();
            searchBundle.putString("shopId", routing.getShopId());
            searchBundle.putBoolean("keyboard", true);
            searchBundle.putString("homeKeyWord", homeKeyWord);
            searchBundle.putString("shop_goods_type", isSShop ? "sShop" : "cShop");
            activity.launchActivity(GoodsSearchHotWordActivity.class, searchBundle);
        }
    }

    @Override
    public View getScrollableView() {
        // No scrollable view is offered to the base class.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Prefers the given context as host and falls back to getActivity; if the host is not a
        // CShopBaseActivity the cast fails, is printed, and the field is left as it was.
        try {
            if (context instanceof CShopBaseActivity) {
                activity = (CShopBaseActivity) context;
            } else {
                activity = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Platform versions that call only the Activity form still set the same field by the same
     * rule.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof CShopBaseActivity) {
                this.activity = (CShopBaseActivity) activity;
            } else {
                this.activity = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty handler for user events, received only while registered.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

    }

    /**
     * Empty handler for exit events.
     */
    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so events are delivered only while the
        // fragment is in the foreground.
        EventBusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusProvider.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded; cancelled or failed results are dropped here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        dispatchActivityResult(requestCode, resultCode, data);
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        // Only the page now shown in the pager gets the result, and only if it is one of the two
        // web page types; other pages ignore it.
        LazyFragment lazyFragment = fragments.get(viewPager.getCurrentItem());
        if (lazyFragment instanceof ShopWebFragment) {
            ((ShopWebFragment) lazyFragment).onWebViewResult(requestCode, resultCode, data);
        } else if (lazyFragment instanceof BusyWebViewFragment) {
            ((BusyWebViewFragment) lazyFragment).forwardActivityResult(requestCode, resultCode, data);
        }
    }
}

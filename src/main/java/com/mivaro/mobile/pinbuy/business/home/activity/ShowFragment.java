/*
 * Builds a shopping home screen whose tabs are product pages fed by one home-data response.
 * onCreateView binds the views and calls initData. initData can read a cached response on a
 * background thread and hand it to the main thread through CustomHandler, and it always asks
 * HomePresenter for fresh data. showData parses two switch flags and calls showInfoSwitch, which
 * builds the pages array and the matching menu items and links the tab header to the pager. It
 * then calls initPop, which reuses both. After network data arrives, getFadeData fetches a
 * promotion config whose status drives the floor popup and the title-bar styling in resetStatus
 * and showPinLayoutHomeTitleArea.
 */
package com.mivaro.mobile.pinbuy.business.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.business.home.adapter.DaCuAdapter;
import com.mivaro.mobile.pinbuy.business.home.adapter.PinTabMuneAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.HomePresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.business.home.task.FacadeConfigTask;
import com.mivaro.mobile.pinbuy.business.home.task.HomeDetailTask;
import com.mivaro.mobile.pinbuy.business.home.util.PopWinDownUtil;
import com.mivaro.mobile.pinbuy.business.home.view.PinHomeMenuIndicator;
import com.mivaro.mobile.pinbuy.business.home.view.PinTopMenuItem;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.task.PinSearchConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.home.utils.SwitchUtils;
import com.mivaro.mobile.pinbuy.host.MainActivity;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.VpLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼购首页
 */
public class ShowFragment extends SuningTabFragment implements View.OnClickListener,
        SaleProductLvPage.OnPageChangedListener, SaleProductLvPage.OnTopStateListener, IHomeView,
        BaseDecorator.TabClickListener {

    /**
     * Preference key read by showIfDaCuPop, which shows the promotion floor only while it reads
     * true and then writes false. resetToNormal and showDaCuBurst write true again, so the next
     * status-1 config shows the floor once more.
     */
    private static final String IS_SHOW_FIRST = "isShowFirst"; // 大促楼层是否首次弹出
    private Decorators decorators;
    private boolean isNormalFirstShow = true;
    private int color = Color.BLACK;

    /**
     * Host activity, set first in onCreateView; nearly every method reads it, so nothing here may
     * run before onCreateView.
     */
    private BaseActivity mActivity;
    private TabsSwitcherMediator tabsSwitcherMediator;
    private RelativeLayout tabContainer;
    private HorizontalScrollView mHsvTabHeader;
    private MiddleViewPager mScrollViewPager;
    /**
     * Rebuilt by each showInfoSwitch call and null until the first one that does not return early.
     * Index 0 alone gets the whole HomeBean, the promotion config, release() and the daily
     * scrolling calls.
     */
    private SaleProductLvPage[] pages;
    private LinearLayout layoutHomeErrorView;
    private ImageView tabOpen;
    private TextView txtErrRefresh;
    private View mTop;

    private PinHomeMenuIndicator indicator;
    private FacadeConfig facadeConfig;

    private List<HomeBean.CatesBean> cateBeanList = new ArrayList<>();

    private TextView txtTypeBToSearch;
    private View vTypeBToSearch;//tab样式a转搜索导航栏样式b的控件，手机样式状态栏下面
    private LinearLayout mTitleBarLayout;//title

    private RecyclerView mGoodsCategoryRv;
    private DaCuAdapter daCuAdapter;
    private LinearLayout mDaCuFloorLayout;
    private RelativeLayout mDaCuHotFloorLayout;
    private ImageView mCloseIv;

    private LinearLayout mJingXuanLayout;
    private TextView mJingXuanTv;
    private ImageView mJingXuanLineIv;
    private FrameLayout layoutScanBarCode;//扫码
    /**
     * Last pager position reported through onPageChanged; 0 enables the transparent header styling
     * and hiding of the title area.
     */
    private int mPageIndex;
    private LinearLayout mPinLayoutHomeTitleArea;

    /**
     * Menu entries for the drop-down grid, built in the same loop and order as pages, so a grid
     * position equals a pager index.
     */
    private List<PinTabMuneAdapter.MenuItem> items;


    /**
     * Drop-down tab menu; created by initPop and shown by the tabOpen button.
     */
    PopWinDownUtil popWinDownUtil = null;


    //大促专用标记
    private int facadeStatus;
    /**
     * Set from the first dash-separated part of homePageRecommendSwitch in showData; if that
     * string is empty the previous value is kept.
     */
    private boolean useRecommendData = false;//推荐区开关

    /**
     * Main-thread handler created in onCreateView before initData, because the cache thread posts
     * to it.
     */
    private CustomHandler mHandler;
    /**
     * Becomes true once network data has been shown. After that, handleMessage drops any cached
     * result, so a slow cache read cannot replace fresher data.
     */
    private boolean isNetDataShown = false;
    private static final int MSG_USE_CACHE_DATA = 100;
    /**
     * Result of the search config task; stays null until that task succeeds, and is passed to the
     * search screen as an extra.
     */
    private PinSearchConfigModel searchConfig;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mActivity and mHandler are assigned before initData at the end of this method, since
        // both the requests and the cache thread use them.
        View view = inflater.inflate(R.layout.pingou_fragment_host_zonehome, null);
        mActivity = (BaseActivity) getActivity();
        mHandler = new CustomHandler(this);

        // Starts module timing for the home statistics key; showData closes it with viewEnd and
        // moduleEnd.
        String channelViewUrl = SuningUrl.PGUA_SUNING_COM + "api/pgs/channelViewNew.do";
        ModuleStatistic.getInstance().moduleStart(mActivity.getString(R.string.pin_statistic_home_url), channelViewUrl);

        ImageView pinHomeGifLogo = (ImageView) view.findViewById(R.id.pin_home_gif_logo);
        Meteor.with(mActivity).loadGifImage(R.drawable.pin_home_icon_logo, pinHomeGifLogo);
        mTitleBarLayout = (LinearLayout) view.findViewById(com.mivaro.mobile.pinbuy.business.R.id.layout_home_title_bar);
        tabOpen = (ImageView) view.findViewById(R.id.tab_open);
        indicator = new PinHomeMenuIndicator();
        decorators = TabsFactory.createDecorators(getActivity());
        indicator.setDecorators(decorators);

        mPinLayoutHomeTitleArea = (LinearLayout) view.findViewById(R.id.pin_layout_home_title_area);
        tabContainer = (RelativeLayout) view.findViewById(R.id.tab_container);
        mHsvTabHeader = (HorizontalScrollView) view.findViewById(R.id.tab);
        mScrollViewPager = (MiddleViewPager) view.findViewById(R.id.layout_tab);
        // Keeps up to 15 neighbouring pages alive on each side, so switching tabs does not destroy
        // and rebuild the product pages.
        mScrollViewPager.setOffscreenPageLimit(15);
        layoutHomeErrorView = (LinearLayout) view.findViewById(R.id.layout_home_error_view);

        txtErrRefresh = (TextView) view.findViewById(R.id.error_reflush_btn);
        txtErrRefresh.setOnClickListener(this);
        mActivity.pagerStatisticsOnPause();

        mTop = view.findViewById(R.id.tv_top);
        //大促专用
        mDaCuFloorLayout = (LinearLayout) view.findViewById(R.id.layout_dacu_floor);
        mDaCuHotFloorLayout = (RelativeLayout) view.findViewById(R.id.layout_dacu_hot_floor);

        mCloseIv = (ImageView) view.findViewById(R.id.iv_dacu_close);
        mGoodsCategoryRv = (RecyclerView) view.findViewById(R.id.rv_goods_category);
        // Four-column grid that shows the sub-venue entries supplied by DaCuAdapter in
        // showIfDaCuPop.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mGoodsCategoryRv.setLayoutManager(layoutManager);

        mDaCuView = view.findViewById(R.id.view_dacu_floor);

        mJingXuanTv = (TextView) view.findViewById(R.id.txt_name_jx);
        mJingXuanLayout = (LinearLayout) view.findViewById(R.id.layout_content_jx);
        mJingXuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The featured label always jumps to the first pager page, which is the page that
                // gets the promotion floor.
                mScrollViewPager.setCurrentItem(0);
            }
        });
        mJingXuanLineIv = (ImageView) view.findViewById(R.id.iv_bottom_line_jx);

        // Shared by the dim area and the close icon: plays the hide animation only while attached
        // to an activity, then hides the floor either way.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_gone);
                    mDaCuFloorLayout.startAnimation(anim);
                }
                mDaCuFloorLayout.setVisibility(View.GONE);
            }
        };
        mDaCuView.setOnClickListener(listener);
        mCloseIv.setOnClickListener(listener);

        vTypeBToSearch = view.findViewById(R.id.layout_combile_title_b_to_search);
        txtTypeBToSearch = (TextView) view.findViewById(R.id.txt_combile_title_b_to_search);
        // Search bar and scan button both route through onClick below by view id.
        vTypeBToSearch.setOnClickListener(this);//用于搜索

        layoutScanBarCode = (FrameLayout) view.findViewById(R.id.pin_layout_scan_code);
        layoutScanBarCode.setOnClickListener(this);//用于扫码

        initData();
        return view;
    }

    private void initData() {
        // Cache path runs only when the "PgsHomeCache" switch reads "1"; the default "0" skips it.
        // The network request below is issued in both cases, so the cache only fills the screen
        // until the real data arrives.
        if ("1".equals(SwitchManager.getInstance(mActivity).getSwitchValue("PgsHomeCache", "0"))) {
            SuningLog.e(TAG, "use cache data switch is opened.");
            // Preference read and JSON parse run off the main thread. Nothing is posted when the
            // cached string is empty, parsing throws, or parseHome returns null.
            new Thread() {
                @Override
                public void run() {
                    SuningLog.e(TAG, "line 274 + " + System.currentTimeMillis());
                    String cacheData = SuningSP.getInstance().getPreferencesVal("pin_home_data_cache", "");
                    if (!TextUtils.isEmpty(cacheData)) {
                        SuningLog.e(TAG, "line 277 + " + System.currentTimeMillis());
                        try {
                            JSONObject object = new JSONObject(cacheData);
                            HomeBean homeBean = HomeDetailTask.parseHome(object);
                            if (homeBean != null) {
                                // Hands the parsed bean to the main thread; handleMessage then
                                // calls showData with isDataInCache true.
                                Message message = mHandler.obtainMessage();
                                message.what = MSG_USE_CACHE_DATA;
                                message.obj = homeBean;
                                mHandler.sendMessage(message);
                                return;
                            }
                        } catch (Exception e) {
                            SuningLog.e(TAG, "use home data cache exception.");
                        }
                        SuningLog.e(TAG, "line 291 " + System.currentTimeMillis());
                    }
                }
            }.start();
        }
        // The presenter receives this fragment as its IHomeView, whose showDialog, hideDialog and
        // showData are implemented below.
        HomePresenter presenter = new HomePresenter(mActivity, this);

        LocationService service = ((BaseActivity) getActivity()).getLocationService();
        String cityPDCode = "";
        String districtPDCode = "";
        // City and district codes stay empty strings when there is no location service or no
        // resolved address.
        if (service != null && service.getAddress() != null) {
            cityPDCode = service.getAddress().getCityPDCode();
            districtPDCode = service.getAddress().getDistrictPDCode();
        }
        String deviceId = "";
        if(mActivity.getDeviceInfoService() != null) {
        	deviceId = mActivity.getDeviceInfoService().getDeviceId(mActivity);
        }
        presenter.requestHomeDetail(cityPDCode, mActivity.getUserService().getLoginCustNum(), deviceId, districtPDCode, "ard");

        // Its result arrives in mOnResultListener, which dispatches on the id
        // TASK_ID_SEARCH_CONFIG set here.
        PinSearchConfigTask mTask = new PinSearchConfigTask();
        mTask.setPageName(getClass().getName());
        mTask.setId(TASK_ID_SEARCH_CONFIG);
        mTask.setOnResultListener(mOnResultListener);
        mTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        SwitchUtils.forceUpdate(getSuningBaseActivity());
    }

    public void refreshNewPerson() {
        // No-op until pages exist; only the first page is refreshed.
        if (pages != null && pages.length != 0) {
            pages[0].onRefresh();
        }
    }

    /**
     * 获取底纹的任务
     */
    public void getFadeData(boolean visible) {
        // Runs once per network showData. On return it replaces facadeConfig even with null, but
        // status and pages change only when the response has data. If pages are not built yet,
        // showInfoSwitch applies the stored config to page 0 later.
        FacadeConfigTask facadeConfigTask = new FacadeConfigTask(mActivity.getUserService().getLoginCustNum());
        facadeConfigTask.setPageName(getClass().getName());
        facadeConfigTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                facadeConfig = (FacadeConfig) suningNetResult.getData();
                if (facadeConfig != null && facadeConfig.data != null) {
                    facadeStatus = facadeConfig.data.getFacadeStatus();
                    resetStatus(facadeStatus);
                    if (pages != null && pages.length > 0) {
                        // Only page 0 gets the promotion floor config, while every page gets the
                        // title background from the same config.
                        pages[0].daCuFloorConfig(facadeConfig);
                        for (int i = 0; i < pages.length; i++) {
                            pages[i].setTitleBarAreaBG(facadeConfig);//设置每个频道title背景框
                        }
                    }
                }
            }
        });
        facadeConfigTask.execute();
    }


    /**
     * 大促的样式转换
     *
     * @param status 底纹状态
     */
    private void resetStatus(int status) {
        // Maps the promotion status: 0 restores normal styling, 1 shows the popup floor, and any
        // other value, such as 2 or 4, goes to showDaCuBurst.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (status == 0) {
            resetToNormal();
        } else if (status == 1) {
            showIfDaCuPop(status);
        } else {
            showDaCuBurst();
        }
    }


    private SuningNetTask.OnResultListener mOnResultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Dispatches on task id; only the search config id is handled, and a failed or null
            // result leaves searchConfig unchanged.
            if (task != null) {
                switch (task.getId()) {
                    case TASK_ID_SEARCH_CONFIG:
                        if (result != null && result.isSuccess()) {
                            searchConfig = (PinSearchConfigModel) result.getData();
                            // The hint text is replaced only by a non-empty default keyword, so
                            // the layout's own hint stays otherwise.
                            if (searchConfig.searchDefaultKeyword != null && !TextUtils.isEmpty(searchConfig.searchDefaultKeyword.data)) {
                                txtTypeBToSearch.setText(searchConfig.searchDefaultKeyword.data);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    };

    /**
     * 大促专用
     */
    private void showDaCuBurst() {
        // Re-arms the first-show flag, hides the floor with the hide animation, and paints the
        // activity's tab host white.
        SuningSP.getInstance().putPreferencesVal(IS_SHOW_FIRST, true);
        if (getActivity() != null) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_gone);
            mDaCuFloorLayout.startAnimation(anim);
        }
        mDaCuFloorLayout.setVisibility(View.GONE);
        getActivity().findViewById(android.R.id.tabhost).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
    }


    /**
     * 大促专用重置
     */
    private void resetToNormal() {
        // Also re-arms the first-show flag and hides the floor. The tab host ends up #f7f7f7,
        // because the white set a few steps earlier is overwritten in the same call.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(IS_SHOW_FIRST, true);
        getActivity().findViewById(android.R.id.tabhost).setBackgroundColor(Color.parseColor("#ffffff"));
        if (getActivity() != null) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_gone);
            mDaCuFloorLayout.startAnimation(anim);
        }
        mDaCuFloorLayout.setVisibility(View.GONE);
        getActivity().findViewById(android.R.id.tabhost).setBackgroundColor(Color.parseColor("#f7f7f7"));
    }

    /**
     * 新人专属弹窗
     */
    public void showNewPersonDialog(HomeBean.AdsBean adsBean) {
        // Shows the dialog when the stored flag is still true (its default) or when the ad's image
        // or target URL differs from the stored pair. It then stores false and the new pair.
        // Example: stored image A with URL X, new ad image A with URL Y gives a mismatch, so the
        // dialog shows once and Y is saved.
        boolean isAdvertiseDialog = true;
        if (getActivity() != null) {
            isAdvertiseDialog = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_dialog", true);
            if (getActivity() instanceof BaseActivity) {
                if (adsBean != null) {
                    String oldImg = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_img_url", "");
                    String oldUrl = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_target_url", "");
                    if (isAdvertiseDialog || !(oldImg.equals(adsBean.getImgUrl()) && oldUrl.equals(adsBean.getTargetUrl()))) {
                        SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_dialog", false);
                        SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_img_url", adsBean.getImgUrl());
                        SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_target_url", adsBean.getTargetUrl());
                        BaseActivity ba = (BaseActivity) getActivity();
                        if (ba.advertiseDialog != null) {
                            // Dialog setup or show failures are logged and swallowed, so a broken
                            // ad cannot abort showData.
                            try {
                                ba.advertiseDialog.setNewPersonData(adsBean);
                                ba.advertiseDialog.setIsFromNewPerson(true);
                                ba.advertiseDialog.show();
                            } catch (Exception e) {
                                SuningLog.e(this, e);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 广告弹窗
     */
    public void showAdvertiseLanjie(AdsLanjie adsLanjieBean) {
        // Same rule as showNewPersonDialog over the same three preference keys. A new-person ad
        // and a regular ad with the same image and target therefore suppress each other.
        boolean isAdvertiseDialog = true;
        if (getActivity() != null) {
            isAdvertiseDialog = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_dialog", true);
            if (getActivity() instanceof BaseActivity) {
                if (adsLanjieBean != null) {
                    String oldImg = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_img_url", "");
                    String oldUrl = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_target_url", "");
                    if (isAdvertiseDialog || !(oldImg.equals(adsLanjieBean.getImgUrl()) && oldUrl.equals(adsLanjieBean.getTargetUrl()))) {
                        SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_dialog", false);
                        SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_img_url", adsLanjieBean.getImgUrl());
                        SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_target_url", adsLanjieBean.getTargetUrl());
                        BaseActivity ba = (BaseActivity) getActivity();
                        if (ba.advertiseDialog != null) {
                            try {
                                ba.advertiseDialog.setData(adsLanjieBean);
                                ba.advertiseDialog.show();
                            } catch (Exception e) {
                                SuningLog.e(this, e);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds one page per tab in two modes. Category mode is used without the recommend switch or
     * for cached data; recommend mode otherwise. Example: 3 categories and 5 recommend items from
     * the network with the switch on give 6 tabs. The same data with the switch off gives 3.
     */
    private void showInfoSwitch(HomeBean homeBean, boolean isDataInCache) {

        if (getActivity() == null) {
            return;
        }

        // Number of recommend items; stays 0 when the recommend block or its list is absent.
        int catesSize = 0;
        if (homeBean.homePageRecommendCates != null && homeBean.homePageRecommendCates.skus != null) {
            catesSize = homeBean.homePageRecommendCates.skus.size();
        }

        int catesCount;
        PinTopMenuItem[] menuItems;

        if (homeBean.getCates() != null) {
            catesCount = homeBean.getCates().size();
        } else {
            catesCount = 0;
        }

        // Returns without touching pages when there is nothing to show: no categories in category
        // mode, or no categories and no recommend items in recommend mode.
        if (useRecommendData ? (catesCount == 0 && catesSize == 0) : (catesCount == 0)) {//推荐区开关开启，catesCount，catesSize都为0有问题；推荐区开关未开启，catesCount为0有问题
            return;
        }

        // Cached data always takes the category path, even with the recommend switch on.
        if (!useRecommendData || isDataInCache) {
            if (isDataInCache) {
                if (catesCount == 0) {
                    return;
                }
                // Cached data yields a single tab built from the first category, whatever the
                // category count.
                catesCount = 1;
            }
            items = new ArrayList<>();
            pages = new SaleProductLvPage[catesCount];
            String[] tabHeadInfo = new String[catesCount];
            menuItems = new PinTopMenuItem[catesCount];
            for (int i = 0; i < catesCount; i++) {
                PinTopMenuItem menuItem = new PinTopMenuItem();
                PinTabMuneAdapter.MenuItem item = new PinTabMuneAdapter.MenuItem();
                HomeBean.CatesBean bean = homeBean.getCates().get(i);
                tabHeadInfo[i] = bean.getCateName();
                menuItem.setTitle(bean.getCateName());
                menuItems[i] = menuItem;

                item.setName(bean.getCateName());
                item.setUrl(bean.getCateIconUrl());
                menuItems[i] = menuItem;

                items.add(item);
                // The cast requires the host activity to be MainActivity. Passing i lets each page
                // know its own index.
                pages[i] = new SaleProductLvPage((MainActivity) getActivity(), useRecommendData, isDataInCache, bean, null, homeBean.tagLogo, i, this);
                pages[i].setOnTopStateListener(this);
                pages[i].setOnPageChangedListener(this);
            }
        } else {
            HomeBean.CatesBean bean = null;
            if (homeBean.getCates() != null && !homeBean.getCates().isEmpty()) {
                bean = homeBean.getCates().get(0);
            }
            List<HomeBean.HomePageRecommendCatesItem> skus = new ArrayList<>();
            // Replaces a null list with an empty one so the first category can be prepended. If
            // the recommend block itself is null, skus stays a local list.
            if (homeBean.homePageRecommendCates != null && homeBean.homePageRecommendCates.skus == null) {
                homeBean.homePageRecommendCates.skus = new ArrayList<>();
            }
            if (homeBean.homePageRecommendCates != null) {
                skus = homeBean.homePageRecommendCates.skus;
            }
            if (bean != null) {
                HomeBean.HomePageRecommendCatesItem item = new HomeBean.HomePageRecommendCatesItem();
                item.categoryCode = bean.getCateId();
                item.categoryName = bean.getCateName();
                item.categoryPicture = bean.getCateIconUrl();
                item.categoryUrl = bean.getTargetUrl();
                // Prepends the first category so it becomes tab 0; catesSize is incremented to
                // keep the array sizes in step with skus.
                skus.add(0, item);
                catesSize ++;
            }

            pages = new SaleProductLvPage[catesSize];
            String[] tabHeadInfo = new String[catesSize];
            menuItems = new PinTopMenuItem[catesSize];
            items = new ArrayList<>();
            for (int i = 0; i < catesSize; i++) {
                PinTopMenuItem menuItem = new PinTopMenuItem();
                HomeBean.HomePageRecommendCatesItem recommendItem = skus.get(i);
                PinTabMuneAdapter.MenuItem item = new PinTabMuneAdapter.MenuItem();
                item.setName(recommendItem.categoryName);
                item.setUrl(recommendItem.categoryPicture);
                tabHeadInfo[i] = recommendItem.categoryName;
                menuItem.setTitle(recommendItem.categoryName);
                menuItems[i] = menuItem;
                items.add(item);
                pages[i] = new SaleProductLvPage((MainActivity) getActivity(), useRecommendData, false, null, recommendItem, homeBean.tagLogo, i, this);
                pages[i].setOnTopStateListener(this);
                pages[i].setOnPageChangedListener(this);
            }
        }

        // Applies a config fetched during an earlier load to the freshly built first page.
        if (facadeConfig != null) {
            //配置底纹
            pages[0].daCuFloorConfig(facadeConfig);
        }

        pages[0].setData(homeBean);
        // Tabs scroll horizontally, and tab clicks reach onTabClick. Titles are size 14, red when
        // selected and grey otherwise, with 15dp horizontal padding.
        decorators.getBaseDecorator().setTileMode(BaseDecorator.TileMode.SCROLL)
                .setTabClickListener(this);
        decorators.getTitleDecorator()
                .setTextSize(14, 14)
                .setTextColor("#ff3d33", "#808080")
                .setTextXPaddingDp(15);
        indicator.setDecorators(decorators);
        // Binds the header strip to the menu items and the pager to the pages. The mediator starts
        // on index 0 and is later used by the drop-down grid to switch tabs.
        indicator.willIndicate(mHsvTabHeader, menuItems);
        VpLayoutSwitcher vpLayoutSwitcher = TabsFactory.createVpLayoutSwitcher()
                .willSwitch(mScrollViewPager, pages);
        tabsSwitcherMediator = TabsFactory.createTabsSwitcher(indicator,
                vpLayoutSwitcher, 0);

        // The back-to-top button scrolls whichever page the pager currently shows.
        mTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mScrollViewPager.getCurrentItem();
                pages[index].goTop();
            }
        });

        // The promotion config is fetched only for network data, so showing cached data starts no
        // extra request.
        if (!isDataInCache) {
            getFadeData(false);
        }
    }


    /**
     * Dim overlay built by showIfDaCuPop; a tap on it hides the floor.
     */
    private View view;
    private static final int TITLE_BAR_TAG = 1;


    /**
     * 大促弹窗弹出
     */
    private void showIfDaCuPop(int status) {
        // Only reached from resetStatus after getFadeData checked facadeConfig and its data, so
        // both are non-null here. Loads the tab host and hot-floor backgrounds from the config.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Meteor.with(mActivity)//大促菜单区域背景
                .loadImage(facadeConfig.data.getSysConfig().getBtNaviBgImage(), (View) getActivity().findViewById(android.R.id.tabhost));
        Meteor.with(mActivity).loadImage(facadeConfig.data.getSysConfig().getSubVenueBgImage(), mDaCuHotFloorLayout);
        if (status == 1) {
            if (getActivity() != null) {
                view = new View(getActivity());
                view.setClickable(true);
                view.setTag(TITLE_BAR_TAG);
                view.setBackgroundColor(Color.parseColor("#CC000000"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDaCuFloorLayout.setVisibility(View.GONE);
                    }
                });
            }
            // Default true, so the first status-1 config after install, or after a reset, plays
            // the show animation and writes false.
            if (SuningSP.getInstance().getPreferencesVal(IS_SHOW_FIRST, true)) {
                SuningSP.getInstance().putPreferencesVal(IS_SHOW_FIRST, false);//首次弹出，之后不在弹出
                if (getActivity() != null) {
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_visible);
                    mDaCuFloorLayout.startAnimation(anim);
                }
                mDaCuFloorLayout.setVisibility(View.VISIBLE);
            }
        }
        if (facadeConfig != null) {
            // The adapter is replaced on every call with the current sub-venue list.
            daCuAdapter = new DaCuAdapter(getActivity(), facadeConfig.data.getSubVenueList());
            mGoodsCategoryRv.setAdapter(daCuAdapter);
        }
        daCuAdapter.setOnItemClickListener(new DaCuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes the sub-venue list of the config held at click
                // time.
                ShowSysMgr.toWebWithJudegePageRouter(mActivity, facadeConfig.data.getSubVenueList().get(position).getTargetUrl());
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // Skipped when detached or finishing; otherwise the visible page is told it is shown and
        // daily scrolling restarts.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (pages != null && pages.length > 0 && mScrollViewPager != null) {
            int currentItem = mScrollViewPager.getCurrentItem();
            // The bounds check keeps a pager index outside the current pages array from throwing.
            if (currentItem < pages.length) {
                pages[currentItem].onPageShow(currentItem);
            }
        }
        startDailyRCScrolling();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Mirror of onShow: tells the current page it is hidden and pauses the first page's daily
        // scrolling.
        if (pages != null && pages.length > 0 && mScrollViewPager != null) {
            int currentItem = mScrollViewPager.getCurrentItem();
            if (currentItem < pages.length) {
                pages[currentItem].onPageHide(currentItem);
            }
        }
        pauseDailyRCScrolling();
    }

    public void pauseDailyRCScrolling() {
        if (pages != null && pages.length > 0) {
            // Daily scrolling lives only on the first page.
            pages[0].pauseDailyRCScrolling();
        }
    }

    public void startDailyRCScrolling() {
        if (pages != null && pages.length > 0) {
            pages[0].startDailyRCScrolling();
        }
    }

    @Override
    public void onTabRepeatClick() {

    }


    @Override
    public void showDialog() {
        mActivity.showLoadingView();
    }

    @Override
    public void hideDialog() {
        mActivity.hideLoadingView();
    }

    @Override
    public void onDestroyView() {
        // Releases the first page before the fragment's view is torn down.
        if (pages != null && pages.length > 0) {
            pages[0].release();
        }
        super.onDestroyView();
    }

    @Override
    public void showData(HomeBean homeBean, boolean isDataInCache) {
        hideDialog();
        // Shows the error view when the bean is null or has no categories. Processing still
        // continues for a bean without categories, and showInfoSwitch may still build recommend
        // tabs.
        if (homeBean == null || homeBean.getCates() == null || homeBean.getCates().isEmpty()) {
            layoutHomeErrorView.setVisibility(View.VISIBLE);
            mScrollViewPager.setVisibility(View.GONE);
        } else {
            layoutHomeErrorView.setVisibility(View.GONE);
            mScrollViewPager.setVisibility(View.VISIBLE);
        }
        ModuleStatistic.getInstance().viewStart(mActivity.getString(R.string.pin_statistic_home_url));

        // A null bean closes both statistics spans opened above and stops.
        if (homeBean == null) {
            ModuleStatistic.getInstance().viewEnd(mActivity.getString(R.string.pin_statistic_home_url));
            ModuleStatistic.getInstance().moduleEnd(mActivity.getString(R.string.pin_statistic_home_url));
            return;
        }

        SuningLog.e(TAG, "line 890 + " + System.currentTimeMillis());
        String useRecommend = homeBean.homePageRecommendSwitch;
        // True only when the banner switch's first character is "1". Example: "10" gives true,
        // while an empty string or "01" gives false. The value is stored for readers elsewhere.
        boolean ifBannerAdsDown = (!TextUtils.isEmpty(homeBean.bannerAdsSwitch) && "1".equals(homeBean.bannerAdsSwitch.substring(0, 1)));
        SuningSP.getInstance().putPreferencesVal("ifBannerAdsDown", ifBannerAdsDown);
        if (!TextUtils.isEmpty(useRecommend)) {
            // Example: "1-0" splits to ["1","0"], so recommend mode turns on; "0-1" turns it off.
            String swts[] = useRecommend.split("-");
            if ((swts.length > 0) && ("1".equals(swts[0]))) {
                useRecommendData = true;
            } else {
                useRecommendData = false;
            }
        }
        // The old first page is released before showInfoSwitch replaces the array.
        if (pages != null && pages.length > 0) {
            pages[0].release();
        }
        showInfoSwitch(homeBean, isDataInCache);
        // Must follow showInfoSwitch, since the menu grid reads items and its clicks use
        // tabsSwitcherMediator.
        initPop();
        // Ads and the flag that blocks later cache messages apply only to network data. A
        // new-person ad is shown in preference to the regular ad when one exists.
        if (!isDataInCache) {
            isNetDataShown = true;
            if (homeBean.getNewPersonGroupBean() != null) {
                if (homeBean.getNewPersonGroupBean().getAds_new() != null && homeBean.getNewPersonGroupBean().getAds_new().size() > 0) {
                    showNewPersonDialog(homeBean.getNewPersonGroupBean().getAds_new().get(0));
                } else {
                    showAdvertiseLanjie(homeBean.getAdsLanjie());
                }
            } else {
                showAdvertiseLanjie(homeBean.getAdsLanjie());
            }
        }
        SuningLog.e(TAG, "line 917 + " + System.currentTimeMillis());
        ModuleStatistic.getInstance().viewEnd(mActivity.getString(R.string.pin_statistic_home_url));
        ModuleStatistic.getInstance().moduleEnd(mActivity.getString(R.string.pin_statistic_home_url));
    }


    private void initPop() {
        // When the popup already has content, only the grid adapter's data is replaced; the
        // listeners are set only on first creation.
        popWinDownUtil = PopWinDownUtil.createPop(mTitleBarLayout);
        if (popWinDownUtil.getContentView() == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.tab_menu_main, null);
            GridView tab_grid = (GridView) contentView.findViewById(R.id.tab_grid);
            ImageView tab_close = (ImageView) contentView.findViewById(R.id.tab_close);
            View topView = contentView.findViewById(R.id.pin_pop_menu_top);
            View outSideView = contentView.findViewById(R.id.outside);

            // The top strip and the outside area both close the popup.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWinDownUtil != null) {
                        popWinDownUtil.hide();
                    }
                }
            };

            topView.setOnClickListener(listener);
            outSideView.setOnClickListener(listener);


            tab_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popWinDownUtil != null) {
                        popWinDownUtil.hide();
                    }
                }
            });
            PinTabMuneAdapter adapter = new PinTabMuneAdapter(mActivity);
            adapter.setData(items);
            tab_grid.setAdapter(adapter);
            // Must come after setAdapter, because it reads the adapter count.
            setGridViewHeight(tab_grid);
            tab_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Grid positions match pager indexes because items and pages are filled in the
                    // same loop.
                    tabsSwitcherMediator.onTabChanged(position);
                    if (popWinDownUtil != null) {
                        popWinDownUtil.hide();
                    }
                }

            });
            popWinDownUtil.setContentView(contentView);
        } else {
            GridView gridView = (GridView) popWinDownUtil.getContentView().findViewById(R.id.tab_grid);
            ((PinTabMuneAdapter) gridView.getAdapter()).setData(items);
        }


        // Re-set on every initPop call; creates the popup if it is missing before showing it.
        tabOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (popWinDownUtil == null) {
                    popWinDownUtil = PopWinDownUtil.createPop(mTitleBarLayout);
                }
                popWinDownUtil.show();
            }
        });
    }


    @Override
    public void onTabClick(int tabId) {
        // Event code is 160301 plus the tab id. Example: tab 2 gives 160303, sent both as a click
        // event and as an SPM click.
        int num = 160301 + tabId;
        StatisticsTools.setClickEvent(num + "");

        PinStatisticsUtil.setSPMClickForNormal("16", "03", Integer.toString(num));

    }

    @Override
    public void topStateChange(boolean isShow) {
        // INVISIBLE rather than GONE, so hiding the button keeps its layout space.
        if (isShow) {
            mTop.setVisibility(View.VISIBLE);
        } else {
            mTop.setVisibility(View.INVISIBLE);
        }
    }

    //PageChangedListener 接口实现
    @Override
    public void onPageChanged(int position) {
        // Stores the position for the title-area logic. Page 0 gets white text and the promotion
        // cursor, while other pages hide the cursor and grey the label.
        mPageIndex = position;
        if (position == 0) {
            mJingXuanTv.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
            mJingXuanLineIv.setImageResource(R.drawable.pin_home_icon_dacu_cursor);
            mJingXuanLineIv.setVisibility(View.VISIBLE);
        } else {
            mJingXuanLineIv.setVisibility(View.INVISIBLE);
            mJingXuanTv.setTextColor(mActivity.getResources().getColor(R.color.color_808080));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Error refresh reruns initData, so it starts both requests again and possibly the
            // cache read.
            case R.id.error_reflush_btn:
                initData();
                break;
            case R.id.layout_combile_title_b_to_search:
                StatisticsTools.setClickEvent("871106052");
                // A "0" search switch uses the router; the default "1" opens PinSearchActivity
                // directly with the loaded config, which may still be null, and type "B".
                if ("0".equals(SwitchManager.getInstance(mActivity).getSwitchValue("Pgssearchswitch", "1"))) {
                    ShowSysMgr.toPinSearchActivity(mActivity);
                } else {
                    Intent intent_combine_search = new Intent(mActivity, PinSearchActivity.class);
                    intent_combine_search.putExtra("pin_search_config_model", searchConfig);
                    intent_combine_search.putExtra("pin_search_type_A_or_B", "B");
                    startActivity(intent_combine_search);
                }
                break;
            case R.id.pin_layout_scan_code:
                BaseModule.pageRouter(mActivity, 0, 1103, new Bundle());
                break;
        }
    }


    /**
     * Id that lets mOnResultListener recognise the search config result.
     */
    private static final int TASK_ID_SEARCH_CONFIG = 1;

    /**
     * Caps the menu grid at three rows of five items. Rows are counted by rounding up: 12 items
     * give 3 rows and the height is left alone, while 16 items give 4 rows, so the height becomes
     * three measured item heights and the grid scrolls.
     */
    public void setGridViewHeight(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int viewNum = listAdapter.getCount();
        int viewNumByLine = 5;
        int viewNumHeight;
        int lineNum = viewNum % viewNumByLine == 0 ? viewNum / viewNumByLine : viewNum / viewNumByLine + 1;
        if (lineNum > 3) {
            // Measures only the first item with unspecified specs and assumes every row has that
            // height.
            View listItem = listAdapter.getView(0, null, gridView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            viewNumHeight = listItem.getMeasuredHeight();  //单个子项的高度
            totalHeight = viewNumHeight * 3;
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;  //设置GridView的布局参数
            gridView.setLayoutParams(params);
        }
    }

    /**
     * 透明样式
     */
    public void hsvTabHeaderStyleTransparent(int pageIndex) {
        // Colour 0 is fully transparent, letting the title background behind the header show
        // through.
        mHsvTabHeader.setBackgroundColor(0);
        tabContainer.setBackgroundColor(0);
        tabOpen.setImageResource(R.drawable.tab_open);

        if (indicator != null) {
            indicator.setIndicatorTabStyleTransparent(mActivity, pageIndex);
        }
        mJingXuanTv.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
        mJingXuanLineIv.setImageResource(R.drawable.pin_home_icon_dacu_cursor);
        mJingXuanLineIv.setVisibility(View.VISIBLE);
    }

    public void hsvTabHeaderStyleNormal(int pageIndex) {
        // Opaque white header and the normal close icon; the indicator switches to its normal
        // style for the given page.
        mHsvTabHeader.setBackgroundColor(0xFFFFFFFF);
        tabContainer.setBackgroundColor(0xFFFFFFFF);
        tabOpen.setImageResource(R.drawable.tap_colsed_normal);
        if (indicator != null) {
            indicator.setIndicatorTabStyleNormal(mActivity, pageIndex);
        }
    }

    public void hidePinLayoutHomeTitleArea() {
        // Only the first page hides the title area; other pages keep it.
        if (mPageIndex != 0) {
            return;
        }
        if (mPinLayoutHomeTitleArea.getVisibility() != RelativeLayout.GONE) {
            mPinLayoutHomeTitleArea.setVisibility(View.GONE);
        }
    }

    public void showPinLayoutHomeTitleArea(int position, int positionOffsetPixels) {
        if (mPinLayoutHomeTitleArea.getVisibility() != RelativeLayout.VISIBLE) {
            // Fades the title area in over 500 ms when it is not visible; visibility becomes
            // VISIBLE when the animation starts, so the fade is seen from alpha 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mPinLayoutHomeTitleArea, "alpha", new float[]{0.0F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mPinLayoutHomeTitleArea.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.setDuration(500);
            animatorSet.play(animator);
            if (!animatorSet.isRunning()) {
                animatorSet.start();
            }
        }

        // Off page 0 the title bar always gets a solid background. Status 4 tries the config's
        // search image and falls back to the default drawable on any exception, such as a null
        // config.
        if (mPageIndex != 0) {
            switch (facadeStatus) {
                case 4:
                    try {
                        Meteor.with(mActivity).loadImage(facadeConfig.data.getSysConfig().getSearchBgImage(), mTitleBarLayout);
                    } catch (Exception e) {
                        mTitleBarLayout.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_titlebar);
                    }
                    break;
                default:
                    mTitleBarLayout.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_titlebar);
                    break;
            }
            hsvTabHeaderStyleNormal(mPageIndex);
        } else {
            // On page 0, only callbacks for the current position apply. A positive offset means
            // the user is dragging toward the next page, so the label turns red and the header
            // returns to normal. An offset of 0 restores the transparent look.
            if (position == mPageIndex) {
                if (positionOffsetPixels > 0) {
                    mJingXuanTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                    mJingXuanLineIv.setImageResource(R.drawable.pin_home_icon_normal_cursor);
                    mJingXuanLineIv.setVisibility(View.VISIBLE);

                    switch (facadeStatus) {
                        case 4:
                            try {
                                Meteor.with(mActivity).loadImage(facadeConfig.data.getSysConfig().getSearchBgImage(), mTitleBarLayout);
                            } catch (Exception e) {
                                mTitleBarLayout.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_titlebar);
                            }
                            break;
                        default:
                            mTitleBarLayout.setBackgroundResource(com.mivaro.mobile.pinbuy.business.R.drawable.pin_bg_home_titlebar);
                            break;
                    }
                    hsvTabHeaderStyleNormal(mPageIndex);
                } else {
                    mTitleBarLayout.setBackgroundColor(0);
                    hsvTabHeaderStyleTransparent(mPageIndex);
                }
            }
        }
    }

    /**
     * Dim area behind the promotion floor; tapping it hides the floor.
     */
    private View mDaCuView;

    public int getSalePageCount() {
        // Returns 0 before any tabs are built.
        return (pages == null ? 0 : pages.length);
    }

    /**
     * Holds the fragment weakly so a pending cache message does not keep it alive; messages
     * arriving after it is collected are dropped.
     */
    private static class CustomHandler extends Handler {
        private WeakReference<ShowFragment> weakReference;

        public CustomHandler(ShowFragment context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            ShowFragment context = weakReference.get();
            if (context != null) {
                context.handleMessage(msg);
            }
        }
    }

    /**
     * Cached data is shown only if network data has not already been displayed.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USE_CACHE_DATA:
                HomeBean result = (HomeBean) msg.obj;
                if (!isNetDataShown) {
                    showData(result, true);
                }
                break;
        }
    }
}

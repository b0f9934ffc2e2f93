/*
 * Builds the group-buy home screen. onCreateView inflates the layout and wires the title bar, tab
 * header, pager, search entry, scan button, city-channel icon and promotional floor, then starts
 * the home-detail and search-config requests. When home data arrives, showData builds one
 * SaleProductLvPage per category and binds them to the tab header. It then fetches a facade config
 * whose status picks default styling, the promotional floor, or full promotion styling.
 * facadeConfig, facadeStatus, pages and mPageIndex are shared by these callbacks, and the config
 * only reaches the pages after showInfoSwitch has filled them. Lifecycle callbacks pause, resume
 * and release the pages, the video float view and the poll-group overlay.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.display.home.config.SwitchEvent;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.home.utils.SwitchUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.manager.PollGroupManager;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter.DaCuAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.FacadeConfig;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.presenter.HomePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.view.IHomeView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.FacadeConfigTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.PinVideoFlowView;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.task.PinSearchConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinFlowViewHelper;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼购首页
 */
public class ShowFragment extends SuningTabFragment implements View.OnClickListener, SaleProductLvPage.OnPageChangedListener, SaleProductLvPage.OnTopStateListener, IHomeView, BaseDecorator.TabClickListener {

    //固定字段
    private static final int TASK_ID_SEARCH_CONFIG = 1;

    /**
     * Preference key for whether the promotional floor should animate in on the next status-1
     * config. resetToNormal and showDaCuBurst set it true, and the first status-1 showing sets it
     * false.
     */
    private static final String IS_SHOW_FIRST = "isShowFirst";
    public static boolean hasNoticeVideoNet = false;
    /**
     * Status bar colour to restore when no server colour applies. It starts as opaque black and
     * onCreateView replaces it with the window's current status bar colour.
     */
    private int color = -16777216;
    //标题栏
    private HorizontalScrollView mHsvTabHeader;
    // 颜色切换效果
    Decorators decorators;
    // 整体PagerView
    MiddleViewPager mScrollViewPager;
    // 二级页面
    SaleProductLvPage pages[];
    // 云扩搜
    private PollGroupManager mPollGroupManager;
    /**
     * Index of the selected tab, set by onPageChanged. setTabColor highlights the tab at this
     * index, and onPageChanged uses it to allow the poll group only on the first tab.
     */
    private int mPageIndex;
    /**
     * Passed to SwitchUtils.afterSwitchRequest and set true after each handled switch event, so
     * only the first such event passes false.
     */
    private boolean mIsMobInfoStd;
    private View mTop;
    /**
     * Lets onShow leave the status bar and scrolling alone on its first call.
     */
    private boolean hasNotOnShowPassed = true;

    //搜索
    PinSearchConfigModel searchConfig;
    private View vTypeBToSearch;
    TextView txtTypeBToSearch;
    private ImageView mCloseIv;
    //扫一扫
    private ImageView imgScanBarCode;
    //城市频道入口icon
    private FrameLayout layoutFlowIcon;
    /**
     * mFlowHelper is handed out through getFlowHelper; mFlowViewCityChannel attaches following and
     * click handling to the city-channel icon.
     */
    private PinFlowViewHelper mFlowHelper;
    private PinFlowViewHelper mFlowViewCityChannel;
    /**
     * Tag put on the dimming view added to the title bar, so the close handlers can find and
     * remove that view with findViewWithTag.
     */
    private static final int TITLE_BAR_TAG = 1;
    LinearLayout mParentTitleBarLayout;
    ImageView mTitleIconIv;
    // 大促浮层
    private RecyclerView mGoodsCategoryRv;
    LinearLayout mDaCuFloorLayout;
    /**
     * Last facade config from getFadeData. It is null until that request returns data, and setTab,
     * onShow and the floor methods read it afterwards.
     */
    FacadeConfig facadeConfig;
    private DaCuAdapter daCuAdapter;
    private RelativeLayout mDaCuHotFloorLayout;
    BaseActivity mActivity;
    /**
     * Status from the last facade config: resetStatus sends 0 to resetToNormal, 1 to
     * showIfDaCuPop, and any other value to showDaCuBurst.
     */
    int facadeStatus;
    private View view;
    private View mDaCuView;
    private List<HomeBean.CatesBean> cateBeanList = new ArrayList<>();
    private PinVideoFlowView mVideoFlowView;
    public boolean isVideoSwitchOpen = false;

    /**
     * Inflates the layout without a parent and caches the views. It starts the home-detail request
     * through HomePresenter, passing this fragment as the view, and the search-config task, whose
     * result goes to mOnResultListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pingou_fragment_host_zonehome, null);
        mActivity = (BaseActivity) getActivity();

        mFlowViewCityChannel = new PinFlowViewHelper();
        // Captured before any facade styling changes the status bar, so resetToNormal,
        // showIfDaCuPop and onShow can fall back to it.
        color = getWindowStatusBarColor(mActivity);
        mParentTitleBarLayout = (LinearLayout) root.findViewById(R.id.pin_title_bar);
        mTitleIconIv = (ImageView) root.findViewById(R.id.pin_iv_title_icon);

        decorators = TabsFactory.createDecorators(getActivity());
        mHsvTabHeader = (HorizontalScrollView) root.findViewById(R.id.tab);
        mScrollViewPager = (MiddleViewPager) root.findViewById(R.id.layout_tab);
        mScrollViewPager.setOffscreenPageLimit(15);
        // 行为统计
        mActivity.pagerStatisticsOnPause();
        //请求数据
        final HomePresenter presenter = new HomePresenter(getActivity(), this);
        final LocationService locationSvr = ((BaseActivity) getActivity()).getLocationService();
        // With no location service or no address, the city code is sent as an empty string; the
        // customer number comes from the user service.
        presenter.requestHomeDetail(locationSvr != null && locationSvr.getAddress() != null ?
                        locationSvr.getAddress().getCityPDCode() : "",
                mActivity.getUserService().getLoginCustNum());
        //搜索配置
        PinSearchConfigTask searchConfigTask = new PinSearchConfigTask();
        // The id lets mOnResultListener pick this task's result out in its switch.
        searchConfigTask.setId(TASK_ID_SEARCH_CONFIG);
        searchConfigTask.setOnResultListener(mOnResultListener);
        searchConfigTask.execute();
        //云扩搜
        if (!getActivity().isFinishing()) {
            WindowManager wm = getActivity().getWindowManager();
            if (wm != null) {
                mPollGroupManager = new PollGroupManager(getActivity(), wm);
                mPollGroupManager.setMarginTop(143);
                mPollGroupManager.setPageFrom(4100);
                mPollGroupManager.initPollGroup();
            }
        }

        mTop = root.findViewById(R.id.tv_top);
        // 城市频道入口icon
        layoutFlowIcon = (FrameLayout) root.findViewById(R.id.pin_home_flow_icon);
        // Positions the city-channel icon now, before any city-channel data has arrived.
        relocateFlowIconPos();

        mDaCuFloorLayout = (LinearLayout) root.findViewById(R.id.layout_dacu_floor);
        mDaCuHotFloorLayout = (RelativeLayout) root.findViewById(R.id.layout_dacu_hot_floor);
        mCloseIv = (ImageView) root.findViewById(R.id.iv_dacu_close);
        mGoodsCategoryRv = (RecyclerView) root.findViewById(R.id.rv_goods_category);
        // Four columns per row for the sub-venue entries inside the promotional floor.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mGoodsCategoryRv.setLayoutManager(gridLayoutManager);
        mDaCuView = root.findViewById(R.id.view_dacu_floor);

        // Shared by the floor background and the close button. It plays the hide animation when an
        // activity is attached, hides the floor, and removes the dimming view that showIfDaCuPop
        // added to the title bar.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_gone);
                    mDaCuFloorLayout.startAnimation(animation);
                }
                // Visibility is set even when no activity is available to load the animation, so
                // the floor always closes.
                mDaCuFloorLayout.setVisibility(View.GONE);
                //给小图标赋值
                setSmallIcon();
                //移除标题栏上的灰色遮罩view
                if (mParentTitleBarLayout != null) {
                    if (mParentTitleBarLayout.getChildCount() > 0) {
                        View findView = mParentTitleBarLayout.findViewWithTag(TITLE_BAR_TAG);
                        mParentTitleBarLayout.removeView(findView);
                    }
                }
            }
        };
        mDaCuView.setOnClickListener(onClickListener);
        mCloseIv.setOnClickListener(onClickListener);

        vTypeBToSearch = root.findViewById(R.id.layout_combile_title_b_to_search);
        txtTypeBToSearch = (TextView) root.findViewById(R.id.txt_combile_title_b_to_search);
        // The search entry and the scan button both go to this fragment's onClick, which switches
        // on the view id.
        vTypeBToSearch.setOnClickListener(this);

        //扫一扫
        imgScanBarCode = (ImageView) root.findViewById(R.id.pin_img_home_scan_code);
        imgScanBarCode.setOnClickListener(this);

        //视频浮标
        mFlowHelper = new PinFlowViewHelper();
        mVideoFlowView = (PinVideoFlowView) root.findViewById(R.id.pin_video_flow_view);
        mVideoFlowView.setMediaControllerEnable(false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        SwitchUtils.forceUpdate(getSuningBaseActivity());
    }

    /**
     * Refreshes the first page whichever tab is selected. Does nothing before showInfoSwitch has
     * built the pages.
     */
    public void refreshNewPerson() {
        if (pages == null || pages.length == 0) {
            return;
        }
        pages[0].onRefresh();
    }

    /**
     * Requests the facade config for the logged-in customer. On data, it stores the config and
     * status, applies the status through resetStatus, and passes the config to the first page. For
     * status 2 it also restyles the tab titles and the header from the server colours. A result
     * with no data leaves the previous config and styling in place.
     */
    public void getFadeData() {
        FacadeConfigTask facadeConfigTask = new FacadeConfigTask(mActivity.getUserService().getLoginCustNum(), "2");
        facadeConfigTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                facadeConfig = (FacadeConfig) result.getData();
                if (facadeConfig != null) {
                    facadeStatus = facadeConfig.getFacadeStatus();
                    resetStatus(facadeStatus);

                    if (decorators != null) {
                        if (decorators.getTitleDecorator() != null) {
                            // Status 2 replaces the default tab title colours set in
                            // showInfoSwitch with the server's selected and unselected channel
                            // colours.
                            if (facadeStatus == 2) {
                                decorators.getTitleDecorator().setTextSize(16, 16).setTextColor(facadeConfig.getSysConfig().getChannelSelRgb()
                                        , facadeConfig.getSysConfig().getChannelUnselRgb());
                            }
                        }
                    }
                    //处理大促浮层弹框跳转
                    if (pages != null && pages.length > 0) {
                        pages[0].daCuFloorConfig(facadeConfig);
                    }
                    if (facadeStatus == 2) {
                        setTab();
                    }

                }
            }
        });
        facadeConfigTask.execute();
    }

    /**
     * Clears the first header child's background so the header's own background shows. The header
     * is then set to white, or for status 2 loaded with the server channel image, and the tabs are
     * recoloured from the server colours. It needs facadeConfig set, and Color.parseColor throws
     * on a malformed colour string, so the channel colours must be valid.
     */
    final void setTab() {
        if (mHsvTabHeader != null && mHsvTabHeader.getChildCount() > 0) {
            mHsvTabHeader.getChildAt(0).setBackgroundColor(0);
            if (facadeStatus != 2) {
                mHsvTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                Meteor.with(getActivity()).loadImage(facadeConfig.getSysConfig().getChannelBgImage(), mHsvTabHeader);
            }
            setTabColor(Color.parseColor(facadeConfig.getSysConfig().getChannelSelRgb()), Color.parseColor(facadeConfig.getSysConfig().getChannelUnselRgb()));

        }
    }

    /**
     * Skips all styling once the activity is gone. For example, status 0 calls resetToNormal, 1
     * calls showIfDaCuPop, and 2 or any other value calls showDaCuBurst.
     */
    final void resetStatus(int facadeStatus) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (facadeStatus == 0) {
            resetToNormal();
        } else if (facadeStatus == 1){
            showIfDaCuPop(facadeStatus); // 是否显示浮层
        }else {
            showDaCuBurst();
        }
    }

    /**
     * 显示大促爆发
     */
    private void showDaCuBurst() {
        // Setting the flag here means that if the status later drops to 1, the floor animates in
        // again as a first showing.
        SuningSP.getInstance().putPreferencesVal(IS_SHOW_FIRST, true);
        //设置状态栏颜色
        setWindowStatusBarColor(getActivity(), facadeConfig.getSysConfig().getStatusbarRgb(), color);
        // 设置标题栏图片
        Meteor.with(mActivity).loadImage(facadeConfig.getSysConfig().getNaviBgImage(), mParentTitleBarLayout);
        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_gone);
            mDaCuFloorLayout.startAnimation(animation);
        }
        mDaCuFloorLayout.setVisibility(View.GONE);
        // 大促爆发也切换为小图标
        setSmallIcon();
        // Also paints the activity's tab host with the server's bottom-navigation image.
        Meteor.with(mActivity).loadImage(facadeConfig.getSysConfig().getBtNaviBgImage(), getActivity().findViewById(android.R.id.tabhost));

    }

    /**
     * Walks the header's fixed hierarchy: its RelativeLayout children, their LinearLayout
     * children, then each tab LinearLayout, whose first child is the title TextView. The tab whose
     * position k equals mPageIndex gets the first colour and all others get the second; every tab
     * gets size 16. A tab child that is not a LinearLayout, or a first child that is not a
     * TextView, throws ClassCastException.
     */
    private void setTabColor(int type, int sType) {
        for (int i = 0; i < mHsvTabHeader.getChildCount(); i++) {
            if (mHsvTabHeader.getChildAt(i) instanceof RelativeLayout) {
                View view = mHsvTabHeader.getChildAt(i);
                if (view != null) {
                    if (((RelativeLayout) view).getChildCount() > 0) {
                        for (int j = 0; j < ((RelativeLayout) view).getChildCount(); j++) {
                            View cView = ((RelativeLayout) view).getChildAt(j);
                            if (cView instanceof LinearLayout) {
                                if (((LinearLayout) cView).getChildCount() > 0) {
                                    for (int k = 0; k < ((LinearLayout) cView).getChildCount(); k++) {
                                        View childView = ((LinearLayout) cView).getChildAt(k);
                                        if (childView != null) {
                                            if (((LinearLayout) childView).getChildCount() > 0) {
                                                View textChildView = ((LinearLayout) childView).getChildAt(0);
                                                if (k == mPageIndex) {
                                                    ((TextView) textChildView).setTextSize(16);
                                                    ((TextView) textChildView).setTextColor(type);
                                                } else {
                                                    ((TextView) textChildView).setTextSize(16);
                                                    ((TextView) textChildView).setTextColor(sType);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Restores default styling: the saved status bar colour, a white title bar and header, the
     * floor hidden, and red and dark tab colours. The tab host is set twice, and the second call
     * leaves it at #f7f7f7.
     */
    private void resetToNormal() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Re-arms the first-show flag so a later status-1 config animates the floor in again.
        SuningSP.getInstance().putPreferencesVal(IS_SHOW_FIRST, true);
        setWindowStatusBarColor(getActivity(), "", color);
        mParentTitleBarLayout.setBackgroundColor(Color.WHITE);
        getActivity().findViewById(android.R.id.tabhost).setBackgroundColor(Color.parseColor("#ffffff"));
        mHsvTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));

        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_gone);
            mDaCuFloorLayout.startAnimation(animation);
        }
        mDaCuFloorLayout.setVisibility(View.GONE);
        // 没有活动，改为小图标
        setSmallIcon();

        getActivity().findViewById(android.R.id.tabhost).setBackgroundColor(Color.parseColor("#f7f7f7"));

        setTabColor(Color.parseColor("#ff5c54"), Color.parseColor("#333333"));
    }

    /**
     * From API 21 on, enables drawing of system bar backgrounds and sets the status bar to
     * hexColor, or to color when hexColor is null or empty. A hex string that Color.parseColor
     * rejects throws; the exception is caught and printed, and the status bar colour stays as it
     * was. Below API 21 nothing changes.
     */
    public void setWindowStatusBarColor(Activity activity, String hexColor, int color) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (!TextUtils.isEmpty(hexColor)) {
                    window.setStatusBarColor(Color.parseColor(hexColor));
                } else {
                    window.setStatusBarColor(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getStatusBarColor exists only from API 21, so earlier versions report black.
     */
    private int getWindowStatusBarColor(Activity activity) {
        return Build.VERSION.SDK_INT >= 21 ? activity.getWindow().getStatusBarColor() : Color.BLACK;
    }

    /**
     * 重新定位浮标到右侧3/4处
     * */
    private void relocateFlowIconPos() {
        // Places the icon flush with the right edge, three quarters of the way down the free
        // height. Example: a 1080x1920 screen, visible frame top 60, a 150x150 icon and a 140 tab
        // host give leftMargin 1080-150 = 930 and topMargin (1920-60-150-80-140)*3/4 = 1490*3/4 =
        // 1117 with integer division. The icon's layout params must be MarginLayoutParams with
        // fixed pixel width and height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutFlowIcon.getLayoutParams();
        // 获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //获取控件显示高度
        Rect outRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        layoutParams.leftMargin = screenWidth - layoutParams.width;
        layoutParams.topMargin = (screenHeight - outRect.top -layoutParams.height - 80 - getActivity().findViewById(android.R.id.tabhost).getHeight())*3/4;
        layoutFlowIcon.setLayoutParams(layoutParams);
    }

    /**
     * 城市频道入口icon
     */
    public void showCityChannelFlowIcon(final HomeBean.CityChannelRelBean bean) {
        // Shows the icon only for a non-empty image URL that is not the literal text "null". Any
        // other bean, including null, hides it.
        if (bean != null && !TextUtils.isEmpty(bean.imgUrl) && !"null".equalsIgnoreCase(bean.imgUrl)) {

            ImageView imgCityChannelIcon = (ImageView) layoutFlowIcon.findViewById(R.id.img_pin_city_channel_icon);
            // The image load starts before the activity check below, so it runs even if the method
            // then returns early.
            Meteor.with(this).loadImage(bean.imgUrl, imgCityChannelIcon);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            //扩大可点击半径
            int clickRadius = ((BaseActivity) getActivity()).getDeviceInfoService().getScreenWidth(getActivity()) * (mHsvTabHeader.getHeight() + getActivity().findViewById(android.R.id.tabhost).getHeight()) / (72 * 10);
            // A click opens the bean's target URL when there is one; with an empty target the
            // click does nothing.
            mFlowViewCityChannel.setFollowing(layoutFlowIcon, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(bean.targetUrl)) {
                                ShowSysMgr.toWebWithJudegePageRouter(getActivity(), bean.targetUrl);
                            }

                        }
                    }
                    , clickRadius);
            layoutFlowIcon.setVisibility(View.VISIBLE);
        } else {
            layoutFlowIcon.setVisibility(View.GONE);
        }
    }


    /**
     * 新人广告条
     */
    public void showNewPersonDialog(HomeBean.AdsBean bean) {
        // Shows the new-person ad in the activity's advertise dialog once per distinct ad. It
        // shows when no ad has been shown yet, or when the stored image or target URL differs from
        // this bean's. The three preference keys are shared with showAdvertiseLanjie, so showing
        // either ad replaces the other's record.
        if (getActivity() == null) {
            return;
        }
        boolean isFirst = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_dialog", true);
        if (getActivity() instanceof BaseActivity) {
            if (bean != null) {
                String imgUrl = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_img_url", "");
                String targetUrl = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_target_url", "");
                // Example: stored image a.png and bean image b.png differ, so the dialog shows
                // even though the first-time flag is already false.
                if (isFirst || !imgUrl.equals(bean.getImgUrl()) || !targetUrl.equals(bean.getTargetUrl())) {
                    // The record is written before the dialog is shown. An exception from show, or
                    // a null advertiseDialog, still leaves this ad counted as shown.
                    SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_dialog", false);
                    SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_img_url", bean.getImgUrl());
                    SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_target_url", bean.getTargetUrl());
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity.advertiseDialog != null) {
                        try {
                            baseActivity.advertiseDialog.setNewPersonData(bean);
                            baseActivity.advertiseDialog.setIsFromNewPerson(true);
                            baseActivity.advertiseDialog.show();
                        } catch (Exception e) {
                            SuningLog.e(this, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * 栏目菜单
     */
    public void showInfoSwitch(final HomeBean homeInfo) {
        // Builds one page per category, each given its index and this fragment as listener for
        // top-state and page changes. The category names go to the tab header and the pages to the
        // pager. With no categories it returns before touching pages.
        if (getActivity() == null) {
            return;
        }
        final int pageCount = homeInfo.getCates() == null ? 0 : homeInfo.getCates().size();
        if (pageCount == 0) {
            return;
        }
        pages = new SaleProductLvPage[pageCount];
        String colorNames[] = new String[pageCount];
        for (int i = 0; i < pageCount; i++) {
            HomeBean.CatesBean cate = homeInfo.getCates().get(i);
            colorNames[i] = cate.getCateName();
            pages[i] = new SaleProductLvPage((BaseActivity) getActivity(), cate, homeInfo.tagLogo, i, this);
            pages[i].setOnTopStateListener(this);
            pages[i].setOnPageChangedListener(this);
        }

        // A front-end status of 2 or 3 from an earlier facade config is passed to the new first
        // page right away, instead of waiting for getFadeData below.
        if (null != facadeConfig && (2 == facadeConfig.getFrontendStatus() || 3 == facadeConfig.getFrontendStatus())) {
            pages[0].daCuFloorConfig(facadeConfig);
        }
        // Only the first page receives the video float view and the full home data; the other
        // pages get only their own category.
        pages[0].setFlowVideoView(mVideoFlowView);
        pages[0].setData(homeInfo);
        decorators.getBaseDecorator().setTileMode(BaseDecorator.TileMode.SCROLL)
                .setTabClickListener(this);
        decorators.getTitleDecorator()
                .setTextSize(16, 16)
                .setTextColor("#ff5c54", "#333333").setTextXPaddingDp(15);

        decorators.getCursorDecorator().setCursorMode(CursorDecorator.CursorMode.UNDERLINE_WRAP)
                .setCursorColor("#ff5c54").setLineHeightDp(2);
        TabsFactory.createTabsSwitcher(
                TabsFactory.createTitleCursorIndicator()
                        .setDecorators(decorators)
                        .willIndicate(mHsvTabHeader, colorNames),
                TabsFactory.createVpLayoutSwitcher()
                        .willSwitch(mScrollViewPager, pages),
                0
        );
        if (homeInfo.getNewTopLogo() != null && !TextUtils.isEmpty(homeInfo.getNewTopLogo().getImgUrl())) {
        }
        // Scrolls whichever page is current back to its top.
        mTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mScrollViewPager.getCurrentItem();
                pages[index].goTop();
            }
        });
        // The facade request starts only after the pages exist, so its callback can configure
        // pages[0].
        getFadeData();
    }

    private void showLogo(String url) {
        Meteor.with(this).loadImage(UrlUtil.getImageUrl(url), mTitleIconIv, R.mipmap.logo, new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo info) {
                if (info != null && info.getBitmap() != null) {
                    SuningFunctionUtils.init720pDimens(mActivity, mTitleIconIv, 70, 70);
                    mTitleIconIv.setImageBitmap(info.getBitmap());
                }
            }
        });
    }

    /**
     * Applies default colours to the title bar, header, tabs and status bar, and paints the tab
     * host and the hot-floor layout with server images. For status 1 it also sets up the dimming
     * view and the floor. It then fills the floor grid with the sub-venue list, and each item
     * opens its own target URL.
     */
    private void showIfDaCuPop(int status){
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Meteor.with(mActivity).loadImage(facadeConfig.getSysConfig().getBtNaviBgImage(), getActivity().findViewById(android.R.id
                .tabhost));
        mParentTitleBarLayout.setBackgroundColor(Color.WHITE);
        if (mParentTitleBarLayout == null) {
            return;
        }
        mHsvTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        if (decorators != null && decorators.getTitleDecorator() != null) {
            decorators.getTitleDecorator().setTextSize(16, 16).setTextColor("#ff5c54", "#333333").setTextXPaddingDp(15);
        }
        setTabColor(Color.parseColor("#ff5c54"), Color.parseColor("#333333"));
        setWindowStatusBarColor(getActivity(), "", color);
        mHsvTabHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        Meteor.with(mActivity).loadImage(facadeConfig.getSysConfig().getSubVenueBgImage(), mDaCuHotFloorLayout);
        if (status == 1) {
            //点击遮盖层部分，隐藏浮窗
            if (getActivity() != null) {
                // A clickable translucent black view appended to the title bar. Clicking it hides
                // the floor and removes the view again, found through TITLE_BAR_TAG.
                view = new View(getActivity());
                view.setClickable(true);
                view.setTag(TITLE_BAR_TAG);
                view.setBackgroundColor(Color.parseColor("#CC000000"));
                mParentTitleBarLayout.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDaCuFloorLayout.setVisibility(View.GONE);
                        // 改为小图标
                        setSmallIcon();

                        if (mParentTitleBarLayout != null) {
                            if (mParentTitleBarLayout.getChildCount() > 0) {
                                View findView = mParentTitleBarLayout.findViewWithTag(TITLE_BAR_TAG);
                                mParentTitleBarLayout.removeView(findView);
                            }
                        }
                    }
                });
            }
            // The first status-1 showing since the flag was last set animates the floor in and
            // clears the flag. Later showings remove the dimming view at once and keep the floor's
            // current visibility.
            if (SuningSP.getInstance().getPreferencesVal(IS_SHOW_FIRST, true)) {
                SuningSP.getInstance().putPreferencesVal(IS_SHOW_FIRST, false);
                if (getActivity() != null) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pin_dacu_floor_visible);
                    mDaCuFloorLayout.startAnimation(animation);
                }
                mDaCuFloorLayout.setVisibility(View.VISIBLE);
                // 首次展示浮层，显示大图标
                setBigIcon();
            } else {
                if (mParentTitleBarLayout != null) {
                    if (mParentTitleBarLayout.getChildCount() > 0) {
                        View findView = mParentTitleBarLayout.findViewWithTag(TITLE_BAR_TAG);
                        mParentTitleBarLayout.removeView(findView);
                    }
                }
                // 浮层可见时显示大图标，否则显示小图标
                if (mDaCuFloorLayout.getVisibility() == View.VISIBLE) {
                    setBigIcon();
                } else {
                    setSmallIcon();
                }
            }
        }
        if (facadeConfig != null) {
            // A new adapter is built on every call and replaces the previous one in the grid.
            daCuAdapter = new DaCuAdapter(getActivity(), facadeConfig.getSubVenueList());
            mGoodsCategoryRv.setAdapter(daCuAdapter);
        }

        daCuAdapter.setOnItemClickListener(new DaCuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes the same sub-venue list the adapter was built from.
                ShowSysMgr.toWebWithJudegePageRouter(mActivity, facadeConfig.getSubVenueList().get(position).getTargetUrl());
            }
        });
    }

    // 切换为大促小图标
    final void setSmallIcon() {

    }

    // 切换为大促大图标
    private void setBigIcon() {

    }

    @Override
    public void onShow() {
        super.onShow();

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The first onShow only clears the flag and leaves the status bar and scrolling alone.
        // Later calls use the server status bar color for status 2, with the saved color as
        // fallback. Otherwise they use the saved color. Both branches restart the scrolling that
        // onHide paused.
        if (hasNotOnShowPassed) {
            hasNotOnShowPassed = false;
        } else if (facadeStatus == 2 && facadeConfig != null && facadeConfig.getSysConfig() != null) {
            setWindowStatusBarColor(getActivity(), facadeConfig.getSysConfig().getStatusbarRgb(), color);
            startDailyRCScrolling();
        } else {
            setWindowStatusBarColor(getActivity(), "", color);
            startDailyRCScrolling();
        }
    }

    /**
     * Hides the poll group and pauses the first page's scrolling while the fragment is not shown.
     */
    @Override
    public void onHide() {
        super.onHide();
        hidePollGroupImmediately();
        pauseDailyRCScrolling();
    }

    /**
     * Releases in this order before calling super: the poll view, the video float view (paused,
     * then its video view destroyed), and every page.
     */
    @Override
    public void onDestroy() {
        if (mPollGroupManager != null) {
            mPollGroupManager.removePollView();
        }
        mVideoFlowView.pause();
        mVideoFlowView.getVideoView().onDestroy();
        if (pages != null) {
            for (SaleProductLvPage page : pages) {
                page.onDestroy();
            }
        }
        super.onDestroy();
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

    /**
     * Shows the loading view and refreshes only the visible page. Does nothing before the pages
     * exist.
     */
    public void doRefresh() {
        if (pages == null || pages.length == 0) {
            return;
        }

        showDialog();
        int index = mScrollViewPager.getCurrentItem();
        pages[index].onRefresh();
    }

    /**
     * Only the first page is released here; every page gets onDestroy in onDestroy.
     */
    @Override
    public void onDestroyView() {
        if (pages != null && pages.length > 0) {
            pages[0].release();
        }
        super.onDestroyView();
    }

    /**
     * Ignores null data. It builds the tabs first, then shows at most one ad: the first new-person
     * ad when that list is non-empty, otherwise the lanjie ad. Last, it updates the city-channel
     * icon and the video switch.
     */
    @Override
    public void showData(HomeBean homeInfo) {
        if (homeInfo == null) {
            return;
        }
        if (homeInfo.getCates() != null) {
            cateBeanList.addAll(homeInfo.getCates());
        }
        showInfoSwitch(homeInfo);
        if (homeInfo.getNewPersonGroupBean() != null) {
            if ((homeInfo.getNewPersonGroupBean().getAds_new() != null) && (homeInfo.getNewPersonGroupBean().getAds_new().size() > 0)) {
                showNewPersonDialog(homeInfo.getNewPersonGroupBean().getAds_new().get(0));
            } else {
                // 广告弹窗
                showAdvertiseLanjie(homeInfo.getAdsLanjie());
            }
        } else {
            // 广告弹窗
            showAdvertiseLanjie(homeInfo.getAdsLanjie());
        }
        showCityChannelFlowIcon(homeInfo.getCityChannelRel());
        // The switch is open when the value contains the character 2 anywhere. For example, "1,2"
        // opens it and null closes it.
        isVideoSwitchOpen = homeInfo.videoSwitch != null && homeInfo.videoSwitch.contains("2");
    }

    /**
     * Follows the same once-per-distinct-ad rule and shared preference keys as
     * showNewPersonDialog, but fills the dialog with lanjie data and does not set the new-person
     * mode.
     */
    public void showAdvertiseLanjie(AdsLanjie lanjie) {
        if (getActivity() == null) {
            return;
        }
        boolean isFirst = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_dialog", true);
        if (getActivity() instanceof BaseActivity) {
            if (lanjie != null) {
                String imgUrl = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_img_url", "");
                String targetUrl = SuningSP.getInstance().getPreferencesVal("sp_pingou_advertise_target_url", "");
                if (isFirst || !imgUrl.equals(lanjie.getImgUrl()) || !targetUrl.equals(lanjie.getTargetUrl())) {
                    SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_dialog", false);
                    SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_img_url", lanjie.getImgUrl());
                    SuningSP.getInstance().putPreferencesVal("sp_pingou_advertise_target_url", lanjie.getTargetUrl());
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity.advertiseDialog != null) {
                        try {
                            baseActivity.advertiseDialog.setData(lanjie);
                            baseActivity.advertiseDialog.show();
                        } catch (Exception e) {
                            SuningLog.e(this, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the tab click as 160301 plus the tab position. For example, position 2 sends 160303
     * to both statistics calls.
     */
    @Override
    public void onTabClick(int position) {
        int cateId = 160301;
        cateId = cateId + position;
        StatisticsTools.setClickEvent(cateId + "");
        PinStatisticsUtil.setSPMClickForNormal("16", "03", Integer.toString(cateId));
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
     */
    @Override
    public void topStateChange(boolean isShow) {
        if (isShow) {
            mTop.setVisibility(View.VISIBLE);
        } else {
            mTop.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Only the first page is paused, whichever tab is current.
     */
    public void pauseVideo() {
        if (pages != null && pages.length > 0) {
            pages[0].onPause();
        }
    }

    /**
     * Every page change also sets the poll group's top margin. Leaving the first tab both forbids
     * and hides the poll view, while returning to it only allows the view again.
     */
    @Override
    public void onPageChanged(int index) {
        mPageIndex = index;
        if (mPollGroupManager != null) {
            mPollGroupManager.setMarginTop(95);
            //只有第一个栏目才允许显示云扩搜
            if (mPageIndex == 0) {
                mPollGroupManager.setCanShow(true);
            } else {
                mPollGroupManager.setCanShow(false);
                mPollGroupManager.setPollViewVisible(View.GONE);
            }
        }
    }

    /**
     * The search entry opens the search activity with search type B and the loaded search config,
     * which is still null if the config request has not succeeded. The scan button goes through
     * the page router.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_combile_title_b_to_search: {
                //做统计
                StatisticsTools.setClickEvent("871106052");

                Intent intent = new Intent(mActivity, PinSearchActivity.class);
                intent.putExtra("pin_search_config_model", searchConfig);
                intent.putExtra("pin_search_type_A_or_B", "B");
                startActivity(intent);
            }
            break;
            case R.id.pin_img_home_scan_code:
                PageRouterUtils.getInstance().route(0, 1103, "", null);
                break;
        }
    }

    /**
     * Pauses the first page's video, then tells the current page it is hidden. The index check
     * stops a pager position past the end of the page array from indexing out of bounds.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pages != null && pages.length != 0) {
            pauseVideo();
            if (mScrollViewPager != null) {
                int index = mScrollViewPager.getCurrentItem();
                if (index < pages.length) {
                    pages[index].onPageHide(index);
                }
            }
        }
    }

    /**
     * Handles only the search-config task, and a null or failed result leaves searchConfig and the
     * search hint unchanged. A success replaces searchConfig and shows its default keyword in the
     * search entry when that keyword is non-empty.
     */
    private SuningNetTask.OnResultListener mOnResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (task == null) {
                return;
            }
            switch (task.getId()) {
                case TASK_ID_SEARCH_CONFIG: {
                    if (result == null || !result.isSuccess()) {
                        break;
                    }
                    searchConfig = (PinSearchConfigModel) result.getData();
                    if (!TextUtils.isEmpty(searchConfig.searchDefaultKeyword)) {
                        //成功，设置首页搜索keywords
                        txtTypeBToSearch.setText(searchConfig.searchDefaultKeyword);
                    }
                }
                break;
            }
        }
    };

    /**
     * 隐藏云扩搜
     */
    public void hidePollGroupImmediately() {
        if (mPollGroupManager != null) {
            mPollGroupManager.setPollViewVisible(View.GONE);
        }
    }

    /**
     * 获取浮标辅助类
     */
    public PinFlowViewHelper getFlowHelper() {
        return mFlowHelper;
    }

    /**
     * Event ids 3 and 4, logged as switch success and failure, go through the same steps, and any
     * other id is ignored. mIsMobInfoStd is passed before being set, so the first handled event
     * passes its previous value and later ones pass true. Each handled event is then removed as a
     * sticky event.
     */
    public void onSuningEvent(SwitchEvent event) {
        switch (event.id) {
            case 3:
                SuningLog.e("sevenevent", "========SwitchEvent=========>ID_SWITCH_SUCCESS");
                //切换成功
                SwitchUtils.afterSwitchRequest(getSuningBaseActivity(), myHandler, mIsMobInfoStd);
                mIsMobInfoStd = true;
                EventBusProvider.removeStickyEvent(event);
                break;
            case 4:
                SuningLog.e("sevenevent", "=========SwitchEvent========>ID_SWITCH_FAIL");
                //切换失败
                SwitchUtils.afterSwitchRequest(getSuningBaseActivity(), myHandler, mIsMobInfoStd);
                mIsMobInfoStd = true;
                EventBusProvider.removeStickyEvent(event);
                break;
        }
    }

    /**
     * Passed to SwitchUtils.afterSwitchRequest. Its handleMessage is empty, so messages sent to it
     * have no effect here.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };

    // 暂停首页栏目列表
    public void pauseDailyRCScrolling() {
        // Only the first page's scrolling is paused or started. This method and
        // startDailyRCScrolling do nothing before the pages exist.
        if (pages != null && pages.length > 0) {
            pages[0].pauseDailyRCScrolling();
        }
    }

    // 开始首页栏目列表滚动
    public void startDailyRCScrolling() {
        if (pages != null && pages.length > 0) {
            pages[0].startDailyRCScrolling();
        }
    }
}

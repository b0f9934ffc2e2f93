/*
 * Hosts the review home screen: a title bar with a rules link, a rotating ad gallery, and a
 * three-tab pager of review fragments. After the views are bound, loadData requires a login. It
 * then reads startIndex and fromFlag from the intent, sets up the ad gallery and tabs, and starts
 * the ad, pending-count and optional recommendation requests. Each response returns through
 * onNetResult, keyed by task id, and fills the gallery, sets a tab badge, or goes to registered
 * RecommendListener objects. A main-thread Handler advances the ads every three seconds until the
 * activity is destroyed.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.PageLifecycle;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.GalleryFlow;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.SlidingTabLayout;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.WaitEvaluateAdGalleryAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.PagerItem;
import com.mivaro.mobile.ebuy.community.evaluate.config.EvaluateConstant;
import com.mivaro.mobile.ebuy.community.evaluate.config.PointConstant;
import com.mivaro.mobile.ebuy.community.evaluate.custom.AutoSwitchADView;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaluateAdInfo;
import com.mivaro.mobile.ebuy.community.evaluate.request.CartRecommendTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.EvaluateAdListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.request.GuessLikeRecommendTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.WaitEvaServeListRequest;
import com.mivaro.mobile.ebuy.community.evaluate.ui.evaluatetabs.HasEvaFragment;
import com.mivaro.mobile.ebuy.community.evaluate.ui.evaluatetabs.WaitEvaFragment;
import com.mivaro.mobile.ebuy.community.evaluate.ui.evaluatetabs.WaitServeFragment;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版 评价首页
 */
public class WaitEvaluateListNewActivity extends SuningBaseActivity implements ViewPager.OnPageChangeListener, AutoSwitchADView.OnSwitchItemClickListener {

    private RelativeLayout adLayout;
    private GalleryFlow galleryFlow;
    private RelativeLayout titleLayout;
    /**
     * One indicator dot per ad slot, sized to maxAdCount and filled from PointConstant.GALLERY_IND
     * in initAdViews.
     */
    private ImageView[] indicators;
    private WaitEvaluateAdGalleryAdapter adAdapter;
    private LinearLayout topLayout;

    private PageLifecycle currentPage;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<WaitEvaluateAdInfo> adInfos;
    /**
     * adCount is the number of ads actually shown after capping at maxAdCount. adCurrentIndex is
     * the gallery position the auto-rotation advances from.
     */
    private int adCount, adCurrentIndex = 0;
    /**
     * Upper bound on displayed ads and indicator dots. Longer ad lists are cut to their first five
     * entries.
     */
    private final int maxAdCount = 5;
    /**
     * Non-null only when the launching intent carried a fromFlag extra. Back then goes through
     * toMyEbuy instead of simply finishing.
     */
    private String fromFlag;

    //广告条回调
    private final AdapterView.OnItemClickListener adItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StatisticsTools.setClickEvent("20151013");
            StatisticsTools.setSPMClick("122", "1", "2", null, null);
            // Records the click statistics first, then opens the ad's jumpUrl (trimmed) with the
            // screen title. A null ad or an empty URL is reported as a failure instead of
            // navigating.
            WaitEvaluateAdInfo adInfo = (WaitEvaluateAdInfo) adAdapter.getItem(position);
            String jumpURL = "";

            if (adInfo != null) {
                jumpURL = adInfo.jumpUrl;
            }

            if (!TextUtils.isEmpty(jumpURL)) {
                BaseModule.homeBtnForward(WaitEvaluateListNewActivity.this, null, jumpURL.trim(),
                        WaitEvaluateListNewActivity.this.getResources().getString(R.string.cmuty_eva_wait_for_evaluation));
            } else {
                StatisticUtil.reportFail("apppjzx_adtz", WaitEvaluateListNewActivity.class.getName(), null, "review-pjzx-20003", R.string.cmuty_eva_err_ggw, null);
            }
        }
    };

    /**
     * Runs on the main looper and ignores messages once the activity is finishing. Each refresh
     * message moves the gallery one position and reposts adSwitchTask after 3000 ms, but only
     * while the adapter holds more than one item, so a single ad never rotates.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                    case EvaluateConstant.WAIT_EVA_ADS_REFRESH:
                        try {
                            if (galleryFlow.getAdapter().getCount() > 1) {
                                adCurrentIndex++;
                                galleryFlow.setSelection(adCurrentIndex);
                                handler.postDelayed(adSwitchTask, 3000);
                            }
                        } catch (Exception e) {
                            SuningLog.e(this, e);
                        }
                        break;
                }
            }
        }

    };

    /**
     * Turns each delayed post into a WAIT_EVA_ADS_REFRESH message, which keeps the rotation loop
     * going through the handler.
     */
    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(EvaluateConstant.WAIT_EVA_ADS_REFRESH);
        }
    };


    private LinearLayout rootView;
    private TextView rightButton;
    private TextView titleText;
    private ImageView backButton;
    private ImageView bgImage;
    private View statusBarView;

    private final String evaluateCode = "18-30";
    private final String recommendCode = "5-61";
    /**
     * Index of the tab to show, kept in 0..2 to match the three tabs built in buildTabItems. It is
     * updated on every page selection so that onResume restores the same tab.
     */
    private int startIndex;
    private FragmentStatePagerItemAdapter pagerAdapter;
    /**
     * Opens the review-rules web page after recording its click statistic.
     */
    private final View.OnClickListener ruleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StatisticsTools.setSPMClick("122", "1", "1", null, null);
            SuningBaseIntent intent = new SuningBaseIntent(WaitEvaluateListNewActivity.this);
            intent.toWebView("http://sale.mall.example/all/commentRule/index.html");
        }
    };
    /**
     * Same branching as the back key in onKeyDown: with fromFlag set it goes through toMyEbuy,
     * otherwise the activity finishes.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatisticsTools.setSPMClick("122", "1", "6", null, null);
            if (fromFlag != null) {
                new SuningBaseIntent(WaitEvaluateListNewActivity.this).toMyEbuy();
            } else {
                finish();
            }
        }
    };
    /**
     * Set before each pending-count request and cleared by the first successful response, so only
     * one result per request updates the tab badge.
     */
    private boolean needRefreshCount;
    /**
     * Notified in insertion order when the ad's close button is tapped.
     */
    private ArrayList<CloseListener> closeListeners = new ArrayList<>();
    private ArrayList<RecommendListener> recommendListeners = new ArrayList<>();
    private ActivityResultListener resultListener;


    /**
     * initViews must run before loadData, because loadData and the tab setup use the pager, the
     * tab layout and the gallery found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_evaluate_new, true);
        initViews();
        setSatelliteMenuVisible(false);
        setHeaderVisibility(View.GONE);

        loadData();

        getPageStatisticsData().setPageName(getResources().getString(R.string.cmuty_eva_page_eva_waitname));// 页面名称
        getPageStatisticsData().setLayer1("10009");// 一级层次
        getPageStatisticsData().setLayer3("100052/null");
    }

    /**
     * Each field changes only when its extra is present, so a missing extra keeps the previous
     * value (startIndex starts at 0).
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("fromFlag")) {
            fromFlag = intent.getStringExtra("fromFlag");
        }

        if (intent.hasExtra("startIndex")) {
            startIndex = intent.getIntExtra("startIndex", 0);
            // Any index outside the three tabs falls back to the first tab, e.g. startIndex 3 or
            // -1 becomes 0.
            if (startIndex > 2 || startIndex < 0) {
                startIndex = 0;
            }
        }
    }

    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        bgImage = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        rightButton.setOnClickListener(ruleClickListener);
        adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        galleryFlow = (GalleryFlow) findViewById(R.id.gallery);
        // The ad area stays hidden until showAds receives a non-empty list.
        adLayout.setVisibility(View.GONE);
        tabLayout = (SlidingTabLayout) findViewById(R.id.wed_slidingtablayout_tab);
        tabLayout.setCustomTabView(R.layout.eva_list_top_tab_title, R.id.unread_service, R.id.news_textview_slidingtitle);
        tabLayout.setTabTextColors(R.color.notice_multi_title, R.color.color_ff6600);
        tabLayout.setSelectedIndicatorHeight((int) ScreenAdapter.getInstance(this).dpToPx(3));
        viewPager = (ViewPager) findViewById(R.id.wed_viewpager_content);

        initStatusBar();

    }

    /**
     * Chooses the header style from EvaluateUtils.getHeadPicUrl: an empty URL gives the plain
     * status bar, and any other value gives the translucent header with a background image.
     */
    private void initStatusBar() {
        String headPicUrl = EvaluateUtils.getHeadPicUrl();
        if (TextUtils.isEmpty(headPicUrl)) {
            initPlainStatusBar();
        } else {
            initTranslucentHeader();
        }
    }

    private void initPlainStatusBar() {
        StatusBarUtil.setTranslucentStatusBar(this, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, pads the root by the status bar height so the content starts
            // below the status bar.
            rootView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    private void initTranslucentHeader() {
        StatusBarUtil.setTranslucentStatusBar(this, true);
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // Background height is 48 dp plus, on Lollipop and later, the status bar offset. For
        // example, if 48 dp converts to 144 px and the offset is 72 px, bgH is 216 px.
        int bgH = (int) ScreenAdapter.getInstance(this).dpToPx(48);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
            bgH += statusBarHeight;
        }

        ViewGroup.LayoutParams bgParams = bgImage.getLayoutParams();
        bgParams.height = bgH;
        bgImage.setLayoutParams(bgParams);

        // The white title colours and transparent title background are applied only when the image
        // yields a drawable, so a failed load keeps the default header.
        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl(), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                if (imageInfo.getDrawable() != null) {
                    bgImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backButton.setImageResource(R.drawable.cmty_back_white);
                    rightButton.setTextColor(Color.WHITE);
                    titleText.setTextColor(Color.WHITE);
                }
            }
        });

    }

    /**
     * Without a login, it opens the login flow and calls itself again on success or finishes on
     * any other result. The logged-in order matters: parseIntent sets startIndex before initTabs
     * uses it, and initAdViews creates the indicators and adapter before the ad result can reach
     * showAds.
     */
    private void loadData() {
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.SUCCESS) {
                        loadData();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            parseIntent();
            initAdViews();
            requestAdList();
            initTabs();
            // The two recommendation requests (task ids 5005 and 5006) are sent only when
            // EvaluateUtils reports review recommendations enabled. The pending-count request
            // always runs.
            if (EvaluateUtils.isReviewRecommendEnabled(this)) {
                requestUserEvaluateList();
                requestRecommendList();
            }
            requestWaitCount();
        }

    }

    private void initTabs() {
        pagerAdapter = new FragmentStatePagerItemAdapter(getFragmentManager(), null);
        // When the adapter reports its pages ready, the tab at startIndex is shown in a post to
        // the pager's queue, so the fragment is looked up after the pager has processed its items.
        pagerAdapter.setOnPagesReadyListener(new FragmentStatePagerItemAdapter.OnPagesReadyListener() {
            @Override
            public void onPagesReady() {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        selectPage(startIndex);
                    }
                });

            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setOnPageChangeListener(this);
        List<PagerItem> items = buildTabItems();
        // Keeps every tab other than the visible one alive off screen. With three tabs the limit
        // is 2.
        viewPager.setOffscreenPageLimit(items.size() - 1);//设置一下离屏加载
        pagerAdapter.setItems(items);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(startIndex);

        // Setting the current item to 0 on a fresh pager reports no selection, so tab 0's
        // statistic and page switch are triggered by calling onPageSelected directly.
        if (startIndex == 0) {
            onPageSelected(startIndex);
        }
    }

    /**
     * The order here fixes the tab indexes used everywhere else: 0 awaits review, 1 awaits service
     * (the badged tab), and 2 is already reviewed.
     */
    private List<PagerItem> buildTabItems() {
        List<PagerItem> items = new ArrayList<>();
        items.add(PagerItem.create(this, ModuleCommunity.getInstance().getApplication().getString(R.string.cmuty_eva_wait), WaitEvaFragment.class));
        items.add(PagerItem.create(this, ModuleCommunity.getInstance().getApplication().getString(R.string.cmuty_eva_wait_serve), WaitServeFragment.class));
        items.add(PagerItem.create(this, ModuleCommunity.getInstance().getApplication().getString(R.string.cmuty_eva_myhas_eva), HasEvaFragment.class));
        return items;
    }


    /**
     * Replaces currentPage with the adapter's page at that index and calls onShow on it. A page
     * not yet created leaves currentPage null, and nothing is shown.
     */
    private void selectPage(int page) {
        if (pagerAdapter != null) {
            currentPage = (PageLifecycle) pagerAdapter.getPage(page);
        }

        showPage(currentPage);
    }

    private void showPage(PageLifecycle pg) {
        if (pg != null) {
            pg.onShow();
        }
    }

    private void hidePage(PageLifecycle pg) {
        if (pg != null) {
            pg.onHide();
        }
    }

    /**
     * Hides the previously tracked page before selecting the new one, so at most the selected page
     * has received onShow without a matching onHide.
     */
    private void onPageChanged(int page) {
        if (currentPage != null) {
            hidePage(currentPage);
        }

        selectPage(page);
    }

    /**
     * 用户评价列表
     */
    private void requestUserEvaluateList() {
        UserService userService = getUserService();
        if (isLogin()) {
            // Both callbacks send the same task id 5005 with evaluateCode, city code and device
            // id. Only the customer number differs: it is empty when the user query fails.
            userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQueryFail(int errorCode, String errorMessage) {
                    GuessLikeRecommendTask task = new GuessLikeRecommendTask();
                    task.setLoadingType(0);
                    task.setParams(evaluateCode, getLocationService().getCityPDCode(), getDeviceInfoService().deviceId, ""); // 评价方式查询
                    task.setId(5005);
                    executeNetTask(task);
                }

                @Override
                public void onQuerySuccess(UserInfo userInfo) {

                    GuessLikeRecommendTask task = new GuessLikeRecommendTask();
                    task.setLoadingType(0);
                    task.setParams(evaluateCode, getLocationService().getCityPDCode(), getDeviceInfoService().deviceId, userInfo.custNum); // 评价方式查询
                    task.setId(5005);
                    executeNetTask(task);
                }
            });

        }
    }

    /**
     * 看了又看
     */
    private void requestRecommendList() {
        // Result arrives in onNetResult under id 5006 and is passed to onRecommendLoaded.
        CartRecommendTask recommendTask = new CartRecommendTask();
        recommendTask.setLoadingType(0);
        recommendTask.setParams(recommendCode);
        recommendTask.setId(5006);
        executeNetTask(recommendTask);
    }

    /**
     * Only the first back press (repeat count 0) is handled. With fromFlag set, it goes through
     * toMyEbuy and consumes the event. Otherwise it finishes and returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fromFlag != null) {
                new SuningBaseIntent(WaitEvaluateListNewActivity.this).toMyEbuy();
                return true;
            } else {
                finish();
            }
        }

        return false;
    }


    /**
     * 请求待评价数据
     */
    private void requestWaitCount() {
        // Asks only for page 1. The response's total count decides the badge on tab 1 in
        // onNetResult (id 0x138A).
        needRefreshCount = true;
        WaitEvaServeListRequest request = new WaitEvaServeListRequest();
        request.setCurrentPage("1");
        request.setId(0x138A);
        executeNetTask(request);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent makes later getIntent calls, such as parseIntent inside a rerun of
            // loadData, read this new intent.
            setIntent(intent);
            if (intent.hasExtra("fromFlag")) {
                fromFlag = intent.getStringExtra("fromFlag");
            }

            if (intent.hasExtra("startIndex")) {
                startIndex = intent.getIntExtra("startIndex", 0);
                if (startIndex > 2 || startIndex < 0) {
                    startIndex = 0;
                }
            }
            // Applies the same 0..2 clamp as parseIntent, then switches tabs. Index 0 again needs
            // a direct onPageSelected call because the pager may not report it.
            viewPager.setCurrentItem(startIndex);

            if (startIndex == 0) {
                onPageSelected(startIndex);
            }

            // updateAgain reruns the full loadData sequence, which rebuilds the tabs and ads and
            // sends every request again.
            final boolean needUpdate = intent.getBooleanExtra("updateAgain", false);
            if (needUpdate) {
                loadData();
            }
        }
    }

    private void requestAdList() {
        EvaluateAdListRequest request = new EvaluateAdListRequest();
        request.setId(0x1396);
        executeNetTask(request);
    }

    /**
     * 对控件进行赋值填充
     */
    private void showAds(ArrayList<WaitEvaluateAdInfo> adInfos) {
        // A non-empty list shows the gallery and restarts rotation. Removing adSwitchTask before
        // posting keeps repeated calls from stacking parallel three-second timers.
        if (adInfos != null && !adInfos.isEmpty()) {
            adLayout.setVisibility(View.VISIBLE);
            galleryFlow.setVisibility(View.VISIBLE);
            setAdData(adInfos);
            handler.removeCallbacks(adSwitchTask);
            handler.postDelayed(adSwitchTask, 3000);

            // Before Lollipop, the pager gets bottom padding equal to the 226-unit ad height set
            // in initAdViews. The close button resets it to 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                viewPager.setPadding(0, 0, 0, (int) ScreenAdapter.getInstance(this).scaleWidth(226));
            }

        } else {
            // With no ads, both the area and all five indicator dots are hidden.
            adLayout.setVisibility(View.GONE);
            for (int i = 0; i < maxAdCount; i++) {
                indicators[i].setVisibility(View.GONE);
            }
        }
    }

    private void initAdViews() {
        indicators = new ImageView[maxAdCount];
        for (int i = 0; i < maxAdCount; i++) {
            indicators[i] = (ImageView) findViewById(PointConstant.GALLERY_IND[i]);
            indicators[i].setVisibility(View.GONE);
        }
        adAdapter = new WaitEvaluateAdGalleryAdapter(WaitEvaluateListNewActivity.this);
        galleryFlow.clearAnimation();
        galleryFlow.setAdapter(adAdapter);
        // Gallery and ad area share the same 226-unit height so the ad fills its container.
        ScreenAdapter.getInstance(this).setHeight(galleryFlow, 226);
        ScreenAdapter.getInstance(this).setHeight(adLayout, 226);

        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the ad notifies every close listener and clears the pager's bottom padding.
                adLayout.setVisibility(View.GONE);
                if (closeListeners != null && !closeListeners.isEmpty()) {
                    for (int i = 0; i < closeListeners.size(); i++) {
                        closeListeners.get(i).onClose();
                    }
                }

                viewPager.setPadding(0, 0, 0, 0);
            }
        });
    }

    private void setAdData(ArrayList<WaitEvaluateAdInfo> adInfos) {
        ArrayList<WaitEvaluateAdInfo> infos = new ArrayList<>();
        adCount = adInfos.size();
        // Caps the list at maxAdCount. For example, 7 ads give adCount 5 and only the first five
        // entries reach the adapter, while 3 ads pass through unchanged with adCount 3.
        if (adCount > maxAdCount) {
            adCount = maxAdCount;
            for (int i = 0; i < adCount; i++) {
                infos.add(adInfos.get(i));
            }

            adInfos = infos;
        }

        adAdapter.setAds(adInfos);
        setupAdListeners();
    }

    /**
     * 初始化广告控件中的事件
     */
    private void setupAdListeners() {
        galleryFlow.setOnItemClickListener(adItemClickListener);

        // Dots appear only when there is more than one ad, and only for the first adCount slots.
        // For example, adCount 3 shows dots 0 to 2, and adCount 1 shows none.
        for (int i = 0; i < maxAdCount; i++) {
            indicators[i].setVisibility((adCount > 1 && i < adCount) ? View.VISIBLE : View.GONE);
        }
        // The selection listener is installed only for several ads, so updateIndicator's modulus
        // by adCount never meets zero.
        if (adCount > 1) {// 当有多于1个元素的时候，切换时候播放下一个；否则不播放
            // Selection callbacks are held until a fling ends, so the indicator updates once per
            // swipe rather than for every item passed.
            galleryFlow.setCallbackDuringFling(false);// 当手指离开屏幕后再播放动画
            galleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is moved to adCount. For example, with 3 ads, selecting 0 jumps
                    // to 3, whose indicator is 3 % 3 = 0. Storing the position in adCurrentIndex
                    // lets the auto-rotation continue from where the user left the gallery.
                    if (position == 0) {
                        position = adCount;
                    }
                    updateIndicator(position);
                    galleryFlow.setSelection(position);
                    adCurrentIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        }


        galleryFlow.setSelection(0);
    }

    /**
     * 更新指示器
     */
    private void updateIndicator(int position) {
        // Maps any gallery position onto a dot. For example, with adCount 4, position 6 gives 2,
        // so the third dot turns white and all the others turn gray.
        position = position % adCount;
        if (position >= 0 && position < maxAdCount) {
            for (int i = 0; i < maxAdCount; i++) {
                indicators[i].setImageResource(R.drawable.eva_gray_indicate);
                indicators[i].setScaleType(ImageView.ScaleType.FIT_XY);
            }
            indicators[position].setImageResource(R.drawable.eva_white_indicate);
        }

    }

    @Override
    public void onItemClick(AutoSwitchADView autoSwitchADView, int position) {

    }

    /**
     * Listeners are kept for the activity's lifetime and called when the ad close button is
     * tapped.
     */
    public void addCloseListener(CloseListener closeListener) {
        closeListeners.add(closeListener);
    }

    public void addRecommendListener(RecommendListener recommendListener) {
        recommendListeners.add(recommendListener);
    }

    public void setResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.cmuty_eva_page_eva_waitname);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    /**
     * Removing every handler callback and message stops the ad rotation loop from posting after
     * the activity is gone. The stored "yunzhuan" preference is removed at the same time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SuningSP.getInstance().removeSP("yunzhuan");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Results are dropped once the activity is finishing, so no view is touched during teardown.
     * Each case matches the id set on its request.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isFinishing()) {
            return;
        }

        switch (task.getId()) {
            case 0x1389:
                CustomLogManager.get(this).collect(task, getResources().getString(R.string.cmuty_eva_wait_task), "");
                break;
            case 0x1396:
                // Failed ad loads leave the ad area in its current state; only a successful list
                // reaches showAds.
                if (result.isSuccess()) {
                    ArrayList<WaitEvaluateAdInfo> adInfoArrayList = (ArrayList<WaitEvaluateAdInfo>) result.getData();
                    adInfos = adInfoArrayList;
                    showAds(adInfos);
                }
                break;
            case 0x138A://获取待评价数量
                if (needRefreshCount && result.isSuccess()) {
                    needRefreshCount = false;
                    WaitEvaServeListInfo info = (WaitEvaServeListInfo) result.getData();
                    // The badge on tab 1 shows only when the total count is positive and that tab
                    // is not already the one at startIndex.
                    tabLayout.setTabIconVisibility(1, (info != null && info.getTotalCount() > 0 && startIndex != 1) ? View.VISIBLE : View.GONE);//待服务更新角标
                }
                break;
            // Both recommendation results are passed to every non-null registered listener, in
            // registration order. Id 5005 goes to onEvaluateLoaded and 5006 to onRecommendLoaded.
            case 5005:
                if (result.isSuccess()) {
                    List<Cart1EvaluteRecommand> recommand1s = (List<Cart1EvaluteRecommand>) result.getData();
                    for (int i = 0; i < recommendListeners.size(); i++) {
                        if (recommendListeners.get(i) != null) {
                            recommendListeners.get(i).onEvaluateLoaded(recommand1s);
                        }
                    }
                }
                break;
            case 5006:
                if (result.isSuccess()) {
                    List<Cart1EvaluteRecommand> recommends = (List<Cart1EvaluteRecommand>) result.getData();
                    for (int i = 0; i < recommendListeners.size(); i++) {
                        if (recommendListeners.get(i) != null) {
                            recommendListeners.get(i).onRecommendLoaded(recommends);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result code pair is forwarded, and only to the single listener
        // last set through setResultListener.
        if (requestCode == 0x111 && resultCode == 0x112) {//待评价返回通知待服务更新
            if (resultListener != null) {
                resultListener.onResult();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                StatisticsTools.setSPMClick("122", "1", "3", null, null);
                break;
            case 1:
                StatisticsTools.setSPMClick("122", "1", "4", null, null);
                break;
            case 2:
                StatisticsTools.setSPMClick("122", "1", "5", null, null);
                break;
        }
        // Storing the position keeps onResume and the badge rule in onNetResult in step with the
        // visible tab.
        startIndex = position;
        onPageChanged(position);

        // Opening tab 1 clears its badge, since its pending items are now on screen.
        if (position == 1) {
            tabLayout.setTabIconVisibility(position, View.GONE);//待服务更新角标
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pause and resume pair onHide and onShow on the tab at startIndex, so the visible fragment
     * sees the activity leaving and returning.
     */
    @Override
    public void onPause() {
        super.onPause();
        hidePage(currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        selectPage(startIndex);
    }

    /**
     * Registered by pages through addRecommendListener to receive the results of task ids 5005 and
     * 5006.
     */
    public interface RecommendListener {

        void onEvaluateLoaded(List<Cart1EvaluteRecommand> evaluates);

        void onRecommendLoaded(List<Cart1EvaluteRecommand> recommends);
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Set through setResultListener and called from onActivityResult for one specific request and
     * result code pair.
     */
    public interface ActivityResultListener {
        void onResult();
    }
}

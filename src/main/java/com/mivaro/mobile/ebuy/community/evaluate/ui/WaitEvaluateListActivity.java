package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.WebRouter;
import com.mivaro.mobile.components.view.GalleryFlow;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.AdGalleryAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.SwitchAdAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.config.EvaluateConstant;
import com.mivaro.mobile.ebuy.community.evaluate.constants.IndicatorIds;
import com.mivaro.mobile.ebuy.community.evaluate.model.AdInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.AdItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommentItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterEvaluateData;
import com.mivaro.mobile.ebuy.community.evaluate.custom.AutoSwitchADView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.TabPagerController;
import com.mivaro.mobile.ebuy.community.evaluate.custom.WebViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.task.AdListTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.AdvertisementTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.ChanggouCommentTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.UnreadServiceTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.UnreadSetterTask;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateTextUtil;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public class WaitEvaluateListActivity extends SuningBaseActivity
        implements AutoSwitchADView.OnSwitchItemClickListener {
    WaitEvaluateView evaluateView;
    WaitCouriEvaluateView courierView;
    WaitSetterEvaluateView setterView;
    WaitHasEvaluateView hasEvaluateView;
    String fromFlag;
    ImageView unreadServiceIcon;
    ImageView unreadSetterIcon;
    private TabPagerController tabController;
    AutoSwitchADView autoSwitchAdView;

    RelativeLayout adLayout;
    GalleryFlow gallery;
    private ImageView[] indicators;
    private final int maxIndicators = 5;
    int adCount;


    private final String setterTimeRange = "18-30";
    private final String changgouTimeRange = "5-61";

    private final View.OnClickListener ruleClickListener = new RuleClickListener(this);

    private final View.OnClickListener backClickListener = new BackClickListener(this);

    private final AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(this);

    AdGalleryAdapter adAdapter;
    int pendingIndex = 0;
    final Handler mainHandler = new AdSwitchHandler(this, Looper.getMainLooper());
    final Runnable autoSwitchRunnable = new AdSwitchRunnable(this);
    @Override
    @SuppressWarnings("rawtypes")
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if(task == null) {
            return;
        }
        if(result == null) {
            return;
        }
        switch(task.getId()) {
            case 5001:
                evaluateView.handlerTask(result);
                CustomLogManager.get(this).collect(task, this.getResources().getString(R.string.eva_wait_task), "");
                break;
            case 5002:
                if(unreadServiceLoading && result.isSuccess()) {
                    if(unreadServiceIcon != null) {
                        List<String> reList = (List<String>)result.getData();
                        unreadServiceIcon.setVisibility(reList.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                    unreadServiceLoading = false;
                } else {
                    if(courierView != null) {
                        courierView.handlerTask(result);
                    }
                }
                break;
            case 5003:
                if(unreadSetterLoading && result.isSuccess()) {
                    if(unreadSetterIcon != null) {
                        SetterEvaluateData reList = (SetterEvaluateData)result.getData();
                        unreadSetterIcon.setVisibility(reList.count > 0 ? View.VISIBLE : View.GONE);
                    }
                    unreadSetterLoading = false;
                } else {
                    if(setterView != null) {
                        setterView.handlerTask(result);
                    }
                }
                break;
            case 5004:
                hasEvaluateView.handlerTask(result, 0);
                break;
            case 5005:
                if (result.isSuccess()) {
                    List<CommentItem> commentList = (List<CommentItem>) result.getData();
                    evaluateView.getCommentListInfo(commentList);
                    courierView.getCommentListInfo(commentList);
                    setterView.getCommentListInfo(commentList);
                    hasEvaluateView.getCommentListInfo(commentList);
                }
                break;
            case 5006:
                if (result.isSuccess()) {
                    List<CommentItem> commentList = (List<CommentItem>) result.getData();
                    evaluateView.getChanggouCommentListInfo(commentList);
                    courierView.getChanggouCommentListInfo(commentList);
                    setterView.getChanggouCommentListInfo(commentList);
                    hasEvaluateView.getChanggouCommentListInfo(commentList);
                }
                break;
            case 5007:
                if (result.isSuccess()) {
                    List<AdItem> reList = (List<AdItem>)result.getData();
                    if (reList != null && reList.size() > 0) {
                        List<AdItem> adItems = convertToAdItems(reList);
                        SwitchAdAdapter mSwitchAdAdapter = new SwitchAdAdapter(adItems);
                        autoSwitchAdView.setAdapter(mSwitchAdAdapter);
                        autoSwitchAdView.setOnSwitchItemClickListener(this);
                        autoSwitchAdView.start();
                        EvaluateTextUtil.report(adItems);
                    }
                }
                break;
            case 5014:
                if(result.isSuccess()) {
                    ArrayList<AdInfo> reList = (ArrayList<AdInfo>)result.getData();
                    showAdBanner(reList);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_evaluate, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.wait_evalute_title_name);
        setHeaderBackVisible(true);
        setHeaderBackClickListener(backClickListener);
        loadAllData();
        getPageStatisticsData().setPageName(getResources().getString(R.string.evaluate_shaidan));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
    }


    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        builder.addIconAction(R.drawable.icon_eva_rule, 0, 40, ruleClickListener);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("fromFlag")) {
            fromFlag = intent.getStringExtra("fromFlag");
        }
        if (intent.hasExtra("startIndex")) {
            startIndex = intent.getIntExtra("startIndex", 0);
            if (startIndex > 3 || startIndex < 0) {
                startIndex = 0;
            }
        }
    }

    private int startIndex = 0;

    final void loadAllData() {
        boolean isLogin = isLogin();
        if(isLogin) {
            readIntentExtras();
            initViews();
            initAdGallery();
            requestAdList();
            loadUserInfo();
            loadChanggouComments();
            loadUnreadServiceCount();
            loadUnreadSetterCount();
            loadAdvertisements();
        } else {
            gotoLogin(new LoginCallback(this));
        }
    }

    /**
     * 请求广告集合接口
     */
    private void requestAdList() {
        AdListTask task = new AdListTask();
        task.setId(5014);
        executeNetTask(task);
    }

    private void initViews() {
        autoSwitchAdView = (AutoSwitchADView) findViewById(R.id.home_top_notice);
        unreadServiceIcon = (ImageView)findViewById(R.id.unread_service);
        unreadSetterIcon = (ImageView)findViewById(R.id.unread_setter);

        WaitEvaluateView mEvaView = evaluateView = new WaitEvaluateView(this);
        WaitCouriEvaluateView mCourierView = courierView = new WaitCouriEvaluateView(this);
        WaitSetterEvaluateView mSetterView = setterView = new WaitSetterEvaluateView(this);
        WaitHasEvaluateView mHasEvaluateView = hasEvaluateView = new WaitHasEvaluateView(this);
        WebViewPager viewPager = (WebViewPager) findViewById(R.id.waitEvaViewPager);
        TabPagerController tabController = this.tabController = new TabPagerController();
        tabController
                .bindViews(mEvaView, mCourierView, mSetterView, mHasEvaluateView)
                .bindPager(viewPager, startIndex, false)
                .bindTabs(this, new int[]{
                                R.id.onLineTv, R.id.courierTv, R.id.setterTv, R.id.reviewedTv
                        },
                        new int[]{
                                R.id.onLineCursor, R.id.courierCursor, R.id.setterCursor, R.id.reviewedCursor
                        }, tabChangeListener)
                .build();
    }

    private final TabPagerController.TabChangeListener tabChangeListener =
            new TabChangeCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EvaluateConstant.EVA_COURIEREVA_RETURN && resultCode == Activity.RESULT_OK) {
            if (courierView != null) {
                courierView.createAdapter();
            }
        }
        if (requestCode == EvaluateConstant.EVA_SETTEREVA_RETURN && resultCode == Activity.RESULT_OK) {
            if (setterView != null) {
                setterView.createAdapter();
            }
        }
    }

    private void initAdGallery() {
        adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        gallery = (GalleryFlow) findViewById(R.id.gallery);
        indicators = new ImageView[maxIndicators];
        for (int i = 0; i < maxIndicators; i++) {
            indicators[i] = (ImageView) findViewById(IndicatorIds.ids[i]);
            indicators[i].setVisibility(View.GONE);
        }
        adAdapter = new AdGalleryAdapter(this);
        gallery.clearAnimation();
        gallery.setAdapter(adAdapter);

        ScreenAdapter.getInstance(ModuleCommunity.getInstance().getApplication()).setHeight(gallery, 226.0);
        ScreenAdapter.getInstance(ModuleCommunity.getInstance().getApplication()).setHeight(adLayout, 226.0);
        findViewById(R.id.closeIv).setOnClickListener(new CloseAdClickListener(this));
        adLayout.setVisibility(View.GONE);
    }

    private void showAdBanner(ArrayList<AdInfo> adList) {
        if (adList == null || adList.size() == 0) {
            hideAdBanner();
            return;
        }
        adLayout.setVisibility(View.VISIBLE);
        gallery.setVisibility(View.VISIBLE);
        setAdList(adList);
        mainHandler.removeCallbacks(autoSwitchRunnable);
        mainHandler.postDelayed(autoSwitchRunnable, 3000L);
    }

    private void hideAdBanner() {
        adLayout.setVisibility(View.GONE);
        for (int i = 0; i < maxIndicators; i++) {
            indicators[i].setVisibility(View.GONE);
        }
    }

    private void setAdList(ArrayList<AdInfo> list) {
        ArrayList<AdInfo> newList = new ArrayList<AdInfo>();
        adCount = list.size();
        if (adCount > maxIndicators) {
            adCount = maxIndicators;
            for (int i = 0; i < adCount; i++) {
                newList.add(list.get(i));
            }
        } else {
            newList = list;
        }
        adAdapter.setAdData(newList);
        configureGallery();
    }

    private void configureGallery() {
        gallery.setOnItemClickListener(itemClickListener);
        for (int i = 0; i < maxIndicators; i++) {
            indicators[i].setVisibility(adCount <= 1 || i >= adCount ? View.GONE : View.VISIBLE);
        }
        if (adCount > 1) {
            gallery.setCallbackDuringFling(false);
            gallery.setOnItemSelectedListener(new AdSelectedListener(this));
        }
        gallery.setSelection(0);
    }

    private void highlightIndicator(int position) {
        int index = position % adCount;
        if (index < 0 || index >= maxIndicators) {
            return;
        }
        for (int i = 0; i < maxIndicators; i++) {
            indicators[i].setImageResource(R.drawable.gray_indicate);
            indicators[i].setScaleType(ImageView.ScaleType.FIT_XY);
        }
        indicators[index].setImageResource(R.drawable.red_indicate);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        } else {
            return;
        }
        if (intent.hasExtra("fromFlag")) {
            fromFlag = intent.getStringExtra("fromFlag");
        }
        if (intent.hasExtra("startIndex")) {
            startIndex = intent.getIntExtra("startIndex", 0);
            if (startIndex > 3 || startIndex < 0) {
                startIndex = 0;
            }
            if (tabController != null) {//当展示的是某一个tab的时候，设置其他三个不可用
                if (startIndex == 0) {
                    tabController.disableTab(1);
                    tabController.disableTab(2);
                    tabController.disableTab(3);
                } else if (startIndex == 1) {
                    tabController.disableTab(0);
                    tabController.disableTab(2);
                    tabController.disableTab(3);
                } else if (startIndex == 2) {
                    tabController.disableTab(0);
                    tabController.disableTab(1);
                    tabController.disableTab(3);
                } else if (startIndex == 3) {
                    tabController.disableTab(0);
                    tabController.disableTab(1);
                    tabController.disableTab(2);
                }
            }
        }
        boolean refresh = intent.getBooleanExtra("updateAgain", false);
        if (refresh) {
            loadAllData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (null != fromFlag) {
                new WebRouter(this).goBack();
                return true;

            } else {
                this.finish();
                return false;
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        SuningSP.getInstance().removeSP("yunzhuan");
    }

    /**
     * 用于统计的页面名称
     */
    @Override
    public String getStatisticsTitle() {
        return this.getResources().getString(R.string.evaluate_shaidan);
    }
    private void loadUserInfo() {
        UserService userService = getUserService();
        if (isLogin()) {
            userService.queryUserInfo(false,
                    new UserInfoCallback(this));
        }
    }
    private void loadChanggouComments() {
        ChanggouCommentTask task = new ChanggouCommentTask();
        task.setLoadingType(0);
        task.setTimeRange(changgouTimeRange);
        task.setId(5006);
        executeNetTask(task);
    }
    private boolean unreadServiceLoading = false;
    private void loadUnreadServiceCount() {
        unreadServiceLoading = true;
        UnreadServiceTask task = new UnreadServiceTask();
        task.setType("1");
        task.setId(5002);
        executeNetTask(task);
    }

    private boolean unreadSetterLoading = false;
    private void loadUnreadSetterCount() {
        unreadSetterLoading = true;
        UnreadSetterTask task = new UnreadSetterTask();
        task.setType("1");
        task.setId(5003);
        executeNetTask(task);
    }

    private void loadAdvertisements() {
        AdvertisementTask task = new AdvertisementTask();
        task.setId(5007);
        executeNetTask(task);
    }

    @Override
    public void onItemClick(AutoSwitchADView autoSwitchADView, int itemIdx) {

    }

    private List<AdItem> convertToAdItems(List<AdItem> reList) {
        int size = reList.size();
        List<AdItem> adItems = new ArrayList<AdItem>();
        for (int i = 0; i < size; i++) {
            AdItem adItem = new AdItem();
            String type = reList.get(i).getType();
            if ("1".equals(type)) {
                adItem.setIconRes(R.drawable.comment_zuan_icon);
            } else if ("2".equals(type)) {
                adItem.setIconRes(R.drawable.comment_gift_icon);
            }
            adItem.setTitle(reList.get(i).getTitle());
            adItem.setUrl(reList.get(i).getUrl());
            adItem.setType(reList.get(i).getType());
            adItem.setIconRes(reList.get(i).getIconRes());
            adItem.setSubtitle(reList.get(i).getSubtitle());
            adItem.setBadge(reList.get(i).getBadge());
            adItem.setExtra(reList.get(i).getExtra());
            adItems.add(adItem);
        }
        return adItems;
    }
}

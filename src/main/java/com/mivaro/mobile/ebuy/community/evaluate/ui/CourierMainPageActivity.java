/*
 * Shows a courier's profile page: avatar, level, gift badge, labels and stats, a rotating banner
 * of the courier's reviews, and a paged list of evaluation groups. initViews reads the prepare
 * info, the passed courier info and the submit flag from the intent, then wires views and
 * listeners. onCreate then sends five network tasks, each tagged with its own id. onNetResult
 * dispatches each response by id to a bind or update method, and responses may arrive in any
 * order. The fields courierItems, evaluateGroups, currentPage and loadingMore are shared with the
 * listener objects built in initViews and setupCourierList.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.bean.community.CourierInfo;
import com.mivaro.mobile.bean.community.CourierLabel;
import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CourierListAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaluateListAdapter2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.LabelAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.CourierBannerView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.EvaluateOptionView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateGroupItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateItem2;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateStatus;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateSummary;
import com.mivaro.mobile.ebuy.community.evaluate.task.CourierInfoTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.CourierReviewTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.EvaluateListTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.EvaluateSummaryTask;
import com.mivaro.mobile.ebuy.community.evaluate.task.ReviewCountTask;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CourierMainPageActivity extends SuningBaseActivity {

    /**
     * Each request method tags its task with one of these ids, and onNetResult switches on the id
     * to tell which response arrived, so they must stay distinct.
     */
    private final int reviewListTaskId = 0x9100;
    private final int courierInfoTaskId = 0x9101;
    private final int reviewCountTaskId = 0x9102;
    private final int evaluateListTaskId = 0x9103;
    private final int summaryTaskId = 0x9104;
    /**
     * Number of evaluation groups requested per page, sent together with currentPage in
     * requestEvaluateList.
     */
    private final int pageSize = 10;
    /**
     * Review items after the first one. The list is built only when the review list returns at
     * least two items, so it stays null after a reply with zero or one item. rotateBanner and
     * selectCourierItem index into it without a null check.
     */
    private ArrayList<EvaluateItem2> courierItems;
    /**
     * Replaced by the first-page result, and appended to while loadingMore is true.
     */
    private ArrayList<EvaluateGroupItem> evaluateGroups = new ArrayList<>();
    private EvaluateItem2 headerItem;
    //传递过来的配送员信息数据
    private CourierInfo intentCourierInfo;
    //获取返回的配送员信息
    private CourierInfo courierInfo;
    private CourierListAdapter courierListAdapter;
    private int levelDrawableRes = R.drawable.level1;
    private EvaluateListAdapter2 evaluateAdapter;
    private LabelAdapter labelAdapter;
    /**
     * Supplies the orderId, courierCode and courierId that every request reads. onCreate sends no
     * request while this is null.
     */
    CourierPagePrepareInfo prepareInfo;
    private RelativeLayout headViewLayout;
    private Button goToEvaBtn;
    private RelativeLayout contentLayout;
    private TextView reviewNumText;
    private BlockView labelLayout;
    private CircleImageView courierHeadIcon;
    private CircleImageView headerLevelIcon;
    private TextView nameText;
    private TextView levelNameText;
    private TextView phoneText;
    private TextView serviceNumText;
    private TextView sendNumText;
    private TextView meterNumText;
    /**
     * Daemon timer, created lazily by startBannerTimer and cancelled and nulled by
     * stopBannerTimer, so a later start creates a fresh one.
     */
    private Timer bannerTimer;
    ListView headerListView;
    /**
     * Filled only by a successful count response. Zero or less selects the collapsed layout in
     * updateReviewHeader.
     */
    int reviewCount;
    LinearLayout reviewLayout;
    LinearLayout numLayout;
    ImageView expandReviewIcon;
    ImageView expandHeaderIcon;
    private RelativeLayout expandHeaderLayout;
    private ListView evaListView;
    LinearLayout loadMoreLayout;
    int currentPage = 1;
    /**
     * While true, the next successful evaluate list result is merged into evaluateGroups instead
     * of replacing it. onNetResult resets it after that merge.
     */
    boolean loadingMore = false;
    String courierPhone;
    final View.OnClickListener optionClickListener = new OptionClickListener(this);
    /**
     * Bound to the main looper. onDestroy removes all of its pending callbacks and messages.
     */
    final Handler uiHandler = new UiHandler(this, Looper.getMainLooper());
    private TextView emptyText;
    ImageView displayIcon;
    private TextView collectText;
    private FrameLayout productImgFrame;
    /**
     * Read from the "isSubmit" extra. When true, the go-to-evaluate button is hidden, the review
     * count area is shown, and a back key press posts a delayed runnable.
     */
    boolean fromSubmit = false;
    CourierBannerView banner;
    private MapView mapView;
    private TextView tipText;
    EvaluateOptionView optionView;

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Drops results that arrive after the activity has started finishing, so views are not
        // bound on a closing page.
        if (isFinishing() || task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case reviewListTaskId:
                if (result.isSuccess()) {
                    ArrayList<EvaluateItem2> resultData = (ArrayList<EvaluateItem2>) result.getData();
                    if (resultData != null && resultData.size() > 0) {
                        // The first item always becomes the banner header.
                        headerItem = resultData.get(0);
                        // The rest become the banner list, and the first of them is marked
                        // selected. Example: three items give header = item0 and courierItems =
                        // [item1, item2] with item1 selected. With one item, courierItems keeps
                        // its earlier value, which is null on first load, so bindHeader shows the
                        // empty text.
                        if (resultData.size() > 1) {
                            resultData.remove(0);
                            courierItems = new ArrayList<>();
                            courierItems.addAll(resultData);
                            courierItems.get(0).selected = true;
                        }
                    }
                    // bindHeader runs on success and on failure, so the banner is always created
                    // and either the list or the empty text is shown.
                    bindHeader();
                } else {
                    bindHeader();
                }
                break;
            case courierInfoTaskId:
                if (result.isSuccess()) {
                    courierInfo = (CourierInfo) (result.getData());
                    bindCourierInfo();
                } else {
                    // On failure the courier info passed in the intent is bound instead, which may
                    // itself be null, and then bindCourierInfo does nothing.
                    courierInfo = intentCourierInfo;
                    bindCourierInfo();
                }
                break;
            case reviewCountTaskId:
                if (result.isSuccess()) {
                    // The header layout is updated only on success. On failure it keeps its layout
                    // from the XML.
                    reviewCount = (Integer) (result.getData());
                    updateReviewHeader();
                }
                break;
            case evaluateListTaskId:
                if (result.isSuccess()) {
                    if (loadingMore) {
                        ArrayList<EvaluateGroupItem> moreGroup = (ArrayList<EvaluateGroupItem>) (result.getData());
                        // Each new group is appended only if evaluateGroups does not already
                        // contain an equal item, so a repeated page adds no duplicates.
                        for (int i = 0; i < moreGroup.size(); i++) {
                            if (!evaluateGroups.contains(moreGroup.get(i))) {
                                evaluateGroups.add(evaluateGroups.size(), moreGroup.get(i));
                            }
                        }
                        loadingMore = false;
                    } else {
                        // A non-load-more result replaces the list with the result object itself.
                        evaluateGroups = (ArrayList<EvaluateGroupItem>) (result.getData());
                    }
                    evaluateAdapter.setData(evaluateGroups);
                    // The load-more footer is hidden whether the request succeeded or failed.
                    loadMoreLayout.setVisibility(View.GONE);
                } else {
                    loadMoreLayout.setVisibility(View.GONE);
                }
                break;
            case summaryTaskId:
                if (result.isSuccess()) {
                    final EvaluateSummary eSummary = (EvaluateSummary) (result.getData());
                    // The summary only decides whether the go-to-evaluate button is visible.
                    setterSummary(eSummary);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_courier_main_page, true);
        setHeaderTitle(R.string.eva_courier_main_page_title);
        setSatelliteMenuVisible(false);
        initViews();
        // initViews has already called finish() in this case. This return stops the requests,
        // since each of them reads prepareInfo.
        if (prepareInfo == null) {
            return;
        }
        // All five requests are sent at once, and onNetResult handles each reply on its own.
        requestCourierInfo();
        requestReviewList();
        requestReviewCount();
        requestSummary();
        requestEvaluateList(currentPage, pageSize);

        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.eva_page_eva_wait_cou_eva_main));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistic_title_main_evaluate);
    }

    private void initViews() {
        // Extras are read only when the intent carries an extras bundle. Otherwise prepareInfo
        // stays null and the page finishes.
        if (null != getIntent() && null != getIntent().getExtras()) {
            prepareInfo = (CourierPagePrepareInfo) (getIntent().getSerializableExtra("CourierPagePrepareInfo"));
            intentCourierInfo = (CourierInfo) getIntent().getSerializableExtra("courierInfo");
            fromSubmit = getIntent().getBooleanExtra("isSubmit", false);
        }
        if (prepareInfo == null) {
            finish();
        }
        productImgFrame = (FrameLayout) findViewById(R.id.product_img_frame);
        headerLevelIcon = (CircleImageView) findViewById(R.id.header_level_icon);
        mapView = (MapView) findViewById(R.id.mMapView);
        expandHeaderLayout = (RelativeLayout) findViewById(R.id.expandHeaderRl);
        expandHeaderIcon = (ImageView) findViewById(R.id.expandHeaderListIv);
        headerListView = (ListView) findViewById(R.id.headerLv);
        reviewNumText = (TextView) findViewById(R.id.reviewNumTv);
        tipText = (TextView) findViewById(R.id.tip);
        numLayout = (LinearLayout) findViewById(R.id.layout_num);
        expandReviewIcon = (ImageView) findViewById(R.id.expandReviewLayoutIv);
        reviewLayout = (LinearLayout) findViewById(R.id.reviewLayout);
        LinearLayout collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.layout);
        headViewLayout = (RelativeLayout) findViewById(R.id.headview_layout);
        headViewLayout.setOnTouchListener(new HeadViewTouchListener(this));
        serviceNumText = (TextView) findViewById(R.id.service_num);
        sendNumText = (TextView) findViewById(R.id.send_num);
        meterNumText = (TextView) findViewById(R.id.meter_num);
        goToEvaBtn = (Button) findViewById(R.id.goToEvaBtn);
        emptyText = (TextView) findViewById(R.id.emptyTv);
        displayIcon = (ImageView) findViewById(R.id.display_icon);
        collectText = (TextView) findViewById(R.id.collect_txt);
        // view head
        courierHeadIcon = (CircleImageView) findViewById(R.id.courier_head_icon);
        nameText = (TextView) findViewById(R.id.name);
        levelNameText = (TextView) findViewById(R.id.level_name);
        phoneText = (TextView) findViewById(R.id.phone);

        LayoutInflater layoutInflater = getLayoutInflater();
        // The load-more layout and its button start hidden. The load-more layout is hidden again
        // after every evaluate list response.
        View footer = layoutInflater.inflate(R.layout.view_pullupload_footer, evaListView, false);
        Button loadMoreBut = (Button) footer.findViewById(R.id.btn_pul_load);
        loadMoreLayout = (LinearLayout) footer.findViewById(R.id.ll_pul_load);
        loadMoreLayout.setVisibility(View.GONE);
        loadMoreBut.setVisibility(View.GONE);

        View header = layoutInflater.inflate(R.layout.eva_evaluate_headview, null);
        labelLayout = (BlockView) header.findViewById(R.id.labelLayout);
        evaListView = (ListView) findViewById(R.id.evaListView);
        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView.
        evaListView.addHeaderView(header);
        evaListView.addFooterView(footer);
        //评价列表
        evaluateAdapter = new EvaluateListAdapter2(this, null, getScreenWidth());
        evaListView.setAdapter(evaluateAdapter);

        //评价标签
        labelLayout.setMaxLine(3);
        labelLayout.removeAllViews();
        labelAdapter = new LabelAdapter(this, null);

        if (fromSubmit) {
            goToEvaBtn.setVisibility(View.GONE);
            expandReviewIcon.setVisibility(View.VISIBLE);
            numLayout.setVisibility(View.VISIBLE);
        } else {
            goToEvaBtn.setVisibility(View.VISIBLE);
        }
        numLayout.setOnClickListener(new CourierLayoutClickListener(this));//评论数点击事件
        expandReviewIcon.setOnClickListener(new ReviewIconClickListener(this));//评论数下面展开箭头的点击事件
        displayIcon.setOnClickListener(new DisplayIconClickListener(this));
        collectLayout.setOnClickListener(new CollectClickListener(this));
        goToEvaBtn.setOnClickListener(new GoToEvaClickListener(this));
        phoneText.setOnClickListener(new PhoneClickListener(this));
        evaListView.setOnScrollListener(new ListScrollListener(this));
        evaListView.setOnItemClickListener(new ReviewItemClickListener(this));
        setHeaderBackClickListener(backClickListener);
    }

    private void requestCourierInfo() {
        CourierInfoTask courierInfoTask = new CourierInfoTask();
        courierInfoTask.setParams(prepareInfo.orderId, prepareInfo.courierCode);
        courierInfoTask.setId(courierInfoTaskId);
        this.executeNetTask(courierInfoTask);
    }

    private void requestReviewList() {
        CourierReviewTask courierReviewTask = new CourierReviewTask();
        courierReviewTask.setParams(prepareInfo.courierId);
        courierReviewTask.setId(reviewListTaskId);
        this.executeNetTask(courierReviewTask);
    }

    private void requestReviewCount() {
        ReviewCountTask reviewCountTask = new ReviewCountTask();
        reviewCountTask.setParams(prepareInfo.courierId);
        reviewCountTask.setId(reviewCountTaskId);
        this.executeNetTask(reviewCountTask);
    }

    private void requestEvaluateList(int currentPage, int pageSize) {//获取配送员评论列表
        EvaluateListTask evaluateListTask = new EvaluateListTask();
        // Page number and page size are sent as strings.
        evaluateListTask.setParams(prepareInfo.courierId, currentPage + "", pageSize + "");
        evaluateListTask.setId(evaluateListTaskId);
        this.executeNetTask(evaluateListTask);
    }

    private void requestSummary() {
        EvaluateSummaryTask summeryTask = new EvaluateSummaryTask();
        summeryTask.setParams(prepareInfo.orderId, prepareInfo.courierId);
        summeryTask.setId(summaryTaskId);
        this.executeNetTask(summeryTask);
    }

    private void updateReviewHeader() {
        // With no reviews, the review list, count and labels are hidden and the content area is
        // sized to a third of the screen width plus 10dp. Example: a width of 1080 px gives 360 px
        // + 10dp.
        if (reviewCount <= 0) {
            tipText.setText(getResources().getString(R.string.eva_courier_review_see_more));
            reviewNumText.setVisibility(View.GONE);
            collectText.setText(getResources().getString(R.string.eva_courier_review_collect));
            evaListView.setVisibility(View.GONE);
            headViewLayout.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            param.width = getScreenWidth();
            param.height = param.width / 3 + (int) (ScreenAdapter.getInstance(ModuleCommunity.getInstance().getApplication()).dpToPx(10.0));
            contentLayout.setLayoutParams(param);
        } else {
            reviewNumText.setVisibility(View.VISIBLE);
            tipText.setText(getResources().getString(R.string.eva_courier_review_see));
            reviewNumText.setText(MessageFormat.format(getString(R.string.eva_courier_num), reviewCount));
            collectText.setText(getResources().getString(R.string.eva_courier_review_collect_pin));
            evaListView.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            headViewLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            param.width = getScreenWidth();
            // With reviews, the content area is square plus 10dp. Example: a width of 1080 px
            // gives 1080 px + 10dp.
            param.height = param.width +
                    (int) (ScreenAdapter.getInstance(ModuleCommunity.getInstance().getApplication()).dpToPx(10.0));
            contentLayout.setLayoutParams(param);
        }
    }

    private void bindHeader() {
        // A new banner bound to the map view is created on every call.
        banner = new CourierBannerView(this, mapView);
        if (headerItem != null) {
            banner.setHeaderItem(headerItem);
        }
        // The courier list, banner rotation and expand arrow are set up only when there are banner
        // items. Otherwise only the empty text is shown.
        if (courierItems != null && courierItems.size() > 0) {
            banner.setItems(courierItems);
            setupCourierList();
            startBannerTimer();
            expandHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void setupCourierList() {
        courierListAdapter = new CourierListAdapter(this, courierItems);
        headerListView.setAdapter(courierListAdapter);
        headerListView.setOnItemClickListener(new CourierItemClickListener(this));
        expandHeaderIcon.setOnClickListener(new ExpandHeaderClickListener(this));
    }

    /**
     * The first rotation runs after 4 s and then repeats every 4 s. Each call schedules one more
     * task on the same timer, so rotation speeds up if this runs again before stopBannerTimer.
     */
    private void startBannerTimer() {
        BannerTimerTask timerTask = new BannerTimerTask(this);
        if (bannerTimer == null) {
            bannerTimer = new Timer(true);
        }
        bannerTimer.schedule(timerTask, 4000L, 4000L);
    }

    /**
     * Moves the banner to the next item and wraps to the start. Example: with 3 items the
     * positions go 0 → 1 → 2 → 0. This requires courierItems to be non-null, which holds because
     * the timer is started only after items were found.
     */
    final void rotateBanner() {
        int pos = banner.currentPosition;
        SuningLog.i("CourierMainPage", "currentPos" + pos);
        if (pos == courierItems.size() - 1) {
            pos = 0;
        } else {
            pos++;
        }
        banner.showPosition(pos);
    }

    /**
     * Sets the selected flag on the chosen item only, leaving the flags on other items unchanged.
     * It then updates the adapter's selected position, refreshes the list and scrolls it to that
     * row.
     */
    public void selectCourierItem(int position) {
        courierItems.get(position).selected = true;
        courierListAdapter.setSelectedPosition(position);
        courierListAdapter.setData(courierItems);
        courierListAdapter.notifyDataSetChanged();
        headerListView.setSelection(position);
    }

    /**
     * A second call finds the timer null and does nothing.
     */
    public void stopBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // The map view is destroyed together with the activity.
            mapView.onDestroy();
        }
        // A banner exists only after bindHeader has run, and only then can the timer have been
        // started.
        if (null != banner) {
            stopBannerTimer();
        }
        // Clears every pending message on the handler, so none runs against the destroyed
        // activity.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Plays the slide-down-out animation on the view. The listener is given the visibility to
     * apply to the view.
     */
    private void slideOutView(View view, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_slide_dwon_out);
        animation.setAnimationListener(new SlideOutAnimationListener(this, view, visibility));
        view.startAnimation(animation);
    }

    /**
     * Plays the slide-down-in animation on the view, with a listener that receives the view.
     */
    private void slideInView(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_slide_dwon_in);
        animation.setAnimationListener(new SlideInAnimationListener(this, view));
        view.startAnimation(animation);
    }

    private void bindCourierInfo() {
        if (null != courierInfo) {
            // An empty head URL shows the default courier icon. Otherwise the image loads with
            // that icon as its placeholder.
            if (TextUtils.isEmpty(courierInfo.headUrl)) {
                courierHeadIcon.setImageResource(R.drawable.courier_icon);
            } else {
                Meteor.with(this).loadImage(courierInfo.headUrl, courierHeadIcon, R.drawable.courier_icon);
            }
            setGiftIcon(courierInfo.giftLevel, headerLevelIcon, productImgFrame);
            // Labels with a count of zero or less are dropped. The label block is hidden when none
            // remain.
            List<CourierLabel> labels = filterLabels(courierInfo.labels);
            if (labels != null && labels.size() > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                labelAdapter.setData(labels);
                labelLayout.setAdapter(labelAdapter);
            } else {
                labelLayout.setVisibility(View.GONE);
            }
            setLevelIcon(courierInfo.level);
            nameText.setText(courierInfo.name);
            levelNameText.setText(courierInfo.levelName);
            if (!TextUtils.isEmpty(courierInfo.phone)) {
                phoneText.setText(courierInfo.phone);
                phoneText.setVisibility(View.VISIBLE);
            } else {
                phoneText.setVisibility(View.GONE);
            }
            SpannableStringBuilder serviceSpannable = new SpannableStringBuilder();
            serviceSpannable.append(getResources().getString(R.string.serverse_me)).append(courierInfo.serviceNum).append(getResources().getString(R.string.ci));
            // The color span runs from index 4 to one before the end, so it colors the number only
            // when the prefix string is 4 characters and the suffix is 1. Example: a 4-character
            // prefix, "12" and a 1-character suffix give length 7, and the span covers indices 4
            // to 6, which is "12".
            serviceSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff6600)), 4, serviceSpannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceNumText.setText(serviceSpannable);

            SpannableStringBuilder sendSpannable = new SpannableStringBuilder();
            sendSpannable.append(getResources().getString(R.string.send_sum)).append(courierInfo.sendNum).append(getResources().getString(R.string.dan));
            // Same pattern, with a 3-character prefix and a 1-character suffix. The span runs from
            // 3 to length − 1.
            sendSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff6600)), 3, sendSpannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sendNumText.setText(sendSpannable);

            SpannableStringBuilder meterSpannable = new SpannableStringBuilder();
            meterSpannable.append(getResources().getString(R.string.meter_sum)).append(courierInfo.meterNum).append(getResources().getString(R.string.meter));
            // Same pattern, with a 1-character prefix and a 2-character suffix. The span runs from
            // 1 to length − 2.
            meterSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff6600)), 1, meterSpannable.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            meterNumText.setText(meterSpannable);
            // Stored for the phone click listener.
            courierPhone = courierInfo.phone;
        }
    }

    // 过滤掉数目为0的标签
    private List<CourierLabel> filterLabels(List<CourierLabel> labels) {
        List<CourierLabel> result = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (Integer.valueOf(labels.get(i).getCount()) > 0) {
                result.add(labels.get(i));
            }
        }
        return result;
    }

    /**
     * Only "1" to "10" change the icon. Any other value reuses the last chosen levelDrawableRes,
     * which starts as the level 1 icon.
     */
    private void setLevelIcon(String level) {
        if ("1".equals(level)) {
            levelDrawableRes = R.drawable.level1;
        } else if ("2".equals(level)) {
            levelDrawableRes = R.drawable.level2;
        } else if ("3".equals(level)) {
            levelDrawableRes = R.drawable.level3;
        } else if ("4".equals(level)) {
            levelDrawableRes = R.drawable.level4;
        } else if ("5".equals(level)) {
            levelDrawableRes = R.drawable.level5;
        } else if ("6".equals(level)) {
            levelDrawableRes = R.drawable.level6;
        } else if ("7".equals(level)) {
            levelDrawableRes = R.drawable.level7;
        } else if ("8".equals(level)) {
            levelDrawableRes = R.drawable.level8;
        } else if ("9".equals(level)) {
            levelDrawableRes = R.drawable.level9;
        } else if ("10".equals(level)) {
            levelDrawableRes = R.drawable.level10;
        }
        // The chosen level icon is drawn to the left of the level name.
        levelNameText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, levelDrawableRes), null, null, null);

    }

    /**
     * Only a single-digit string passes the regex, and "1" to "8" each pick a badge image. A
     * longer value such as "12", or an empty one, hides the badge frame.
     */
    private void setGiftIcon(String giftLevel, CircleImageView imageView, FrameLayout frameLayout) {
        int drawableRes = -1;
        if (!TextUtils.isEmpty(giftLevel) && giftLevel.matches("[0-9]")) {
            if ("1".equals(giftLevel)) {
                drawableRes = R.drawable.heart_1;
            } else if ("2".equals(giftLevel)) {
                drawableRes = R.drawable.small_flower;
            } else if ("3".equals(giftLevel)) {
                drawableRes = R.drawable.gf_1;
            } else if ("4".equals(giftLevel)) {
                drawableRes = R.drawable.small_supercar;
            } else if ("5".equals(giftLevel)) {
                drawableRes = R.drawable.shit_1;
            } else if ("6".equals(giftLevel)) {
                drawableRes = R.drawable.ship_1;
            } else if ("7".equals(giftLevel)) {
                drawableRes = R.drawable.beer_1;
            } else if ("8".equals(giftLevel)) {
                drawableRes = R.drawable.quantou_1;
            }
            imageView.setImageResource(drawableRes);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * State 1 hides the button, state 0 shows it, and any other value hides it. A null summary or
     * status leaves the button as it was.
     */
    private void setterSummary(EvaluateSummary summary) {
        if (null != summary) {
            EvaluateStatus status = summary.getStatus();
            if (null != status) {// 已评价/去评价
                if (status.getEvaluateState() == 1) {
                    goToEvaBtn.setVisibility(View.GONE);
                } else if (status.getEvaluateState() == 0) {
                    goToEvaBtn.setVisibility(View.VISIBLE);
                } else {
                    goToEvaBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP reuses a running wait-evaluate list
     * and closes the activities above it. The extras ask it to reload and to start at backToPage.
     */
    final void openWaitEvaluateList(int backToPage) {
        Intent intent = new Intent(this, WaitEvaluateListActivity.class);
        intent.putExtra("updateAgain", true);
        intent.putExtra("fromFlag", "GoodsEvaluateSuccessActivitys");
        intent.putExtra("startIndex", backToPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * This field is set at construction, before onCreate, so initViews can register it as the
     * header back listener.
     */
    private final View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not key repeats. When fromSubmit is true, a runnable
        // is posted 200 ms later on the calling thread's looper. The key is still passed to super,
        // so the default back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fromSubmit) {
                Handler handler = new Handler();
                handler.postDelayed(new BackDelayRunnable(this), 200);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a product's reviews in a two-column staggered grid. It reads product parameters from the
 * launching intent, then chains three requests: default labels, then user-selectable labels
 * appended to them, then the review list for the selected label. Every response arrives in
 * onResult and is routed by task id. The shared fields pageIndex, loadMode and selectedPosition
 * decide how each page is merged: mode 3 (initial load or label change) and mode 1
 * (pull-to-refresh) replace the list, and mode 2 (load-more) appends to it. Pull-to-load stays
 * enabled only while fewer items are loaded than the selected label's count; a back-to-top button
 * and an optional header banner are driven by scrolling and configuration.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RefreshLoadRestoreRecyclerView;
import com.mivaro.mobile.ebuy.community.collect.filter.StatusBarUtil;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewCallback;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter.CommodityAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.DefaultLabelInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.decoration.SpacingItemDecoration;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util.EvaluateActionHelper;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.DefaultLabelTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.QuestionListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.ReviewListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.UserLabelTask;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价页面
 */
public class CommodityNewActivity extends SuningBaseActivity implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener, ReviewCallback, SuningNetTask.OnResultListener {
    /**
     * Header views; loadTopBanner resizes bgImageView and restyles titleLayout, backImageView and
     * titleView once a banner image loads.
     */
    private LinearLayout rootView;
    private LinearLayout topLayout;
    private RelativeLayout titleLayout;
    private View statusBarView;
    private ImageView bgImageView;
    private ImageView backImageView;
    private TextView titleView;

    // 标签加载失败布局
    private LinearLayout emptyLayout;
    private CheckBox cuEmptyCheckBox;

    /**
     * Wraps the review RecyclerView and delivers pull-to-refresh and pull-to-load gestures to
     * onRefresh and onLoad.
     */
    private RefreshLoadRestoreRecyclerView refreshRecyclerView;
    // 瀑布流布局
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Created in onCreate only after the intent parses, so getTipHelper returns null before that
     * or when there is no intent.
     */
    private EvaluateActionHelper tipHelper;
    /**
     * Built once from the intent; every label, review and FAQ request reads its fields.
     */
    private ProductInfo queryParams;
    /**
     * Assigned only when the default-label response has a non-empty list, and user labels are
     * appended into that same list; null until then, which onLoad and onRefresh check for.
     */
    private DefaultLabelInfo labelListData;
    /**
     * After the user-label result this refers to the same list as labelListData.getLabels(), so
     * the same selectedPosition indexes both.
     */
    private List<ReviewLabel> labelTags = new ArrayList<>();
    /**
     * Copied from the label data and passed to the adapter through setScale.
     */
    private double score;

    /**
     * Set to true in onCreate before initList, then replaced by the hasPic flag of each tapped
     * label; forwarded to the adapter's setExpanded.
     */
    private boolean picFilterOn;
    /**
     * Index into the label list; onItemAction sets it and onExpandChanged resets it to 0.
     */
    private int selectedPosition = 0;
    /**
     * True only when the intent carries a non-empty cuId; the cluster menu can be enabled only
     * when this is true.
     */
    private boolean hasCuId = false;
    /**
     * Passed to both label tasks, and passed as the quality flag to review requests made by
     * refresh, load-more and the first page after labels load.
     */
    private boolean clusterMenuEnabled = false;

    // 模块统计
    private String moduleName;
    // 页面统计
    private ModuleStatistic pageStatistic;
    private boolean needPageStatistic = false;
    /**
     * Used only to time the first review-list result.
     */
    private ModuleStatistic moduleStatistic;
    /**
     * True until the first review-list result has been handled, so module timing runs once.
     */
    private boolean firstLoad = true;

    /**
     * One-based page number; incremented before a load-more request and rolled back if that
     * request fails.
     */
    private int pageIndex = 1;

    /**
     * 1 = refresh, 2 = load-more, 3 = initial load or label change. Each trigger sets it before
     * its request, and the review-list result reads it; the initial value 3 makes the first page
     * replace the list.
     */
    private int loadMode = 3;

    /**
     * Content view taken from refreshRecyclerView in initViews.
     */
    RecyclerView reviewRecyclerView;
    CommodityAdapter reviewAdapter;
    /**
     * Holds the list returned by the adapter's appendEvaluates; set to null when a replacing load
     * returns no items.
     */
    List<EvaluateItem> reviewItems;
    SpacingItemDecoration spaceDecoration;

    private ImageView upIconView;

    /**
     * Net vertical scroll in pixels since the top, reset by the back-to-top button.
     */
    private int scrollOffset;

    private ImageView faqIconView;

    /**
     * Copies the product extras into a ProductInfo and sets hasCuId as a side effect, so it must
     * run before initList reads that flag.
     */
    private ProductInfo buildQueryParams(Intent intent) {
        ProductInfo params = new ProductInfo();
        params.setProductCode(intent.getStringExtra("productCode"));
        params.setShopId(intent.getStringExtra("shopId"));
        params.setSupplierCode(intent.getStringExtra("supplierCode"));
        params.setProductName(intent.getStringExtra("productName"));
        params.setGoodsType(intent.getStringExtra("goodsType"));

        params.setShopCode(intent.getStringExtra("shopCode"));

        // The product id is the same value as the product code.
        params.setProductId(params.getProductCode());
        // Maps the numeric type to a name, e.g. extra 2 gives "package"; a missing extra defaults
        // to 0 and gives "general".
        int prdType = intent.getIntExtra("prdType", 0);
        if (prdType == 1) {
            params.setPrdType("style");
        } else if (prdType == 2) {
            params.setPrdType("package");
        } else {
            params.setPrdType("general");
        }

        // 活动id
        if (intent.hasExtra("cuId") && !TextUtils.isEmpty(intent.getStringExtra("cuId"))) {
            hasCuId = true;
            params.setCuId(intent.getStringExtra("cuId"));
        } else {
            hasCuId = false;
        }

        // -1 when the extra is absent.
        params.setSelectPosition(intent.getIntExtra("selectPosition", -1));

        return params;

    }

    /**
     * Starts a review-page request whose result is handled in the 259 branch of onResult. It also
     * passes the adapter's hasImages flag, which updateLabelState sets from the label before this
     * is called.
     */
    private void loadReviewList(int pageNum, ProductInfo params,
                                ReviewLabel label, boolean qualityOrderCombine) {
        showLoadingView();
        // The footer is hidden while loading; the result handler shows it again only when a
        // replacing load comes back empty or fails.
        reviewAdapter.setHasFooter(false);
        ReviewListTask reviewListTask = new ReviewListTask();
        // This id routes the response to the review-list branch of onResult.
        reviewListTask.setId(259);
        reviewListTask.setOnResultListener(this);
        reviewListTask.configure(params,
                label, qualityOrderCombine, pageNum, "", reviewAdapter.isHasImages());

        if (pageNum == 1) {
            showLoadingView();
        }
        // The module statistic is attached only when the flag is set, and the flag is cleared
        // right after, so at most one request carries it.
        if (needPageStatistic) {
            reviewListTask.startModule(moduleName, pageStatistic);
        }
        needPageStatistic = false;
        reviewListTask.start();
    }

    /**
     * Binds header, list and icon views and wires their clicks. Refresh starts enabled and
     * load-more disabled until a result shows that more items exist. It runs before parseIntent,
     * so the FAQ click has to check queryParams for null.
     */
    private void initViews() {

        rootView = (LinearLayout) findViewById(R.id.root_view);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        bgImageView = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backImageView = (ImageView) findViewById(R.id.iv_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);

        moduleStatistic = ModuleStatistic.getInstance();
        refreshRecyclerView = (RefreshLoadRestoreRecyclerView) findViewById(
                R.id.commodity_eva_recycle_new);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnLoadListener(this);
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setPullLoadEnabled(false);

        reviewRecyclerView = (RecyclerView) refreshRecyclerView.getContentView();

        emptyLayout = (LinearLayout) findViewById(R.id.ll_list_empty);
        cuEmptyCheckBox = (CheckBox) findViewById(R.id.cb_cu_empty);
        upIconView = (ImageView) findViewById(R.id.up_icon);
        faqIconView = (ImageView) findViewById(R.id.faq_icon);
        // Shown at first; initList hides it when a goods type is present, and updateLabelState
        // then decides per label.
        faqIconView.setVisibility(View.VISIBLE);
        faqIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryParams != null) {
                    // Builds the FAQ page URL from the product fields; only the product name is
                    // URI-encoded, because it may contain spaces or non-ASCII text, and the other
                    // values are appended as they are.
                    String url = SuningUrl.M_SUNING_COM + "?adTypeCode=1221&productCode=" + queryParams.getProductCode()
                            + "&shopCode=" + queryParams.getShopId() + "&productTitle=" + Uri.encode(queryParams.getProductName())
                            + "&goodsType=" + queryParams.getGoodsType() + "&vendorCode=" + queryParams.getSupplierCode() + "&productType=0";
                    BaseModule.homeBtnForward(CommodityNewActivity.this, url);
                }
            }
        });
        upIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reviewRecyclerView != null) {
                    reviewRecyclerView.scrollToPosition(0);
                }
                // Resets the offset so the scroll listener measures from the top again and the
                // button stays hidden until two screens are scrolled.
                scrollOffset = 0;
                upIconView.setVisibility(View.GONE);
            }
        });
        checkTopBanner();
    }

    /**
     * The banner is set up only when a head picture URL is configured.
     */
    private void checkTopBanner() {
        String headPicUrl = EvaluateUtils.getHeadPicUrl();
        if (!TextUtils.isEmpty(headPicUrl)) {
            loadTopBanner();
        }
    }

    /**
     * Makes the status bar translucent and sizes the banner to cover the status bar plus a 48 dp
     * title bar, e.g. 144 px for the title at density 3 plus a 72 px status bar gives 216 px.
     */
    private void loadTopBanner() {
        StatusBarUtil.setTranslucentStatusBar(this, true);
        int statusHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        int titleHeight = (int) ScreenAdapter.getInstance(this).dpToPx(48.0);
        // Only on Lollipop and later, and only with a positive offset, is the status spacer
        // resized and its height added to the banner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusHeight > 0) {
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                params.height = statusHeight;
                statusBarView.setLayoutParams(params);
                titleHeight += statusHeight;
            }
        }
        ViewGroup.LayoutParams params = bgImageView.getLayoutParams();
        params.height = titleHeight;
        bgImageView.setLayoutParams(params);

        // The configured head picture path is appended to the CMS image prefix.
        String url = ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl();
        Meteor.with(this).loadImage(url, new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo info) {
                // The title is restyled only if a drawable arrives; otherwise the default header
                // stays.
                if (info.getDrawable() != null) {
                    bgImageView.setImageDrawable(info.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    // 字体变白
                    backImageView.setImageResource(R.drawable.cmty_back_white);
                    // Opaque white text, to match the white back arrow over the banner.
                    titleView.setTextColor(0xFFFFFFFF);
                }
            }
        });
    }

    /**
     * 初始化用户评价列表
     */
    private void initList() {
        // Sets up the two-column grid, spacing, scroll tracking and adapter; it needs queryParams,
        // so it runs only after parseIntent succeeds.
        reviewItems = new ArrayList<>();
        layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off the layout manager does not move items between columns itself; the
        // scroll-state callback below calls invalidateSpanAssignments to recompute the column
        // assignment.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        reviewRecyclerView.setLayoutManager(layoutManager);

        spaceDecoration = new SpacingItemDecoration(CommodityNewActivity.this, 5);
        reviewRecyclerView.addItemDecoration(spaceDecoration);

        reviewRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so the sum is the distance from the top;
                // e.g. on a 1920 px screen the button appears once the offset passes 3840 px.
                scrollOffset += dy;
                // 滑动超过两屏时显示回到顶部按钮
                if (scrollOffset > getScreenHeight() * 2) {
                    if (upIconView != null) {
                        upIconView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (upIconView != null) {
                        upIconView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The adapter receives the same ProductInfo and reports label taps and expand changes back
        // through ReviewCallback.
        reviewAdapter = new CommodityAdapter(this, queryParams);
        reviewAdapter.setListener(this);
        reviewAdapter.setExpanded(picFilterOn);

        // With a goods type present the FAQ icon is hidden here; updateLabelState later shows it
        // for the "total" label.
        if (!TextUtils.isEmpty(queryParams.getGoodsType())) {
            faqIconView.setVisibility(View.GONE);
        }
        // Defaults to "1". The cluster menu is enabled only when hasCuId is true and the switch
        // reads "0", e.g. hasCuId true with switch "1" leaves it disabled.
        String clusterMenuSwtich = SwitchManager.getInstance(this).getSwitchValue("review_clustermenu", "1");
        if (hasCuId) {
            if (TextUtils.equals("0", clusterMenuSwtich)) {
                clusterMenuEnabled = true;
            } else {
                clusterMenuEnabled = false;
            }
        } else {
            clusterMenuEnabled = false;
        }

        reviewAdapter.setShowFlags(hasCuId, clusterMenuEnabled);
        reviewRecyclerView.setAdapter(reviewAdapter);
    }
    /**
     * 解析intent
     */
    private boolean parseIntent() {
        // Returns false after finishing when there is no intent, so onCreate skips list setup and
        // all requests.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return false;
        }
        queryParams = buildQueryParams(intent);
        return true;
    }

    /**
     * 请求默认标签
     */
    private void loadLabels() {
        // First step of the label chain; its result (id 257) starts loadSelectLabels on success
        // and shows the empty layout otherwise.
        showLoadingView();
        DefaultLabelTask defaultLabelTask = new DefaultLabelTask();
        defaultLabelTask.configure(queryParams,
                "apppjjh_newnormallabel", clusterMenuEnabled);
        defaultLabelTask.setId(257);
        defaultLabelTask.setOnResultListener(this);
        defaultLabelTask.start();
    }

    private void loadSelectLabels() {
        // Second step; the loading indicator cannot be cancelled, and the result (id 258) is
        // appended to the default labels before the review list loads.
        showLoadingView();
        UserLabelTask userLabelTask = new UserLabelTask();
        userLabelTask.configure(queryParams,
                "apppjjh_selectlabel", clusterMenuEnabled);
        userLabelTask.setId(258);
        userLabelTask.setLoadingCancelable(false);
        userLabelTask.setOnResultListener(this);
        userLabelTask.start();
    }

    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshRecyclerView.setVisibility(View.GONE);
    }

    private void showListView() {
        emptyLayout.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the adapter's hasImages from whether the selected label is "sunBurn", and chooses
     * decoration mode "2" for "sunBurn" and "1" for other labels. The FAQ icon is shown only for
     * "total" with a goods type. selectedPosition must be a valid index into the label list, or
     * get throws.
     */
    private void updateLabelState() {
        if (labelTags.get(selectedPosition) != null
                && labelTags.get(selectedPosition).getSearchParam() != null
                && "sunBurn".equals(labelTags.get(selectedPosition).getSearchParam())) {
            reviewAdapter.setHasImages(true);
        } else {
            reviewAdapter.setHasImages(false);
        }

        // A null label or an empty search parameter hides the FAQ icon and leaves the decoration
        // mode unchanged.
        if (labelListData.getLabels().get(selectedPosition) != null && !TextUtils.isEmpty(labelListData.getLabels().get(selectedPosition).getSearchParam())) {
            if ("total".equals(labelListData.getLabels().get(selectedPosition).getSearchParam())) {
                if (!TextUtils.isEmpty(queryParams.getGoodsType())) {
                    faqIconView.setVisibility(View.VISIBLE);
                } else {
                    faqIconView.setVisibility(View.GONE);
                }
                spaceDecoration.setLayoutMode("1");
            } else if ("sunBurn".equals(labelListData.getLabels().get(selectedPosition).getSearchParam())) {
                spaceDecoration.setLayoutMode("2");
                faqIconView.setVisibility(View.GONE);
            } else {
                spaceDecoration.setLayoutMode("1");
                faqIconView.setVisibility(View.GONE);
            }
        } else {
            faqIconView.setVisibility(View.GONE);
        }
    }

    private void loadSummary() {
        // FAQ summary is requested only for the "total" label of a product with a goods type; the
        // result returns under id 1009.
        if (queryParams != null && (labelListData.getLabels().get(selectedPosition) != null &&
                !TextUtils.isEmpty(labelListData.getLabels().get(selectedPosition).getSearchParam()) && "total".equals(labelListData.getLabels().get(selectedPosition).getSearchParam()))
                && !TextUtils.isEmpty(queryParams.getGoodsType())) {
            QuestionListTask listTask = new QuestionListTask();
            listTask.setParams(queryParams.getProductCode(), queryParams.getShopCode(),
                    queryParams.getSupplierCode());
            listTask.setId(1009);
            listTask.setOnResultListener(this);
            listTask.execute();
        }
    }

    @Override
    public void onItemAction(ReviewLabel localLabel, int position, boolean quality, boolean hasPic) {
        if (localLabel != null) {

            String bindEvent = "";

            // Known codes map to event numbers, e.g. "bad" gives "7"; unknown codes leave
            // bindEvent empty and send no click statistic.
            String labelCode = localLabel.getSearchParam();
            if (TextUtils.equals(labelCode, "total")) {
                bindEvent = "2";
            } else if (TextUtils.equals(labelCode, "sunBurn")) {
                bindEvent = "3";
            } else if (TextUtils.equals(labelCode, "picFlag")) {
                bindEvent = "4";
            } else if (TextUtils.equals(labelCode, "good")) {
                bindEvent = "5";
            } else if (TextUtils.equals(labelCode, "normal")) {
                bindEvent = "6";
            } else if (TextUtils.equals(labelCode, "bad")) {
                bindEvent = "7";
            } else if (TextUtils.equals(labelCode, "again")) {
                bindEvent = "8";
            } else if (TextUtils.equals(labelCode, "smallVideo")) {
                bindEvent = "9";
            } else if (TextUtils.equals(labelCode, "install")) {
                bindEvent = "10";
            }

            if (!TextUtils.isEmpty(bindEvent)) {
                StatisticsTools.setSPMClick("122","15", bindEvent,null, null);
            }

            loadMode = 3;
            pageIndex = 1;
            selectedPosition = position;
            picFilterOn = hasPic;
            reviewAdapter.setPosition(selectedPosition);
            reviewAdapter.setExpanded(picFilterOn);
            // Must run before loadReviewList, which reads the adapter's hasImages flag that this
            // sets.
            updateLabelState();
            loadReviewList(pageIndex, queryParams, localLabel, quality);
        }
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        clusterMenuEnabled = expanded;
        reviewAdapter.setShowFlags(hasCuId, clusterMenuEnabled);
        selectedPosition = 0;
        pageIndex = 1;
        loadMode = 3;
        // 重新加载标签和评价
        loadLabels();
    }

    public boolean getClusterMenuEnabled() {
        return clusterMenuEnabled;
    }

    public EvaluateActionHelper getTipHelper() {
        return tipHelper;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_page_eva_juhe_new_title);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_eva_new, true);
        setSatelliteMenuVisible(false);
        setHeaderVisibility(View.GONE);
        initViews();//初始化控件
        picFilterOn = true;
        if (parseIntent()) {
            initList();//初始化评论内容listview
            loadLabels();//加载标签
            tipHelper = new EvaluateActionHelper(this);
        }
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe_new));
    }

    @Override
    public void onLoad(Object args) {
        if (labelListData == null || labelListData.getLabels() == null || labelListData.getLabels().isEmpty()) {
            return;
        }
        loadMode = 2;
        pageIndex++;
        loadReviewList(pageIndex, queryParams, labelListData.getLabels().get(selectedPosition), clusterMenuEnabled);

    }

    @Override
    public void onRefresh(Object args) {
        if (labelListData == null || labelListData.getLabels() == null || labelListData.getLabels().isEmpty()) {
            return;
        }
        loadMode = 1;
        pageIndex = 1;
        loadReviewList(pageIndex, queryParams, labelListData.getLabels().get(selectedPosition), clusterMenuEnabled);

    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 257:
                if (result.isSuccess()) {
                    DefaultLabelInfo defaultLabelInfo = (DefaultLabelInfo) result.getData();
                    // An empty default-label list is treated like a failure: the empty layout is
                    // shown and the chain stops.
                    if (defaultLabelInfo != null && !defaultLabelInfo.getLabels().isEmpty()) {
                        labelListData = defaultLabelInfo;
                        loadSelectLabels();
                    } else {
                        showEmptyView();
                        hideLoadingView();
                    }
                } else {
                    showEmptyView();
                    hideLoadingView();
                }
                break;
            case 258:
                // The list is shown even if the user-label request fails; the default labels are
                // still used.
                showListView();
                if (result.isSuccess()) {
                    ArrayList<ReviewLabel> selectedLabelInfo = (ArrayList<ReviewLabel>) result.getData();
                    if (!selectedLabelInfo.isEmpty()) {
                        // Appending after the defaults keeps the default labels at their original
                        // indexes.
                        labelListData.getLabels().addAll(selectedLabelInfo);
                    }
                }

                hideLoadingView();

                if (labelListData != null && !labelListData.getLabels().isEmpty()) {
                    labelTags = labelListData.getLabels();
                    score = labelListData.getScore();
                    reviewAdapter.setDataList(labelListData.getLabels());
                    reviewAdapter.setScale(score);
                    reviewAdapter.setPosition(selectedPosition);
                    // 解决 Cannot call this method while RecyclerView is computing a layout or scrolling
                    if (reviewRecyclerView.isComputingLayout()) {
                        // Posting to the view runs the notify 500 ms later, outside the current
                        // layout pass.
                        reviewRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reviewAdapter.notifyDataSetChanged();
                            }
                        }, 500);
                    } else {
                        reviewAdapter.notifyDataSetChanged();
                    }
                    updateLabelState();
                    // The first page is loaded for the label at index 0, matching
                    // selectedPosition, which starts at 0 and is reset to 0 by onExpandChanged.
                    loadReviewList(pageIndex, queryParams, labelListData.getLabels().get(0), clusterMenuEnabled);
                }

                break;
            case 259:
                String listTaskName = this.getString(R.string.cmuty_eva_reviewnew_list_task);
                // Module timing starts only for the first review-list result.
                if (firstLoad) {
                    moduleStatistic.setMoudleName(listTaskName, task);
                    moduleStatistic.viewStart(listTaskName);
                }
                hideLoadingView();
                reviewAdapter.setPageIndex(pageIndex);
                if (result.isSuccess()) {
                    List<EvaluateItem> items = (List<EvaluateItem>) result.getData();
                    // Total reviews for the selected label, used below to decide whether more
                    // pages exist; stays 0 when the position is out of range.
                    int count = 0;
                    if (labelListData.getLabels() != null && labelListData.getLabels().size() > 0
                            && selectedPosition < labelListData.getLabels().size()) {
                        count = labelListData.getLabels().get(selectedPosition).getCount();
                    }
                    switch (loadMode) {
                        case 1:
                            refreshRecyclerView.refreshComplete(true);
                            if (items != null && items.size() > 0) {
                                // In modes 1 and 3 the list returned by appendEvaluates replaces
                                // reviewItems and may trigger the FAQ summary; in mode 2 that list
                                // is appended to the existing one.
                                reviewItems = reviewAdapter.appendEvaluates(items);
                                loadSummary();
                            } else {
                                reviewAdapter.setHasFooter(true);
                                reviewItems = null;
                            }
                            // The tag map is cleared whenever the list is replaced, but not on
                            // load-more.
                            reviewAdapter.getTagMap().clear();
                            break;
                        case 2:
                            refreshRecyclerView.loadComplete(true);
                            if (items != null && items.size() > 0) {
                                reviewItems.addAll(reviewAdapter.appendEvaluates(items));
                            }
                            break;
                        case 3:
                            if (items != null && items.size() > 0) {
                                reviewItems = reviewAdapter.appendEvaluates(items);
                                loadSummary();
                            } else {
                                reviewAdapter.setHasFooter(true);
                                reviewItems = null;
                            }
                            reviewAdapter.getTagMap().clear();
                            break;
                    }

                    // For example, with count 45 and 20 items loaded, pull-load is enabled; at 45
                    // items, or when reviewItems is null, it is disabled.
                    if (reviewItems != null && reviewItems.size() < count) {
                        refreshRecyclerView.setPullLoadEnabled(true);
                    } else {
                        refreshRecyclerView.setPullLoadEnabled(false);
                    }

                    reviewAdapter.setEvaluateList(reviewItems);
                } else {
                    switch (loadMode) {
                        case 1:
                            reviewAdapter.setHasFooter(true);
                            reviewAdapter.setEvaluateList((List<EvaluateItem>) null);
                            refreshRecyclerView.refreshComplete(true);
                            reviewAdapter.getTagMap().clear();
                            break;
                        case 2:
                            refreshRecyclerView.loadComplete(true);
                            // A failed load-more rolls the page back so the next pull requests the
                            // same page again, never going below 1.
                            if (pageIndex > 1) {
                                pageIndex--;
                            } else {
                                pageIndex = 1;
                            }
                            break;
                        case 3:
                            reviewAdapter.setHasFooter(true);
                            reviewAdapter.setEvaluateList((List<EvaluateItem>) null);
                            reviewAdapter.getTagMap().clear();
                            break;
                    }
                }
                // 解决 Cannot call this method while RecyclerView is computing a layout or scrolling
                if (reviewRecyclerView.isComputingLayout()) {
                    reviewRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reviewAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    reviewAdapter.notifyDataSetChanged();
                }
                // Module timing is closed after the first result only; firstLoad is then cleared
                // for good.
                if (firstLoad) {
                    moduleStatistic.viewEnd(listTaskName);
                    moduleStatistic.moduleEnd(listTaskName);
                }
                firstLoad = false;
                // A custom log entry is collected for every review-list response, successful or
                // not.
                CustomLogManager.get(this).collect(task, getString(R.string.cmuty_eva_reviewnew_list_task), "");
                break;
            case 1009:
                if (result.isSuccess()) {
                    FaqInfo faqInfo = (FaqInfo) result.getData();
                    // The summary is pushed to the adapter only when the FAQ response has items.
                    if (!faqInfo.getItems().isEmpty() && reviewAdapter != null) {
                        reviewAdapter.updateSummary(faqInfo);
                    }
                }
                break;
        }

    }
}

/*
 * Shows a product's review page: a header banner, a row of review labels and a two-column
 * staggered review list with pull-to-refresh and pull-to-load paging. Startup reads product extras
 * from the intent, then chains network tasks whose results all return through onResult, routed by
 * task id: default labels (257), the user's selected labels (258), a review page (259) or a
 * filtered page (272), and question data (1009). Each label tap or refresh sorts the selected
 * label into listType 4 to 8, which decides what is requested or shown. The fields pageNum,
 * labelPageNum, loadType, selectedIndex and reviewList carry paging state from each request to its
 * handler.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.adapter.CmtyReviewAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.listener.CmtyLabelClickListener;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.FaqList;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelSummary;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.decoration.ItemSpacingDecoration;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.helper.ReviewClickHandler;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.ItemViewType;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task.DefaultLabelTask;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task.QuestionListTask;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task.ReviewListTask;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.task.UserLabelTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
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
 * 说明：评价聚合页
 */
public class CmtyNewActivity extends SuningBaseActivity implements IPullAction.OnLoadListener,
        IPullAction.OnRefreshListener, CmtyLabelClickListener, SuningNetTask.OnResultListener {
    private LinearLayout rootView;
    /**
     * 顶部布局（banner和标题）
     */
    private LinearLayout topLayout;
    /**
     * 状态栏所占空间视图
     */
    private View statusBarView;
    /**
     * 头部banner图片
     */
    private ImageView bannerImage;
    /**
     * 顶部标题布局
     */
    private RelativeLayout titleLayout;
    /**
     * 头部返回键
     */
    private ImageView backButton;
    /**
     * 标题文字
     */
    private TextView titleText;
    /**
     * 评论展示数据
     */
    private List<ItemViewType> holderList;

    /**
     * Timing hooks around the review list request; the handlers start and end them only while
     * firstPage is true, which holds for the first list result alone.
     */
    private ModuleStatistic moduleStatistic;
    /**
     * 产品信息（产品型号、门店id等）
     */
    private ProductInfo productInfo;
    /**
     * 标签初始化数据
     */
    private LabelSummary evaluateData;
    /**
     * 标签
     */
    private List<LabelItem> evaluateItems = new ArrayList<>();
    /**
     * 标签数据中的比例值
     */
    private double reviewRatio;
    /**
     * 当前标签选中索引
     */
    private int selectedIndex = 0;
    /**
     * 是否有集团卡
     */
    private boolean hasCuId = false;
    /**
     * 集团卡开关状态
     */
    private boolean clusterMode;
    /**
     * 集团聚合
     */
    private boolean clusterMenu = false;
    /**
     * 是否是第一次进入list中列表
     */
    private boolean firstPage = true;
    /**
     * 列表当前默认标签page
     */
    private int pageNum = 1;
    /**
     * 列表当前筛选标签page
     */
    private int labelPageNum = 1;

    /**
     * 1--重新加载评论相关内容,2--在指定分类页面下加载更多，3--加载指定分类页面
     */
    private int loadType = 3;
    //列表
    RecyclerView reviewRecyclerView;
    //刷新控件
    private RefreshLoadRestoreRecyclerView refreshRecyclerView;

    //瀑布流布局管理器
    private StaggeredGridLayoutManager layoutManager;
    /**
     * 问大家数据
     */
    private FaqList topAdData = new FaqList();

    //空状态展示控件
    private LinearLayout emptyLayout;
    private CheckBox cuEmptyCheckBox;
    //向上按钮
    private ImageView upIcon;
    //faq跳转
    private ImageView faqIcon;
    //滑动距离
    private int scrollOffset;

    /**
     * 列表类型
     * 4：当前标签有数据
     * 5：当前标签无数据，有未使用标签数据和默认标签数据
     * 6：当前标签无数据，仅有默认标签数据
     * 7：当前标签无数据，也无默认标签数据
     * 8：当前标签无数据，仅有未使用标签数据
     */
    private int listType = 4;
    /**
     * 是否是筛选标签状态
     */
    private boolean filterFlag = false;
    //列表分割线
    ItemSpacingDecoration itemDecoration;
    //评价点击处理
    private ReviewClickHandler presenter;
    //评论适配器
    CmtyReviewAdapter reviewAdapter;
    //评论数据
    List<CmtyReview> reviewList;
    /**
     * 是否加载筛选标签列表
     */
    private boolean labelLoading = false;

    /**
     * Always true, so page statistics stay on; onCreate fills in the page name and layer values.
     */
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

        // initViews must run first, because initIntentData and initRecyclerView use the views it
        // binds; it also starts the banner load.
        initViews();
        // Set before initRecyclerView, which hands this value to the adapter; the first
        // selectReviewItem call passes it back in.
        clusterMode = true;
        // 获得产品的基本信息
        if (initIntentData()) {
            // Runs only when an intent exists; it reads productInfo and hasCuId, which
            // parseProductIntent has just set, so this order must be kept.
            initRecyclerView();
            //获取标签数据
            requestLabels();
            // Exposed through getPresenter; stays null when the intent was missing.
            presenter = new ReviewClickHandler(this);
        }
        // 页面统计
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe_new));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if initRecyclerView ran, so a missing intent leaves it null
        // here.
        if (null != reviewAdapter) {
            reviewAdapter.getCache().clear();
        }
    }

    @Override
    public void onLoad(Object data) {
        // Pull-up callback; it only fires after a result handler has called
        // setPullLoadEnabled(true).
        loadMore();
    }

    @Override
    public void onRefresh(Object data) {
        // Pull-down callback; pull refresh is switched on once in initViews.
        refreshList();
    }

    @Override
    public <T> void onResult(final SuningNetTask<T> task, SuningNetResult result) {
        // Results arriving after finish() are dropped, so no view of a closing activity is
        // touched.
        if (!isFinishing()) {
            // Each task sets its id before it starts, and the id is the only thing that tells the
            // results apart here.
            switch (task.getId()) {
                // Default labels: success continues to the selected-label request inside
                // handleLabelResult; failure ends startup with the empty layout.
                case 257:
                    if (result.isSuccess()) {
                        handleLabelResult(result);
                    } else {
                        showEmptyView();
                        hideLoadingView();
                    }

                    break;
                // Passed on even when it failed, so the page can still be built from the default
                // labels alone.
                case 258:
                    handleClusterResult(result);
                    break;
                case 259:
                    handleReviewListResult(task, result);
                    break;
                case 272:
                    handleFilteredListResult(task, result);
                    break;
                // Question data is stored even if it arrives before the list; applyTopAd reuses it
                // when a later first page is shown under the "total" label.
                case 1009:
                    if (result.isSuccess()) {
                        topAdData = (FaqList) result.getData();
                        // Empty content is not pushed to the adapter, but it still replaces any
                        // earlier topAdData.
                        if (!topAdData.getFaqContents().isEmpty() && null != reviewAdapter) {
                            reviewAdapter.setFaqList(topAdData);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        statusBarView = findViewById(R.id.v_status);
        bannerImage = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.tv_title);
        moduleStatistic = ModuleStatistic.getInstance();
        refreshRecyclerView = (RefreshLoadRestoreRecyclerView) findViewById(R.id.commodity_eva_recycle_new);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnLoadListener(this);
        // Pull refresh is on from the start; pull load stays off until a list result shows that
        // more rows remain.
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setPullLoadEnabled(false);
        // The refresh view wraps this RecyclerView; list setup and scrolling act on the inner
        // view.
        reviewRecyclerView = (RecyclerView) refreshRecyclerView.getContentView();
        //空status展示
        emptyLayout = (LinearLayout) findViewById(R.id.ll_list_empty);
        //集团卡查看
        cuEmptyCheckBox = (CheckBox) findViewById(R.id.cb_cu_empty);
        //向上按钮
        upIcon = (ImageView) findViewById(R.id.up_icon);

        // faq跳转
        faqIcon = (ImageView) findViewById(R.id.faq_icon);

        // Shown by default; initRecyclerView and updateTabState hide it when goodsType is empty or
        // the label is not "total".
        faqIcon.setVisibility(View.VISIBLE);
        //问大家跳转逻辑处理
        faqIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the intent has been parsed into productInfo.
                if (null != productInfo) {
                    // The product name goes through Uri.encode so spaces or ampersands in it keep
                    // the query intact.
                    String faqRefUrl = SuningUrl.M_SUNING_COM + "?adTypeCode=1221&productCode=" +
                            productInfo.getProductCode() + "&shopCode=" + productInfo.getShopId() + "&productTitle=" + Uri.encode(productInfo.getProductName()) + "&goodsType=" +
                            productInfo.getGoodsType() + "&vendorCode=" + productInfo.getSupplierCode() + "&productType=" + "0";
                    BaseModule.homeBtnForward(CmtyNewActivity.this, faqRefUrl);
                }
            }
        });

        //向上按钮逻辑处理
        upIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != reviewRecyclerView) {
                    // scrollOffset is a running sum of dy, so it is reset by hand to match the new
                    // top position.
                    reviewRecyclerView.scrollToPosition(0);
                }
                scrollOffset = 0;
                upIcon.setVisibility(View.GONE);
            }
        });
        // The banner loads only when a header picture URL is configured; otherwise the plain title
        // bar stays.
        initHeaderBanner();
    }

    /**
     * 初始化头部图片
     */
    private void initHeaderBanner() {
        //加载头部图片
        if (!TextUtils.isEmpty(EvaluateUtils.getHeadPicUrl())) {
            loadHeaderBanner();
        }
    }

    /**
     * 加载头部图片
     */
    private void loadHeaderBanner() {
        // Makes the status bar translucent so the banner draws behind it; the spacer view below
        // then takes the status bar's height.
        StatusBarUtil.setTranslucentStatusBar(this, true);
        final int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // Banner height starts at 48 dp and grows by the status bar offset on Lollipop and later;
        // e.g. if 48 dp converts to 144 px and the offset is 72 px, the spacer is 72 px and the
        // banner 216 px.
        int originHeight = (int) ScreenAdapter.getInstance(this).dpToPx(48.0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarHeight > 0) {
                ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                lp.height = statusBarHeight;
                statusBarView.setLayoutParams(lp);
                originHeight += statusBarHeight;
            }
        }
        ViewGroup.LayoutParams bannerLp = bannerImage.getLayoutParams();
        bannerLp.height = originHeight;
        bannerImage.setLayoutParams(bannerLp);
        // The image URL is the CMS image prefix plus the configured header path.
        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + EvaluateUtils.getHeadPicUrl(), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // The title bar turns transparent with a white back icon and title only once a
                // drawable really arrives, so a failed load keeps the default colors.
                if (null != imageInfo.getDrawable()) {
                    bannerImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backButton.setImageResource(R.drawable.cmty_back_white);
                    titleText.setTextColor(Color.WHITE);
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        //初始化列表
        reviewList = new ArrayList<>();
        //初始化展示的数据
        holderList = new ArrayList<>();
        //瀑布流布局管理器
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止被移动到其他的列
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //设置管理器
        reviewRecyclerView.setLayoutManager(layoutManager);

        // Spacing decoration whose type updateTabState switches between "1" and "2" according to
        // the selected label.
        itemDecoration = new ItemSpacingDecoration(this, 5);
        //分割线距
        reviewRecyclerView.addItemDecoration(itemDecoration);
        reviewRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With GAP_HANDLING_NONE items do not move between columns on their own, so span
                // assignments are invalidated on each scroll-state change and the next layout can
                // rebalance the two columns.
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The icon shows once the summed distance passes two screen heights, e.g. with a
                // 1920 px screen only after more than 3840 px; scrolling back below that hides it
                // again.
                scrollOffset += dy;
                if (scrollOffset > getScreenHeight() * 2) {
                    if (upIcon != null) {
                        upIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (upIcon != null) {
                        upIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        // productInfo must already be parsed here; onCreate runs initIntentData before this
        // method.
        reviewAdapter = new CmtyReviewAdapter(this, productInfo);
        //标签点击监听
        reviewAdapter.setLabelClickListener(this);
        //设置集团模式
        reviewAdapter.setClusterMode(clusterMode);
        // Matches the goodsType checks in updateTabState and requestTotalInfo, which never show
        // the question entry without a goods type.
        if (TextUtils.isEmpty(productInfo.getGoodsType())) {
            faqIcon.setVisibility(View.GONE);
        }

        // The cluster menu turns on only when the intent carried a non-empty cuId and the switch
        // "review_clustermenu" reads "0"; the switch defaults to "1", so an unset switch keeps it
        // off.
        String clusterButton = SwitchManager.getInstance(this).getSwitchValue("review_clustermenu", "1");
        if (hasCuId) {
            if (TextUtils.equals("0", clusterButton)) {
                clusterMenu = true;
            } else {
                clusterMenu = false;
            }
        } else {
            clusterMenu = false;
        }
        // The adapter gets both flags so it can tell a product without a cuId apart from one whose
        // menu is off.
        reviewAdapter.setClusterState(hasCuId, clusterMenu);
        reviewRecyclerView.setAdapter(reviewAdapter);
    }

    /**
     * 初始化收到的intent中信息
     */
    private boolean initIntentData() {
        // Without an intent the activity finishes and returns false, so onCreate skips list setup
        // and every request.
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return false;
        } else {
            productInfo = parseProductIntent(intent);
            return true;
        }
    }

    /**
     * 获取页面统计标题
     *
     * @return 统计标题
     */
    @Override
    public String getStatisticsTitle() {
        String result = getResources().getString(R.string.cmuty_eva_page_eva_juhe_new_title);
        return result;
    }

    /**
     * 解析产品信息
     *
     * @param intent intent
     * @return ProductInfo
     */
    private ProductInfo parseProductIntent(Intent intent) {
        // String extras are copied one to one, and a missing extra becomes a null field; productId
        // reuses productCode.
        ProductInfo info = new ProductInfo();
        info.setProductCode(intent.getStringExtra("productCode"));
        info.setShopId(intent.getStringExtra("shopId"));
        info.setSupplierCode(intent.getStringExtra("supplierCode"));
        info.setProductName(intent.getStringExtra("productName"));
        info.setGoodsType(intent.getStringExtra("goodsType"));
        info.setShopCode(intent.getStringExtra("shopCode"));
        info.setProductId(info.getProductCode());
        // prdType 1 maps to "style", 2 to "package", and any other value, including the default 0
        // when the extra is absent, to "general".
        int prdType = intent.getIntExtra("prdType", 0);
        if (prdType == 1) {
            info.setPrdType("style");
        } else if (prdType == 2) {
            info.setPrdType("package");
        } else {
            info.setPrdType("general");
        }
        // Also sets hasCuId, which initRecyclerView and onClusterChanged read later; an empty cuId
        // counts as none.
        if (intent.hasExtra("cuId") && !TextUtils.isEmpty(intent.getStringExtra("cuId"))) {
            hasCuId = true;
            info.setCuId(intent.getStringExtra("cuId"));
        } else {
            hasCuId = false;
        }
        // -1 when the caller sent no position.
        info.setSelectPosition(intent.getIntExtra("selectPosition", -1));
        return info;
    }

    /**
     * 获取评价列表
     *
     * @param pageNum            页码
     * @param productInfo        商品评价信息
     * @param labelItem          标签
     * @param isClusterReviewNew 列表集团商品的开关
     */
    private void loadReviewList(int pageNum, ProductInfo productInfo, LabelItem labelItem, boolean isClusterReviewNew) {
        // Answers come back under id 259; the final argument false is what separates this request
        // from loadFilteredReviews, which passes true and uses id 272.
        ReviewListTask reviewListTask = new ReviewListTask();
        reviewListTask.setId(259);
        reviewListTask.setOnResultListener(this);
        reviewListTask.setRequestParams(productInfo, labelItem, isClusterReviewNew, pageNum, "", reviewAdapter.getFilterParam(), false);
        // Only the first page shows the loading view; the handler hides it for every result.
        if (pageNum == 1) {
            showLoadingView();
        }
        reviewListTask.start();
    }

    /**
     * 处理评价标签列表数据
     *
     * @param result result
     */
    private void handleLabelResult(SuningNetResult result) {
        // Only a non-empty label list counts; it is kept in evaluateData, which every later
        // handler indexes with selectedIndex, before the selected-label request starts.
        LabelSummary summaryData = (LabelSummary) result.getData();
        if (null != summaryData && !summaryData.getLabel().isEmpty()) {
            //保存标签初始化数据
            evaluateData = summaryData;
            //获取标签选中数据
            requestSelectLabels();
        } else {
            showEmptyView();
            hideLoadingView();
        }
    }

    /**
     * 处理评价列表数据
     *
     * @param task   任务
     * @param result result
     */
    private void handleReviewListResult(SuningNetTask task, SuningNetResult result) {
        // Statistics bracket only the very first list result; firstPage is cleared at the end of
        // this method and of handleFilteredListResult.
        String moduleName = getString(R.string.cmuty_eva_reviewnew_list_task);
        if (firstPage) {
            moduleStatistic.setMoudleName(moduleName, task);
            moduleStatistic.viewStart(moduleName);
        }
        hideLoadingView();
        //设置当前页码
        reviewAdapter.setPageNum(pageNum);
        if (result.isSuccess()) {
            List reviewItemAllList = (List) result.getData();
            int totalCount = 0;
            // totalCount is the selected label's own review count, or 0 when the index is out of
            // range.
            if (null != evaluateData.getLabel() && evaluateData.getLabel().size() > 0 && selectedIndex < evaluateData.getLabel().size()) {
                totalCount = evaluateData.getLabel().get(selectedIndex).getLabelCnt();
            }
            List<CmtyReview> cmtyReviewList = new ArrayList<>();
            // loadType comes from the caller: 2 appends a further page, while 1 (pull refresh) and
            // 3 (label switch) rebuild from page 1.
            switch (loadType) {
                //在指定分类页面下加载更多
                case 2:
                    // Ends the pull-load indicator that started this request.
                    refreshRecyclerView.loadComplete(true);
                    if (null != reviewItemAllList && reviewItemAllList.size() > 0) {
                        // The second argument is true only for a first page, as in cases 1 and 3.
                        cmtyReviewList = reviewAdapter.convertReviews(reviewItemAllList, false, false);
                        reviewList.addAll(cmtyReviewList);
                    }
                    break;
                //刷新全部
                case 1:
                    refreshRecyclerView.refreshComplete(true);
                    if (null != reviewItemAllList && reviewItemAllList.size() > 0) {
                        cmtyReviewList = reviewAdapter.convertReviews(reviewItemAllList, true, false);
                        reviewList.addAll(cmtyReviewList);
                    } else {
                        // An empty first page clears reviewList so no rows of the earlier label
                        // are kept.
                        reviewList.clear();
                    }
                    // Both rebuild paths clear the adapter cache, which the append path keeps.
                    reviewAdapter.getCache().clear();
                    break;
                //加载指定分类页面
                case 3:
                    if (null != reviewItemAllList && reviewItemAllList.size() > 0) {
                        cmtyReviewList = reviewAdapter.convertReviews(reviewItemAllList, true, false);
                        reviewList.addAll(cmtyReviewList);
                    } else {
                        reviewList.clear();
                    }
                    reviewAdapter.getCache().clear();
                    break;
                default:
                    break;
            }
            // Only this page's rows are added as items, while the whole accumulated reviewList is
            // handed over as the data list.
            reviewAdapter.addItems(cmtyReviewList);
            reviewAdapter.setDataList(reviewList);
            if (pageNum == 1) {
                // The question block is reattached only along with a first page.
                applyTopAd();
            }
            // Paging stops once the loaded rows reach the label count: e.g. labelCnt 25 at 10 rows
            // a page keeps pull load on after pages 1 and 2 (10, 20) and turns it off after page 3
            // (25), adding the items chosen by showCurrentWithFooter.
            if (reviewList == null || reviewList.size() >= totalCount) {
                refreshRecyclerView.setPullLoadEnabled(false);
                showCurrentWithFooter();
            } else {
                refreshRecyclerView.setPullLoadEnabled(true);
            }
        } else {
            switch (loadType) {
                //在指定分类页面下加载更多
                case 2:
                    refreshRecyclerView.loadComplete(true);
                    // A failed further page rolls pageNum back so the next pull load asks for it
                    // again: e.g. page 3 fails, pageNum returns to 2 and loadMore raises it to 3.
                    if (pageNum > 1) {
                        pageNum--;
                    } else {
                        pageNum = 1;
                    }
                    break;
                //刷新全部
                case 1:
                    // A failed first page empties the adapter's data list.
                    reviewAdapter.setDataList((List) null);
                    refreshRecyclerView.refreshComplete(true);
                    reviewAdapter.getCache().clear();
                    break;
                //加载指定分类页面
                case 3:
                    reviewAdapter.setDataList((List) null);
                    reviewAdapter.getCache().clear();
                    break;
                default:
                    break;
            }
        }
        // RecyclerView throws if notifyDataSetChanged runs while it is computing a layout, so in
        // that case the refresh is posted 500 ms later.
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
        if (firstPage) {
            moduleStatistic.viewEnd(moduleName);
            moduleStatistic.moduleEnd(moduleName);
        }
        firstPage = false;
        // Every list result, success or failure, goes to the custom log collector with its task.
        CustomLogManager.get(this).collect(task, getString(R.string.cmuty_eva_reviewnew_list_task), "");
    }

    /**
     * 请求带筛选标签的评价列表
     *
     * @param pageNum            页码
     * @param productInfo        商品评价信息
     * @param labelItem          标签
     * @param isClusterReviewNew 列表集团商品的开关
     */
    private void loadFilteredReviews(int pageNum, ProductInfo productInfo, LabelItem labelItem, boolean isClusterReviewNew) {
        // Same request as loadReviewList except id 272 and the final flag true;
        // handleFilteredListResult answers it.
        ReviewListTask reviewListTask = new ReviewListTask();
        reviewListTask.setId(272);
        reviewListTask.setOnResultListener(this);
        reviewListTask.setRequestParams(productInfo, labelItem, isClusterReviewNew, pageNum, "", reviewAdapter.getFilterParam(), true);
        if (pageNum == 1) {
            showLoadingView();
        }
        reviewListTask.start();
    }

    /**
     * 处理带筛选标签的评价列表数据
     *
     * @param task   任务
     * @param result result
     */
    private void handleFilteredListResult(SuningNetTask task, SuningNetResult result) {
        String moduleName = getString(R.string.cmuty_eva_reviewnew_list_task);
        if (firstPage) {
            moduleStatistic.setMoudleName(moduleName, task);
            moduleStatistic.viewStart(moduleName);
        }
        hideLoadingView();
        // Both indicators are completed here whichever pull started the request.
        refreshRecyclerView.refreshComplete(true);
        refreshRecyclerView.loadComplete(true);
        if (result.isSuccess()) {
            List reviewItemAllList = (List) result.getData();
            int totalCount = 0;
            // totalCount is the selected label's unused count plus its own count; resolveListType
            // only picks this path when the own count is 0, so e.g. unused 12 gives 12.
            if (null != evaluateData.getLabel() && evaluateData.getLabel().size() > 0 && selectedIndex < evaluateData.getLabel().size()) {
                totalCount = evaluateData.getLabel().get(selectedIndex).getLabelUnusedCnt();
            }
            if (null != evaluateData.getLabel() && evaluateData.getLabel().size() > 0 && selectedIndex < evaluateData.getLabel().size()) {
                totalCount += evaluateData.getLabel().get(selectedIndex).getLabelCnt();
            }
            List cmtyReviewList = new ArrayList<>();
            //筛选列表首次加载
            boolean isFirstLoad = (listType == 5 || listType == 8) && labelPageNum == 1 && reviewList.isEmpty();
            if (null != reviewItemAllList && reviewItemAllList.size() > 0) {
                // The third argument is true only on that first page under listType 5.
                cmtyReviewList = reviewAdapter.convertReviews(reviewItemAllList, isFirstLoad, isFirstLoad && listType == 5);
                reviewList.addAll(cmtyReviewList);
            }
            reviewAdapter.addItems(cmtyReviewList);
            reviewAdapter.setDataList(reviewList);
            if (isFirstLoad) {
                applyTopAd();
            }
            // Same stop rule as the plain list, checked against the combined count; when paging
            // stops, showFooterItem adds a footer only if rows exist.
            if (reviewList != null && reviewList.size() < totalCount) {
                refreshRecyclerView.setPullLoadEnabled(true);
            } else {
                refreshRecyclerView.setPullLoadEnabled(false);
                showFooterItem();
            }
        } else {
            // A failed first page under listType 5 adds the no-data item for the selected label
            // instead of leaving the list bare.
            if (listType == 5 && labelPageNum == 1 && reviewList.isEmpty()) {
                showErrorItem();
            }
            // labelPageNum rolls back one page on failure so the next load retries it, never going
            // below 1.
            if (labelPageNum > 1) {
                labelPageNum--;
            } else {
                labelPageNum = 1;
            }
        }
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
        if (firstPage) {
            moduleStatistic.viewEnd(moduleName);
            moduleStatistic.moduleEnd(moduleName);
        }
        firstPage = false;
        CustomLogManager.get(this).collect(task, getString(R.string.cmuty_eva_reviewnew_list_task), "");
    }


    /**
     * 标签点击事件
     *
     * @param item               item
     * @param position           position
     * @param isClusterReviewNew 列表集团商品的开关
     * @param isClusterMode      集团开关状态
     */
    @Override
    public void onReviewItemClick(LabelItem item, int position, boolean isClusterReviewNew, boolean isClusterMode) {
        // A null label is ignored entirely.
        if (null != item) {
            // Known search params map to a click code sent with fixed page and module codes; any
            // other param sends nothing but still switches the label.
            String type = item.getSearchParam();
            String sPMCode = "";
            if (TextUtils.equals(type, "total")) {
                sPMCode = "2";
            } else if (TextUtils.equals(type, "sunBurn")) {
                sPMCode = "3";
            } else if (TextUtils.equals(type, "picFlag")) {
                sPMCode = "4";
            } else if (TextUtils.equals(type, "good")) {
                sPMCode = "5";
            } else if (TextUtils.equals(type, "normal")) {
                sPMCode = "6";
            } else if (TextUtils.equals(type, "bad")) {
                sPMCode = "7";
            } else if (TextUtils.equals(type, "again")) {
                sPMCode = "8";
            } else if (TextUtils.equals(type, "smallVideo")) {
                sPMCode = "9";
            } else if (TextUtils.equals(type, "install")) {
                sPMCode = "10";
            }
            if (!TextUtils.isEmpty(sPMCode)) {
                StatisticsTools.setSPMClick("122", "15", sPMCode, null, null);
            }
            selectReviewItem(item, position, isClusterReviewNew, isClusterMode);
        }
    }

    /**
     * 刷新评价列表
     *
     * @param item               标签
     * @param position           tab位置坐标
     * @param isClusterReviewNew 列表集团商品的开关
     * @param isClusterMode      集团开关状态
     */
    private void selectReviewItem(LabelItem item, int position, boolean isClusterReviewNew, boolean isClusterMode) {
        // selectedIndex must be set first, because updateTabState, resolveListType and the load
        // calls all index the label list with it.
        selectedIndex = position;
        clusterMode = isClusterMode;
        reviewAdapter.setSelectedIndex(selectedIndex);
        reviewAdapter.setClusterMode(clusterMode);
        updateTabState();
        // Empties reviewList and sorts the label into listType 4 to 8.
        resolveListType();
        switch (listType) {
            //当前标签有数据
            case 4:
                // The label has its own reviews: plain list from page 1 with loadType 3, so the
                // result replaces the old rows.
                setFilterFlag(false);
                setLabelLoading(false);
                loadType = 3;
                pageNum = 1;
                loadReviewList(pageNum, productInfo, item, isClusterReviewNew);
                break;
            //当前标签无数据，有未使用标签数据和默认标签数据
            case 5:
                // Resets the adapter to the label header plus the selected label item, then
                // fetches filtered page 1.
                setFilterFlag(true);
                setLabelLoading(true);
                labelPageNum = 1;
                refreshAdapterData();
                showCurrentItem();
                loadFilteredReviews(labelPageNum, productInfo, item, isClusterReviewNew);
                break;
            //当前标签无数据，仅有默认标签数据
            case 6:
                // Nothing to fetch: both indicators stop, pull load is blocked and only the header
                // and label item are shown.
                setFilterFlag(true);
                setLabelLoading(false);
                refreshRecyclerView.refreshComplete(true);
                refreshRecyclerView.loadComplete(true);
                refreshRecyclerView.setPullLoadEnabled(false);
                refreshAdapterData();
                showCurrentItem();
                reviewAdapter.getCache().clear();
                break;
            //当前标签无数据，也无默认标签数据
            case 7:
                // No data of any kind, so the adapter's data list is emptied.
                setFilterFlag(true);
                setLabelLoading(false);
                refreshRecyclerView.refreshComplete(true);
                refreshRecyclerView.loadComplete(true);
                refreshRecyclerView.setPullLoadEnabled(false);
                reviewAdapter.setDataList((List) null);
                reviewAdapter.getCache().clear();
                break;
            //当前标签无数据，仅有未使用标签数据
            case 8:
                // Like case 5 but without the label item; page 1 here also counts as a first load
                // in handleFilteredListResult.
                setFilterFlag(true);
                setLabelLoading(true);
                labelPageNum = 1;
                refreshAdapterData();
                loadFilteredReviews(labelPageNum, productInfo, item, isClusterReviewNew);
                break;
            default:
                break;
        }

    }

    /**
     * 切换集团聚合开关
     *
     * @param isCluster 是否开启集团聚合
     */
    @Override
    public void onClusterChanged(boolean isCluster) {
        // Restarts the whole flow: selection, paging and load mode go back to their start values
        // and labels are fetched again, ending in a new selectReviewItem on label 0.
        clusterMenu = isCluster;
        reviewAdapter.setClusterState(hasCuId, clusterMenu);
        selectedIndex = 0;
        pageNum = 1;
        loadType = 3;
        requestLabels();
    }


    public boolean isClusterMenu() {
        return clusterMenu;
    }

    public ReviewClickHandler getPresenter() {
        return presenter;
    }

    /**
     * 请求标签数据
     */
    private void requestLabels() {
        // The loading view stays up until the selected-label result or a failure hides it.
        showLoadingView();
        DefaultLabelTask defaultLabelTask = new DefaultLabelTask();
        // The current clusterMenu goes into the request, so onClusterChanged must update it before
        // calling here.
        defaultLabelTask.setRequestParams(productInfo, "apppjjh_newnormallabel", clusterMenu);
        defaultLabelTask.setId(257);
        defaultLabelTask.setOnResultListener(this);
        defaultLabelTask.start();
    }

    /**
     * 请求标签选中数据
     */
    private void requestSelectLabels() {
        // Started only after default labels arrived; handleClusterResult appends its labels to
        // them.
        showLoadingView();
        UserLabelTask userLabelTask = new UserLabelTask();
        userLabelTask.setRequestParams(productInfo, "apppjjh_selectlabel", clusterMenu);
        userLabelTask.setId(258);
        userLabelTask.setLoadingCancelable(false);
        userLabelTask.setOnResultListener(this);
        userLabelTask.start();
    }

    /**
     * 显示空状态
     */
    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 隐藏空状态
     */
    private void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 处理标签选中数据
     *
     * @param result result
     */
    private void handleClusterResult(SuningNetResult result) {
        // The list is made visible again before the result is even checked.
        hideEmptyView();
        if (result.isSuccess()) {
            ArrayList<LabelItem> userLabelSummary = (ArrayList<LabelItem>) result.getData();
            // User labels are appended after the default ones, so index 0 is still the first
            // default label.
            if (!userLabelSummary.isEmpty()) {
                evaluateData.getLabel().addAll(userLabelSummary);
            }
        }
        hideLoadingView();
        if (evaluateData != null && !evaluateData.getLabel().isEmpty()) {
            // evaluateItems and evaluateData.getLabel() are the same list object, so later reads
            // by index through either name agree.
            evaluateItems = evaluateData.getLabel();
            // The good rate is kept and handed to the adapter with the label list.
            reviewRatio = evaluateData.getGoodRate();
            reviewAdapter.setDataList(evaluateData.getLabel());
            reviewAdapter.setReviewRatio(reviewRatio);
            reviewAdapter.setSelectedIndex(selectedIndex);
            refreshAdapterData();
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
            // Uses selectedIndex before selectReviewItem sets it; both startup and
            // onClusterChanged reach here with it at 0.
            requestTotalInfo();
            // Always opens the first label, with clusterMenu as the list's cluster flag.
            selectReviewItem(evaluateData.getLabel().get(0), 0, clusterMenu, clusterMode);
        }
    }

    /**
     * 根据选中标签更新分割线和问大家入口的状态
     */
    private void updateTabState() {
        // Only the "sunBurn" label puts the adapter into its sunburn mode.
        if (evaluateItems.get(selectedIndex) != null && evaluateItems.get(selectedIndex).getSearchParam() != null &&
                "sunBurn".equals(evaluateItems.get(selectedIndex).getSearchParam())) {
            reviewAdapter.setSunBurnMode(true);
        } else {
            reviewAdapter.setSunBurnMode(false);
        }
        if (evaluateData.getLabel().get(selectedIndex) != null
                && !TextUtils.isEmpty(evaluateData.getLabel().get(selectedIndex).getSearchParam())) {
            // "total" shows the question icon when goodsType is set and uses decoration type "1";
            // "sunBurn" uses "2"; other labels use "1"; every label but "total" hides the icon.
            if ("total".equals(evaluateData.getLabel().get(selectedIndex).getSearchParam())) {
                if (!TextUtils.isEmpty(productInfo.getGoodsType())) {
                    faqIcon.setVisibility(View.VISIBLE);
                } else {
                    faqIcon.setVisibility(View.GONE);
                }
                itemDecoration.setType("1");
            } else if ("sunBurn".equals(evaluateData.getLabel().get(selectedIndex).getSearchParam())) {
                itemDecoration.setType("2");
                faqIcon.setVisibility(View.GONE);
            } else {
                itemDecoration.setType("1");
                faqIcon.setVisibility(View.GONE);
            }

        } else {
            // A label without a search param hides the icon and leaves the decoration type as it
            // was.
            faqIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 请求问大家数据
     */
    private void requestTotalInfo() {

        // Questions are fetched only for the "total" label of a product with a goods type; the
        // result arrives under id 1009.
        if (null != productInfo && evaluateData.getLabel().get(selectedIndex) != null &&
                !TextUtils.isEmpty(evaluateData.getLabel().get(selectedIndex).getSearchParam()) &&
                "total".equals(evaluateData.getLabel().get(selectedIndex).getSearchParam())
                && !TextUtils.isEmpty(productInfo.getGoodsType())) {
            QuestionListTask questionListTask = new QuestionListTask();
            questionListTask.setParams(productInfo.getProductCode(), productInfo.getShopCode(), productInfo.getSupplierCode());
            questionListTask.setId(1009);
            questionListTask.setOnResultListener(this);
            questionListTask.execute();
        }
    }

    /**
     * 在"全部"标签下展示问大家数据
     */
    private void applyTopAd() {
        // Applies stored question data only if some arrived, the selected label is "total" and
        // goodsType is set; otherwise the adapter keeps what it had.
        if (!topAdData.getFaqContents().isEmpty() && reviewAdapter != null && evaluateData.getLabel().get(selectedIndex) != null
                && TextUtils.equals(evaluateData.getLabel().get(selectedIndex).getSearchParam(), "total")
                && !TextUtils.isEmpty(productInfo.getGoodsType())) {
            reviewAdapter.setFaqList(topAdData);
        }
    }

    /**
     * 筛选后更新数据之前设置筛选标识
     *
     * @param filterFlag filterFlag
     */
    public void setFilterFlag(boolean filterFlag) {
        // Read back through isFilterFlag; true while the selected label shows filtered or
        // placeholder content instead of its own reviews.
        this.filterFlag = filterFlag;
    }

    /**
     * 重置列表并添加标签数据
     */
    public void refreshAdapterData() {
        // Clears the adapter items and puts the whole LabelSummary back as the first item, ahead
        // of any label, row, footer or error items added later.
        reviewAdapter.clearItems();
        List cmtyReviewS = new ArrayList<>();
        cmtyReviewS.add(evaluateData);
        reviewAdapter.addItems(cmtyReviewS);
    }

    /**
     * 设置筛选标签列表加载状态
     *
     * @param labelLoading labelLoading
     */
    public void setLabelLoading(boolean labelLoading) {
        // Read back through isLabelLoading; only listTypes 5 and 8 set it true, as they page
        // through filtered results.
        this.labelLoading = labelLoading;
    }

    /**
     * 加载更多（上拉）
     */
    private void loadMore() {
        // Paging follows the last listType: 4 raises pageNum with loadType 2 so the result
        // appends, 5 and 8 raise labelPageNum, and 6 and 7 never page.
        switch (listType) {
            //当前标签有数据
            case 4:
                if (evaluateData != null && evaluateData.getLabel() != null && !evaluateData.getLabel().isEmpty()) {
                    loadType = 2;
                    pageNum = pageNum + 1;
                    loadReviewList(pageNum, productInfo, evaluateData.getLabel().get(selectedIndex), clusterMenu);
                }
                break;
            //当前标签无数据，加载筛选标签列表
            case 5:
            case 8:
                if (evaluateData != null && evaluateData.getLabel() != null && !evaluateData.getLabel().isEmpty()) {
                    labelPageNum = labelPageNum + 1;
                    loadFilteredReviews(labelPageNum, productInfo, evaluateData.getLabel().get(selectedIndex), clusterMenu);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Sorts the label again first, which also empties reviewList.
        resolveListType();
        switch (listType) {
            //当前标签有数据
            case 4:
                setFilterFlag(false);
                setLabelLoading(false);
                if (evaluateData != null && evaluateData.getLabel() != null && !evaluateData.getLabel().isEmpty()) {
                    // loadType 1 makes the handler end the pull-refresh indicator.
                    loadType = 1;
                    pageNum = 1;
                    loadReviewList(pageNum, productInfo, evaluateData.getLabel().get(selectedIndex), clusterMenu);
                }
                break;
            //当前标签无数据，有未使用标签数据和默认标签数据
            case 5:
                setFilterFlag(true);
                setLabelLoading(true);
                // reviewList is empty again so the first filtered page counts as a first load.
                reviewList.clear();
                if (evaluateData != null && evaluateData.getLabel() != null && !evaluateData.getLabel().isEmpty()) {
                    labelPageNum = 1;
                    loadFilteredReviews(labelPageNum, productInfo, evaluateData.getLabel().get(selectedIndex), clusterMenu);
                }
                break;
            //当前标签无数据，仅有默认标签数据
            case 6:
                setFilterFlag(true);
                setLabelLoading(false);
                // Same placeholders as in selectReviewItem; the refresh indicator is ended here
                // since no request follows.
                refreshRecyclerView.refreshComplete(true);
                refreshRecyclerView.loadComplete(true);
                refreshRecyclerView.setPullLoadEnabled(false);
                refreshAdapterData();
                showCurrentItem();
                reviewAdapter.getCache().clear();
                break;
            //当前标签无数据，也无默认标签数据
            case 7:
                setFilterFlag(true);
                setLabelLoading(false);
                refreshRecyclerView.refreshComplete(true);
                refreshRecyclerView.loadComplete(true);
                refreshRecyclerView.setPullLoadEnabled(false);
                reviewAdapter.setDataList((List) null);
                reviewAdapter.getCache().clear();
                break;
            //当前标签无数据，仅有未使用标签数据
            case 8:
                setFilterFlag(true);
                setLabelLoading(true);
                reviewList.clear();
                if (evaluateData != null && evaluateData.getLabel() != null && !evaluateData.getLabel().isEmpty()) {
                    labelPageNum = 1;
                    loadFilteredReviews(labelPageNum, productInfo, evaluateData.getLabel().get(selectedIndex), clusterMenu);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 展示当前标签的无数据item
     */
    public void showErrorItem() {
        // The no-data item is keyed by the selected label's search param.
        List cmtyReviewS = new ArrayList<>();
        cmtyReviewS.add(new ItemViewType.LabelItemViewType(evaluateData.getLabel().get(selectedIndex).getSearchParam()));
        reviewAdapter.addItems(cmtyReviewS);
    }

    /**
     * 展示加载完成item
     */
    public void showFooterItem() {
        // No footer is added to an empty list.
        if (null != reviewList && !reviewList.isEmpty()) {
            List cmtyReviewS = new ArrayList<>();
            cmtyReviewS.add(new ItemViewType.DefaultItemViewType());
            reviewAdapter.addItems(cmtyReviewS);
        }
    }

    /**
     * 展示标签状态
     */
    public void showCurrentItem() {
        List cmtyReviewS = new ArrayList<>();
        // The selected LabelItem itself becomes a list item.
        cmtyReviewS.add(evaluateData.getLabel().get(selectedIndex));
        reviewAdapter.addItems(cmtyReviewS);
    }

    /**
     * 展示当前标签默认标签或无标签列表项
     */
    public void showCurrentWithFooter() {
        // Unused count above 0 adds the label item only; otherwise a default count above 0 adds
        // the label item and a footer; otherwise only a footer, e.g. unused 0 and default 4 adds
        // both.
        LabelItem labelItem = evaluateData.getLabel().get(selectedIndex);
        if (labelItem.getLabelUnusedCnt() > 0) {
            showCurrentItem();
        } else if (labelItem.getLabelDefaultCnt() > 0) {
            showCurrentItem();
            showFooterItem();
        } else {
            showFooterItem();
        }
    }

    /**
     * 列表展示状态处理
     */
    private void resolveListType() {
        //重置筛选状态
        setFilterFlag(false);
        // Cleared on every call, so the caller starts the label's rows from nothing.
        reviewList.clear();
        // With no labels, listType keeps its previous value.
        if (evaluateData != null && evaluateData.getLabel() != null && !evaluateData.getLabel().isEmpty()) {
            LabelItem labelItem = evaluateData.getLabel().get(selectedIndex);
            // The own count wins; otherwise unused and default counts pick the type, e.g.
            // own/unused/default of 0/3/0 gives 8, 0/3/2 gives 5, 0/0/2 gives 6 and 0/0/0 gives 7.
            int current = labelItem.getLabelCnt();
            int defaultVal = labelItem.getLabelDefaultCnt();
            int temp = labelItem.getLabelUnusedCnt();
            //有标签数据
            if (current > 0) {
                //有数据
                listType = 4;
            } else {
                //有未使用标签数据
                if (temp > 0) {
                    //同时有默认标签数据
                    if (defaultVal > 0) {
                        listType = 5;
                    //无默认标签数据
                    } else {
                        listType = 8;
                    }
                } else {
                    //仅有默认标签数据
                    if (defaultVal > 0) {
                        listType = 6;
                    //无任何数据
                    } else {
                        listType = 7;
                    }
                }
            }
        }
    }

    /**
     * 切换到筛选标签列表
     */
    public void switchToLabelList() {
        // Forces listType 5 and loads filtered page 1 for the selected label without sorting the
        // label again or clearing reviewList.
        setFilterFlag(true);
        labelPageNum = 1;
        listType = 5;
        loadFilteredReviews(labelPageNum, productInfo, evaluateData.getLabel().get(selectedIndex), clusterMenu);
    }

    /**
     * 当前是否是筛选模块
     *
     * @return filterFlag
     */

    public boolean isFilterFlag() {
        return filterFlag;
    }

    /**
     * 是否加载筛选标签列表
     *
     * @return labelLoading
     */
    public boolean isLabelLoading() {
        return labelLoading;
    }
}

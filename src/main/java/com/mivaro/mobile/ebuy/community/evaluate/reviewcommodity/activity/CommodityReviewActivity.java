/*
 * Shows a product's reviews grouped by labels: an optional banner image, a wrapping row of label
 * chips and a paged review list. onCreate builds an EvaluateProduct from the launching intent and
 * starts the banner and default-label requests. A successful, non-empty default-label result then
 * requests user labels, and that response binds all labels and selects the first one, which loads
 * page 1 of its reviews. Every response arrives in onResult and is routed by task id. Paging,
 * pull-to-refresh and tab switching all share pageNo, lastLoadedCount, loadFinished,
 * selectedIndex, labelItems and reviewItems, and the result handler reads these to decide whether
 * to replace or append reviews.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView.EvaPullToRefreshListView;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.adapter.CommodityReviewAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.adapter.LabelAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.ActivityBanner;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.CommodityReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.ReviewLabel;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task.ActivityInfoTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task.DefaultLabelTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task.EssenceReviewListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task.LabelReviewListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.task.UserLabelTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.view.LabelFlowLayout;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaluateProduct;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.BaseModule;

import java.util.ArrayList;

/**
 * @describe 商品所有评价活动页面
 */
public class CommodityReviewActivity extends SuningBaseActivity implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener, SuningNetTask.OnResultListener {
    //--------------------------------------------------常量定义----------------------------------------------------------
    private final static int ACTIVITY_BANNER_TASK_ID = 256;
    /**
     * Task ids are the only way onResult tells responses apart, so each request type needs its own
     * value.
     */
    private final static int DEFAULT_LABEL_TASK_ID = 257;
    private final static int USER_LABEL_TASK_ID = 258;
    private final static int ESSENCE_REVIEW_LIST_TASK_ID = 259;
    private final static int LABEL_REVIEW_LIST_TASK_ID = 260;
    /**
     * Line limits passed to labelLayout.setLimitLines: 2 lines is the starting limit, and 4 is
     * used after the toggle is tapped.
     */
    private final static int LABEL_LINE_COUNT_COLLAPSE = 2;
    private final static int LABEL_LINE_COUNT_EXPAND = 4;
    //---------------------------------------------------变量定义------------------------------------------------------------
    private ImageView backTopIcon;

    private TextView emptyText;

    /**
     * Replaced by the default-label result, then extended with user labels. selectTab indexes it
     * by label-layout child position.
     */
    private ArrayList<ReviewLabel> labelItems = new ArrayList<>();
    /**
     * Mutated in place with clear and addAll and never reassigned after being handed to the
     * adapter, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CommodityReview> reviewItems = new ArrayList<>();
    private CommodityReviewAdapter reviewAdapter;

    private EvaPullToRefreshListView pullListView;
    private ListView listView;

    private LinearLayout headView;
    private LabelFlowLayout labelLayout;
    private LinearLayout exportLayout;
    private ImageView exportIcon;
    /**
     * Starts true, and the first tap flips it to false. updateLabelLimit maps false to the 4-line
     * limit and the up arrow.
     */
    private boolean labelExpanded = true;
    private RoundedImageView headImage;
    /**
     * Lets only the first global layout after bindLabels decide whether the expand toggle is
     * shown; it is flipped to false then and never set back.
     */
    private boolean layoutPending = true;
    private LabelAdapter labelAdapter;
    /**
     * Index into labelItems of the label whose reviews are listed; bindLabels resets it to 0.
     */
    private int selectedIndex;

    private View footView;
    private TextView emptyHintText;
    private TextView footTipText;

    private EvaluateProduct product;

    /**
     * 1-based page number. The scroll listener increments it before requesting, and a failed later
     * page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Set once reviewItems reaches the selected label's count, or after a failed first page; it
     * stops the scroll listener from requesting more pages.
     */
    private boolean loadFinished = false;

    /**
     * The list's totalItemCount (header and footer included) when the last page was requested.
     * Scrolling won't request again until that total changes, and zero clears the block.
     */
    private int lastLoadedCount;

    /**
     * The most recent review request. Responses from any other review task are dropped in
     * onResult.
     */
    private SuningNetTask<?> reviewTask;


    //-------------------------------------------------统计打点-------------------------------------------------
    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_commoditypage_title);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    //----------------------------------------------------------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_eva, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(getString(R.string.cmuty_eva_commoditypage_title));

        // checkIntent finishes the activity when there is no intent, and then no views are set up
        // and no requests are made.
        if (checkIntent()) {
            initViews();
            // The banner and label requests run independently, so either response may arrive
            // first.
            requestHeader();
            requestLabels();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoad(Object o) {

    }

    @Override
    public void onRefresh(Object o) {
        // Does nothing before labels are bound, because there is no label to reload.
        if (labelItems.isEmpty() || selectedIndex >= labelItems.size()) {
            return;
        }
        // Page 1 makes the result handler replace the list instead of appending, and zero re-arms
        // the scroll paging check.
        pageNo = 1;
        lastLoadedCount = 0;
        loadReviews(pageNo, labelItems.get(selectedIndex));
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Responses that arrive while the activity is finishing are ignored, so finished views are
        // not updated.
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case ACTIVITY_BANNER_TASK_ID://banner请求返回
                if (result.isSuccess()) {
                    ActivityBanner banner = (ActivityBanner) result.getData();
                    showHeadImage(banner.getActivityUrl(), banner.getImageUrl());
                }
                break;
            case DEFAULT_LABEL_TASK_ID://标签返回
                if (result.isSuccess()) {
                    // The whole list is replaced. User labels are requested only when this list is
                    // non-empty. On an empty list or a failure the label header is never bound and
                    // stays hidden, and only the empty text shows.
                    labelItems = (ArrayList<ReviewLabel>) result.getData();
                    if (!labelItems.isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        requestMoreLabels();
                    } else {//请求到标签为空，显示空页面
                        emptyText.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                    }
                } else {//请求失败显示空页面
                    emptyText.setVisibility(View.VISIBLE);
                    pullListView.setVisibility(View.GONE);
                }
                break;
            case USER_LABEL_TASK_ID://用户标签返回
                if (result.isSuccess()) {
                    ArrayList<ReviewLabel> userLabels = (ArrayList<ReviewLabel>) result.getData();
                    // User labels are appended after the defaults. Labels are bound even if this
                    // request failed, so the default labels still appear.
                    labelItems.addAll(userLabels);
                }
                bindLabels(labelItems);
                break;
            case ESSENCE_REVIEW_LIST_TASK_ID://精华晒单列表返回
                // Drops responses from an earlier request, for example from a label the user
                // switched away from, so they don't mix into the current list.
                if (task != reviewTask) {
                    break;
                }
                // Both pull indicators are stopped whichever gesture or action started the
                // request.
                hideLoadingView();
                pullListView.onPullLoadCompleted();
                pullListView.onPullRefreshCompleted();

                if (result.isSuccess()) {
                    ArrayList<CommodityReview> reviews = (ArrayList<CommodityReview>) result.getData();
                    // A successful result with null data returns without touching the list, the
                    // foot tip or the empty hint.
                    if (reviews == null) {
                        return;
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNo == 1) {//第一页清空
                        reviewItems.clear();
                    }
                    reviewItems.addAll(reviews);
                    reviewAdapter.notifyDataSetChanged();
                    reviewAdapter.appendImages(reviews);


                    // Completion comes from comparing the accumulated size with the label's count.
                    // With a count of 25, reaching 20 items keeps paging on, and reaching 30 sets
                    // loadFinished.
                    if (reviewItems.size() >= labelItems.get(selectedIndex).getLabelCount()) {//已全部加载完成
                        loadFinished = true;
                        // The end-of-list tip is shown only when something was loaded; otherwise
                        // the empty hint below covers the case.
                        if (!reviewItems.isEmpty()) {
                            showFootTip();
                        } else {
                            hideFootTip();
                        }
                    } else {
                        loadFinished = false;
                        hideFootTip();
                    }

                    if (pageNo == 1 && reviewItems.isEmpty()) {//加载第一页数据为空，显示空提示
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                } else {
                    // A failed later page restores the previous page number, so the next
                    // qualifying scroll retries the same page. Zeroing lastLoadedCount lets that
                    // scroll pass the change check again.
                    if (pageNo > 1) {
                        pageNo--;
                        lastLoadedCount = 0;
                    } else {
                        // A failed first page clears any reviews from a previous label, stops
                        // paging and shows the empty hint.
                        reviewItems.clear();
                        reviewAdapter.notifyDataSetChanged();

                        lastLoadedCount = 0;
                        loadFinished = true;

                        showEmptyView();
                    }
                }
                break;
            // Handles user-label reviews with exactly the same rules as the essence-review branch
            // above.
            case LABEL_REVIEW_LIST_TASK_ID:
                if (task != reviewTask) {
                    break;
                }
                hideLoadingView();
                pullListView.onPullLoadCompleted();
                pullListView.onPullRefreshCompleted();

                if (result.isSuccess()) {
                    ArrayList<CommodityReview> reviews = (ArrayList<CommodityReview>) result.getData();
                    if (reviews == null) {
                        return;
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNo == 1) {//第一页清空
                        reviewItems.clear();
                    }
                    reviewItems.addAll(reviews);
                    reviewAdapter.notifyDataSetChanged();
                    reviewAdapter.appendImages(reviews);

                    // Paging stops once the accumulated reviews reach the selected label's count.
                    if (reviewItems.size() >= labelItems.get(selectedIndex).getLabelCount()) {//已全部加载完成
                        loadFinished = true;
                        if (!reviewItems.isEmpty()) {
                            showFootTip();
                        } else {
                            hideFootTip();
                        }
                    } else {
                        loadFinished = false;
                        hideFootTip();
                    }

                    if (pageNo == 1 && reviewItems.isEmpty()) {//加载第一页数据为空，显示空提示
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }

                } else {
                    // A failed later page restores the previous page number; a failed first page
                    // clears the list and shows the empty hint.
                    if (pageNo > 1) {
                        pageNo--;
                        lastLoadedCount = 0;
                    } else {
                        reviewItems.clear();
                        reviewAdapter.notifyDataSetChanged();

                        lastLoadedCount = 0;
                        loadFinished = true;

                        showEmptyView();
                    }
                }
                break;
        }
    }

    /**
     * Copies intent extras onto a new EvaluateProduct. Missing string extras come through as null.
     */
    private EvaluateProduct buildProduct(Intent intent) {
        EvaluateProduct product = new EvaluateProduct();
        product.setProductCode(intent.getStringExtra("productCode"));//商品主编码
        product.setShopId(intent.getStringExtra("shopId"));//门店ID
        product.setSupplierCode(intent.getStringExtra("supplierCode"));//供应商ID
        product.setProductName(intent.getStringExtra("productName"));//商品名
        product.setGoodsType(intent.getStringExtra("goodsType"));//商品类型
        product.setFaqShopCode(intent.getStringExtra("shopCode"));//门店Code

        // The type value is set to the product code, whatever the prdType is.
        product.setPrdTypeVal(product.getProductCode());

        // Extra 1 maps to "style" and 2 to "package". Any other value, including the default 0
        // when the extra is absent, maps to "general".
        int prdType = intent.getIntExtra("prdType", 0);//商品编码类型 prdType 1款式 2 打包 0 普通
        if (prdType == 1) {
            product.setPrdType("style");
        } else if (prdType == 2) {
            product.setPrdType("package");
        } else {
            product.setPrdType("general");
        }

        // cuId is set only when the extra exists, so the product's own default is kept otherwise.
        if (intent.hasExtra("cuId")) {
            product.setCuId(intent.getStringExtra("cuId"));
        }

        // Defaults to -1 when the caller passed no position.
        int outerIndex = intent.getIntExtra("selectPosition", -1);
        product.setSelectPosition(outerIndex);
        return product;
    }

    /**
     * Loops over the label layout's children and marks only the entry at index as selected, so
     * every child needs a matching labelItems entry. It then reloads from page 1 for the new
     * label.
     */
    private void selectTab(int index) {
        for (int i = 0; i < labelLayout.getChildCount(); i++) {
            if (index == i) {
                labelItems.get(i).setSelected(true);
            } else {
                labelItems.get(i).setSelected(false);
            }
        }
        labelAdapter.notifyDataSetChanged();
        selectedIndex = index;

        //请求参数初始化
        pageNo = 1;
        lastLoadedCount = 0;
        // reviewTask is replaced by this request, so a response still pending for the previous
        // label is ignored.
        loadReviews(pageNo, labelItems.get(selectedIndex));
    }

    /**
     * Hides the empty hint and foot tip. The full loading view and the adapter state reset happen
     * only for page 1, so appended pages don't blank the screen. The label type "user" selects the
     * label-review task; any other type, including null, selects the essence-review task.
     */
    private void loadReviews(int page, ReviewLabel label) {
        //请求开始信息初始化
        hideEmptyView();
        hideFootTip();
        if (page == 1) {
            showLoadingView();
        }
        if (reviewAdapter != null && page == 1) {
            reviewAdapter.clearStates();
        }

        if (!TextUtils.equals(label.getLabelType(), "user")) {//非用户标签请求精华列表
            EssenceReviewListTask essenceTask = new EssenceReviewListTask();
            essenceTask.setRequestParams(product, label, page);
            essenceTask.setId(ESSENCE_REVIEW_LIST_TASK_ID);
            essenceTask.setLoadingType(0);
            essenceTask.setOnResultListener(this);
            // reviewTask is recorded before execute, so the response's identity check in onResult
            // matches this task.
            reviewTask = essenceTask;
            essenceTask.execute();
        } else {
            LabelReviewListTask labelTask = new LabelReviewListTask();
            labelTask.setRequestParams(product, label, page);
            labelTask.setId(LABEL_REVIEW_LIST_TASK_ID);
            labelTask.setLoadingType(0);
            labelTask.setOnResultListener(this);
            reviewTask = labelTask;
            labelTask.execute();
        }
    }

    /**
     * Hides the banner when there is no image URL. Otherwise it sizes the image through
     * ScreenAdapter to 675 by 180, rounds the corners by 10 dp and loads it with a placeholder. A
     * click handler is attached only when there is a link, which is trimmed before opening.
     */
    private void showHeadImage(final String activityUrl, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            headImage.setVisibility(View.GONE);
        } else {
            ScreenAdapter.getInstance(CommodityReviewActivity.this).setSize(headImage, 675.0, 180.0);//调整图片大小
            headImage.setCornerRadius((float) ScreenAdapter.getInstance(CommodityReviewActivity.this).dpToPx(10.0));

            headImage.setVisibility(View.VISIBLE);
            Meteor.with(CommodityReviewActivity.this).loadImage(imageUrl, headImage, R.drawable.video_default);

            if (!TextUtils.isEmpty(activityUrl)) {
                headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseModule.homeBtnForward(CommodityReviewActivity.this,
                                null
                                , activityUrl.trim()
                                , getResources().getString(R.string.cmuty_eva_commoditypage_title));
                    }
                });
            }
        }
    }

    /**
     * Runs after the user-label response and installs a new adapter, starting collapsed at 2
     * lines. The layout listener is never removed, but layoutPending limits its work to the first
     * pass. The export toggle shows only while getCurCount is below the label count; for example,
     * 12 labels with 8 fitting gives 8 < 12, so it is shown.
     */
    private void bindLabels(ArrayList<ReviewLabel> labels) {
        bindExpandListener();
        labelAdapter = new LabelAdapter(this, labels);
        selectedIndex = 0;
        labelLayout.setAdapter(labelAdapter);
        labelLayout.setLimitLines(LABEL_LINE_COUNT_COLLAPSE);
        labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutPending) {
                    if (labelLayout.getCurCount() >= labels.size()) {
                        exportLayout.setVisibility(View.GONE);
                    } else {
                        exportLayout.setVisibility(View.VISIBLE);
                    }
                    layoutPending = !layoutPending;
                }
            }
        });
        labelLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the label that is already selected does not reload its reviews.
                if (selectedIndex != position) {
                    selectTab(position);
                }
            }
        });

        // The header stays hidden until labels exist.
        headView.setVisibility(View.VISIBLE);
        // Selecting the first label sends the first review request.
        selectTab(0);//默认选中第一个标签
    }

    //-------------------------------------------init----------------------------------------------------

    private boolean checkIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            CommodityReviewActivity.this.finish();
            return false;
        }
        product = buildProduct(intent);
        return true;
    }

    private void initViews() {
        backTopIcon = (ImageView) findViewById(R.id.up_icon);
        emptyText = (TextView) findViewById(R.id.tv_jx_list_empty);
        emptyText.setVisibility(View.GONE);//默认隐藏
        pullListView = (EvaPullToRefreshListView) findViewById(R.id.lv_eva);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnLoadListener(this);
        // Built-in pull-up loading is off; the scroll listener below requests further pages
        // instead.
        pullListView.setPullLoadEnabled(false);//禁止上拉加载，由自定义滚动逻辑控制分页
        listView = pullListView.getContentView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //自定义上拉加载逻辑,拉到最后第8个时候，开始下一页加载
                if (firstVisibleItem != 0
                        && view.getLastVisiblePosition() >= (totalItemCount - 8)
                        && lastLoadedCount != totalItemCount//当前请求到的条目总数与上次请求完成后的条目总数不一致
                        && !loadFinished
                        && totalItemCount > 8) {//第一页条目多于8条
                    // Every check must hold: not at the top, last visible row within 8 of the end,
                    // total changed since the last request, not finished, and more than 8 items.
                    // The total counts the header and footer. Example: 22 items, last visible 14,
                    // previous 0 gives 14 >= 14, so page 2 is requested.
                    pageNo++;
                    loadReviews(pageNo, labelItems.get(selectedIndex));
                    // Storing the total blocks repeat requests while this page is in flight. A
                    // failed response resets it to zero.
                    lastLoadedCount = totalItemCount;
                }

                //显示隐藏向上箭头
                if (listView.getFirstVisiblePosition() == 0) {
                    // The back-to-top arrow shows only when the list is scrolled past its first
                    // row.
                    backTopIcon.setVisibility(View.GONE);
                } else {
                    backTopIcon.setVisibility(View.VISIBLE);
                }
            }

        });

        initHeadView();
        initFootView();

        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView.
        reviewAdapter = new CommodityReviewAdapter(this);
        reviewAdapter.setReviews(reviewItems);
        listView.setAdapter(reviewAdapter);

        backTopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTopIcon.setVisibility(View.GONE);
                // Jumps straight to the first row; the arrow is hidden first, since the scroll
                // listener only shows it again away from the top.
                listView.setSelectionFromTop(0, 0);
            }
        });
    }

    private void initHeadView() {
        // The list is passed as parent only for layout parameters; addHeaderView does the
        // attaching.
        headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_eva_jxlist_headview, pullListView.getContentView(), false);
        labelLayout = (LabelFlowLayout) headView.findViewById(R.id.lfl_label);
        exportLayout = (LinearLayout) headView.findViewById(R.id.ll_export);
        exportIcon = (ImageView) headView.findViewById(R.id.iv_export);
        headImage = (RoundedImageView) headView.findViewById(R.id.riv_jx_headactivity);

        pullListView.getContentView().addHeaderView(headView);
        // Hidden until bindLabels has labels to show.
        headView.setVisibility(View.GONE);
    }

    private void initFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.item_eva_jxlist_footview, pullListView.getContentView(), false);
        emptyHintText = (TextView) footView.findViewById(R.id.tv_jx_empty);
        footTipText = (TextView) footView.findViewById(R.id.tv_jx_duang);

        // The footer holds both the empty-list hint and the end-of-list tip that the show and hide
        // helpers toggle.
        pullListView.getContentView().addFooterView(footView);
    }

    private void bindExpandListener() {
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and reapplies the matching line limit and arrow icon.
                labelExpanded = !labelExpanded;
                updateLabelLimit();
            }
        });
    }

    /**
     * A false flag gives 4 lines and the up arrow; true gives 2 lines and the down arrow.
     */
    private void updateLabelLimit() {
        if (!labelExpanded) {
            labelLayout.setLimitLines(LABEL_LINE_COUNT_EXPAND);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_up);//收缩
        } else {
            labelLayout.setLimitLines(LABEL_LINE_COUNT_COLLAPSE);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_down);//展开
        }
        labelLayout.postInvalidate();
    }

    //--------------------------------------------------------task request---------------------------------------------------
    private void requestHeader() {
        // The banner request carries no product parameters and is not tied to any label.
        ActivityInfoTask bannerTask = new ActivityInfoTask();
        bannerTask.setId(ACTIVITY_BANNER_TASK_ID);
        bannerTask.setOnResultListener(this);
        bannerTask.execute();
    }

    private void requestLabels() {
        DefaultLabelTask defaultLabelTask = new DefaultLabelTask();
        defaultLabelTask.setProduct(product, false);
        defaultLabelTask.setId(DEFAULT_LABEL_TASK_ID);
        defaultLabelTask.setOnResultListener(this);
        defaultLabelTask.execute();
    }

    /**
     * Sent only after a successful, non-empty default-label response; its result is what binds the
     * labels.
     */
    private void requestMoreLabels() {
        UserLabelTask userLabelTask = new UserLabelTask();
        userLabelTask.setProduct(product, false);
        userLabelTask.setId(USER_LABEL_TASK_ID);
        userLabelTask.setOnResultListener(this);
        userLabelTask.execute();
    }

    /*-------------------------------------------------显示、隐藏空布局------------------------------------------*/
    private void showEmptyView() {
        // Posted through a Handler on the calling thread's looper, so these visibility changes run
        // after the current callback and keep the order in which they were posted.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                emptyHintText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideEmptyView() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                emptyHintText.setVisibility(View.GONE);
            }
        });
    }

    private void showFootTip() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                footTipText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideFootTip() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                footTipText.setVisibility(View.GONE);
            }
        });
    }

}

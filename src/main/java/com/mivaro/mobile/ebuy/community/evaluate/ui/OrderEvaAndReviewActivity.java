/*
 * Lists the items of one order from the "orderReviewInfoModel" parcelable extra and lets the user
 * evaluate each one. Outside review mode, tapping an item builds an EvaluatePrepareInfo and opens
 * one of two publishing screens. In review mode, the tap fetches that item's existing evaluation
 * with ReviewContentTask and opens AdditionalEvaluateNewActivity for a result under request code
 * 10001. A successful return marks submitted and removes the item from the list. The back key uses
 * submitted together with enter_from to decide between routing to another page and finishing with
 * RESULT_OK.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.OrderReviewAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.request.ReviewContentTask;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateImageUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Title: 评价订单列表页面
 */
public class OrderEvaAndReviewActivity extends SuningBaseActivity {
    /**
     * Defaults to "0" when the extra is missing or empty, and is passed on to the adapter and to
     * every EvaluatePrepareInfo.
     */
    private String orderType;
    /**
     * Chooses between opening a new evaluation and fetching an existing one for an additional
     * review.
     */
    private boolean evaReview;
    private OrderReviewInfoModel orderReviewInfo;
    private RelativeLayout orderLayout;
    private TextView orderIdText;
    private TextView orderTimeText;
    private ListView infoList;
    private LinearLayout emptyView;
    private OrderReviewAdapter reviewAdapter;
    /**
     * The last tapped item, kept so onActivityResult can remove it from the adapter.
     */
    private OrderReviewDetailModel reviewDetail;
    /**
     * Set only when request 10001 returns RESULT_OK; read by onBackKeyPressed.
     */
    private boolean submitted;
    private String enterFrom;


    private void readIntentExtras() {
        orderType = getIntent().getStringExtra("order_type");
        if (TextUtils.isEmpty(orderType)) {
            orderType = "0";
        }
        evaReview = getIntent().getBooleanExtra("eva_review", false);
        orderReviewInfo = getIntent().getParcelableExtra("orderReviewInfoModel");
        enterFrom = getIntent().getStringExtra("enter_from");
    }

    private void onReviewSelected(OrderReviewDetailModel review) {
        // The tapped item is stored before branching so onActivityResult can remove it later.
        reviewDetail = review;
        if (!evaReview) {
            StatisticsTools.setClickEvent("1221002");
            // The item type is parsed with parseIntSafe before it goes into the new
            // EvaluatePrepareInfo; the order fields come from the order model and the item fields
            // from the tapped row.
            EvaluatePrepareInfo newPrepareInfo = new EvaluatePrepareInfo(orderReviewInfo.getOrderId(),
                    reviewDetail.getItemId(), orderReviewInfo.getOrderCode(), reviewDetail.getOrderItemId(), reviewDetail.getCommodityId(),
                    orderType, EvaluateImageUtil.parseIntSafe(review.getItemType()), review.getCommodityName(), reviewDetail.getImageUrl(),
                    "0", review.getShopCode());
            openEvaluate(newPrepareInfo);

        } else {
            StatisticsTools.setClickEvent("1221003");
            requestEvaluateInfo(reviewDetail.getCommodityId(), reviewDetail.getErsOrderItemId(), reviewDetail.getOrderItemId());
        }
    }

    private void openEvaluate(EvaluatePrepareInfo newPrepareInfo) {
        Intent intent = new Intent();
        // The same prepared info goes to either the GoodsEvaluateActivitys screen or
        // PublishMoreProEvaActivity, depending on the feature check.
        if (EvaluateUtils.isReviewFeatureDisabled(this)) {
            intent.setClass(this, GoodsEvaluateActivitys.class);
        } else {
            intent.setClass(this, PublishMoreProEvaActivity.class);
        }
        intent.putExtra("evaluatePrepareInfo", newPrepareInfo);
        startActivity(intent);
    }

    private void handleEvaluateResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // On success the result data is cast to EvaluateInfo. Request code 10001 is the one
            // onActivityResult matches. A failed result shows the same toast as having no network.
            EvaluateInfo evaluateInfo = (EvaluateInfo) result.getData();
            Intent intent = new Intent();
            intent.putExtra("mEvaluateInfo", evaluateInfo);
            intent.setClass(OrderEvaAndReviewActivity.this, AdditionalEvaluateNewActivity.class);
            startActivityForResult(intent, 10001);
        } else {
            displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
        }
    }

    private void requestEvaluateInfo(String commodityId, String ersOrderItemId, String orderItemId) {
        // With no network, no request is sent and only the toast is shown. Otherwise the loading
        // view stays up until the callback hides it, before the result is handled.
        if (isNetworkAvailable()) {
            showLoadingView();
            ReviewContentTask task = new ReviewContentTask();
            task.setParams(ersOrderItemId, commodityId, orderItemId);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    hideLoadingView();
                    handleEvaluateResult(result);
                }
            });
            task.execute();
        } else {
            displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
        }
    }

    private void bindViews() {
        orderLayout = (RelativeLayout) findViewById(R.id.relative_order);
        orderIdText = (TextView) findViewById(R.id.text_order_id);
        orderTimeText = (TextView) findViewById(R.id.text_order_time);
        infoList = (ListView) findViewById(R.id.list_info);
        emptyView = (LinearLayout) findViewById(R.id.linear_empty);
    }

    private void setupList() {
        // The list is shown only for a non-null model with at least one item; otherwise the page
        // switches to the empty state.
        if (orderReviewInfo != null && orderReviewInfo.getReviewList().size() > 0) {
            infoList.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            orderIdText.setText(orderReviewInfo.getOrderId());
            orderTimeText.setText(orderReviewInfo.getOrderTime());
            reviewAdapter = new OrderReviewAdapter(this, orderType, evaReview, orderReviewInfo.getReviewList());
            reviewAdapter.setListener(new OrderReviewAdapter.OnReviewClickListener() {
                @Override
                public void onReviewClick(OrderReviewDetailModel review) {
                    onReviewSelected(review);
                }
            });
            infoList.setAdapter(reviewAdapter);
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        infoList.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(getString(R.string.cmuty_eva_static_page_title));
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.cmuty_eva_layer3_null_null));
        statisticsData.setLayer4(getString(R.string.cmuty_eva_page_eva_list_point));
        return statisticsData;
    }


    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_static_page_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // Only RESULT_OK counts as a submission. In review mode the tapped item is
                // removed, and removing the last one switches to the empty state.
                if (resultCode == Activity.RESULT_OK) {
                    submitted = true;
                    if (evaReview) {
                        reviewAdapter.removeItem(reviewDetail);
                        if (reviewAdapter.getCount() <= 0) {
                            showEmpty();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // After a submission from the order list, it routes to page 270001 with an empty bundle
        // instead of finishing. In every other case it finishes, returning RESULT_OK only if
        // something was submitted. Both paths return true.
        if (submitted && "enter_from_order_list".equals(enterFrom)) {
            Module.pageRouter(this, 0, 270001, new Bundle());
        } else {
            if (submitted) {
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_order_eva_review, true);
        setHeaderTitle(R.string.cmuty_eva_page_title);
        // submitted is reset, and the extras are read before the views are bound and the list is
        // built, since setupList needs both.
        submitted = false;
        readIntentExtras();
        bindViews();
        setupList();
    }

}

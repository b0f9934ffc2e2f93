/*
 * Shows the screen that follows a confirmed receipt, and lists the items still waiting for
 * evaluation. onCreate requires the omsOrderItemIds extra and finishes at once without one.
 * Otherwise it hides both views and starts GetReturnDiamondInfosTask through executeNetTask. The
 * result arrives in onNetResult, which keeps the product list on success and then calls
 * updateView. updateView reveals the evaluation view only for a non-empty list.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.WaitEvaluateProductsView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProductList;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.GetReturnDiamondInfosTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * 确认收货成功activity
 *
 */
public class ConfirmReceiptSuccessActivity extends SuningBaseActivity {

    private ImageView imageAlwaysBuyShopcartPop;
    private WaitEvaluateProductsView waitEvaluateProductsView;
    private String omsOrderItemIds;
    private WaitEvaluateProductList waitEvaluateProductList;
    public static final String KEY_OMS_ORDER_ITEM_IDS = "omsOrderItemIds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        omsOrderItemIds = getIntent().getStringExtra(KEY_OMS_ORDER_ITEM_IDS);
        // A null or empty id string finishes before setContentView, so initView and the task never
        // run.
        if (TextUtils.isEmpty(omsOrderItemIds)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_order_confirm_recept_success, true);
        setHeaderTitle(R.string.order_confirm_accept_success);
        initView();
        excuteGetReturnDiamondInfosTask();
    }

    @Override
    public String getStatisticsTitle() {
        // Both the statistics title and the page name are empty strings.
        return "";
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName("");
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(getString(R.string.page_confirm_receipt_success));
        return pageStatisticsData;
    }

    private void initView() {
        // Both views start hidden, so nothing appears until a usable result arrives.
        imageAlwaysBuyShopcartPop = (ImageView) findViewById(R.id.image_always_buy_shopcart_pop);
        imageAlwaysBuyShopcartPop.setVisibility(View.GONE);
        waitEvaluateProductsView = (WaitEvaluateProductsView) findViewById(R.id.wait_evaluate_products_view);
        waitEvaluateProductsView.setVisibility(View.GONE);
    }

    private void updateView() {
        // A null or empty list keeps the evaluation view hidden.
        if (waitEvaluateProductList != null && waitEvaluateProductList.isNotEmpty()) {
            waitEvaluateProductsView.setVisibility(View.VISIBLE);
            waitEvaluateProductsView.initData(waitEvaluateProductList);
            waitEvaluateProductList.getProductCodeList();
        }
    }

    /**
     * 获取返钻信息
     *
     */
    private void excuteGetReturnDiamondInfosTask() {
        // The task goes through executeNetTask, so its result is delivered to onNetResult rather
        // than to a listener set on the task.
        GetReturnDiamondInfosTask task = new GetReturnDiamondInfosTask();
        task.setParams(omsOrderItemIds);
        executeNetTask(task);
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Results that arrive after the activity has begun finishing are ignored, so the views are
        // not touched.
        if (isFinishing()) {
            return;
        }
        // A failed result keeps the earlier list, which is null on the first call, so updateView
        // shows nothing.
        if (result.isSuccess()) {
            waitEvaluateProductList = (WaitEvaluateProductList) result.getData();
        }
        updateView();
    }
}

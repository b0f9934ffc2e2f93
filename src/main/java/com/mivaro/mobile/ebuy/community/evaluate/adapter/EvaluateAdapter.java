/*
 * Pages through the products of one order type that still wait for a review, and lets the user
 * start a review for each. PagedListAdapter calls requestPage, which sends a
 * PendingEvaluateListTask through the activity; the page hands the result back through
 * refreshData, which appends it via deliver. Each row's button builds an EvaluatePrepareInfo from
 * the item and opens one of two publish screens, expecting a result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductItemListItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.task.PendingEvaluateListTask;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateTextUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;

import java.util.List;

/**
 * 待评价列表（旧版）的商品页：一行一件商品，“评价”打开发表评价页。
 * 页面的结果在 onNetResult 里按任务号 5001 交回 refreshData
 */
public class EvaluateAdapter extends PagedListAdapter<WaitEvaProductItemListItem> {

    private final String orderType;

    public EvaluateAdapter(SuningBaseActivity activity, String orderType) {
        super(activity);
        this.orderType = orderType;
    }

    @Override
    protected void requestPage(int page) {
        PendingEvaluateListTask task = new PendingEvaluateListTask();
        // The page number is sent as a string, and the same orderType goes out with every page.
        task.setParams(orderType, String.valueOf(page));
        task.setId(5001);
        task.setLoadingType(0);
        activity.executeNetTask(task);
    }

    /**
     * 列表换下这个 adapter 之后为 true，这时它请求的结果不再要
     */
    public boolean isLoading() {
        return released();
    }

    public void refreshData(boolean success, List<WaitEvaProductItemListItem> list) {
        // deliver drops the result once the adapter is released. On failure it keeps the page
        // number, so the next load asks for the same page.
        deliver(success, list);
    }

    @Override
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again in full, including a new click listener, so it never opens
        // the item it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.eva_wait_evaluate_goods_item, parent, false);
        final WaitEvaProductItemListItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(item.catentryName);
        EvaluateTextUtil.loadGoodsImage(activity, (ImageView) view.findViewById(R.id.iv_goods), item.partNumber,
                "", item.productImgUrl, "", "");
        view.findViewById(R.id.btn_go_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublish(item);
            }
        });
        return view;
    }

    private void openPublish(WaitEvaProductItemListItem item) {
        // A missing score is sent as 0.
        int score = item.score == null ? 0 : item.score.intValue();
        EvaluatePrepareInfo prepareInfo = new EvaluatePrepareInfo(item.getOrderId(), item.orderItemId, item.omsorderId,
                item.omsorderItemId, item.partNumber, item.orderOnlineFlag, score, item.shopId, item.catentryName,
                item.shopType, item.productImgUrl);
        // When isReviewFeatureDisabled returns true, GoodsEvaluateActivitys opens; otherwise
        // PublishMoreProEvaActivity opens.
        Intent intent = new Intent(activity, EvaluateUtils.isReviewFeatureDisabled(activity)
                ? GoodsEvaluateActivitys.class : PublishMoreProEvaActivity.class);
        intent.putExtra("evaluatePrepareInfo", prepareInfo);
        intent.putExtra("comment", true);
        intent.putExtra("isActivity", false);
        // The result comes back to the activity's onActivityResult with request code 260.
        activity.startActivityForResult(intent, 260);
    }
}

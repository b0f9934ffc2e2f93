/*
 * Lists products that already have a review and can take a follow-up review, with image, name and
 * a follow-up button per row. A tap copies that row's review fields into an EvaluateInfo and
 * starts the follow-up screen with it. Nothing is returned to this list.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaCommodityInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * 已评价、可追评的商品：图片、名称和“追评”按钮
 */
public class WaitEvaHasEvaCommodityAdapter extends BaseListAdapter<WaitEvaHasEvaCommodityInfo> {

    private final SuningBaseActivity activity;

    public WaitEvaHasEvaCommodityAdapter(SuningBaseActivity activity) {
        // Starts with a null list; rows appear only after setData.
        super(activity, null);
        this.activity = activity;
    }

    public void setData(List<WaitEvaHasEvaCommodityInfo> items) {
        // Passes the list on as given, null included.
        setItems(items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_eva_success_add;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    @Override
    protected void bindItem(View convertView, final WaitEvaHasEvaCommodityInfo info, int position) {
        // The small default background resource is handed to the image loader together with the
        // URL.
        Meteor.with(activity).loadImage(info.getProductImgUrl(), (ImageView) convertView.findViewById(R.id.iv_add_goods),
                R.drawable.eva_default_background_small);
        ((TextView) convertView.findViewById(R.id.tv_add_goods_name)).setText(info.getCommodityName());
        convertView.findViewById(R.id.tv_add_eva).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time from the info captured for this row, so the screen gets the
                // row the user tapped even after recycling.
                EvaluateInfo evaluateInfo = new EvaluateInfo();
                evaluateInfo.evaContent = info.getContentStr();
                evaluateInfo.productReviewTime = info.getPublishTime();
                evaluateInfo.evaPicPath = info.getEvaPicPath();
                evaluateInfo.productReviewId = info.getCommodityReviewId();
                evaluateInfo.omsOrderItemId = info.getOmsOrderitemId();
                Intent intent = new Intent(activity, AdditionalEvaluateNewActivity.class);
                intent.putExtra("mEvaluateInfo", evaluateInfo);
                // isHasList is always true from this list; canUploadImg comes straight from the
                // row's field.
                intent.putExtra("isHasList", true);
                intent.putExtra("canUploadImg", info.canUploadImg);
                // Started with plain startActivity, so no result comes back here.
                activity.startActivity(intent);
            }
        });
    }
}

package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class WaitEvaHasEvaCommodityAdapter extends BaseAdapter {

    private final SuningBaseActivity activity;
    private List<WaitEvaHasEvaCommodityInfo> items;

    public WaitEvaHasEvaCommodityAdapter(SuningBaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<WaitEvaHasEvaCommodityInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_eva_success_add, parent, false);
        }
        final WaitEvaHasEvaCommodityInfo info = items.get(position);
        Meteor.with(activity).loadImage(info.getProductImgUrl(), (ImageView) convertView.findViewById(R.id.iv_add_goods),
                R.drawable.eva_default_background_small);
        ((TextView) convertView.findViewById(R.id.tv_add_goods_name)).setText(info.getCommodityName());
        convertView.findViewById(R.id.tv_add_eva).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateInfo evaluateInfo = new EvaluateInfo();
                evaluateInfo.evaContent = info.getContentStr();
                evaluateInfo.productReviewTime = info.getPublishTime();
                evaluateInfo.evaPicPath = info.getEvaPicPath();
                evaluateInfo.productReviewId = info.getCommodityReviewId();
                evaluateInfo.omsOrderItemId = info.getOmsOrderitemId();
                Intent intent = new Intent(activity, AdditionalEvaluateNewActivity.class);
                intent.putExtra("mEvaluateInfo", evaluateInfo);
                intent.putExtra("isHasList", true);
                intent.putExtra("canUploadImg", info.canUploadImg);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}

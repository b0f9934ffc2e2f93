/*
 * Renders the reward tags of a product awaiting review as text labels, choosing grey or orange
 * from each tag's type.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateProductTagItem;

import java.util.List;

/**
 * 待评价商品的奖励标签：type "0" 为活动说明，其余（云钻、券、赠品）以醒目色显示
 */
public class EvaluateProductTagAdapter extends BaseListAdapter<EvaluateProductTagItem> {
    private final Context context;

    public EvaluateProductTagAdapter(Context context, List<EvaluateProductTagItem> tags) {
        super(context, tags);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_eva_servedialog_tag;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    @Override
    protected void bindItem(View convertView, EvaluateProductTagItem tag, int position) {
        TextView label = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
        label.setText(tag.getLabelName());
        // TextUtils.equals treats a null type as not equal to "0", so a tag without a type is
        // drawn orange.
        label.setTextColor(ContextCompat.getColor(context, TextUtils.equals("0", tag.getType()) ? R.color.color_666666 : R.color.color_ff6600));
    }
}

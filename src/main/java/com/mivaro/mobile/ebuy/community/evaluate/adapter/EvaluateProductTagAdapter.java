package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateProductTagItem;

import java.util.List;

/**
 * 待评价商品的奖励标签：type "0" 为活动说明，其余（云钻、券、赠品）以醒目色显示
 */
public class EvaluateProductTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<EvaluateProductTagItem> tags;

    public EvaluateProductTagAdapter(Context context, List<EvaluateProductTagItem> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eva_servedialog_tag, parent, false);
        }
        TextView label = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
        EvaluateProductTagItem tag = tags.get(position);
        label.setText(tag.getLabelName());
        label.setTextColor(ContextCompat.getColor(context, TextUtils.equals("0", tag.getType()) ? R.color.color_666666 : R.color.color_ff6600));
        return convertView;
    }
}

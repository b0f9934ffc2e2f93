/*
 * Shows review labels in an adapter-view list, each as its name with its count, and draws the
 * selected ones in a highlighted style. Selection is read from each LabelItem, so a change shows
 * when the list redraws its rows.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;

import java.util.List;

/**
 * 评价标签：名称和条数，选中的标签高亮
 */
public class CmtyTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<LabelItem> labels;

    public CmtyTagAdapter(Context context, List<LabelItem> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getView index the list directly.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not follow a label when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name_tv);
        LabelItem label = labels.get(position);
        // For example, a label "Quality" with count 12 shows as "Quality(12)".
        name.setText(label.getLabelName() + "(" + label.getLabelCnt() + ")");
        // Both branches set background and text colour because a recycled row may still carry the
        // other style.
        if (label.isSelected()) {
            name.setBackgroundResource(R.drawable.label_select_round_bg);
            name.setTextColor(Color.WHITE);
        } else {
            name.setBackgroundResource(R.drawable.label_round_bg);
            name.setTextColor(Color.parseColor("#444444"));
        }
        return convertView;
    }
}

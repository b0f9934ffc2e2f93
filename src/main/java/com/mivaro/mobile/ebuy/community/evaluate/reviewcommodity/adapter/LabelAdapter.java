/*
 * Lists review labels as chips that show each label's name and count, styled by its selected flag.
 * Views are recycled through LabelHolder, and getItem returns the label at a position.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.ReviewLabel;

import java.util.List;

public class LabelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ReviewLabel> labels;

    public LabelAdapter(Context context, List<ReviewLabel> labels) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_label, parent, false);
            holder = new LabelHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }
        ReviewLabel label = labels.get(position);
        // For example, a label named Quality with count 12 reads "Quality(12)".
        String horizontalLabel = label.getLabelName() + "(" + label.getLabelCount() + ")";
        holder.nameText.setText(horizontalLabel);

        // Each branch sets both the background and the text color because a recycled view may
        // still carry the other style. Selected labels get the selected background with white
        // text, and others get the plain background with dark grey text.
        if (label.isSelected()) {
            holder.nameText.setBackgroundResource(R.drawable.label_select_round_bg);
            holder.nameText.setTextColor(Color.parseColor("#FFffff"));
        } else {
            holder.nameText.setBackgroundResource(R.drawable.label_round_bg);
            holder.nameText.setTextColor(Color.parseColor("#444444"));
        }
        return convertView;
    }

    static class LabelHolder {
        TextView nameText;
    }
}

/*
 * Backs a list of review labels, drawing each as "name(count)" with a selected or unselected
 * background and text colour. Views are reused through a holder kept in the view tag.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ReviewLabel> labels;
    @Override
    public int getCount() {
        // A null list yields no rows, so getItem and getView are never asked for a position.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids aren't stable across list changes.
        return i;
    }

    public LabelAdapter(Context context,List<ReviewLabel> labels) {
        this.inflater=LayoutInflater.from(context);
       this.labels=labels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_label_new, parent, false);
            holder = new LabelHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }
        ReviewLabel vo = labels.get(position);
        // Example: a label named "Quality" with count 12 shows "Quality(12)".
        String text=vo.getName()+"("+vo.getCount()+")";
        holder.nameView.setText(text);
        // Both branches set background and colour, so a recycled view never keeps the previous
        // label's style.
        if (vo.isSelected()) {
            holder.nameView.setBackgroundResource(R.drawable.label_select_round_bg);
            holder.nameView.setTextColor(Color.parseColor("#FFffff"));
        }else {
            holder.nameView.setBackgroundResource(R.drawable.label_round_bg);
            holder.nameView.setTextColor(Color.parseColor("#444444"));
        }
        return convertView;
    }

    static class LabelHolder {
        TextView nameView;
    }
}

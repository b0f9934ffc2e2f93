/*
 * Supplies one text row per EvaluateTagItem, showing its label name in one color when checked and
 * another when not; rows are recycled through a TagViewHolder kept in the view's tag.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;

import java.util.ArrayList;

public class EvaTagAdapter extends BaseAdapter {
    private final ArrayList<EvaluateTagItem> tags;
    private final Context context;

    public EvaTagAdapter(Context context, ArrayList<EvaluateTagItem> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list behaves as empty, so no rows are shown.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags == null ? null : tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow position, so moving an item changes its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TagViewHolder holder;
        if (view == null) {
            holder = new TagViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.eva_tag_more_layout, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (TagViewHolder) view.getTag();
        }
        holder.nameView.setText(tags.get(i).getLabelName());
        // Color is set on every bind because a recycled row keeps the color of the item it showed
        // before.
        applyTextColor(tags.get(i).getIsChecked(), holder.nameView);
        return view;
    }

    private void applyTextColor(boolean isChecked, TextView textView) {
        if (isChecked) {
            textView.setTextColor(Color.parseColor("#ff5500"));
        } else {
            textView.setTextColor(Color.parseColor("#222222"));
        }
    }

    static class TagViewHolder {
        private TextView nameView;
    }
}

/*
 * Shows evaluation tags as labels the user toggles, and reports which ones are checked. Each tap
 * flips the checked flag on the EvaluateTagItem in the list passed in and restyles that label at
 * once. getView reapplies the style from the same flag on every bind, so recycled views stay
 * consistent, and getSelectedTags later reads the flags back into encoded strings. The list is
 * held by reference, so the caller's items see the toggles too.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;

import java.util.ArrayList;
import java.util.List;

public class GoodsTagAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<EvaluateTagItem> tagList;

    public GoodsTagAdapter(Context app, ArrayList<EvaluateTagItem> goodstagList) {
        context = app;
        tagList = goodstagList;
    }

    /**
     * Orange background with orange text marks a checked tag, gray background with gray text an
     * unchecked one.
     */
    private void applySelectedStyle(boolean checked, TextView label) {
        if (checked) {
            label.setBackgroundResource(R.drawable.eva_block_back_orange);
            label.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
        } else {
            label.setBackgroundResource(R.drawable.eva_block_back_gray);
            label.setTextColor(ContextCompat.getColor(context, R.color.color_989898));
        }
    }

    /**
     * Walks the list in order and encodes each checked tag as 0_, the label id, an underscore and
     * the label name; for id 12 and name Fast this yields 0_12_Fast. Returns an empty list when
     * nothing is checked.
     */
    public List<String> getSelectedTags() {
        List<String> selectedTags = new ArrayList<>();
        EvaluateTagItem tagItem;
        for (int i = 0, size = tagList.size(); i < size; i++) {
            tagItem = tagList.get(i);
            if (tagItem.getIsChecked()) {
                StringBuilder labelBuilder = new StringBuilder();
                labelBuilder.append("0_").append(tagItem.getLabelId()).append("_")
                        .append(tagItem.getLabelName());
                selectedTags.add(labelBuilder.toString());
            }
        }
        return selectedTags;
    }

    @Override
    public int getCount() {
        return null == tagList ? 0 : tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == tagList ? null : tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parentView) {
        GoodsTagHolder goodsTagHolder;
        if (null == convertView) {
            goodsTagHolder = new GoodsTagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.eva_goods_eveluate_tag_layout_nomagin, parentView, false);
            goodsTagHolder.labelView = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
            convertView.setTag(goodsTagHolder);
        } else {
            goodsTagHolder = (GoodsTagHolder) convertView.getTag();
        }
        goodsTagHolder.labelView.setText(tagList.get(position).getLabelName());
        applySelectedStyle(tagList.get(position).getIsChecked(), goodsTagHolder.labelView);
        // The listener is replaced on each bind so it always refers to the position the view
        // currently shows; it restyles the clicked view directly rather than calling
        // notifyDataSetChanged.
        goodsTagHolder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View labelView) {
                tagList.get(position).changeIsChecked();
                applySelectedStyle(tagList.get(position).getIsChecked(), (TextView) labelView);
            }
        });
        return convertView;
    }

    static class GoodsTagHolder {
        private TextView labelView;
    }
}

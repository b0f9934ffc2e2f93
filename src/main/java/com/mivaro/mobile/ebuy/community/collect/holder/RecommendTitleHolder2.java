/*
 * Shows the recommendation title row. Bind casts the item to MultipleItem.RecommendItem and shows
 * the title text only when its type is 1; otherwise it hides the text with GONE so it takes no
 * space.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public class RecommendTitleHolder2 extends BaseHolder{
    public RecommendTitleHolder2(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_good_title, parent,
                false));
    }

    @Override
    public void bind(MultipleItem itemModel, int position) {
        MultipleItem.RecommendItem recommendItem= (MultipleItem.RecommendItem) itemModel;
        itemView.findViewById(R.id.tv_collect_recommend_title).setVisibility(recommendItem.type == 1 ? View.VISIBLE:View.GONE);
    }
}

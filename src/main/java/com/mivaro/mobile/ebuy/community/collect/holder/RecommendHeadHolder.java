/*
 * Shows the fixed header of the recommendation section. The constructor inflates the header layout
 * without attaching it to the parent, and binding leaves the view unchanged for every item.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public class RecommendHeadHolder extends BaseHolder{
    public RecommendHeadHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_collect_goods_recommend_headview, parent,
                false));
    }

    @Override
    public void bind(MultipleItem itemModel, int position) {
        // static header, nothing to bind
    }
}

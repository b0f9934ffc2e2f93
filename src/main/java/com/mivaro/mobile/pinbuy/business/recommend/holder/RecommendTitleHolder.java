/*
 * Wraps a RecommendItemTopView as a RecyclerView view holder for the title row, keeping a typed
 * reference to it; bindView takes no data and changes nothing.
 */
package com.mivaro.mobile.pinbuy.business.recommend.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemTopView;

public class RecommendTitleHolder extends RecyclerView.ViewHolder {

    private RecommendItemTopView mRecommendItemTopView;

    public RecommendTitleHolder(RecommendItemTopView itemView) {
        super(itemView);
        mRecommendItemTopView = itemView;
    }

    public void bindView() {

    }
}

/*
 * Wraps a RecommendItemBottomView as a RecyclerView view holder and keeps a typed reference to it;
 * its bindView takes no data and changes nothing.
 */
package com.mivaro.mobile.pinbuy.business.recommend.holder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemBottomView;

public class RecommendBottomHolder extends RecyclerView.ViewHolder {

    private RecommendItemBottomView mRecommendItemBottomView;

    public RecommendBottomHolder(RecommendItemBottomView itemView) {
        super(itemView);
        mRecommendItemBottomView = itemView;
    }

    public void bindView() {

    }

}

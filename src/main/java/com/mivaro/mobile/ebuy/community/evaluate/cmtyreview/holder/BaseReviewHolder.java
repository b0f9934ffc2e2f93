/*
 * Common holder type for the review list rows; adds nothing beyond RecyclerView.ViewHolder.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 评价列表各行 holder 的基类
 */
public abstract class BaseReviewHolder extends RecyclerView.ViewHolder {

    public BaseReviewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Reopens the review panel through CourierLayoutClickListener.toggleReviews with show fixed to
 * true, so the slide-in runs even if the panel is already visible.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

/**
 * 右上角的展开按钮：评价区重新展开
 */
class DisplayIconClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    DisplayIconClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CourierLayoutClickListener.toggleReviews(activity, true);
    }
}

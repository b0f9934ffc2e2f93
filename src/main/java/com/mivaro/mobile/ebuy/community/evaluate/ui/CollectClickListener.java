/*
 * Collapses the review area through CourierLayoutClickListener.toggleReviews with false, but only
 * while that area is visible, so a tap when it is already hidden does nothing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

/**
 * “收起”：收起评价区，只留下地图，右上角出现展开按钮
 */
class CollectClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    CollectClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.reviewLayout.getVisibility() == View.VISIBLE) {
            CourierLayoutClickListener.toggleReviews(activity, false);
        }
    }
}

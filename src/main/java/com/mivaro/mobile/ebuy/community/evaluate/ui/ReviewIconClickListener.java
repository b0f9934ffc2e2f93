/*
 * Delegates to CourierLayoutClickListener.toggleReviews, opening the panel unless it is currently
 * VISIBLE, so the arrow and the count row behave the same.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

/**
 * 评价数下面的箭头：同点评价数那一行，展开或收起评价区
 */
class ReviewIconClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    ReviewIconClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CourierLayoutClickListener.toggleReviews(activity, activity.reviewLayout.getVisibility() != View.VISIBLE);
    }
}

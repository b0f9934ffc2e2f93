/*
 * Toggles the courier page's review panel through the static toggleReviews, which
 * DisplayIconClickListener and ReviewIconClickListener also call, so all three entry points
 * animate the panel the same way. Showing starts a slide-in whose listener makes the panel visible
 * as the animation begins. Hiding starts a slide-out whose listener sets the panel to GONE once
 * the animation ends.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 点评价数那一行，展开或收起评价区；展开时箭头朝上（选中）
 */
class CourierLayoutClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    CourierLayoutClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the tap opens
        // the panel.
        toggleReviews(activity, activity.reviewLayout.getVisibility() != View.VISIBLE);
    }

    /**
     * 评价区滑入或滑出，箭头和右上角的“展开”按钮跟着变
     */
    static void toggleReviews(CourierMainPageActivity activity, boolean show) {
        View reviews = activity.reviewLayout;
        Animation animation;
        if (show) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.activity_slide_dwon_in);
            animation.setAnimationListener(new SlideInAnimationListener(activity, reviews));
            activity.displayIcon.setVisibility(View.GONE);
        } else {
            animation = AnimationUtils.loadAnimation(activity, R.anim.activity_slide_dwon_out);
            animation.setAnimationListener(new SlideOutAnimationListener(activity, reviews, View.GONE));
            activity.displayIcon.setVisibility(View.VISIBLE);
        }
        activity.expandReviewIcon.setSelected(show);
        reviews.startAnimation(animation);
    }
}

/*
 * Used by CourierLayoutClickListener.toggleReviews together with SlideOutAnimationListener. The
 * panel is GONE while hidden, and a GONE view draws nothing of its animation, so the view is set
 * to VISIBLE as soon as the slide-in starts.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 滑入的动画一开始就让视图显示出来
 */
class SlideInAnimationListener implements Animation.AnimationListener {

    private final CourierMainPageActivity activity;
    private final View view;

    SlideInAnimationListener(CourierMainPageActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

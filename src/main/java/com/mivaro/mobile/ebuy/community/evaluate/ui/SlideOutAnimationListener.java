/*
 * Used by CourierLayoutClickListener.toggleReviews with GONE. The visibility change waits for
 * onAnimationEnd so the panel stays drawn while it slides out; setting it at the start would hide
 * the panel before any motion showed.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 滑出的动画结束后，视图换成给定的可见性
 */
class SlideOutAnimationListener implements Animation.AnimationListener {

    private final CourierMainPageActivity activity;
    private final View view;
    private final int visibility;

    SlideOutAnimationListener(CourierMainPageActivity activity, View view, int visibility) {
        this.activity = activity;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(visibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

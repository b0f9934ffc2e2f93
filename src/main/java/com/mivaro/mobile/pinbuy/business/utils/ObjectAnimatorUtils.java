/*
 * Shows or hides a view with a 500 ms pop effect, in which alpha, scaleX and scaleY run together
 * between 0 and 1 in even steps. Showing makes the view VISIBLE when the animation starts, so it
 * visibly grows from nothing. Hiding sets GONE only when the animation ends, so the shrink can be
 * seen.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ObjectAnimatorUtils {
    public static void showviewAnimator(final View view) {
        // Runs for INVISIBLE and GONE views; a view that is already visible is left alone.
        if (view.getVisibility() != View.VISIBLE) {
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, "alpha", 0.0f,  0.2f, 0.4f, 0.6f, 0.8f,1.0f);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 0.2f, 0.4f, 0.6f,0.8f, 1.0f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 0.2f, 0.4f, 0.6f,0.8f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.setDuration(500);
            animatorSet.play(objectAnimator3).with(objectAnimator1).with(objectAnimator2);
            if (!animatorSet.isRunning()) {
                animatorSet.start();
            }
        }
    }

    public static void hideviewAnimator(final View view) {
        // Runs for VISIBLE and INVISIBLE views. The view ends fully transparent at zero scale
        // before GONE is set, and showviewAnimator starts again from those zero values.
        if (view.getVisibility() != View.GONE) {
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, "alpha", 1.0f,  0.8f, 0.6f, 0.4f, 0.2f, 0.0f);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            animatorSet.setDuration(500);
            animatorSet.play(objectAnimator3).with(objectAnimator1).with(objectAnimator2);
            if (!animatorSet.isRunning()) {
                animatorSet.start();
            }
        }
    }
}

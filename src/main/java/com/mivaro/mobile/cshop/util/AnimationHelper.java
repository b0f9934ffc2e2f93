/*
 * Builds the two shop home animations: an endless bob for the second-floor arrow, and a one-shot
 * grow-and-shrink for the collect button that the caller starts itself.
 */
package com.mivaro.mobile.cshop.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 店铺首页的动画：二楼箭头上下浮动，收藏按钮放大后复原
 */
public class AnimationHelper {

    public static void startArrowAnimation(View arrowView) {
        // Moves the view down by 30% of its own height; e.g. a 40 px arrow travels 12 px in 600
        // ms, and REVERSE brings it back on every other cycle, forever.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.3f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        arrowView.startAnimation(animation);
    }

    public static AnimationSet createCollectAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation enlarge = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        enlarge.setDuration(300);
        // Starts at 300 ms, just as the enlarge ends. The set multiplies both scales, so the view
        // finishes at 1.2 × 1/1.2 = 1, its own size.
        ScaleAnimation restore = new ScaleAnimation(1f, 1 / 1.2f, 1f, 1 / 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        restore.setStartOffset(300);
        restore.setDuration(300);
        set.addAnimation(enlarge);
        set.addAnimation(restore);
        return set;
    }
}

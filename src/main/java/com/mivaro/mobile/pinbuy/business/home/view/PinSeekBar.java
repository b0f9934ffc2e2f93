/*
 * Seek bar that animates its progress from zero up to a stored target. setDestPro stores the
 * target, and progressAnim runs a 500 ms ValueAnimator whose frames are written into setProgress.
 * The target must be set before progressAnim is called, or the bar animates to 0.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class PinSeekBar extends AppCompatSeekBar {

    private static final int ANIMATION_DURATION = 500;

    private ValueAnimator animator;

    private int dest = 0;

    public PinSeekBar(Context context) {
        super(context);
    }

    public PinSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDestPro(int progress) {
        this.dest = progress;
    }

    public void progressAnim() {
        // end() jumps a still-running animation to its final value before it is replaced, so the
        // old run stops instead of competing with the new one over setProgress.
        if (animator != null) {
            animator.end();
        }
        // The animation always restarts from 0. With dest 80 the bar runs from 0 to 80 over 500
        // ms, even if it already showed 80.
        animator = ValueAnimator.ofInt(0, dest);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }


}

/*
 * Moves a view inside a RelativeLayout in a straight line by rewriting its left and top margins on
 * each frame. The constructor records the start margins and the distance to the target.
 * applyTransformation sets the margins for the current interpolated time and requests a layout.
 * The start margins are read when the animation is built, so the view must already carry
 * RelativeLayout.LayoutParams then.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * 恭喜发财轨迹动画
 *
 */
public class PrizeTranslateAnimation extends Animation {
    // 变化起始位置
    private int originalLeft;
    private int originalTop;
    // 变化结束位置
    private int targetLeft;
    private int targetTop;
    // 变化尺寸
    private int distanceX;
    private int distanceY;
    // 执行变化的控件
    private View targetView;

    public PrizeTranslateAnimation(View targetView, int targetLeft, int targetTop) {
        // Accelerate-decelerate easing makes interpolatedTime change slowly near both ends.
        setInterpolator(new AccelerateDecelerateInterpolator());
        this.targetView = targetView;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView
                .getLayoutParams();
        this.originalLeft = params.leftMargin;
        this.originalTop = params.topMargin;
        this.targetTop = targetTop;
        this.targetLeft = targetLeft;

        // For example, a start left of 100 and a target of 40 give a distanceX of -60.
        this.distanceX = targetLeft - originalLeft;
        this.distanceY = targetTop - originalTop;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {

        // At time 0, before the animation has started, the view is pinned to its start margins.
        // Once it has ended at time 1, it is set exactly to the target, avoiding any rounding from
        // the cast.
        if (interpolatedTime == 0.0 && !hasStarted()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView
                    .getLayoutParams();
            params.leftMargin = originalLeft;
            params.topMargin = originalTop;
        } else if (interpolatedTime >= 1.0 && hasEnded()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView
                    .getLayoutParams();
            params.leftMargin = targetLeft;
            params.topMargin = targetTop;
        } else {
            // With distanceX -60 and interpolatedTime 0.5, deltaX is -30 and leftMargin becomes
            // 70; the int cast truncates toward zero.
            int deltaX = (int) (distanceX * interpolatedTime);
            int deltaY = (int) (distanceY * interpolatedTime);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView
                    .getLayoutParams();
            params.leftMargin = originalLeft + deltaX;
            params.topMargin = originalTop + deltaY;
        }
        // Margin changes only take effect after a new layout pass.
        targetView.requestLayout();
    }
}

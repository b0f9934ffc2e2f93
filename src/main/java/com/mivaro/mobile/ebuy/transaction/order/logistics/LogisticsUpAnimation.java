/*
 * Slides a view by moving its top margin inside a RelativeLayout from originalTop toward
 * targetTop. On each frame the margin is recomputed from the interpolated progress, and a layout
 * pass is requested so the view moves on screen.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class LogisticsUpAnimation extends Animation{
    private View targetView;
    private int originalTop;
    private int targetTop;

    LogisticsUpAnimation(View v, int originalTop, int targetTop) {
        targetView = v;
        this.originalTop = originalTop;
        this.targetTop = targetTop;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The cast needs the view to sit directly in a RelativeLayout; any other parent's params
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        // On the final frame the margin is set exactly to targetTop, so the int truncation of the
        // formula below cannot leave it a pixel short.
        if (interpolatedTime >= 1.0f && hasEnded()) {
            layoutParams.topMargin = targetTop;
        } else {
            // With targetTop 300, originalTop 100 and interpolatedTime 0.5, topMargin becomes 200.
            layoutParams.topMargin = originalTop + (int) ((targetTop - originalTop) * interpolatedTime);
        }
        targetView.requestLayout();
    }
}

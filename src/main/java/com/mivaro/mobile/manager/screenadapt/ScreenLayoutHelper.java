/*
 * Converts design-draft sizes into pixels using the shared ScreenMetrics, writing them into a
 * view's existing LayoutParams or a TextView's text size. Layout and text sizes multiply by
 * widthScale and add 0.5 before the int cast, rounding to the nearest pixel.
 */
package com.mivaro.mobile.manager.screenadapt;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 此类主要也是做屏幕的适配功能，该类主要对类似于layout param的操作，比如大小，缩放比例等<br>
 *
 */
public final class ScreenLayoutHelper {

    private ScreenMetrics metrics;

    protected ScreenLayoutHelper(ScreenMetrics metrics) {
        this.metrics = metrics;
    }

    private boolean hasLayoutParams(View view) {
        // A null view, or one with no LayoutParams, is left unchanged.
        return ( view != null && view.getLayoutParams() != null );
    }

    /**
     *
     * @param view
     * @param dp <p>
     *   当 -1.1 < dp < 0 --> LayoutParams.MATCH_PARENT <br>
     *   当 dp < -1.1 --> LayoutParams.WRAP_CONTENT
     */
    protected void setWidth(View view, double dp) {
        if (hasLayoutParams(view)) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            // Negative values are flags: -1 gives MATCH_PARENT and -2 gives WRAP_CONTENT.
            // Otherwise, with widthScale 1.5, dp 100 becomes (int)(150 + 0.5) = 150 px and dp 33
            // becomes (int)(49.5 + 0.5) = 50 px.
            if (dp < 0 && dp > -1.1f)
                p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            else if (dp < -1.1)
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                p.width = (int) (dp * metrics.widthScale + 0.5);
            // Setting the params back makes the view request a new layout; changing the fields
            // alone would not.
            view.setLayoutParams(p);
        }
    }

    /**
     *
     * @param view
     * @param dp <p>
     *  当 -1.1 < dp < 0 --> LayoutParams.MATCH_PARENT <br>
     *  当 dp < -1.1 --> LayoutParams.WRAP_CONTENT
     */
    protected void setHeight(View view, double dp) {
        if (hasLayoutParams(view)) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            // Height is scaled by widthScale as well, so a 100 by 100 design box stays square on
            // any screen.
            if (dp < 0 && dp > -1.1f)
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            else if (dp < -1.1)
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                p.height = (int) (dp  * metrics.widthScale + 0.5);
            view.setLayoutParams(p);
        }
    }

    protected void setTextSize(TextView textView, int sp) {
        if (textView != null) {
            // The unit is raw pixels, so the system font scale does not apply; sp 28 at widthScale
            // 1.5 gives 42 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sp * metrics.widthScale + 0.5));
        }
    }

    protected double scaleWidth(double dp) {
        // No rounding here; the caller gets the fractional pixel value.
        return dp * metrics.widthScale;
    }

    protected double dpToPx(double dp) {
        // Uses display density rather than widthScale. The 0.5 is added but not truncated, so a
        // caller's int cast rounds: 10 dp at density 3 gives 30.5, cast to 30.
        return dp * metrics.density + 0.5;
    }

}

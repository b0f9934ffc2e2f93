/*
 * Scales a value by the display density (or the font-scaled density for sp) and rounds to whole
 * pixels.
 */
package com.mivaro.service.ebuy.utils;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the context's display metrics.
 */
public class DimenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds a non-negative value: 3dp at density 1.5 is 4.5,
        // giving 5 where truncation alone gives 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}

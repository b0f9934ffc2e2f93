/*
 * Converts dp to pixels by display density and reads the screen width.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.helper;

import android.content.Context;

public class DimensionUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.75 is 5.25, plus 0.5 gives
        // 5.75, truncated to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Reads the default display's metrics to report screen width and height in pixels; getScreenHeight
 * takes the second entry of getScreenSize.
 */
package com.mivaro.mobile.ebuy.transaction.order.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static int[] getScreenSize(Context c) {
        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Index 0 holds the width and index 1 the height, the order getScreenHeight depends on.
        int[] screenSize = new int[2];
        screenSize[0] = width;
        screenSize[1] = height;
        return screenSize;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }
}

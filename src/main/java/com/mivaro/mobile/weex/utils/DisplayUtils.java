/*
 * Reads pixel sizes from the context's current display metrics, so the values follow the
 * resources' configuration at call time.
 */
package com.mivaro.mobile.weex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，weex渲染时用作页面宽高
 */
public class DisplayUtils {

    /**
     * 渲染宽度：屏幕宽度
     */
    public static int getScreenInfo(Context context) {
        // Only the width is returned; the height comes from getScreenHeight.
        return getScreenWidth(context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}

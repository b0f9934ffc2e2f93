/*
 * Looks up string and color resources, and returns an empty string for strings when the context is
 * null.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 资源读取
 */
public class ResUtil {

    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context == null ? "" : context.getString(resId, formatArgs);
    }

    public static int getColor(Context context, int resId) {
        // Unlike the string methods, this one has no null check, so the context goes straight to
        // ContextCompat.
        return ContextCompat.getColor(context, resId);
    }
}

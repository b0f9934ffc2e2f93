/*
 * Resolves string resources through the application singleton's Resources, with an overload that
 * fills format arguments into the resource's placeholders.
 */
package com.mivaro.mobile.pinbuy.util;

import com.mivaro.mobile.pinbuy.SuningApplication;

public class StringUtil {

    private static final String TAG = "StringUtil";

    public static String getString(int stringId) {
        return SuningApplication.getInstance().getResources().getString(stringId);
    }

    public static String getString(int stringId, Object... formatArgs) {
        return SuningApplication.getInstance().getResources().getString(stringId, formatArgs);
    }

}

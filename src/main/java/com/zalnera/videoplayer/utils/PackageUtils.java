/*
 * Returns the context's package name, or "" when the context is null.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}

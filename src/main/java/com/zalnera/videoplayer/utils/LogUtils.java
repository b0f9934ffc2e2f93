/*
 * Logs error text under one fixed tag; null logs as "null".
 */
package com.zalnera.videoplayer.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "PPTVSdk";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

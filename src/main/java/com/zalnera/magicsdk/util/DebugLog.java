/*
 * Sends each message to Android's debug log under one tag, with null printed as "null".
 */
package com.zalnera.magicsdk.util;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "MagicSdk";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

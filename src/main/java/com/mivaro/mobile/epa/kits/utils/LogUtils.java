/*
 * Static logging front over android.util.Log, gated by one process-wide flag. The flag starts
 * false, so nothing is written until setDebug(true). Messages pass through String.valueOf so a
 * null one is logged as the text null, and the overloads without a tag use TAG.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.util.Log;

/**
 * 日志工具, 只在调试模式下输出
 */
public class LogUtils {

    private static final String TAG = "EpaKits";

    /**
     * Read by every output method here, logException included, so exceptions are not logged at all
     * while it is false.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable e) {
        logException(e);
    }

    public static void logException(Throwable e) {
        if (debug && e != null) {
            // Passing the throwable as the third argument logs its full stack trace, not just its
            // toString.
            Log.e(TAG, e.toString(), e);
        }
    }
}

/*
 * Thin wrapper over android.util.Log with the default tag PaySdk. Each message passes through
 * String.valueOf, so a null message is logged as the text null. log(String) and log(String,
 * String) write at info level, log(Throwable) writes at error level, and throwables are logged
 * with an empty message.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "PaySdk";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Throwable e) {
        Log.d(TAG, "", e);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        info(TAG, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(Throwable e) {
        error(e);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }

}

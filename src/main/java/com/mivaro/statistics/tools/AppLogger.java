/*
 * Wraps android.util.Log under one fixed tag. debug and info print only after
 * setDebugEnabled(true), while logThrowable, error and errorWithCause always print.
 */
package com.mivaro.statistics.tools;

import android.util.Log;

/**
 * 采集库日志，调试开关打开时输出debug信息。
 */
public final class AppLogger {
    private static final String TAG = "SNStatistics";
    /**
     * Static, so one switch governs every caller in the process; it starts off.
     */
    private static boolean debugEnabled = false;

    private AppLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (debugEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void logThrowable(Throwable throwable) {
        // String.valueOf turns a null message into the text null, so the log call still gets a
        // message string.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void errorWithCause(String msg, Throwable cause) {
        Log.e(TAG, msg, cause);
    }
}

/*
 * Static wrappers over android.util.Log that print only while logEnabled is true. Each tag is
 * resolved from a String, an object's class or a default.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.util.Log;

/**
 * 日志工具，logEnabled为false时不输出
 */
public class SuningLog {

    private static final String DEFAULT_TAG = "SuningLog";

    /**
     * Public and mutable, and off by default, so nothing is logged until an app sets it.
     */
    public static boolean logEnabled = false;

    /**
     * Example: passing an Activity instance as the tag logs under its class's simple name, while
     * null falls back to the default tag.
     */
    private static String tagOf(Object tag) {
        if (tag == null) {
            return DEFAULT_TAG;
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag.getClass().getSimpleName();
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(Object tag, String msg) {
        if (logEnabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.v(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(Object tag, String msg) {
        if (logEnabled) {
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(Object tag, String msg) {
        if (logEnabled) {
            Log.i(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(Object tag, String msg) {
        if (logEnabled) {
            Log.w(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void w(Object tag, Throwable tr) {
        if (logEnabled) {
            Log.w(tagOf(tag), tr);
        }
    }

    public static void w(Object tag, String msg, Throwable tr) {
        if (logEnabled) {
            Log.w(tagOf(tag), String.valueOf(msg), tr);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(Object tag, String msg) {
        if (logEnabled) {
            Log.e(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void e(Object tag, Throwable tr) {
        if (logEnabled) {
            // The throwable's message is used as the log text, and a null message prints as
            // "null".
            Log.e(tagOf(tag), tr == null ? "" : String.valueOf(tr.getMessage()), tr);
        }
    }

    public static void e(Object tag, String msg, Throwable tr) {
        if (logEnabled) {
            Log.e(tagOf(tag), String.valueOf(msg), tr);
        }
    }
}

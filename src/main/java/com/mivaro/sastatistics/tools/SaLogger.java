/*
 * Static logging front end: each message goes to android.util.Log under one fixed tag, prefixed
 * with the class name the caller supplies. A message is dropped unless its level passes a shared
 * threshold. The threshold is process-wide and starts at WARN, so only warnings and errors appear
 * until setLogLevel or StatisticsConfigManager.setLogEnabled changes it.
 */
package com.mivaro.sastatistics.tools;

import android.util.Log;

/**
 * 日志类
 */
public final class SaLogger {

    private static final String TAG = "Statistics_SA";

    /**
     * Android levels rise from VERBOSE to ERROR; a message is written when its level is at least
     * this value.
     */
    private static int logLevel = Log.WARN;

    /**
     * No range check is made: any int is accepted as the threshold.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void logVerbose(String className, String message) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, formatMessage(className, message));
        }
    }

    public static void logVerbose(String className, String message, Throwable t) {
        if (isLoggable(Log.VERBOSE)) {
            message = formatMessage(className, message);
            Log.v(TAG, message, t);
        }
    }

    public static void logDebug(String className, String message) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, formatMessage(className, message));
        }
    }

    public static void logDebug(String className, String message, Throwable t) {
        if (isLoggable(Log.DEBUG)) {
            message = formatMessage(className, message);
            Log.d(TAG, message, t);
        }
    }

    private static boolean isLoggable(int level) {
        // With the default WARN, logInfo is skipped and logWarn passes; Integer.MAX_VALUE blocks
        // every level.
        return logLevel <= level;
    }

    public static void logInfo(String className, String message) {
        if (isLoggable(Log.INFO)) {
            Log.i(TAG, formatMessage(className, message));
        }
    }

    public static void logInfo(String className, String message, Throwable t) {
        if (isLoggable(Log.INFO)) {
            message = formatMessage(className, message);
            Log.i(TAG, message, t);
        }
    }

    public static void logWarn(String className, String message) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, formatMessage(className, message));
        }
    }

    public static void logWarn(String className, String message, Throwable t) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, formatMessage(className, message), t);
        }
    }

    public static void logError(String className, String message, Throwable t) {
        if (isLoggable(Log.ERROR)) {
            message = formatMessage(className, message);
            Log.e(TAG, message, t);
        }
    }

    public static void logError(String className, String message) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, formatMessage(className, message));
        }
    }

    private static String formatMessage(String className, String message) {
        // For example, logInfo("Svc", "start") yields "[Svc]:start ", including the trailing
        // space.
        return String.format("[%s]:%s ", className, message);
    }
}

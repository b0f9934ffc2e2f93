/*
 * Forwards plugin logs to the wallet LogUtils. logMessage and logErrorMessage use the fixed tag,
 * the tagged variants use the caller's tag, and the Throwable variants pass the exception through.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * 插件的日志, 输出交给钱包的 LogUtils(受其调试开关控制)
 */
public class LogUtils2 {

    private static final String TAG = "epa_plugin";

    public static void logMessage(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void logWarning(String msg) {
        LogUtils.w(msg);
    }

    public static void logWarningTagged(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void logErrorMessage(String msg) {
        LogUtils.e(TAG, msg);
    }

    public static void logErrorThrowable(Throwable e) {
        LogUtils.e(e);
    }

    /**
     * Same call as logErrorThrowable.
     */
    public static void logThrowable(Throwable e) {
        LogUtils.e(e);
    }

    public static void logException(Throwable e) {
        LogUtils.logException(e);
    }
}

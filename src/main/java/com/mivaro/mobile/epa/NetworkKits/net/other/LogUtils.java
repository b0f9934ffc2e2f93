/*
 * Passes every debug, info and error message, and every exception, straight to the kits LogUtils
 * with the same arguments, so network code logs without importing the kits class and adds no
 * formatting of its own.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

/**
 * 网络框架日志, 与 kits 的日志同一开关
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        com.mivaro.mobile.epa.kits.utils.LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.mivaro.mobile.epa.kits.utils.LogUtils.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.mivaro.mobile.epa.kits.utils.LogUtils.e(tag, msg);
    }

    public static void logException(Throwable e) {
        com.mivaro.mobile.epa.kits.utils.LogUtils.logException(e);
    }
}

/*
 * Sends report-module debug, info and error logs to kits LogUtils.
 */
package com.mivaro.mobile.epa.report.util;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * 上报模块日志, 与 kits 的日志同一开关
 */
public class Logger {

    public static void debug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}

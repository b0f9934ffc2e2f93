/*
 * Forwards to LogUtils.d, so output follows the LogUtils debug flag.
 */
package com.mivaro.mobile.epa.kits.utils;

/**
 * 调试日志
 */
public class Logger {

    public static void debug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}

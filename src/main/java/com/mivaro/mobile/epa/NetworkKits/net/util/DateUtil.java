/*
 * Gives callers one entry point for the current time by delegating to SyncServerTimeUtil.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import java.util.Date;

/**
 * 日期
 */
public class DateUtil {

    /**
     * 当前时间: 已与服务器同步时为服务器时间, 否则为本机时间
     */
    public static Date getCurrentDate() {
        return SyncServerTimeUtil.getSyncServerTime();
    }
}

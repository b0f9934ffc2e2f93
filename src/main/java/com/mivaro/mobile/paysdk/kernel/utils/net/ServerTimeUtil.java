/*
 * Estimates server time from the offset between the last server Date header and the local clock,
 * added to the local time on each read.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import java.util.Date;

/**
 * 服务器时间：按最近一次响应头 Date 与本地时间的差值校正
 */
public class ServerTimeUtil {

    private static long offset = 0L;

    static void sync(long serverDate) {
        // Zero means there was no Date header, so the previous offset is kept; it starts at 0,
        // which is plain local time.
        if (serverDate > 0) {
            offset = serverDate - System.currentTimeMillis();
        }
    }

    public static Date getServerTime() {
        return new Date(System.currentTimeMillis() + offset);
    }
}

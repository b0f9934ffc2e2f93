/*
 * Throttles clicks with one shared timestamp of the last accepted click. All three checks read and
 * reset it, so a click accepted by one check also restarts the window of the others.
 */
package com.mivaro.mobile.util;

import android.os.SystemClock;

import java.util.Date;

/**
 * 防止按钮重复点击
 */
public class FastClickUtil {

    /** 两次点击的最小间隔（毫秒） */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long DOUBLE_CLICK_INTERVAL = 1000;

    private static long sLastClickTime;

    /**
     * 距上次有效点击不足500毫秒时为快速点击；快速点击不更新计时
     */
    public static synchronized boolean isFastClick() {
        return isWithin(FAST_CLICK_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick() {
        return isWithin(FAST_CLICK_INTERVAL);
    }

    /**
     * 距上次有效点击不足1秒时为重复点击
     */
    public static synchronized boolean isDoubleClick() {
        return isWithin(DOUBLE_CLICK_INTERVAL);
    }

    private static boolean isWithin(long interval) {
        long now = SystemClock.elapsedRealtime();
        // Example with 500 ms: clicks at 0, 300 and 600 ms give false, true, false, because the
        // 300 ms click left the stored time at 0.
        if (sLastClickTime != 0 && now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }
}

/*
 * Static timing logger for named flows. start may record a start time in a shared map. success
 * removes it and logs the elapsed or given duration. fail removes it and logs the URL and error.
 * Nothing runs until enable(true), and start times live only in memory keyed by flow name.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务流程打点：start记下流程开始的时间，success记下流程耗时，fail记下失败的接口和原因。
 * 只在enable(true)之后记录，输出到日志。
 */
public class BPSTools {

    private static final String TAG = "BPSTools";

    /**
     * volatile so a toggle made on one thread is seen by calls on any thread.
     */
    private static volatile boolean enabled;

    /**
     * Map keyed by flow name and guarded by synchronizing on itself. A second start with the same
     * name overwrites the earlier time.
     */
    private static final Map<String, Long> START_TIMES = new HashMap<String, Long>();

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void start(Context context, String name) {
        start(context, name, true);
    }

    /**
     * @param timed 是否记下开始时间；不计时的流程由success给出耗时
     */
    public static void start(Context context, String name, boolean timed) {
        if (!enabled || name == null) {
            return;
        }
        if (timed) {
            synchronized (START_TIMES) {
                // elapsedRealtime is monotonic, so changing the wall clock does not distort
                // durations.
                START_TIMES.put(name, SystemClock.elapsedRealtime());
            }
        }
        Log.i(TAG, "start " + name + " in " + pageOf(context));
    }

    /**
     * @param duration 流程耗时（毫秒）；不大于0时用start以来的时间
     */
    public static void success(Context context, String name, long duration) {
        if (!enabled || name == null) {
            return;
        }
        Long start;
        synchronized (START_TIMES) {
            // The entry is removed, so a second success for the same name finds no start time.
            start = START_TIMES.remove(name);
        }
        // Example: start at 1000 and success with duration 0 at 1350 logs 350ms. A positive
        // duration argument is logged as is. With no recorded start, a non-positive duration is
        // logged unchanged.
        if (duration <= 0 && start != null) {
            duration = SystemClock.elapsedRealtime() - start;
        }
        Log.i(TAG, "success " + name + " in " + pageOf(context) + ", " + duration + "ms");
    }

    public static void fail(Context context, String name, String url, String errorCode, String errorMessage) {
        if (!enabled || name == null) {
            return;
        }
        synchronized (START_TIMES) {
            // A failure discards the start time, so a later success cannot measure from it.
            START_TIMES.remove(name);
        }
        Log.w(TAG, "fail " + name + " in " + pageOf(context) + ", " + url + " [" + errorCode + "] " + errorMessage);
    }

    private static String pageOf(Context context) {
        // A null context gives an empty page name.
        return context == null ? "" : context.getClass().getSimpleName();
    }
}

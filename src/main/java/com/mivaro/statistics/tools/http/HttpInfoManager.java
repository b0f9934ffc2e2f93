/*
 * Tracks one HttpInformationEntry per thread in ThreadLocals, so instrumentation on different
 * threads never shares an entry. newTrace replaces the thread's entry, and getEntry creates one
 * lazily if none exists. saveEntry queues the entry in StatisticsService once per trace, guarded
 * by the finished flag.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsService;

/**
 * 当前线程上正在跟踪的http请求。newTrace开始一次新的跟踪，saveEntry结束它并放入上报队列。
 */
public final class HttpInfoManager {
    private static final HttpInfoManager instance = new HttpInfoManager();
    private static final ThreadLocal<HttpInformationEntry> currentEntry = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> finished = new ThreadLocal<>();

    private HttpInfoManager() {
    }

    public static HttpInfoManager getInstance() {
        return instance;
    }

    public static void newTrace() {
        currentEntry.set(new HttpInformationEntry());
        finished.set(Boolean.FALSE);
    }

    public static boolean isFinished() {
        return Boolean.TRUE.equals(finished.get());
    }

    public HttpInformationEntry getEntry() {
        if (currentEntry.get() == null) {
            newTrace();
        }
        return currentEntry.get();
    }

    public void saveEntry() {
        // A second saveEntry in the same trace does nothing. The queued object is the same
        // instance, so later setter calls still change what gets uploaded.
        if (!isFinished()) {
            finished.set(Boolean.TRUE);
            StatisticsService.getInstance().addHttpEntry(getEntry());
        }
    }

    public void upload() {
        StatisticsService.getInstance().upload();
    }
}

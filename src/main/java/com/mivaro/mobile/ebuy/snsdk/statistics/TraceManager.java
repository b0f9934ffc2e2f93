/*
 * Process-wide singleton that holds the one TraceHandler, which HttpUrlConnectionUtils consults on
 * each connection.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

/**
 * 保存应用设置的TraceHandler
 */
public class TraceManager {

    private static final TraceManager INSTANCE = new TraceManager();

    /**
     * Null until the app sets a handler, and volatile so the setting is seen on network threads.
     */
    private volatile TraceHandler traceHandler;

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public void setTraceHandler(TraceHandler traceHandler) {
        this.traceHandler = traceHandler;
    }

    public TraceHandler getTraceHandler() {
        return traceHandler;
    }
}

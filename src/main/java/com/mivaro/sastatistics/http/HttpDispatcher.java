/*
 * Provides a process-wide singleton wrapping one single-thread executor. Tasks run one at a time,
 * in submit order, off the caller's thread. execute returns at once.
 */
package com.mivaro.sastatistics.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报请求的后台线程，请求按提交顺序逐个发出。
 */
public final class HttpDispatcher {
    private static final HttpDispatcher instance = new HttpDispatcher();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HttpDispatcher() {
    }

    public static HttpDispatcher getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

/*
 * Has the same shape as HttpDispatcher but its own single-thread executor. Bridge tasks run one by
 * one in submit order, on a thread separate from upload requests.
 */
package com.mivaro.sastatistics.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * H5页面经JS桥传来的采集调用在此后台线程上逐个处理。
 */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

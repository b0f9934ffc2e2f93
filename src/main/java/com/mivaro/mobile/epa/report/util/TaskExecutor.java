/*
 * Runs report tasks one at a time, in submission order, on a single shared background thread.
 */
package com.mivaro.mobile.epa.report.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报模块的后台线程: 任务按提交顺序逐个执行
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}

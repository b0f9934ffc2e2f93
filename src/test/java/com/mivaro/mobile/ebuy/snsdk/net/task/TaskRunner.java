package com.mivaro.mobile.ebuy.snsdk.net.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs a task against the test's local server: starts it, runs the main looper until its result has
 * come (about five seconds at the most) and gives that result, null if none came.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /**
     * Starts the task with execute().
     */
    public static SuningNetResult execute(final SuningNetTask<?> task) throws InterruptedException {
        return run(task, new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /**
     * Starts the task with the given call (start(), sendRequest(), ...).
     */
    public static SuningNetResult run(SuningNetTask<?> task, Runnable start) throws InterruptedException {
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult netResult) {
                result[0] = netResult;
            }
        });
        start.run();
        for (int i = 0; i < 500 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result[0];
    }
}

package com.mivaro.mobile.ebuy.snsdk.net.task;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

/**
 * Runs a task against the test's local server: starts it, runs the main looper until its result has
 * come (ten seconds at the most) and gives that result, null if none came.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /**
     * Starts the task with execute().
     */
    public static SuningNetResult execute(final SuningNetTask<?> task) throws Exception {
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
    public static SuningNetResult run(SuningNetTask<?> task, Runnable start) throws Exception {
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult netResult) {
                result[0] = netResult;
            }
        });
        start.run();
        PluginTestServer.waitFor(() -> result[0] != null);
        return result[0];
    }
}

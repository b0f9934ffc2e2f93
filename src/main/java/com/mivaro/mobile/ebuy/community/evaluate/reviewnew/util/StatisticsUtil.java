/*
 * Static pass-throughs to BusyStatistic for the start, success and failure of an interface call,
 * forwarding every argument unchanged and in order.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * 接口埋点统计
 */

public class StatisticsUtil {

    public static void startStatistic(String methodName, String pageName) {
        BusyStatistic.start(methodName, pageName);
    }

    public static void successStatistic(String methodName, String pageName, String methodenv, String busyEnv, SuningNetTask task) {
        BusyStatistic.success(methodName, pageName, methodenv, busyEnv, task);
    }

    /**
     * The third argument is named pageType here but takes the same position as methodenv in
     * successStatistic.
     */
    public static void failStatistic(String methodName, String pageName, String pageType, String busyEnv, String reason, SuningNetTask task) {
        BusyStatistic.fail(methodName, pageName, pageType, busyEnv, reason, task);
    }
}

/*
 * Reports service-busy or timeout events for a module in three phases: start, success and fail.
 * Each public overload takes either an Activity, reduced to its class, or a Class. All of them
 * funnel into statistic with a fixed statisticType of "1", "2" or "3". The success and fail paths
 * also attach a trace id read from the network task's response headers.
 */
package com.mivaro.mobile.pinbuy.host.statistics;

import android.app.Activity;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

/**
 * 服务超时模块统计
 */
public class BusyStatistic {
    public static void start(String errCode, Activity activity) {
        start(errCode, activity.getClass());
    }

    public static void start(String errCode, Class cls) {
        // A start sends empty text fields, a ratio of "0" and an empty trace id.
        statistic(errCode, cls, "", "", "", "0", "1", "");
    }

    public static void success(String errCode, Activity activity, String costTime, String progress, SuningNetTask task) {
        success(errCode, activity.getClass(), costTime, progress, task);
    }

    public static void success(String errCode, Class cls, String costTime, String progress, SuningNetTask task) {
        // costTime travels in the errMsg position and progress in the cost-ratio position, leaving
        // errCostTime and errDetail empty.
        statistic(errCode, cls, costTime, "", "", progress, "2", getTraceId(task));
    }

    public static void fail(String errCode, Activity activity, String errMsg, String errCostTime, String errDetail, SuningNetTask task) {
        fail(errCode, activity.getClass(), errMsg, errCostTime, errDetail, task);
    }

    public static void fail(String errCode, Class cls, String errMsg, String errCostTime, String errDetail, SuningNetTask task) {
        // A failure always reports a cost ratio of "0".
        statistic(errCode, cls, errMsg, errCostTime, errDetail, "0", "3", getTraceId(task));
    }

    private static String getTraceId(SuningNetTask<?> task) {
        // Stays null when the task is null, it has no headers, or the "hiro_trace_id" header is
        // absent.
        String traceId = null;
        if (task != null && task.getResponseHeaders() != null) {
            traceId = task.getResponseHeaders().get("hiro_trace_id");
        }
        return traceId;
    }

    /**
     * @param errMsg        响应msg
     * @param errCostTime   响应时
     * @param errDetail     详细描述
     * @param errCostRatio  响应时间占总响应时间第百分比（0.3为百分之30），可以传"0"
     * @param statisticType 终端超时统计类型"1":任务开始2”:任务完成，耗时、耗时占比统计；3：任务失败。
     */
    private static void statistic(String errCode, Class cls, String errMsg, String errCostTime, String errDetail,
                                  String errCostRatio, String statisticType, String traceId) {
        // These null checks throw unchecked exceptions to the caller; errMsg, errCostTime and
        // traceId are passed on unchecked.
        if (errCode == null) {
            throw new RuntimeException("module is null");
        }
        if (cls == null) {
            throw new RuntimeException("activity is null");
        }
        if (errDetail == null) {
            throw new RuntimeException("errDetail is null");
        }

        CloudytraceStatisticsProcessor.setBusiExceptionData(errCode, cls.getName(), errMsg,
                errCostTime, errDetail, errCostRatio, statisticType, traceId, "1");
    }
}

package com.mivaro.mobile.statistics;

import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.Map;

/**
 * 业务异常统计
 */
public class BusyStatistic {


    /**
     * 开始
     *
     * @param module
     * @param activity (SuningBaseActivity)
     */
    public static void start(String module, SuningBaseActivity activity) {
        String name = activity.getClass().getName();
        start(module, name);
    }

    public static void start(String module, String activity) {
        // Starts send code "0" and status "1". errMsg is "" rather than null so the null check in
        // statistic passes, and traceId is left empty.
        statistic(module, activity, "", "", "", "0", "1", "");
    }

    /**
     * 成功
     *
     * @param module
     * @param activity   (activity)
     * @param viewName   上個頁面名字(viewName)
     * @param code       code(resultCode)
     * @param snNetTask  task( snNetTask.getRequestHeaders().get("hiro_trace_id"))
     */
    public static void success(String module, SuningBaseActivity activity, String viewName, String code, SuningNetTask snNetTask) {
        String name = activity.getClass().getName();
        success(module, name, viewName, code, snNetTask);
    }

    public static void success(String module, String activity, String viewName, String code, SuningNetTask snNetTask) {
        // Success sends status "2" and an empty errMsg. The traceId is null when the task or its
        // "hiro_trace_id" header is absent.
        statistic(module, activity, viewName, "", "", code, "2", getTraceId(snNetTask));
    }

    /**
     * 失败
     *
     * @param module
     * @param activity   activity
     * @param viewName   上個頁面名字(viewName)
     * @param title       title
     * @param errMsg          errMsg
     * @param snNetTask  task( snNetTask.getRequestHeaders().get("hiro_trace_id"))
     */
    public static void fail(String module, SuningBaseActivity activity, String viewName, String title, String errMsg,SuningNetTask snNetTask) {
        String name = activity.getClass().getName();
        fail(module, name, viewName, title, errMsg, snNetTask);
    }

    public static void fail(String module, String activity, String viewName, String title, String errMsg,SuningNetTask snNetTask) {
        // Failures always report code "0" with status "3". A null errMsg makes statistic throw.
        statistic(module, activity, viewName, title, errMsg, "0", "3", getTraceId(snNetTask));
    }

    /**
     * Returns null when the task, its headers or the "hiro_trace_id" entry is missing. A
     * non-String header value throws ClassCastException.
     */
    private static String getTraceId(SuningNetTask snNetTask){
        String traceId = null;
        if(snNetTask != null){
            Map headers = snNetTask.getRequestHeaders();
            if(headers != null){
                traceId = (String) headers.get("hiro_trace_id");
            }
        }
        return traceId;
    }

    /**
     * 统计相关
     *
     * @param module    模块名
     * @param activity     activity名
     * @param viewName  上一个viewName
     * @param title      title
     * @param errMsg         错误信息
     * @param code        code
     * @param status        status
     * @param traceId traceId
     */
    private static void statistic(String module, String activity, String viewName, String title, String errMsg, String code, String status,String traceId) {
        // Only null is rejected for module and errMsg, so "" is accepted. activity must also be
        // non-empty. Every public entry point ends here, so a bad argument throws to the caller.
        if (module == null) {
            throw new RuntimeException("module is null");
        }
        if (TextUtils.isEmpty(activity)) {
            throw new RuntimeException("activity is null");
        }
        if (errMsg == null) {
            throw new RuntimeException("errDetail is null");
        }

        // Every record sent from this class carries dataType "2".
        String dataType = "2";
        CloudytraceStatisticsProcessor.setBusiExceptionData(module, activity, viewName, title, errMsg, code, status,traceId,dataType);
    }

}

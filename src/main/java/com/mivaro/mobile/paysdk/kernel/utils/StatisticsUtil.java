/*
 * Formats analytics events into single log lines. Every public entry point funnels into event(),
 * which joins a type label and its fields with ' | ' and writes the result through LogUtil.info
 * under one tag. Business records, network errors, module timings, clicks and exposures differ
 * only in the label and fields passed. No state is kept between calls, so the caller must pair a
 * module start with its cost.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import java.util.Map;

/**
 * 统计工具类：业务事件、错误、模块耗时和点击曝光埋点，写入统计日志
 */
public class StatisticsUtil {

    private static final String TAG = "PaySdkStatistics";

    /**
     * For example, event("moduleEnd", "pay", "120") logs 'moduleEnd | pay | 120'. A null field is
     * appended as the text 'null'.
     */
    private static void event(String type, String... fields) {
        StringBuilder sb = new StringBuilder(type);
        for (String field : fields) {
            sb.append(" | ").append(field);
        }
        LogUtil.info(TAG, sb.toString());
    }

    /* 业务事件 */

    public static void record(String name, String detail) {
        event("record", name, detail);
    }

    public static void recordDetail(String name, String method, String param, String detail) {
        event("record", name, method, param, detail);
    }

    public static void reportEvent(String name, String method, String param, String detail) {
        // Produces exactly the same log line as recordDetail.
        recordDetail(name, method, param, detail);
    }

    public static void reportEvent(String detail) {
        event("record", detail);
    }

    /* 接口错误 */

    public static void onNetError(String module, String url, String errorType, String detail) {
        event("error", module, url, errorType, detail);
    }

    /* 模块耗时 */

    public static void onModuleStart(String module) {
        event("moduleStart", module);
    }

    public static void onModuleTimeCost(String module, long costTime) {
        event("moduleEnd", module, String.valueOf(costTime));
    }

    /* 点击与曝光 */

    public static void clickEvent(Map<String, String> params) {
        // String.valueOf renders the whole map through its toString, or the text 'null' when
        // params is null.
        event("click", String.valueOf(params));
    }

    public static void exposureEvent(Map<String, String> params) {
        event("expose", String.valueOf(params));
    }

    public static void onClickEvent(String eventId, String code) {
        // The event id itself becomes the type label instead of a fixed label.
        event(eventId, code);
    }

}

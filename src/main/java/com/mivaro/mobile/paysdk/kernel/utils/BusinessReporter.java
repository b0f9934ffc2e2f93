/*
 * Sends one detail statistics record whose fields pair page with url, event code with level, and
 * message with detail, each pair joined by " | ".
 */
package com.mivaro.mobile.paysdk.kernel.utils;

/**
 * 业务错误上报
 */
public class BusinessReporter {

    public static void report(String title, String page, String url, String eventCode, String message, String detail, String level) {
        StatisticsUtil.recordDetail(title, page + " | " + url, eventCode + " | " + level, message + " | " + detail);
    }
}

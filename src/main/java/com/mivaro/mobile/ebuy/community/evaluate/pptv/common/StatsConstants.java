/*
 * Holds the log tag and statistics event name shared by the record page's classes; it cannot be
 * instantiated.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.common;

/**
 * 录制页日志与统计用的常量
 */
public class StatsConstants {

    public static final String TAG = "EvaPPTVRecord";

    /** 录制页停留时长的统计事件 */
    public static final String EVENT_STAY = "evaRecordStay";

    private StatsConstants() {
    }
}

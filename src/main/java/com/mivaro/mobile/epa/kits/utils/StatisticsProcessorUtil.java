/*
 * Forwards an activity's resume and pause to StatisticsUtil's page start and page end, so each
 * onResume call should be paired with an onPause.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;

import com.mivaro.mobile.epa.statistic.StatisticsUtil;

/**
 * 页面统计: 页面显示时开始, 离开时结束
 */
public class StatisticsProcessorUtil {

    public static void onResume(Activity activity, String pageName) {
        StatisticsUtil.onPageStart(activity, pageName);
    }

    public static void onPause(Activity activity) {
        StatisticsUtil.onPageEnd(activity);
    }
}

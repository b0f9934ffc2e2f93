/*
 * Static helpers that tag a network task with a page name and report one busy statistic per
 * request outcome. Each record method calls BusyStatistic.start and then fail or success right
 * away, passing the task's URL, or null when no task is given.
 */
package com.mivaro.mobile.ebuy.member.myebuy.statistic;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * 繁忙度统计的辅助类
 *
 */
public class BusyStatisticHelper {

    /**
     * 给Task绑定页面名称
     */
    public static void bindPageName(SuningNetTask task, String pageName){
        if (task != null)
            task.setPageName(pageName);
    }

    /**
     * 记录繁忙度埋点 请求失败
     */
    public static void recordFailure(String pageName, String busyId , String rawData ,SuningJsonTask task,String busyName){
        BusyStatistic.start(pageName, busyName);
        BusyStatistic.fail(pageName, busyName, task == null ? null : task.getUrl(),
                busyId, rawData, task);
    }

    /**
     * 记录繁忙度埋点 请求成功
     */
    public static void recordSuccess(String pageName, SuningJsonTask task, String busyName){
        BusyStatistic.start(pageName, busyName);
        // Success passes an empty string where a failure passes the raw response data.
        BusyStatistic.success(pageName, busyName, task == null ? null : task.getUrl(),
                "", task);
    }
}

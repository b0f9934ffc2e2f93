/*
 * Forwards start, success and failure reports to BusyStatistic, turning a failure message resource
 * id into text first.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

public class StatisticUtil {

    /**
     * Returns an empty string for id 0 or when the application is not yet available, so reportFail
     * with errorMsgId 0 reports an empty message.
     */
    public static String getStringById(int msgId) {
        if (msgId != 0 && ModuleCommunity.getApplication() != null) {
            return ModuleCommunity.getApplication().getResources().getString(msgId);
        }
        return "";
    }

    public static void reportFail(String senceName, String senceData, String errorCode, String url, int errorMsgId, SuningNetTask task) {
        BusyStatistic.fail(senceName, senceData, errorCode, url, getStringById(errorMsgId), task);
    }

    public static void reportFailWithMessage(String senceName, String senceData, String errorCode, String url, String errorMsg, SuningNetTask task) {
        BusyStatistic.fail(senceName, senceData, errorCode, url, errorMsg, task);
    }

    public static void reportSuccess(String senceName, String senceData, String errorCode, String url, SuningNetTask task) {
        BusyStatistic.success(senceName, senceData, errorCode, url, task);
    }

    public static void startStatistic(String senceName, String senceData) {
        BusyStatistic.start(senceName, senceData);
    }
}

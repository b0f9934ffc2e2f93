/*
 * Reports business statistics events, turning resource ids for the event name and error texts into
 * strings before passing them to the statistics library.
 */
package com.mivaro.mobile.ebuy.member.myebuy.util;

import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * 统计辅助方法
 */
public class StatisticsHelper {

    /**
     * Sends a start and an immediate success for the same event, so the event is recorded as a
     * zero-length success.
     */
    public static void recordSuccess(String businessName, int eventId) {

        BusyStatistic.start(LoginStrings.getString(eventId), businessName);
        BusyStatistic.success(LoginStrings.getString(eventId), businessName, "", "", null);

    }

    /**
     * Starts and at once fails the event, resolving both the message and log ids to text.
     */
    public static void startAndFail(String businessName, int eventId, int errorMsgId, int errorLogId) {
        BusyStatistic.start(LoginStrings.getString(eventId), businessName);
        BusyStatistic.fail(LoginStrings.getString(eventId), businessName, "",
                LoginStrings.getString(errorMsgId), LoginStrings.getString(errorLogId), null);

    }
    /**
     * Sends only the failure, with no start call, unlike startAndFail.
     */
    public static void reportFailure(String businessName, int eventId, int errorMsgId, int errorLogId) {

        BusyStatistic.fail(LoginStrings.getString(eventId), businessName,
                "",LoginStrings.getString(errorMsgId), LoginStrings.getString(errorLogId), null);

    }

}

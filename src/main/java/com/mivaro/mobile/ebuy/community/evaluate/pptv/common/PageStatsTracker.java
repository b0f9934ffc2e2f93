/*
 * Times each foreground stay from onResume to onPause on the elapsed-realtime clock and reports it
 * as one statistics event tagged with the app's package name.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.common;

import android.content.Context;
import android.os.SystemClock;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 记录录制页每次在前台停留的时长
 */
public class PageStatsTracker {

    private final String pageName;
    private long resumedAt;

    public PageStatsTracker(Context context) {
        this.pageName = context.getPackageName();
    }

    public void onResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    /**
     * 没有 onResume 在先时不记
     */
    public void onPause() {
        if (resumedAt == 0) {
            return;
        }
        long stay = SystemClock.elapsedRealtime() - resumedAt;
        // Reset to the no-stay marker 0, so a repeated onPause without a new onResume reports
        // nothing.
        resumedAt = 0;
        StatisticsTools.customEvent(StatsConstants.EVENT_STAY, "page$@$duration", pageName + "$@$" + stay);
    }
}

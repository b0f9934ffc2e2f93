package com.mivaro.service.ebuy.service.statistics;

/**
 * A page (activity or fragment) whose showing and hiding is counted by the statistics.
 */
public interface IPagerStatistics {

    boolean isPagerStatisticsEnable();

    /**
     * The page's title for the statistics when its StatisticsData has no page name.
     */
    String getPagerStatistics();

    StatisticsData getPageStatisticsData();

    void pagerStatisticsOnResume();

    void pagerStatisticsOnPause();
}

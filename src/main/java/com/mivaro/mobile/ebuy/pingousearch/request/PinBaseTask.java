/*
 * Base class that gives search tasks a reportFailure helper for BusyStatistic, using the stat id
 * and page name each subclass supplies.
 */
package com.mivaro.mobile.ebuy.pingousearch.request;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * @ClassName PinBaseTask
 * @Description 统计
 */
public abstract class PinBaseTask extends SuningJsonTask {

    private String statId;
    private String pageName;

    @Override
    protected void onStart() {
        super.onStart();
        // Both values are cached here, so reportFailure needs onStart to have run first. Before
        // that, both fields are null.
        statId = getStatId();
        pageName = getPageName();
    }

    protected void reportFailure(String bused, String traceMessage) {
        BusyStatistic.fail(statId, pageName, getUrl(),
                bused, traceMessage, null);
    }

    /**
     * 得到对应的模块statId
     *
     * @return
     */
    public abstract String getStatId();

    /**
     * 返回name信息
     *
     * @return
     */
    public abstract String getPageName();
}

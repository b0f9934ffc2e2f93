/*
 * Serves as a lighter base for timed collect tasks. It declares no abstract request hooks, so
 * subclasses override getMethod, getRequestBody, getUrl and onNetResponse directly. Module and
 * activity names start as null and are set only through setModuleName and setActivityName, so
 * those setters should run before start() if the statistics need names. start() stamps the start
 * time and opens a statistic entry before execute(), and a network error gives a failed
 * BasicNetResult carrying that error.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.os.SystemClock;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

public abstract class BaseTimedTask extends CollectJsonTask {

    private long startTime;
    private String moduleName;
    private String activityName;


    public void reportStart() {
        startTime = SystemClock.elapsedRealtime();
        StatisticUtil.startStatistic(moduleName, activityName);
    }

    /**
     * Measures milliseconds since reportStart and sends them as text together with the current
     * URL.
     */
    protected void reportElapsed() {
        String costTime = String.valueOf(SystemClock.elapsedRealtime() - startTime);
        StatisticUtil.reportSuccess(moduleName, activityName, getUrl(), costTime, this);
    }

    protected void reportError(String errorId, String errorMsg) {
        StatisticUtil.reportFailWithMessage(moduleName, activityName, getUrl(), errorId, errorMsg, this);
    }

    protected void reportEmptyData(String errorId) {
        String errorDesc = StatisticUtil.getStringById(R.string.cmuty_collect_error_collect_nodata);
        StatisticUtil.reportFailWithMessage(moduleName, activityName, getUrl(), errorId, errorDesc, this);
    }

    protected String joinErrorCode(String returnCode, String msg) {
        return returnCode + "_" + msg;
    }

    public void setModuleName(String cmuty_collect_modulename_find_delete) {
        moduleName = cmuty_collect_modulename_find_delete;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * reportStart must run before execute so the success report measures from this moment.
     */
    public void start() {
        reportStart();
        execute();
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error);
    }
}

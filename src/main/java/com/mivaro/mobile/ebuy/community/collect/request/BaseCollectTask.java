/*
 * Serves as the base for collect-screen network tasks. Subclasses supply the HTTP method, URL,
 * parameters and parsers through abstract hooks, and the overridden network callbacks forward to
 * those hooks. start() records a start time and opens a statistic entry before calling execute(),
 * so later success reports can compute elapsed milliseconds from that same start time. Module and
 * activity names are read once in the constructor and shared by every report, and setModuleName
 * can replace the module name afterwards. Success, error and empty-data reports all pass the
 * current URL and the task itself to StatisticUtil.
 */
package com.mivaro.mobile.ebuy.community.collect.request;

import android.os.SystemClock;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseCollectTask extends CollectJsonTask {

    private long startTime;
    private String moduleName;
    private String activityName;

    /**
     * Calls the subclass hooks while the object is still being constructed, so their results must
     * not depend on subclass fields, which are still unset at this point.
     */
    public BaseCollectTask() {
        moduleName = getModuleName();
        activityName = getActivityName();
    }

    protected abstract String getModuleName();

    protected abstract String getActivityName();

    /**
     * Joins a code and a message with an underscore: code "2" and msg "fail" give "2_fail", and a
     * null part becomes the text "null".
     */
    protected String joinErrorCode(String returnCode, String msg) {
        return returnCode + "_" + msg;
    }

    protected abstract int getHttpMethod();

    protected abstract String buildUrl();

    protected abstract List<NameValuePair> buildParams();

    protected abstract SuningNetResult parseResponse(JSONObject response);

    protected abstract SuningNetResult parseNetError(SuningNetError error);

    /**
     * Order matters here: reportStart must run before execute so startTime is set before any
     * response can trigger reportElapsed.
     */
    public void start() {
        reportStart();
        execute();
    }

    public void setModuleName(String name) {
        moduleName = name;
    }

    public void reportStart() {
        startTime = SystemClock.elapsedRealtime();
        StatisticUtil.startStatistic(moduleName, activityName);
    }

    /**
     * Elapsed time is in milliseconds since reportStart. A start at 1000 with the clock now at
     * 1350 gives "350". If reportStart never ran, startTime is 0 and the value is the whole
     * elapsed-realtime clock.
     */
    protected void reportElapsed() {
        String elapsed = String.valueOf(SystemClock.elapsedRealtime() - startTime);
        StatisticUtil.reportSuccess(moduleName, activityName, getUrl(), elapsed, this);
    }

    protected void reportError(String errorCode, String errorDesc) {
        StatisticUtil.reportFailWithMessage(moduleName, activityName, getUrl(), errorCode, errorDesc, this);
    }

    /**
     * Reports a failure whose description is the no-data resource string rather than a server
     * message.
     */
    protected void reportEmptyData(String errorCode) {
        String errorDesc = StatisticUtil.getStringById(R.string.cmuty_collect_error_collect_nodata);
        StatisticUtil.reportFailWithMessage(moduleName, activityName, getUrl(), errorCode, errorDesc, this);
    }

    @Override
    public int getMethod() {
        return getHttpMethod();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return buildParams();
    }

    @Override
    public String getUrl() {
        return buildUrl();
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return parseNetError(error);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return handleResponse((JSONObject) response);
    }

    /**
     * Public entry point that lets callers parse a JSON object directly, without going through the
     * network callback.
     */
    public SuningNetResult handleResponse(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }
}

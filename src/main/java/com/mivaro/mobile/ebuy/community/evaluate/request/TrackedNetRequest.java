/*
 * Maps the network task's hooks onto abstract methods in the same way as TrackedEvaluateRequest.
 * It also routes getPostBody to getActivityName and getBodyContentType to getContentType. The page
 * and tag names are fixed at construction, because no setters exist for them. Subclasses report
 * failures through reportError and success through trackEnd from their parseResponse.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.os.SystemClock;

import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.List;

import org.json.JSONObject;

/**
 * Statistics base like TrackedEvaluateRequest, but it takes its default page name from
 * getStatisticsPageName and also supplies a post body and content type. It has no sendRequest, so callers
 * must call trackStart themselves.
 */
public abstract class TrackedNetRequest extends EvaluateListPageTask {

    private String pageName;
    private String tagName;
    private long startTime;

    /**
     * The abstract name getters run here while subclass fields still hold their defaults, so their
     * results must not depend on those fields.
     */
    public TrackedNetRequest() {
        super();
        pageName = getStatisticsPageName();
        tagName = getTagName();
    }

    protected abstract int getMethodType();

    protected abstract SuningNetResult parseError(SuningNetError error);

    protected abstract SuningNetResult parseResponse(JSONObject response);

    protected void reportError(String errorID, String errorInfo) {
        StatisticUtil.reportFailWithMessage(pageName, tagName, getUrl(), errorID, errorInfo, this);
    }

    public SuningNetResult handleResponse(JSONObject response) {
        return parseResponse(response);
    }

    protected abstract String getApiPath();

    protected String buildErrorCode(String returnCode, String errorMsg) {
        return returnCode + "_" + errorMsg;
    }

    protected abstract List<NameValuePair> buildParams();

    protected abstract String getContentType();

    protected abstract String getActivityName();

    protected abstract String getStatisticsPageName();

    protected abstract String getTagName();

    public void trackStart() {
        startTime = SystemClock.elapsedRealtime();
        StatisticUtil.startStatistic(pageName, tagName);
    }

    /**
     * The duration is measured from the last trackStart. Without one, startTime is still 0 and the
     * figure becomes the whole time since boot.
     */
    protected void trackEnd() {
        StatisticUtil.reportSuccess(pageName, tagName, getUrl(), String.valueOf(SystemClock.elapsedRealtime() - startTime), this);
    }

    @Override
    public int getMethod() {
        return getMethodType();
    }

    @Override
    public String getPostBody() {
        // Whatever getActivityName returns is sent as the raw request body.
        return getActivityName();
    }

    @Override
    public String getBodyContentType() {
        return getContentType();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return buildParams();
    }

    @Override
    public String getUrl() {
        return getApiPath();
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return parseError(error);
    }

    @Override
    public SuningNetResult onNetResponse(Object returnObj) {
        // Any reply that is not a JSONObject fails this cast.
        return handleResponse((JSONObject) returnObj);
    }
}

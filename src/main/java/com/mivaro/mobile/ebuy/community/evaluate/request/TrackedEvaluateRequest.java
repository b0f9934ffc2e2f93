/*
 * Base for the tracked review requests. It maps the network task's hooks (getMethod,
 * getRequestBody, getUrl, onNetResponse, onNetErrorResponse) onto abstract methods that each
 * subclass fills in, and wraps each call in start, success and failure statistics. sendRequest
 * records the start and then executes the request. Subclasses call trackEnd or reportError from
 * parseResponse, and both log against the URL from getApiPath.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.os.SystemClock;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.List;

import org.json.JSONObject;

/**
 * 公共评论请求父类，用于基础数据统计，支持设置请求的 PageName，TagName，默认以 getStatisticsPageName 和 getTagName 作为初始值
 */
public abstract class TrackedEvaluateRequest extends EvaluateListTask {

    private String pageName;
    private String tagName;
    /**
     * Holds the milliseconds since boot at trackStart; trackEnd measures from this value, so
     * trackStart must run first.
     */
    private long startTime;

    /**
     * getStatisticsPageName and getTagName run from this constructor, before subclass fields are assigned.
     * Overrides must therefore return values that need no instance state.
     */
    public TrackedEvaluateRequest() {
        super();
        pageName = getStatisticsPageName();
        tagName = getTagName();
    }

    protected abstract int getMethodType();

    protected abstract SuningNetResult parseError(SuningNetError error);

    protected abstract SuningNetResult parseResponse(JSONObject response);

    /**
     * Returns "" when the id is 0 or the application is not yet available.
     */
    protected String getResString(int resId){
        if(resId==0 || ModuleCommunity.getApplication()==null)
            return "";
        return ModuleCommunity.getApplication().getResources().getString(resId);
    }

    public SuningNetResult handleResponse(JSONObject response) {
        return parseResponse(response);
    }

    protected abstract String getApiPath();

    /**
     * Replaces the constructor default; call it before trackStart so the start and end events
     * share one name.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    protected void reportError(String errorID, String errorInfo) {
        StatisticUtil.reportFailWithMessage(pageName, tagName, getUrl(), errorID, errorInfo, this);
    }

    protected String buildErrorCode(String returnCode, String errorMsg) {
        // For example, code "2" and message "busy" give "2_busy".
        return returnCode + "_" + errorMsg;
    }

    protected abstract List<NameValuePair> buildParams();

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    protected abstract String getStatisticsPageName();

    protected abstract String getTagName();

    public void sendRequest() {
        // The start is recorded before execute so the measured time covers the whole network call.
        trackStart();
        execute();
    }

    public void trackStart() {
        startTime = SystemClock.elapsedRealtime();
        StatisticUtil.startStatistic(pageName, tagName);
    }

    protected void trackEnd() {
        // For example, a start at 10000 ms and a call here at 10450 ms report the duration "450".
        StatisticUtil.reportSuccess(pageName, tagName, getUrl(), String.valueOf(SystemClock.elapsedRealtime() - startTime), this);
    }

    @Override
    public int getMethod() {
        return getMethodType();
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
        // The reply must be a JSONObject; any other type fails this cast.
        return handleResponse((JSONObject) returnObj);
    }
}

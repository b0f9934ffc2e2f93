/*
 * Base class for the review tasks. It maps the SDK callbacks onto narrower abstract hooks and adds
 * timing and failure statistics. getMethod, getRequestBody, getUrl, onNetResponse and
 * onNetErrorResponse forward to getMethodType, buildParams, getUrlPath, parseResponse and
 * parseError. start() records the start time and opens the statistic before executing. Subclasses
 * call recordElapsed on success and reportEvent on failure; both are tagged with the current
 * pageName and actionName.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task;

import android.os.SystemClock;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

/**
 * Description:任务基类，增加了一些将要使用的参数：页面打点名称，行为名称，以及统计打点的具体操作
 */
public abstract class ReviewJsonTask extends SuningJsonTask {
    private String pageName;//各个具体任务的统计打点参数的页面名称
    private String actionName;//统计打点参数的行为名称
    private long startTime;//统计需要的时间戳

    /**
     * 构造器，所有用到的变量赋默认值
     */
    public ReviewJsonTask() {
        // These overridable calls run during construction, before subclass field initializers, so
        // overrides must not depend on subclass state; the subclasses here return constants.
        pageName = defaultPageName();// 各个子类可调用setPageName
        actionName = defaultActionName();// 各个子类可调用setActionName
    }

    /**
     * 设置pageName
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 设置actionName
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    protected abstract String defaultPageName();

    protected abstract String defaultActionName();

    /*
     * 参数列表
     */
    protected abstract List<NameValuePair> buildParams();

    /*
     * 接口地址
     */
    protected abstract String getUrlPath();

    /*
     * Get和Post方法
     */
    protected abstract int getMethodType();

    protected abstract SuningNetResult parseError(SuningNetError error);

    protected abstract SuningNetResult parseResponse(JSONObject jsonObject);

    public SuningNetResult handleResponse(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }

    /**
     * 启动任务
     */
    public void start() {
        // The start is recorded before execute so that the measured time covers the whole request.
        recordStart();
        this.execute();
    }

    public void recordStart() {
        startTime = SystemClock.elapsedRealtime();
        StatisticsUtil.startStatistic(pageName, actionName);//开始统计时间
    }

    @Override
    public int getMethod() {
        return getMethodType();
    }

    /**
     * 请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return buildParams();
    }

    /**
     * 获取URL地址
     */
    @Override
    public String getUrl() {
        return getUrlPath();
    }

    protected void recordElapsed() {
        long timeUsedInMills = SystemClock.elapsedRealtime() - startTime;
        // If the task was executed without start(), startTime is still 0, and the value becomes
        // the time since boot. getUrl rebuilds the URL from the subclass's current state.
        StatisticsUtil.successStatistic(pageName, actionName, getUrl(), String.valueOf(timeUsedInMills),
                this);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorInfoMsg) { // 提供网络请求错误的响应结果SuningError。
        return parseError(errorInfoMsg);
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return handleResponse((JSONObject)responseObject);
    }

    protected void reportEvent(String eName, String eReason) {
        StatisticsUtil.failStatistic(pageName, actionName, getUrl(), eName, eReason, this);
    }

    /**
     * Example: "0" and "fail" give "0_fail"; a null code gives "null_fail".
     */
    protected String combineKey(String returnCode, String msg) {
        return returnCode + '_' + msg;
    }

}

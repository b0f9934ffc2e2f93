/*
 * Base for review network tasks that adds timing and success or failure statistics around the
 * SuningJsonTask request cycle. Each framework callback forwards to an abstract method ending in R
 * that subclasses implement. executeR first calls start, which records the start time and reports
 * the start to BusyStatisticHelper, then runs execute. Subclasses later call success or failError,
 * which report under the stored module and page names together with the current URL.
 */
package com.mivaro.mobile.ebuy.communitygoods.task;

import android.os.SystemClock;

import com.mivaro.mobile.ebuy.communitygoods.util.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseReviewTask extends SuningJsonTask {
    /**
     * These initializers run while the base part is built, before any subclass field is set, so
     * overrides of getModuleName and getActivityName must not read subclass fields. setModuleName
     * and setActivityName can replace the values later.
     */
    private String moduleName = getModuleName();
    private String activityName = getActivityName();
    private long mBPSStartTime;

    /**
     * 获取模块名称
     */
    protected abstract String getModuleName();

    /**
     * 获取页面名称
     */
    protected abstract String getActivityName();

    protected abstract int getMethodR();

    @Override
    public int getMethod() {
        return getMethodR();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return getRequestBodyR();
    }

    protected abstract List<NameValuePair> getRequestBodyR();

    @Override
    public String getUrl() {
        return getUrlR();
    }

    protected abstract String getUrlR();

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        return onNetResponseR(response);
    }

    protected abstract SuningNetResult onNetResponseR(JSONObject response);

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return onNetErrorResponseR(error);
    }

    protected abstract SuningNetResult onNetErrorResponseR(SuningNetError error);

    protected String getErrorDetail(String resultCode, String resultErrMsg) {
        return resultCode + "_" + resultErrMsg;
    }

    protected void failError(String statisticModuleCode, String errorDetail) {
        BusyStatisticHelper.failBusy(moduleName, activityName, getUrl(), statisticModuleCode, errorDetail, this);
    }

    protected void success() {
        // Reports elapsed milliseconds since start; e.g. a start at 10000 and a response at 10450
        // report "450". If start was never called the base is 0 and the time since boot is
        // reported.
        String consumeTime = String.valueOf(SystemClock.elapsedRealtime() - mBPSStartTime);
        BusyStatisticHelper.successBusy(moduleName, activityName, getUrl(), consumeTime, this);
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void start() {
        // 记录开始时间
        mBPSStartTime = SystemClock.elapsedRealtime();
        BusyStatisticHelper.startBusy(moduleName, activityName);
    }

    public void executeR() {
        start();
        execute();
    }



}

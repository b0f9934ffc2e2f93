/*
 * Base for member network tasks that records each request in the business error statistics.
 * Subclasses supply parseResponse and getTaskClassName. onStart logs a start entry, and the report
 * helpers log success or failure under the same business and class names. Network errors go
 * through parseError, which by default yields a plain failed result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;

import org.json.JSONObject;

/**
 * 会员网络任务基类：回应按JSON解析，请求开始、成功、失败记入业务异常统计
 */
public abstract class BaseNetTask extends SuningJsonTask {

    /**
     * Empty until setStatisticsName is called. Set it before the task starts, because onStart
     * reads it for the start entry.
     */
    private String statisticsName = "";

    /**
     * 解析服务端回应
     */
    public abstract SuningNetResult parseResponse(JSONObject response);

    /**
     * 统计用的任务类名
     */
    protected abstract String getTaskClassName();

    /**
     * 统计用的业务名，默认为接口描述
     */
    protected String getBusinessName() {
        return getInterfaceDesc();
    }

    /**
     * 统计用的接口描述
     */
    protected String getInterfaceDesc() {
        return statisticsName;
    }

    public void setStatisticsName(String statisticsName) {
        this.statisticsName = statisticsName;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusyStatistic.start(getBusinessName(), getTaskClassName());
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return parseError(error);
    }

    /**
     * 网络失败时的结果
     */
    protected SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    protected void reportSuccess() {
        BusyStatistic.success(getBusinessName(), getTaskClassName(), "", "", this);
    }

    /**
     * @param errorCode 错误码前缀
     * @param code      服务端返回码
     * @param detail    错误详情
     */
    protected void reportFailure(String errorCode, String code, String detail) {
        // The statistic's error code is the prefix and server code joined: "E01" plus "500" gives
        // "E01500". A null detail is logged as empty text.
        BusyStatistic.fail(getBusinessName(), getTaskClassName(), "", errorCode + code, detail == null ? "" : detail, this);
    }

    /**
     * 错误详情取回应中msgKey字段
     */
    protected void reportJsonFailure(JSONObject response, String errorCode, String code, String msgKey) {
        reportFailure(errorCode, code, response == null ? "" : response.optString(msgKey));
    }

    protected void reportEmptyResponse(String errorCode) {
        // Logs with an empty server code, so the recorded code is the bare prefix.
        reportFailure(errorCode, "", "response is empty");
    }

    protected void reportEmptyResult(String errorCode) {
        reportEmptyResponse(errorCode);
    }

    protected void reportJsonError(JSONObject response, String errorCode, String code, String msgKey) {
        reportJsonFailure(response, errorCode, code, msgKey);
    }

    /**
     * 返回码、错误详情分别取回应中codeKey、msgKey字段
     */
    protected void reportJsonErrorByKey(JSONObject response, String errorCode, String codeKey, String msgKey) {
        // Both the server code and the detail come from the response, looked up by the given keys.
        reportFailure(errorCode, response.optString(codeKey), response.optString(msgKey));
    }

    protected void reportErrorMessage(String errorCode, String code, String message) {
        reportFailure(errorCode, code, message);
    }
}

/*
 * POSTs device id, account and token and turns the reply into a result. A ret.code of "COMPLETE"
 * together with a data object yields RebindCustInfo; anything else fails with ret.msg, or with an
 * empty string when ret is missing.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.task;

import com.mivaro.mobile.ebuy.member.login.rebind.model.RebindCustInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 重绑账号：查询原账号信息（设备流水号、原账号、token）。成功时数据为RebindCustInfo，失败时为服务端提示
 */
public class RebindCustInfoTask extends SuningJsonTask {

    /**
     * All three are fixed at construction and sent as form parameters in the order below.
     */
    private final String deviceId;
    private final String account;
    private final String token;

    public RebindCustInfoTask(String deviceId, String account, String token) {
        this.deviceId = deviceId;
        this.account = account;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/queryRebindCustInfo.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("deviceId", deviceId));
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("token", token));
        // terminal is always "APP", whatever the caller passes.
        params.add(new BasicNameValuePair("terminal", "APP"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONObject ret = response.optJSONObject("ret");
        JSONObject data = response.optJSONObject("data");
        // COMPLETE without data still fails: a reply of {ret:{code:"COMPLETE"}} gives a failed
        // result with an empty message, because msg is missing.
        if (ret != null && "COMPLETE".equals(ret.optString("code")) && data != null) {
            return new BasicNetResult(true, new RebindCustInfo(data));
        }
        return new BasicNetResult(false, ret == null ? "" : ret.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network failures bypass the JSON checks and report the error type and message.
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}

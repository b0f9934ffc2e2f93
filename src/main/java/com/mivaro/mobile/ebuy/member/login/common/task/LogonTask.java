package com.mivaro.mobile.ebuy.member.login.common.task;

import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 帐号密码登录：成功时res_code为"1"；失败时带回服务端提示res_message
 */
public class LogonTask extends BaseNetTask {

    private String account;
    private String password;

    public LogonTask(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    protected String getBusinessName() {
        return "会员线-登录-帐号密码登录";
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.common.task.LogonTask";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("username", account));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("viewType", "json"));
        params.add(new BasicNameValuePair("agentType", "app"));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("rememberMeType", "app"));
        params.add(new BasicNameValuePair("loginChannel", "208000202054"));
        params.add(new BasicNameValuePair("client", "app"));
        CommonParamsUtil.addLoginParams(params);
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        if (response == null) {
            reportEmptyResponse("Login-zhmm-10001_");
            return new BasicNetResult(false);
        }
        if ("1".equals(response.optString("res_code"))) {
            reportSuccess();
            return new BasicNetResult(true);
        }
        String message = response.optString("res_message");
        reportFailure("Login-zhmm-10002_", response.optString("errorCode"), message);
        return new BasicNetResult(message);
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }
}

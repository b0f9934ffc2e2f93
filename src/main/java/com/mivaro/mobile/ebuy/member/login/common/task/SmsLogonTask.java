package com.mivaro.mobile.ebuy.member.login.common.task;

import com.mivaro.mobile.ebuy.member.login.common.model.VerifyCodeModel;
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
 * 手机验证码登录：手机号、短信验证码及发送时返回的sortNum。成功码与发送验证码相同（SLR_SUC_0001）；
 * 失败时带回服务端提示msg；手机号尚无帐号时带回设置密码所需的acessToken与publicKey（VerifyCodeModel）
 */
public class SmsLogonTask extends BaseNetTask {

    private String phoneNumber;
    private String smsCode;
    private int sortNum;

    public SmsLogonTask(String phoneNumber, String smsCode, int sortNum) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
        this.sortNum = sortNum;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    protected String getBusinessName() {
        return "会员线-登录-手机验证码登录";
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.common.task.SmsLogonTask";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/login.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair("smsCode", smsCode));
        params.add(new BasicNameValuePair("sortNum", String.valueOf(sortNum)));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("loginChannel", "208000202054"));
        CommonParamsUtil.addLoginParams(params);
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        String code = response.optString("code");
        if ("SLR_SUC_0001".equals(code)) {
            reportSuccess();
            return new BasicNetResult(true);
        }
        if (response.has("acessToken")) {
            return new BasicNetResult(false, new VerifyCodeModel(response));
        }
        String message = response.optString("msg");
        reportFailure("Login-dxdl-10002_", code, message);
        return new BasicNetResult(message);
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }
}

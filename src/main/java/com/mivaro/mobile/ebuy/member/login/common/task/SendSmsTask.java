/*
 * Sends an SMS login code through the sendSms.do path. It takes the same three constructor
 * variants and the same form fields as SendSmsCodeTask, but is built on the plain JSON task base
 * and reports nothing itself. The code "SLR_SUC_0001" gives a success result carrying the
 * response's sortNum. Any other code gives a failure result with VerifyCodeModel. Network errors
 * give a bare failure.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import com.mivaro.mobile.ebuy.member.login.common.model.VerifyCodeModel;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendSmsTask extends SuningJsonTask {
    /**
     * Check fields default to "" when a constructor does not set them, so the body never holds a
     * null unless the caller passes one.
     */
    private String phoneNumber;
    private String uuid;
    private String imgCode;
    private String sillerCode;

    /**
     * 发送短信验证码
     *
     * @param phoneNumber 手机号
     */
    public SendSmsTask(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.uuid = "";
        this.imgCode = "";
        this.sillerCode = "";
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber 手机号
     */
    public SendSmsTask(String phoneNumber, String uuid, String imgCode) {
        this.phoneNumber = phoneNumber;
        this.uuid = uuid;
        this.imgCode = imgCode;
        this.sillerCode = "";
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber 手机号
     * @param sillerCode  滑动验证后，获取的Code码
     */
    public SendSmsTask(String phoneNumber, String sillerCode) {
        this.phoneNumber = phoneNumber;
        // "sillerVerifyCode" in uuid flags that sillerCode holds a slider result rather than an
        // image code.
        this.uuid = "sillerVerifyCode";
        this.imgCode = "";
        this.sillerCode = sillerCode;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/sendSms.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // Same field order and values as SendSmsCodeTask. Only the endpoint path differs.
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("targetUrl", ""));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("sceneId", "logonImg"));
        params.add(new BasicNameValuePair("uuid", uuid));
        params.add(new BasicNameValuePair("imgCode", imgCode));
        params.add(new BasicNameValuePair("sillerCode", sillerCode));
        params.add(new BasicNameValuePair("smsCodeVersion", "1.0"));
        // Shared SMS parameters are added after the task's own fields.
        CommonParamsUtil.addSmsParams(params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A response that is not a JSONObject throws ClassCastException here.
        return parseSendSmsResponse((JSONObject) response);
    }

    public SuningNetResult parseSendSmsResponse(JSONObject json) {
        String status = json.optString("code");
        if ("SLR_SUC_0001".equals(status)) {
            // optInt returns 0 when sortNum is missing or not numeric, so a success without it
            // carries 0.
            return new BasicNetResult(true, json.optInt("sortNum"));
        } else {
            // Any other code, including a missing one, is a failure carrying VerifyCodeModel built
            // from the response.
            return new BasicNetResult(false, new VerifyCodeModel(json));
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error details are discarded, and callers get only the false flag.
        return new BasicNetResult(false);
    }
}

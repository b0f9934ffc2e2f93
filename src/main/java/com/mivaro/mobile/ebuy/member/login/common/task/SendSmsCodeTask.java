/*
 * Asks the server to send an SMS login code to a phone number. The three constructors choose the
 * check that goes with the request: none, an image code (uuid plus imgCode), or a slider code,
 * which is flagged by the fixed uuid "sillerVerifyCode". The body always sends all three check
 * fields, with "" for those not in use, followed by the shared SMS parameters. Only the code
 * "SLR_SUC_0001" counts as success and triggers reportSuccess. Any other code is reported through
 * reportJsonFailure and returned wrapped in VerifyCodeModel.
 */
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
 * 登陆-发送短信验证码Task
 */
public class SendSmsCodeTask extends BaseNetTask {
    /**
     * Set only by the constructors. Unused check fields are "" rather than null, unless the caller
     * passes null.
     */
    private String phoneNumber;
    private String uuid;
    private String imgCode;
    private String sillerCode;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    protected String getBusinessName() {
        return "会员线-登录-获取短信验证码接口(4位)";
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.common.task.SendSmsCodeTask";
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber 手机号
     */
    public SendSmsCodeTask(String phoneNumber) {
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
    public SendSmsCodeTask(String phoneNumber, String uuid, String imgCode) {
        this.phoneNumber = phoneNumber;
        this.uuid = uuid;
        this.imgCode = imgCode;
        this.sillerCode = "";
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber     手机号
     * @param senlerVerifyNum 滑动验证后，获取的Code码
     */
    public SendSmsCodeTask(String phoneNumber, String senlerVerifyNum) {
        this.phoneNumber = phoneNumber;
        // The fixed uuid value marks the slider path. imgCode stays empty, and the slider result
        // travels in sillerCode.
        this.uuid = "sillerVerifyCode";
        this.imgCode = "";
        this.sillerCode = senlerVerifyNum;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        String status = response.optString("code");
        // Only an exact match succeeds. A missing code yields "" from optString and goes down the
        // failure branch.
        if ("SLR_SUC_0001".equals(status)) {
            reportSuccess();
            return new BasicNetResult(true);
        } else {
            // Passes the response, an error-code prefix, the returned code and the key "msg" to
            // the base task's failure report.
            reportJsonFailure(response, " Login-dxyz-20002_", status, "msg");
            // The failure result wraps the response in VerifyCodeModel so the caller can read the
            // server's details.
            return new BasicNetResult(false, new VerifyCodeModel(response));
        }
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/sendSmsYY.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("targetUrl", ""));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("sceneId", "logonImg"));
        // uuid, imgCode and sillerCode are sent even when empty, so the server always receives the
        // same field set.
        params.add(new BasicNameValuePair("uuid", uuid));
        params.add(new BasicNameValuePair("imgCode", imgCode));
        params.add(new BasicNameValuePair("sillerCode", sillerCode));
        params.add(new BasicNameValuePair("smsCodeVersion", "1.0"));
        // Shared SMS parameters are appended last to the same list.
        CommonParamsUtil.addSmsParams(params);
        return params;
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        // Network errors give a bare false result with no model.
        return new BasicNetResult(false);
    }
}

/*
 * Builds and parses the request that asks the server to send a login verification code by voice
 * call. A constructor fixes the phone number, the optional image-captcha uuid and code, the source
 * and the token. getRequestBody turns these into form fields and adds an MD5 sign and an
 * RSA-encrypted phone number, while getUrl and getMethod say where and how the request is sent. A
 * network error is reported and mapped to a failed result. Any parsed JSON reply is reported as
 * success and wrapped in an SmsVoiceResult for the caller to read.
 */
package com.mivaro.mobile.ebuy.member.login.floatinglogin.voice;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.floatinglogin.model.SmsVoiceResult;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发送语音验证码
 */
public class SendVoiceCodeRequest extends BaseNetTask {

    private final String mobileNo;
    private final String uuid;
    private final String imgCode;
    private final String source;
    private final String token;

    /**
     * Image-captcha variant without a caller-supplied uuid: the uuid field is set to a fixed
     * value, so the captcha code is still sent alongside one.
     */
    public SendVoiceCodeRequest(String mobileNo, String imgCode, String source, String token) {
        this.mobileNo = mobileNo;
        this.uuid = "siller";
        this.imgCode = imgCode;
        this.source = source;
        this.token = token;
    }

    /**
     * Variant without a captcha: uuid and imgCode become empty strings rather than null, so the
     * uuid and imgCode fields are still sent, only empty.
     */
    public SendVoiceCodeRequest(String mobileNo, String source, String token) {
        this.mobileNo = mobileNo;
        this.uuid = "";
        this.imgCode = "";
        this.source = source;
        this.token = token;
    }

    public SendVoiceCodeRequest(String mobileNo, String uuid, String imgCode, String source, String token) {
        this.mobileNo = mobileNo;
        this.uuid = uuid;
        this.imgCode = imgCode;
        this.source = source;
        this.token = token;
    }

    /**
     * On a transport failure the error message is reported under a fixed event key, and the caller
     * gets only a false result with no hint text.
     */
    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        reportFailure("QuickLogin-yyyz-10002_", "", error.getMessage());
        return new BasicNetResult(false);
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.floatinglogin.task.SMSVoiceVerifyCodeTask";
    }

    @Override
    protected String getBusinessName() {
        return LoginStrings.getString(R.string.login_b_nb_kjdl_voccode);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "common/sms/login/sendVoice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", ""));
        params.add(new BasicNameValuePair("terminal", "APP"));
        params.add(new BasicNameValuePair("", "EBUY"));
        // A null or empty source is sent as an empty field, so the source key is always present in
        // the body.
        if (!TextUtils.isEmpty(source)) {
            params.add(new BasicNameValuePair("source", source));
        } else {
            params.add(new BasicNameValuePair("source", ""));
        }
        // The token follows the same rule: null or empty becomes an empty value, so the key is
        // always sent.
        params.add(new BasicNameValuePair("token", TextUtils.isEmpty(token) ? "" : token));
        params.add(new BasicNameValuePair("uuid", uuid));
        params.add(new BasicNameValuePair("imgCode", imgCode));
        params.add(new BasicNameValuePair("sceneId", "logonImg"));

        // If SNEncryptionUtil throws, the exception is only logged and the list is returned as
        // built so far. A failure while signing leaves out both sign and mobileNo, and a failure
        // while encrypting leaves out only mobileNo.
        try {
            if ("".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                // The sign is the MD5 of the phone number followed by the token, and each one
                // becomes an empty string when null or empty. A missing token therefore still
                // gives a sign over the number alone.
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(
                        (TextUtils.isEmpty(mobileNo) ? "" : mobileNo) + "" +
                                (TextUtils.isEmpty(token) ? "" : token) + "")));
            } else {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(
                        (TextUtils.isEmpty(mobileNo) ? "" : mobileNo) + "" +
                                (TextUtils.isEmpty(token) ? "" : token) + "")));
            }
            if ("".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                // The phone number goes into the body only in RSA-encrypted form. It is never
                // added as plain text.
                params.add(new BasicNameValuePair("mobileNo", SNEncryptionUtil.encryptRSA(mobileNo, "")));
            } else {
                params.add(new BasicNameValuePair("mobileNo", SNEncryptionUtil.encryptRSA(mobileNo, "")));
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        // No result code is checked here. Any JSON that reaches this method counts as success, and
        // reading the payload is left to SmsVoiceResult.
        reportSuccess();
        return new BasicNetResult(true, new SmsVoiceResult(json));
    }

    @Override
    public SuningNetResult onNetResponse(Object paramT) {
        // Casts the raw reply to JSONObject, so a reply of any other type throws
        // ClassCastException here.
        return parseResponse((JSONObject) paramT);
    }
}

/*
 * Asks the login service whether signing in with a given account needs a verification code. The
 * request is a POST to the ids/needVerifyCode path with an XMLHttpRequest header and a form body
 * built in getRequestBody. Any parsed response becomes a successful result wrapping
 * NeedVerifyCodeNewModel, which reads the whole JSON. A network error gives a failed result with
 * no payload.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.login.common.model.NeedVerifyCodeNewModel;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询登录是否需要校验码
 * */
public class NeedVerifyCodeNewTask extends SuningJsonTask {
    /**
     * Account name from the constructor. It may be null or empty, and then the username parameter
     * is left out of the body.
     */
    private String mAccountId;

    public NeedVerifyCodeNewTask(String accountName) {
        mAccountId = accountName;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/needVerifyCode";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Requested-With", "XMLHttpRequest");
        return headers;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("loginTheme", "b2c"));
        params.add(new BasicNameValuePair("version", "3.0"));
        // TextUtils.isEmpty covers both null and "", so neither produces a blank username field.
        if (!TextUtils.isEmpty(mAccountId)) {
            params.add(new BasicNameValuePair("username", mAccountId));
        }
        params.add(new BasicNameValuePair("loginChannel", "208000202054"));
        // Shared login parameters go after the task-specific ones and are appended in place to the
        // same list.
        CommonParamsUtil.addLoginParams(params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast expects the base task to deliver a JSONObject. Any other type would throw
        // ClassCastException here.
        return parseNeedVerifyCode((JSONObject) response);
    }

    public SuningNetResult parseNeedVerifyCode(JSONObject json) {
        // The flag is true whatever the JSON says. Whether a code is needed is left to
        // NeedVerifyCodeNewModel and its caller.
        return new BasicNetResult(true, new NeedVerifyCodeNewModel(json));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error's details are dropped, so callers only see the false flag.
        return new BasicNetResult(false);
    }
}

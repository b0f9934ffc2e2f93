/*
 * Queries the same needVerifyCode endpoint as NeedVerifyCodeNewTask, built on BaseNetTask, which
 * supplies the business label, class name and success/failure reporting hooks. The body carries
 * loginTheme, an optional username, the channel number and the shared login parameters, without
 * the version field the other task sends. A parsed response calls reportSuccess and is then
 * wrapped into NeedVerifyCodeModel. A network error becomes a result holding only the error
 * message.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.login.common.model.NeedVerifyCodeModel;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录风控
 */
public class NeedVerifyCodeTask extends BaseNetTask {
    /**
     * Account name to check. A null or empty value omits the username parameter.
     */
    private String mAccountId;

    public NeedVerifyCodeTask(String accountName) {
        mAccountId = accountName;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject, so a non-object response throws ClassCastException
        // before parseResponse runs.
        return parseResponse((JSONObject) response);
    }

    @Override
    protected String getBusinessName() {
        return "会员线-登录-登录风控";
    }

    @Override
    protected String getTaskClassName() {
        // A literal rather than getClass().getName(), so it must be edited by hand if the class is
        // moved or renamed.
        return "com.mivaro.mobile.ebuy.member.login.common.task.NeedVerifyCodeTask";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Requested-With", "XMLHttpRequest");
        return headers;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/needVerifyCode";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("loginTheme", "b2c"));
        // isEmpty guards both null and "", so the server sees no username field rather than an
        // empty one.
        if (!TextUtils.isEmpty(mAccountId)) {
            params.add(new BasicNameValuePair("username", mAccountId));
        }
        //渠道号
        params.add(new BasicNameValuePair("loginChannel", "208000202054"));
        // Common login parameters are appended last to the same list.
        CommonParamsUtil.addLoginParams(params);
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject o) {
        // reportSuccess runs for every parsed response, before and regardless of what the JSON
        // contains.
        reportSuccess();
        BasicNetResult taskResult = new BasicNetResult(true, new NeedVerifyCodeModel(o));
        return taskResult;
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        // The result carries only the error message. No model is built on this path.
        return new BasicNetResult(error.getMessage());
    }

}

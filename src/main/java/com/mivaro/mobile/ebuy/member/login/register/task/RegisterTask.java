/*
 * Builds the POST form for the registration endpoint and turns its JSON reply into a net result.
 * Callers construct it with the account data, may mark it as rebind or flag through the setters,
 * and then run it. The setters must be called before the body is built, because getRequestBody
 * reads rebind, token and flag at that moment. A reply code of "1" counts as success; any other
 * code is a failure whose data shape depends on rebind.
 */
package com.mivaro.mobile.ebuy.member.login.register.task;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册：帐号（手机号或邮箱，accountType 1为手机、2为邮箱）、密码、短信验证码，可带图片验证码。
 * 成功时数据为couponTicket、eppUrl、eppNewUrl、eppToken；失败时数据为服务端提示，无网络时失败码为2
 */
public class RegisterTask extends SuningJsonTask {

    private final String account;
    private final String password;
    private final String verifyCode;
    private final String sceneId;
    private final String picVerifyCode;
    private final String uuid;
    private final String accountType;
    /**
     * Unlike the other fields, this can change after construction, and it is read both when
     * building the body and when parsing a failure.
     */
    private boolean rebind;
    private String token;
    private boolean flag;

    public RegisterTask(String account, String password, String verifyCode, String sceneId, String accountType) {
        // The short form passes empty strings for the image code and uuid, so both keys are still
        // present in the form.
        this(account, password, verifyCode, sceneId, "", "", accountType);
    }

    public RegisterTask(String account, String password, String verifyCode, String sceneId, String picVerifyCode,
                        String uuid, String accountType) {
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
        this.sceneId = sceneId;
        this.picVerifyCode = picVerifyCode;
        this.uuid = uuid;
        this.accountType = accountType;
    }

    /**
     * 重绑账号时注册，需带上重绑流程的token；失败时数据为含token、errMsg的Bundle
     */
    public void setRebind(boolean rebind) {
        this.rebind = rebind;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 重绑流程中的邮箱注册
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/registernew.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("verifyCode", verifyCode));
        params.add(new BasicNameValuePair("sceneId", sceneId));
        params.add(new BasicNameValuePair("accountType", accountType));
        params.add(new BasicNameValuePair("uuid", uuid));
        params.add(new BasicNameValuePair("imgCode", picVerifyCode));
        // token is sent only when rebind is set, while flag alone adds rebind=1 without a token;
        // for example, rebind false with flag true gives rebind=1 and no token key.
        if (rebind) {
            params.add(new BasicNameValuePair("token", token));
        }
        if (rebind || flag) {
            params.add(new BasicNameValuePair("rebind", "1"));
        }
        // The common params are appended after the task's own keys, so they come last in the list.
        CommonParamsUtil.addCommonParams(params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // optString yields an empty string when code is missing, so a reply without a code also
        // counts as a failure.
        if (!"1".equals(response.optString("code"))) {
            // Rebind failures return a Bundle so that the server's token and message reach the
            // caller together instead of only the message.
            if (rebind) {
                Bundle bundle = new Bundle();
                bundle.putString("token", response.optString("token"));
                bundle.putString("errMsg", response.optString("msg"));
                return new BasicNetResult(false, bundle);
            }
            return new BasicNetResult(false, response.optString("msg"));
        }
        HashMap<String, String> data = new HashMap<>();
        // Only keys present in the reply are copied, so the map holds zero to four entries and a
        // missing key is absent rather than mapped to an empty string.
        for (String key : new String[]{"couponTicket", "eppUrl", "eppNewUrl", "eppToken"}) {
            if (response.has(key)) {
                data.put(key, response.optString(key));
            }
        }
        return new BasicNetResult(true, data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error keeps its error type as the failure code and its message as the data.
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}

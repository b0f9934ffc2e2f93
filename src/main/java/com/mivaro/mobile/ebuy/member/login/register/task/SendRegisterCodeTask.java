/*
 * Asks the server to send a registration verification code to an account through a POST form, and
 * maps the JSON reply to a result whose failure code comes from the server. The sceneId chooses
 * the delivery type, phone chooses the accountType value, and the optional image code and uuid are
 * sent along with them. A success carries no data, while a failure exposes the server's errorCode
 * so that callers such as the first registration page can branch on it.
 */
package com.mivaro.mobile.ebuy.member.login.register.task;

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
import java.util.List;

/**
 * 发送注册验证码（sceneId REG_NORMAL_EPP为短信、REG_NORMAL_VOICE为语音），可带图片验证码。
 * 失败时失败码为服务端的errorCode（如796需要图片验证码），带服务端提示；无网络时失败码为2
 */
public class SendRegisterCodeTask extends SuningJsonTask {

    private final String account;
    private final String sceneId;
    private final boolean phone;
    private final String imgCode;
    private final String uuid;

    public SendRegisterCodeTask(String account, String sceneId, boolean phone) {
        // The image code and uuid are sent as empty strings here rather than left out.
        this(account, sceneId, phone, "", "");
    }

    public SendRegisterCodeTask(String account, String sceneId, boolean phone, String imgCode, String uuid) {
        this.account = account;
        this.sceneId = sceneId;
        this.phone = phone;
        this.imgCode = imgCode;
        this.uuid = uuid;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/sendRegisterCode.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("sceneId", sceneId));
        // accountType is "1" when phone is true and "2" otherwise, the same values RegisterTask
        // receives as a string.
        params.add(new BasicNameValuePair("accountType", phone ? "1" : "2"));
        params.add(new BasicNameValuePair("uuid", uuid));
        params.add(new BasicNameValuePair("imgCode", imgCode));
        // This task appends the SMS parameter set, not the common set that RegisterTask adds.
        CommonParamsUtil.addSmsParams(params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if ("1".equals(response.optString("code"))) {
            return new BasicNetResult(true);
        }
        // optInt returns 0 when errorCode is absent, so such a failure carries code 0 along with
        // the message.
        return new BasicNetResult(response.optInt("errorCode"), response.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}

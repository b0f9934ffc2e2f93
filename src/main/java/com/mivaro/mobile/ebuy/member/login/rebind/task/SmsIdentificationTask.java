/*
 * POSTs the account to ask whether the code issued after the user's uplink SMS is ready. The
 * result data is always a Bundle, on both success and failure, so callers can read resultMsg
 * either way.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.task;

import android.os.Bundle;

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
 * 用户上行短信后查询下发的验证码。数据为Bundle：identification为验证码（尚未收到时为空），resultMsg为服务端提示
 */
public class SmsIdentificationTask extends SuningJsonTask {

    private final String account;

    public SmsIdentificationTask(String account) {
        this.account = account;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/querySmsIdentification.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", account));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        Bundle data = new Bundle();
        // Keys are read from the top level, not from a nested ret object; missing keys become
        // empty strings.
        data.putString("identification", response.optString("identification"));
        data.putString("resultMsg", response.optString("msg"));
        // Success only when code reads as the string "1"; a numeric 1 also matches because
        // optString converts it.
        return new BasicNetResult("1".equals(response.optString("code")), data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // On a network error the Bundle has no identification key, so getString returns null there
        // rather than an empty string.
        Bundle data = new Bundle();
        data.putString("resultMsg", error.getMessage());
        return new BasicNetResult(false, data);
    }
}

/*
 * Requests Alipay authorization info from the passport service with a GET and no body, and turns
 * the JSON reply into a BasicNetResult: a success carries the reply's "data" object, while any
 * other status and every network error give a plain failure with no payload.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取支付宝AuthInfo
 */
public class AlipayAuthTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResult((JSONObject) response);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM+"ids/alipayAuth";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResult(JSONObject response) {
        BasicNetResult result;
        String status = response.optString("status");
        // The check is exact and case-sensitive, so only "SUCCESS" passes and a missing status
        // (read as an empty string) fails; data is null when that key is absent or is not an
        // object.
        if (TextUtils.equals(status, "SUCCESS")) {
            JSONObject data = response.optJSONObject("data");
            result = new BasicNetResult(true, data);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }


}

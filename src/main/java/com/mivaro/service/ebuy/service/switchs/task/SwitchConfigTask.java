/*
 * A GET request for one named config switch: getUrl, getMethod and getRequestBody describe the
 * request, and onNetResponse or onNetErrorResponse turn the reply into a result. Unlike
 * SwitchTask, it stores nothing itself.
 */
package com.mivaro.service.ebuy.service.switchs.task;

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
 * Fetches one config switch by name. The answer is {"code":"1","data":{...}}; the result's data is
 * that "data" object, whose keys and values the caller reads and keeps in SwitchConfigManager.
 */
public class SwitchConfigTask extends SuningJsonTask {

    private final String mSwitchName;

    public SwitchConfigTask(String switchName) {
        mSwitchName = switchName;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/switch/querySwitchConfig.do";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("switchName", mSwitchName));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // A reply fails unless code reads as the string "1" and data is an object. For example,
        // {"code":"0","msg":"off","data":{}} fails with message "off", and a reply with no msg
        // fails with an empty message.
        if (!"1".equals(response.optString("code")) || data == null) {
            return new BasicNetResult(response.optString("msg"));
        }
        return new BasicNetResult(true, data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network failures keep the error's type and message.
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}

/*
 * A GET request that fetches the whole switch list for a channel and the running app version. On a
 * valid reply it writes the list straight into SwitchManager, which also saves it to preferences,
 * and then returns the array as the result's data. Every successful response therefore updates the
 * switches as a side effect, before any caller sees the result.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every switch of the app's channel and version into {@link SwitchManager}. The answer is
 * {"code":"1","switchList":[{"key":..,"value":..,"url":..}]}; any other code fails.
 */
public class SwitchTask extends SuningJsonTask {

    private final Context mContext;
    private final String mChannelId;

    public SwitchTask(Context context, String channelId) {
        // Keeps the application context when there is one, so the task holds no activity, and
        // SwitchManager receives the same long-lived context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mChannelId = channelId;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/switch/querySwitchList.do";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", mChannelId));
        // The version sent is the installed version name, the same value that
        // SwitchManager.getEbuyVersionCode returns.
        params.add(new BasicNameValuePair("version", ChannelUtils.getVersionName(mContext)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONArray switches = response.optJSONArray("switchList");
        // A missing or non-array switchList fails even when code is "1". The message is the
        // reply's msg, or "" without one, and SwitchManager is left untouched.
        if (!"1".equals(response.optString("code")) || switches == null) {
            return new BasicNetResult(response.optString("msg"));
        }
        SwitchManager.getInstance(mContext).updateSwitches(switches);
        return new BasicNetResult(true, switches);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}

/*
 * Sends the push on/off setting for a device token to the pushSwitch.do endpoint as a GET request.
 * sendRequest stores the token and the switch value in fields and then executes, and
 * getRequestBody reads those fields back, so each request reflects the latest sendRequest call.
 * The call succeeds only when the response's result field equals "success", ignoring case.
 */
package com.mivaro.mobile.pinbuy.host.push.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 无线中心 推送开关设置Task
 *
 */
public class PushSwitchTask extends SuningJsonTask {
    private static String TAG = "PushSwitchTask";
    /**
     * Starts empty. An empty or null token passed to sendRequest keeps the previous value instead
     * of clearing it.
     */
    private String deviceToken = "";
    private String pushSwitch = "1";

    public void sendRequest(String deviceToken, String pushSwitch) {

        if (!TextUtils.isEmpty(deviceToken)) {
            this.deviceToken = deviceToken;
        }
        // Unlike the token, the switch value is always overwritten, even with null.
        this.pushSwitch = pushSwitch;

        execute();
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.YXGATHER_SUNING_COM + "pushSwitch.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("appCode", "SNYG"));
        list.add(new BasicNameValuePair("deviceType", "1"));     // 设备类型
        list.add(new BasicNameValuePair("deviceToken", deviceToken));       // 设备号
        list.add(new BasicNameValuePair("pushSwitch", pushSwitch));       // 开关设置
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObj) {
        BasicNetResult result;
        try {
            if ("success".equalsIgnoreCase(jsonObj.optString("result"))) {
                result = new BasicNetResult(true);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            SuningLog.w(TAG, "_fun#onNetResponse error: " + e);
            result = null;
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give a plain failure result without the error message.
        return new BasicNetResult(false);
    }
}

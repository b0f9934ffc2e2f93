/*
 * Registers this device's push token with the message service, and avoids repeating the
 * registration while nothing relevant has changed. sendRequest is the entry point: it calls
 * execute only when the caller passes "ConfigChange" or isNeedReSend finds the cached fingerprint
 * stale. A successful reply stores that fingerprint in SuningSP as
 * "logon,versionName,cityB2CCode,millis" under push_send_device_info. isNeedReSend later splits it
 * back into those four fields. Account, version, city and device data all come from the hosting
 * activity's services.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提交token
 * 
 */
public class AddTokenTask extends SuningJsonTask {

    /**
     * Host activity that supplies the user, location and device-info services and the shared
     * preferences. Every method except getUrl reads it directly.
     */
    private GoodsDetailActivity mActivity;

    public AddTokenTask(GoodsDetailActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void sendRequest(String... str) {
        // "ConfigChange" as the first argument forces a send and skips the cache check. Otherwise
        // the send depends on isNeedReSend.
        if ((str.length > 0 && !TextUtils.isEmpty(str[0]) && str[0].equals("ConfigChange")) || isNeedReSend()) {
            this.execute();
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        String url = "";
        // Logged-in users go to the private path. A null activity or a logged-out user falls back
        // to the public path.
        if (mActivity != null && mActivity.getUserService().isLogin()) {
            url = new StringBuffer().append(SuningUrl.MESSAGE_SUNING_COM)
                    .append("mmcs-web/mmcs/private/addAndroidToken.do").toString();
        } else {
            url = new StringBuffer().append(SuningUrl.MESSAGE_SUNING_COM)
                    .append("mmcs-web/mmcs/public/addAndroidToken.do").toString();
        }
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        DeviceInfoService service = mActivity.getDeviceInfoService();
        list.add(new BasicNameValuePair("appId", "1"));
        list.add(new BasicNameValuePair("appVersion", service.versionName));
        list.add(new BasicNameValuePair("cityId", ""));
        list.add(new BasicNameValuePair("deviceTokenId", service.deviceId));
        list.add(new BasicNameValuePair("deviceId", "1"));
        // The push-preference file is read in multi-process mode. If the key is absent, the
        // default of true yields acceptType "0".
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences("pushedMsgs", Context.MODE_MULTI_PROCESS);
        boolean selectWhole = mSharedPreferences.getBoolean("push_msg_select_whole", true);

        if (selectWhole) {
            list.add(new BasicNameValuePair("acceptType", "0"));
        } else {
            list.add(new BasicNameValuePair("acceptType", "100"));
        }
        return list;
    }

    /**
     * Returns false only when a cached record exists and matches the current logon, app version
     * and city, and is less than a day old. An empty cache always triggers a resend.
     */
    private boolean isNeedReSend() {
        boolean reSend = true;
        String preferencesVal = SuningSP.getInstance().getPreferencesVal("push_send_device_info", "");
        if (!TextUtils.isEmpty(preferencesVal)) {
            // The record must split into exactly four parts. A value containing an extra comma
            // gives more parts and so forces a resend.
            String[] deviceInfo = preferencesVal.split(",");
            String logon = mActivity.getUserService().getLogonAccount();
            String cityB2CCode = mActivity.getLocationService().getAddress().getCityB2CCode();
            DeviceInfoService service = mActivity.getDeviceInfoService();
            if (deviceInfo.length == 4 && logon.equals(deviceInfo[0]) && service.versionName.equals(deviceInfo[1]) && cityB2CCode.equals(deviceInfo[2]) && !isTimeDelayOneDay(deviceInfo[3])) {
                reSend = false;
            }
        }
        return reSend;
    }

    /**
     * Reports staleness. A gap of 86,400,000 ms (24 hours) or more counts as stale. So does a
     * stored time equal to or later than now, which gives a gap of zero or less.
     */
    private boolean isTimeDelayOneDay(String preTime) {
        boolean delay = false;
        long l = Long.parseLong(preTime);
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - l;
        if (diffTime >= 86400000 || diffTime <= 0) {
            delay = true;
        }
        return delay;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult netResult = null;
        String code = jsonObject.optString("code");
        // The fingerprint is saved only for code "1", compared ignoring case. Its field order must
        // match the indices that isNeedReSend reads.
        if ("1".equalsIgnoreCase(code)) {
            DeviceInfoService service = mActivity.getDeviceInfoService();
            String logon = mActivity.getUserService().getLogonAccount();
            String cityB2CCode = mActivity.getLocationService().getAddress().getCityB2CCode();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(logon).append(",").append(service.versionName).append(",").append(cityB2CCode).append(",").append(System.currentTimeMillis());
            SuningSP.getInstance().putPreferencesVal("push_send_device_info", stringBuffer.toString());
            netResult = new BasicNetResult(true);
        } else {
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // The failure result carries only the network error's message.
        return new BasicNetResult(suningNetError.getMessage());
    }
}

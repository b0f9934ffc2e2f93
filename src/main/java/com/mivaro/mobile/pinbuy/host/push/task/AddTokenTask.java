/*
 * Registers this device's push token with the message service by POSTing to a private or a public
 * endpoint, depending on login state. sendRequest always executes when passed "ConfigChange".
 * Otherwise it sends only when isNeedReSend finds the cached snapshot of user name, app version,
 * city code and send time missing, different or stale. A response with code "1" rewrites that
 * snapshot under push_send_device_info, which suppresses repeat sends within a day. The body
 * fields come from the device-info service and from a multi-process preference for push selection.
 */
package com.mivaro.mobile.pinbuy.host.push.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.push.ui.MultiProcessSharedPrefsUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提交设备信息
 */
public class AddTokenTask extends SuningJsonTask {

    /**
     * With no arguments, or with any first argument other than ConfigChange, whether anything is
     * sent depends only on isNeedReSend; if it returns false, nothing happens.
     */
    public void sendRequest(String... params) {
        if (params.length > 0 && !TextUtils.isEmpty(params[0]) && params[0].equals("ConfigChange")) {
            // 配置改变，重新提交设备信息
           execute();
            return;
        }

        if (isNeedReSend()) {
            execute();
            return;
        }
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getUrl() {
        //  无线中心接口的地址
        UserService mUserService = SuningApplication.getInstance().getUserService();
        // Login state is read each time the URL is built, so logging in or out between calls
        // switches the endpoint.
        if (mUserService.isLogin()) {
            return SuningUrl.MESSAGE_SUNING_COM + "mmcs-web/mmcs/private/addAndroidToken.do";
        } else {
            return SuningUrl.MESSAGE_SUNING_COM + "mmcs-web/mmcs/public/addAndroidToken.do";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {


        List<NameValuePair> list = new ArrayList<NameValuePair>();
        DeviceInfoService mDeviceInfoService = (DeviceInfoService) SuningApplication.getInstance().getService("device_info");
        list.add(new BasicNameValuePair("appId", "1"));
        list.add(new BasicNameValuePair("appVersion", mDeviceInfoService.versionName));
        list.add(new BasicNameValuePair("cityId", ""));
        list.add(new BasicNameValuePair("deviceTokenId", mDeviceInfoService.deviceId));
        list.add(new BasicNameValuePair("deviceId", "1"));
        // acceptType：0表示全选，100表示全部未选中
        if (MultiProcessSharedPrefsUtil.getBooleanValue("push_msg_select_whole", true)) {
            list.add(new BasicNameValuePair("acceptType", "0"));
        } else {
            list.add(new BasicNameValuePair("acceptType", "100"));
        }
        return list;
    }

    /**
     * 判断是否需要重新提交设备信息
     */

    private boolean isNeedReSend() {
        boolean isSend = false;

        String deviceInfoStr = SuningSP.getInstance().getPreferencesVal(
                "push_send_device_info", "");

        // The stored format is "userName,versionName,cityCode,millis", as written by
        // onNetResponse. An empty or missing value forces a send.
        if (!TextUtils.isEmpty(deviceInfoStr)) {
            // 获取缓存的userName,appVersionName,cityCode
            String[] deviceInfoArray = deviceInfoStr.split(",");
            // 获取当前的userName,appVersionName,cityCode

           UserService mUserService = (UserService) SuningApplication.getInstance().getService("user");
            String userName = mUserService.getLogonAccount();

            String cityCode = SuningApplication.getInstance().getLocationService().getAddress().getCityB2CCode();

           DeviceInfoService mDeviceInfoService = (DeviceInfoService) SuningApplication.getInstance().getService("device_info");

            // Any count of parts other than four, for example when a field itself contains a
            // comma, forces a resend.
            if (deviceInfoArray.length == 4) {
                // The age check decides only when user, version and city all match; any mismatch
                // sends at once. Example: with all three matching, a stored time 25 hours old
                // sends, and one 2 hours old does not.
                if (userName.equals(deviceInfoArray[0])
                        && mDeviceInfoService.versionName.equals(deviceInfoArray[1])
                        && cityCode.equals(deviceInfoArray[2])) {

                    if (isTimeDelayOneDay(deviceInfoArray[3])) {
                        isSend = true;
                    }
                } else {
                    isSend = true;
                }
            } else {
                isSend = true;
            }
        } else {
            isSend = true;
        }
        return isSend;
    }


    /**
     * 判断当前时间于上次提交时间是否延时超过一天
     */

    private boolean isTimeDelayOneDay(String time) {
        boolean result = false;
        long longTime = Long.parseLong(time);
        long delay = System.currentTimeMillis() - longTime;
        // 86400000 ms is 24 hours. A delay of zero or less, such as a stored time ahead of the
        // device clock, also counts as expired, so a clock change cannot hold off sends.
        if (delay >= 86400000 || delay <= 0) {
            result = true;
        }
        return result;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObj) {

        BasicNetResult result;

        // Only a code of "1", compared ignoring case, counts as success. The snapshot is saved
        // only in that case, so a failed call is retried on the next sendRequest.
        if ("1".equalsIgnoreCase(jsonObj.optString("code"))) {

          DeviceInfoService mDeviceInfoService =  SuningApplication.getInstance().getDeviceInfoService();
            UserService mUserService = SuningApplication.getInstance().getUserService();

            String userName = "";
            // When user info is null, the user name stays empty and is stored as an empty first
            // field.
            if (mUserService.getUserInfo() != null) {
                userName = mUserService.getUserInfo().userName;
            }
            String appVersionName = mDeviceInfoService.versionName;
            String cityCode = SuningApplication.getInstance().getLocationService().getAddress().getCityB2CCode();
            long currentTime = System.currentTimeMillis();

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(userName).append(",").append(appVersionName).append(",")
                    .append(cityCode).append(",").append(currentTime);

            SuningSP.getInstance().putPreferencesVal("push_send_device_info", stringBuffer.toString());
            result = new BasicNetResult(true);

        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Wraps the error message in a result and leaves the snapshot untouched, so the next
        // sendRequest tries again.
        return new BasicNetResult(error.getMessage());
    }
}

/*
 * Registers the device's push token with the message server, choosing the private or public
 * endpoint by login state. sendRequest only executes when forced with "ConfigChange" or when
 * isNeedReSend finds the cached registration record stale. That record holds account, version,
 * city code and timestamp, and onNetResponse rewrites it after each success; this is what
 * suppresses repeat sends. Results carry only a success flag or an error message. The activity
 * supplies the user, device and location services and the preferences, so it must be non-null for
 * everything except getUrl.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task;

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
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddTokenTask extends SuningJsonTask {

        /**
         * Source of the login state, device info, city code and preferences used by every other
         * method in this class.
         */
        private GoodsDetailActivity mActivity;

    public AddTokenTask(GoodsDetailActivity activity) {
        mActivity = activity;
    }

    /**
     * A first argument of "ConfigChange" short-circuits the check, so isNeedReSend is not even
     * evaluated. With no argument or any other argument, the request runs only when the cached
     * record is stale. For example, a matching record written an hour ago means nothing is sent.
     */
    public void sendRequest(String... params) {
            if ((params.length > 0 && !TextUtils.isEmpty(params[0]) && params[0].equals(
                    "ConfigChange")) || isNeedReSend()) {
                execute();
            }
        }

        @Override
        public int getMethod() {
            // Method code 1, where the goods query tasks in this package return 0.
            return 1;
        }

        @Override
        public String getUrl() {
            String url;
            // Logged-in users go to the private path. Guests, and a null activity, go to the
            // public path.
            if (mActivity != null && mActivity.getUserService().isLogin()) {
                url = SuningUrl.MESSAGE_SUNING_COM
                        + "mmcs-web/mmcs/private/addAndroidToken.do";
            } else {
                url = SuningUrl.MESSAGE_SUNING_COM
                        + "mmcs-web/mmcs/public/addAndroidToken.do";
            }

            return url;

        }

        @Override
        public List<NameValuePair> getRequestBody() {
            List<NameValuePair> paramsList = new ArrayList<>();
            DeviceInfoService deviceService = mActivity.getDeviceInfoService();
            // The appId, cityId and deviceId values are constants; the device's real identifier
            // travels in deviceTokenId.
            paramsList.add(new BasicNameValuePair("appId", "1"));

            // 客户端版本号
            paramsList.add(new BasicNameValuePair("appVersion", deviceService.versionName));

            paramsList.add(new BasicNameValuePair("cityId", ""));

            // 设备令牌 唯一标识
            paramsList.add(new BasicNameValuePair("deviceTokenId", deviceService.deviceId));

            paramsList.add(new BasicNameValuePair("deviceId", "1"));
            // The push preference is read from the "pushedMsgs" file in multi-process mode. A
            // missing key counts as true and gives acceptType 0; only an explicit false gives 100.
            SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                    "pushedMsgs", Context.MODE_MULTI_PROCESS);
            if (mSharedPreferences.getBoolean("push_msg_select_whole", true)) {
                paramsList.add(new BasicNameValuePair("acceptType", "0"));
            } else {
                paramsList.add(new BasicNameValuePair("acceptType", "100"));
            }

            return paramsList;
        }

        // 保存的信息格式: 账号,版本号,城市编码,时间戳
        private boolean isNeedReSend() {
            SuningSP sp = SuningSP.getInstance();
            String reSendInfo = sp.getPreferencesVal(
                    "push_send_device_info", "");
            // Starts true, so an empty record, or one that does not split into exactly four
            // fields, always triggers a resend.
            boolean isNeedResend = true;
            if (!TextUtils.isEmpty(reSendInfo)) {
                String[] infoArray = reSendInfo.split(",");
                String logonId = mActivity.getUserService()
                        .getLogonAccount();
                String addr = mActivity.getLocationService()
                        .getAddress().getCityB2CCode();
                DeviceInfoService deviceService = mActivity.getDeviceInfoService();
                // Every field must match the current account, app version and city code, and the
                // timestamp must be under a day old. For example, a record written 23 hours ago
                // with all three values unchanged suppresses the resend, but a changed city forces
                // one.
                if (infoArray.length == 4
                        && logonId.equals(infoArray[0])
                        && deviceService.versionName.equals(infoArray[1])
                        && addr.equals(infoArray[2])
                        && !isTimeDelayOneDay(infoArray[3])) {
                    isNeedResend = false;
                }
            }
            return isNeedResend;
        }

        /**
         * Treats the stored millis as the last send time and reports whether that record has
         * expired.
         */
        private boolean isTimeDelayOneDay(String endInTime) {
            long startTime = Long.parseLong(endInTime);
            long delayTime = System.currentTimeMillis() - startTime;
            // 86400000 ms is 24 hours. A delay of zero or less, meaning the stored time is now or
            // in the future (for example after the clock moves back), also counts as expired, so
            // such a record cannot block resends.
            return delayTime >= 86400000L
                    || delayTime <= 0;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject json) {
            BasicNetResult result = null;
            // Only a code equal to "1", compared case-insensitively, is success; anything else,
            // including a missing code, fails without touching the cache.
            if ("1".equalsIgnoreCase(json.optString("code"))) { // 成功
                DeviceInfoService deviceService = mActivity.getDeviceInfoService();
                String account = mActivity.getUserService()
                        .getLogonAccount();
                String addr = mActivity.getLocationService()
                        .getAddress().getCityB2CCode();
                // The record is written in the order isNeedReSend reads it: account, version, city
                // code, then the current millis. A comma inside any value would produce more than
                // four fields and force a resend next time.
                StringBuffer sb = new StringBuffer();
                sb.append(account).append(",").append(deviceService.versionName)
                        .append(",").append(addr).append(",")
                        .append(System.currentTimeMillis());
                SuningSP sp = SuningSP.getInstance();
                sp.putPreferencesVal("push_send_device_info", sb.toString());
                result = new BasicNetResult(true);
            } else {
                result = new BasicNetResult(false);
            }
            return result;
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            // A transport error becomes a result built from the error message alone.
            return new BasicNetResult(error.getMessage());
        }
}

/*
 * Decides whether OkHttp3 is used from a remote switch cached under the key
 * "okhttp3_switch_value". queryOK3Enabled fetches the switch from the network only when nothing is
 * cached yet, and stores the returned JSON text. queryOK3EnabledLocal parses that cached text and
 * combines its "enable" flag with an optional channel list. The two methods share nothing but this
 * cached preference. The local query sees fetched data only after the result listener has stored
 * it.
 */
package com.mivaro.mobile.pinbuy.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttp3Switch {

    private static final String TAG = OKHttp3Switch.class.getSimpleName();
    private static final String OKHTTP3_SWITCH_VALUE = "okhttp3_switch_value";

    public static void queryOK3Enabled(Context context) {
        SuningLog.d(TAG, "queryOK3Enable begin");
        final SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(context);
        String switchValue = switchConfigManager.getSwitchValue(OKHTTP3_SWITCH_VALUE, "");
        // Once any value is cached, this method never refreshes it.
        if (TextUtils.isEmpty(switchValue)) {

            /* 从网络获取开关配置 */
            SwitchConfigTask task = new SwitchConfigTask("android_okhttp3");
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Failed results and data that is not a JSONObject leave the cache empty, so
                    // the next call tries again.
                    if (result.isSuccess()) {
                        Object jsonObj = result.getData();
                        if (jsonObj != null && jsonObj instanceof JSONObject) {
                            // The JSON is stored as text and parsed back by queryOK3EnabledLocal.
                            switchConfigManager.putString(OKHTTP3_SWITCH_VALUE, jsonObj.toString());
                            switchConfigManager.saveSwitchConfigPreference();
                            SuningLog.d(TAG, "queryOK3 [Network] : " + jsonObj.toString());
                        }
                    }
                }
            });
            task.execute();
        }

    }

    public static boolean queryOK3EnabledLocal(Context context) {
        // With nothing cached yet the default is enabled.
        boolean isOK3Enable = true;
        final SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(context);
        String switchValue = switchConfigManager.getSwitchValue(OKHTTP3_SWITCH_VALUE, "");
        if (!TextUtils.isEmpty(switchValue)) {
            JSONObject switchJson;
            try {
                switchJson = new JSONObject(switchValue);
                SuningLog.d(TAG, "queryOK3 [Local] : " + switchJson);
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
                // A cached value that is not valid JSON turns OkHttp3 off.
                return false;
            }
            // Only the exact value 1 counts as on; a missing key reads as 0, which is off.
            int enable = switchJson.optInt("enable", 0);
            boolean isSwitchON = false;
            if (enable == 1) {
                isSwitchON = true;
            }
            // When "appChannelID" is present and non-empty, the switch only applies to the
            // channels it lists.
            String appChannelIDs = switchJson.optString("appChannelID", "");
            if (!TextUtils.isEmpty(appChannelIDs)) {
                // Entries are not trimmed, so with "101, 102" the second entry is " 102" and does
                // not match "102".
                String[] appChannelIDArray = appChannelIDs.split(",");
                String channelID = FunctionUtils.getChannelId(context);
                SuningLog.d(TAG, "queryOK3 [channelID] : " + channelID);
                int appChannelIDCount = appChannelIDArray.length;
                boolean isChannelIDMatched = false;
                for (int i = 0; i < appChannelIDCount; ++i) {
                    if (appChannelIDArray[i].equals(channelID)) {
                        isChannelIDMatched = true;
                        break;
                    }
                }
                // For example, with enable 1, appChannelID "101,102" and channel "102", the result
                // is true; with channel "103" it is false.
                isOK3Enable = isSwitchON && isChannelIDMatched;
                SuningLog.d(TAG, "setOK3EnableWithChnnel : " + isOK3Enable);
            } else {
                // Without a channel list the enable flag alone decides.
                isOK3Enable = isSwitchON;
                SuningLog.d(TAG, "setOK3Enable : " + isOK3Enable);
            }
        }
        return isOK3Enable;
    }
}

/*
 * Carries one plugin entry of the update response and writes it to the preference keys that
 * PluginUpgradeBean reads. The static helper builds the per-plugin version list sent when checking
 * for updates.
 */
package com.mivaro.mobile.pinbuy.host.version.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.utils.DLConstants;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateInfo {
    private static final String TAG = "PluginUpdateInfo";

    private String appId;
    private String resourceAddr;
    private String sign;

    public PluginUpdateInfo(JSONObject jsonObject) {
        appId = jsonObject.optString("appid");
        resourceAddr = jsonObject.optString("resourceaddrall");
        sign = jsonObject.optString("sign");
    }

    public void save() {
        String key = "plugin" + appId;
        SuningSP sp = SuningSP.getInstance();
        String lastUrl = sp.getPreferencesVal(key, "");
        // When a stored URL differs from the new one, the fail counter is reset to 0, so
        // isOverFailTimes starts counting again. A first URL, or an identical one, keeps the
        // existing count.
        if(!TextUtils.isEmpty(lastUrl) && !lastUrl.equals(resourceAddr)){
            sp.putPreferencesVal(key + "failTimes",0);
        }
        // The write is skipped when appId or the address is empty, so such an entry never replaces
        // a stored URL. The sign is stored next to the URL and may be "".
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(resourceAddr)) {
            sp.putPreferencesVal(key, resourceAddr );
            sp.putPreferencesVal(key + "sign",sign);
        }
    }

    /**
     * 获取用于检查升级的插件列表和版本信息。
     *
     * @return json数组字符串，如果返回null表示无需检查插件版本信息。
     */
    public static String getUpdateRequestInfo() {
        // Lists only plugins whose version was saved under their APK name by
        // savePluginVersionCode, for example [{"appid":"A1","version":"12"}]. Entries follow
        // HashMap iteration order.
        HashMap<String, String> appidsMap = DLConstants.mPluginAPPIDMap;
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : appidsMap.entrySet()) {
            String apkName = entry.getKey();
            String appId = entry.getValue();
            String version = SuningSP.getInstance().getPreferencesVal(apkName, null);
            if (!TextUtils.isEmpty(version)) {
                JSONObject object = new JSONObject();
                try {
                    object.put("appid", appId);
                    object.put("version", version);
                    jsonArray.put(object);
                } catch (JSONException e) {
                    SuningLog.e(TAG, e);
                }
            }
        }
        // Returns null rather than "[]" when no plugin has a stored version.
        return jsonArray.length() > 0 ? jsonArray.toString() : null;
    }

}

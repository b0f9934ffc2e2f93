/*
 * Keeps A/B test values for the current version in a private preferences file. setVersion compares
 * the given version with the saved one and, when they differ, runs ABTestTask to fetch that
 * version's list. The task's response handler replaces every stored value and records the version.
 * getValue and getSwitchValue read stored values by prefixed key, and getSwitchValue falls back to
 * the app's switch manager. Until a fetch succeeds, readers see the previous version's values or
 * their defaults.
 */
package com.mivaro.mobile.manager.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A/B体验版本：版本号变化时取该版本的体验值并保存，页面按key读取。
 * 体验值的应答为 {"code":"1","abTestList":[{"key":..,"value":..}]}。
 */
public class ABTestManager {

    private static final String SP_NAME = "abtest_preference";
    private static final String KEY_VERSION = "abtest_version";
    /**
     * The prefix keeps value keys apart from KEY_VERSION in the same file, so a test key named
     * "abtest_version" is stored as "ab_abtest_version" and cannot overwrite the saved version.
     */
    private static final String VALUE_PREFIX = "ab_";

    private static ABTestManager sInstance;

    /**
     * Lazily created under the class lock; the manager itself holds no data, and all state lives
     * in the preferences file.
     */
    public static synchronized ABTestManager getInstance() {
        if (sInstance == null) {
            sInstance = new ABTestManager();
        }
        return sInstance;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 体验值，当前版本没有该key时为defaultValue
     */
    public String getValue(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(VALUE_PREFIX + key, defaultValue);
    }

    /**
     * 当前版本有该key时取体验值，否则取同名开关的值
     */
    public String getSwitchValue(Context context, String key, String defaultValue) {
        // The null default tells an absent key from any stored value, including an empty one; only
        // absence falls through to the switch manager.
        String value = getPreferences(context).getString(VALUE_PREFIX + key, null);
        if (value != null) {
            return value;
        }
        return SwitchManager.getInstance(context).getSwitchValue(key, defaultValue);
    }

    /**
     * 版本号与已保存的不同时取新版本的体验值；版本号为空时清除体验值
     */
    public void setVersion(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            clear(context);
            return;
        }
        // A version equal to the saved one means the stored values are current, so no request is
        // made. The version is saved only after a successful fetch, so a failed one is tried again
        // on the next call with that version.
        if (version.equals(getPreferences(context).getString(KEY_VERSION, null))) {
            return;
        }
        new ABTestTask(context, version).execute();
    }

    public void clear(Context context) {
        // Removes the saved version too, so the next non-empty setVersion always fetches.
        getPreferences(context).edit().clear().apply();
    }

    private static class ABTestTask extends SuningJsonTask {

        private final Context mContext;
        private final String mVersion;

        ABTestTask(Context context, String version) {
            // Keeps the application context rather than the caller's, since the task outlives the
            // call that starts it.
            mContext = context.getApplicationContext();
            mVersion = version;
        }

        @Override
        public String getUrl() {
            return SuningUrl.MY_API_SUNING_COM + "api/abtest/queryABTestList.do";
        }

        @Override
        public int getMethod() {
            return METHOD_GET;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("version", mVersion));
            return params;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            JSONArray list = response.optJSONArray("abTestList");
            // A code other than "1" or a missing list leaves the stored values and version
            // unchanged and returns the server's msg.
            if (!"1".equals(response.optString("code")) || list == null) {
                return new BasicNetResult(response.optString("msg"));
            }
            // 新版本的体验值整体替换旧值
            SharedPreferences.Editor editor = getPreferences(mContext).edit().clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Items that are not objects or have an empty key are skipped;
                // {"key":"btn","value":"B"} stores ab_btn = B.
                if (item != null && !TextUtils.isEmpty(item.optString("key"))) {
                    editor.putString(VALUE_PREFIX + item.optString("key"), item.optString("value"));
                }
            }
            // The version goes into the same edit as the cleared and new values, so after a
            // success the version and values are written together.
            editor.putString(KEY_VERSION, mVersion).apply();
            return new BasicNetResult(true, list);
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(error.errorType, error.getMessage());
        }
    }
}

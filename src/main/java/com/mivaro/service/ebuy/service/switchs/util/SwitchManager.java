package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.util.ChannelUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's switches (key, value and an optional url) as the switch task loaded them from the
 * server. Values are kept in memory; putString changes them there and saveSwitchPreference stores
 * them for the next start.
 */
public class SwitchManager {

    private static final String SP_NAME = "switch_preference";
    private static final String URL_PREFIX = "url_";

    private static SwitchManager sInstance;

    private final SharedPreferences mPreferences;
    private final Map<String, String> mValues = new HashMap<>();

    private SwitchManager(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            mValues.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public static synchronized SwitchManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new SwitchManager(app == null ? context : app);
        }
        return sInstance;
    }

    /**
     * The switch's value, or defaultValue when the switch is missing or empty.
     */
    public synchronized String getSwitchValue(String key, String defaultValue) {
        String value = mValues.get(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The url that came with the switch, or "" when it had none.
     */
    public synchronized String getSwitchUrl(String key) {
        String url = mValues.get(URL_PREFIX + key);
        return url == null ? "" : url;
    }

    public synchronized void putString(String key, String value) {
        mValues.put(key, value);
    }

    public synchronized void saveSwitchPreference() {
        SharedPreferences.Editor editor = mPreferences.edit().clear();
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Drops every switch, in memory and stored.
     */
    public synchronized void clearSwitchPreference() {
        mValues.clear();
        mPreferences.edit().clear().apply();
    }

    /**
     * The app's version name, the version the switches were loaded for.
     */
    public String getEbuyVersionCode(Context context) {
        return ChannelUtils.getVersionName(context);
    }

    /**
     * Stores the switches of a switch answer: a list of {"key", "value", "url"} objects.
     */
    public synchronized void updateSwitches(JSONArray switches) {
        for (int i = 0; i < switches.length(); i++) {
            JSONObject item = switches.optJSONObject(i);
            if (item != null && !TextUtils.isEmpty(item.optString("key"))) {
                String key = item.optString("key");
                mValues.put(key, item.optString("value"));
                if (!TextUtils.isEmpty(item.optString("url"))) {
                    mValues.put(URL_PREFIX + key, item.optString("url"));
                }
            }
        }
        saveSwitchPreference();
    }
}

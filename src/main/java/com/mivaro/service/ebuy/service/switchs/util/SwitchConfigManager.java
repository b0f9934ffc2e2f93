/*
 * A process-wide store of config switch values. The constructor loads everything saved in the
 * switch_config_preference file into a map, and reads and writes then work on that map under the
 * instance lock. Nothing reaches disk until saveSwitchConfigPreference runs, so values put but
 * never saved are lost at the next start.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of the config switches that pages fetch one by one (see SwitchConfigTask) and keep for
 * later starts. putString changes a value in memory; saveSwitchConfigPreference stores them all.
 */
public class SwitchConfigManager {

    private static final String SP_NAME = "switch_config_preference";

    private static SwitchConfigManager sInstance;

    private final SharedPreferences mPreferences;
    private final Map<String, String> mValues = new HashMap<>();

    private SwitchConfigManager(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            // Every stored entry is turned into a string with String.valueOf, so a non-string
            // preference reads back as its text form.
            mValues.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public static synchronized SwitchConfigManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new SwitchConfigManager(app == null ? context : app);
        }
        return sInstance;
    }

    /**
     * The stored value, or "" when there is none.
     */
    public String getSwitchValue(String key) {
        return getSwitchValue(key, "");
    }

    public synchronized String getSwitchValue(String key, String defaultValue) {
        String value = mValues.get(key);
        // A key mapped to null or "" counts as missing: after putString(key, ""),
        // getSwitchValue(key, "x") returns "x".
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public synchronized void putString(String key, String value) {
        mValues.put(key, value);
    }

    public synchronized void clearSwitchConfigPreference() {
        mValues.clear();
        mPreferences.edit().clear().apply();
    }

    public synchronized void saveSwitchConfigPreference() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Puts every key onto the existing file without clearing it first, unlike
        // SwitchManager.saveSwitchPreference. apply writes to disk in the background.
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}

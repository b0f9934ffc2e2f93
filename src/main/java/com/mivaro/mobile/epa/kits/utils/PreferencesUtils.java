/*
 * Reads and writes string and boolean values in one private shared-preferences file. Every call
 * looks the file up by name from the given context, so callers need no setup and all four methods
 * see the same data.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置读写
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "epa_kits_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes synchronously and reports whether the write succeeded, which is what the
        // put methods return.
        return getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
}

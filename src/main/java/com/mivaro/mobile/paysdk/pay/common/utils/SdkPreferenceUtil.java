/*
 * Reads and writes SDK switches and counters in one private SharedPreferences file named by
 * PREFERENCE_NAME. Writers use commit(), so they write synchronously and return whether the write
 * succeeded; a null context skips the write and returns false. With a null context, readers return
 * fixed values instead of the caller's default: "off" for strings, false for booleans and 0 for
 * ints.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

public class SdkPreferenceUtil {

    /**
     * Every method in this class opens this one file, and the key constants below are entries
     * inside it.
     */
    public static final String PREFERENCE_NAME = "com.mivaro.mobile.paysdk.pay.sdk_preferences";
    public static final String SDKPAYSETTING_NAME = "sdkSwitch";
    public static final String SDK_FASTPAY_NAME = "fastPaySwitch";
    public static final String SDK_PREFASTPAY_NAME = "preFastPaySwitch";
    public static final String SDK_FINGERPAY_NAME = "fingerPaySwitch";
    public static final String SDK_FLASHINGPAY_NAME = "flashingPaySwitch";
    public static final String SDK_FASTPAY_NOASK_NAME = "fastPayNoAskCount";
    public static final String SDK_BUSINESS_PERMISSION_NAME = "businessPermissionSwitch";
    public static final String SDK_BUSINESS_PERMISSION_CANCEL_NAME = "businessPermissionCancelSwitch";

    public static final int MAX_NOASK_NUM = 3;


    public static boolean putString(Context context, String key, String value) {
        boolean result = false;
        if (context != null) {
            SharedPreferences mSharedPreferences =
                    context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putString(key, value);
            // commit() writes synchronously and reports success or failure, unlike apply().
            result = mEditor.commit();
        }
        return result;
    }

    public static String getString(Context context, String key) {
        // Uses a null default; with a null context the three-argument overload still returns
        // "off".
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            // Returned even when defaultValue is something else.
            return "off";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        boolean result = false;
        if (context != null) {
            SharedPreferences mSharedPreferences =
                    context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putBoolean(key, value);
            result = mEditor.commit();
        }
        return result;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        boolean value = false;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            // Reads the value once for the debug log and again for the return; both reads use the
            // same default.
            LogUtil.debug("jone", "sp " + preferences.getBoolean(key, defaultValue));
            value = preferences.getBoolean(key, defaultValue);
        }
        return value;
    }

    public static boolean putInt(Context context, String key, int value) {
        boolean result = false;
        if (context != null) {
            SharedPreferences mSharedPreferences =
                    context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putInt(key, value);
            result = mEditor.commit();
        }
        return result;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Stays 0 when context is null, whatever defaultValue is.
        int value = 0;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            LogUtil.debug("jone", "sp " + preferences.getInt(key, defaultValue));
            value = preferences.getInt(key, defaultValue);
        }
        return value;
    }
}

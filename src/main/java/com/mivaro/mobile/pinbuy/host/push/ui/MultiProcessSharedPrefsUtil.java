/*
 * Reads boolean settings from a preferences file opened in multi-process mode, so values written
 * by the push process are seen by the main process.
 */
package com.mivaro.mobile.pinbuy.host.push.ui;

import android.content.Context;

import com.mivaro.mobile.pinbuy.SuningApplication;

/**
 * 推送进程与主进程共用的推送设置（pushedMsgs，MODE_MULTI_PROCESS）
 */
public class MultiProcessSharedPrefsUtil {
    private static final String SP_NAME = "pushedMsgs";

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        // The preferences object is fetched again on each call, and a key that was never written
        // returns defaultValue.
        return SuningApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS)
                .getBoolean(key, defaultValue);
    }
}

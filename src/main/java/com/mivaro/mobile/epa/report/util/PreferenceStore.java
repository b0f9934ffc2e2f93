/*
 * Gives access to the report module's private SharedPreferences file named epa_report.
 */
package com.mivaro.mobile.epa.report.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 上报模块的本地配置
 */
public class PreferenceStore {

    private static final String NAME = "epa_report";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new editor each call; changes take effect only after apply or commit on that same
     * editor.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}

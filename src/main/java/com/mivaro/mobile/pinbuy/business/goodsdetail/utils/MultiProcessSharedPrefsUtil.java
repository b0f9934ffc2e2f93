/*
 * Stores a comma-separated list of pushed message ids, and boolean flags, in one shared
 * preferences file opened in multi-process mode. putStringValue trims the id list to its most
 * recent entries before saving. getStringValue, clear and remove work on the same file through a
 * context passed by the caller. The boolean accessors use the static context instead of a
 * parameter.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;

public class MultiProcessSharedPrefsUtil {

    /**
     * Application context taken from the activity passed to setMultiProcess. putBooleanValue and
     * getBooleanValue read it, so it must be set before they are called.
     */
    private static Context sAppContext;

    /**
     * This instance method only writes a static field, so calling it on any instance affects every
     * static user.
     */
    public void setMultiProcess(GoodsDetailActivity activity) {
        sAppContext = activity.getApplicationContext();
    }

    private static MultiProcessSharedPrefsUtil instance = null;

    private MultiProcessSharedPrefsUtil() {
    }

    /**
     * Creates the single instance on first call; the class holds no instance state of its own.
     */
    public static MultiProcessSharedPrefsUtil getInstance() {
        if (instance == null) {
            instance = new MultiProcessSharedPrefsUtil();
        }
        return instance;
    }

    private static final String SP_NAME = "pushedMsgs";
    private static final String KEY_MSGS = "msgs";
    /**
     * The most ids putStringValue will keep.
     */
    private static final int MAX_MSG_NUM = 100;

    public static void putStringValue(Context context, String param) {
        // Null or empty input writes nothing and leaves the stored list as it was.
        if (!TextUtils.isEmpty(param)) {
            StringBuilder sb = new StringBuilder();
            if (param.contains(",")) {
                String[] params = param.split(",");
                // 只保留最后 MAX_MSG_NUM 条记录
                if (params.length >= MAX_MSG_NUM) {
                    for (int i = 0; i < MAX_MSG_NUM; i++) {
                        // Walks the last MAX_MSG_NUM elements: with 150 ids, index runs from 50 to
                        // 149; empty elements are skipped, so fewer than 100 ids may be stored.
                        int index = params.length - MAX_MSG_NUM + i;
                        if (!TextUtils.isEmpty(params[index])) {
                            if (TextUtils.isEmpty(sb.toString())) {
                                sb.append(params[index]);
                            } else {
                                sb.append(",").append(params[index]);
                            }
                        }
                    }
                } else {
                    // Under the cap the string is saved as given, empty elements included.
                    sb.append(param);
                }
            } else {
                sb.append(param);
            }
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            // The value replaces the whole stored list, so callers must pass the full list and not
            // just a new id.
            editor.putString(KEY_MSGS, sb.toString());
            editor.apply();
            SuningLog.e("pushed_msgs", "执行已推送消息id记录，记录前：" + param);
            SuningLog.e("pushed_msgs", "执行已推送消息id记录，记录后：" + sb.toString());
        }
    }

    public static String getStringValue(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        // Returns an empty string when nothing has been stored yet.
        return sp.getString(KEY_MSGS, "");
    }

    public static void putBooleanValue(String key, boolean param) {
        SharedPreferences.Editor editor = sAppContext.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean(key, param);
        editor.apply();
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return sAppContext.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).getBoolean(key, defaultValue);
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // clear wipes every key in the file, boolean flags included, while remove drops only the
        // id list.
        editor.clear();
        editor.apply();
    }

    public static void remove(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(KEY_MSGS);
        editor.apply();
    }

}

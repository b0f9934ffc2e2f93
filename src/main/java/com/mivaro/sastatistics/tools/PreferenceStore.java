/*
 * Keeps one shared SharedPreferences file and one reused editor behind a lazily created singleton,
 * so every caller sees the same settings. put and remove stage an edit and then flush it through
 * commit(), while putWithoutCommit only stages it, so it is written by the next call that commits.
 * get chooses the typed getter from the runtime type of the default value. append and appendAll
 * treat a String value as a JSON list: they read it, add to it and store it back.
 */
package com.mivaro.sastatistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置管理类
 *
 */
public final class PreferenceStore {

    /**
     * The preferences file is named after StatisticsProcessor's canonical name, not this class's
     * name.
     */
    private static final String tag = StatisticsProcessor.class.getCanonicalName();

    private static PreferenceStore instance = null;

    private SharedPreferences prefs;

    /**
     * Created once and reused, so edits staged by putWithoutCommit build up until some call runs
     * commit().
     */
    private SharedPreferences.Editor editor;

    private static final Object lock = new Object();


    /**
     * 获取实例,注意SharedPreferences和Context.getApplicationContext()是全局唯一的
     */
    public static PreferenceStore getInstance(Context context) {
        // Holding the lock lets concurrent first calls create only one instance; later calls just
        // return it.
        synchronized (lock) {
            if (instance == null) {
                context = context.getApplicationContext();//防止内存泄露外面容易产生
                instance = new PreferenceStore(context);
            }
        }
        return instance;
    }

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void commit() {
        if (editor == null) {
            SaLogger.logWarn("GeneralInformation", "Settings Editor is NULL");
            return;
        }

        // apply() writes to disk asynchronously; on older platforms commit() writes synchronously,
        // and its result is ignored here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }

    }

    // 利用泛型,减少代码量
    private <T> void putValue(String key, T value, boolean commit) {
        if (editor == null) {
            SaLogger.logWarn("GeneralInformation", "Settings Editor is NULL");
            return;
        }

        // A value of any other type, or null, is not staged, but it is still logged and, if
        // requested, committed.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }

        SaLogger.logDebug("GeneralInformation", "save cover key :" + key + "=" + value);

        if (commit) {
            commit();
        }
    }

    public void remove(String key) {
        if (editor == null) {
            SaLogger.logWarn("GeneralInformation", "Settings Editor is NULL");
            return;
        }

        editor.remove(key);
        SaLogger.logDebug("GeneralInformation", "remove key:" + key);
        commit();
    }
    

    public <T> void put(String key, T value) {
        putValue(key, value, true);
    }

    public <T> void append(String key, T value, Class<T> clazz) {
        // A missing key gives "" to the parser, and a null parse result starts a new list; for
        // example, stored "[1,2]" plus an appended 3 becomes "[1,2,3]".
        List<T> list = GsonUtil.fromJsonList(get(key, ""), clazz);
        if (list == null) {
            list = new ArrayList<T>();
        }
        list.add(value);
        String saString = GsonUtil.toJson(list);
        // If serialization gives an empty string, the stored value is left unchanged.
        if (!TextUtils.isEmpty(saString)) { // 追加，则有序
            putValue(key, saString, true);
        }
    }

    public <T> void appendAll(String key, List<?> listObj, Class<T> clazz) {
        // The elements of listObj are added whatever their type, since the list is handled as
        // List<Object>.
        List<Object> list = (List<Object>) GsonUtil.fromJsonList(get(key, ""), clazz);
        if (list == null) {
            list = new ArrayList<Object>();
        }
        list.addAll(listObj);
        String saString = GsonUtil.toJson(list);
        if (!TextUtils.isEmpty(saString)) { // 追加，则有序
            putValue(key, saString, true);
        }
    }

    /**
     * 不进行commit,当调用commit()或其他put()时会提交.
     */
    public <T> void putWithoutCommit(String key, T value) {
        putValue(key, value, false);
    }

    public <T> T get(String key, T defaultValue) {
        T result;
        if (prefs == null) {
            SaLogger.logWarn("GeneralInformation", "Settings is NULL");
            result = defaultValue;
        } else {
            // A null default, or a default of any other type, is returned unchanged without
            // reading the file; for example, get("n", 0) reads "n" with getInt.
            if (defaultValue instanceof String) {
                String saString = prefs.getString(key, (String) defaultValue);
                result = (T) saString;
            } else if (defaultValue instanceof Boolean) {
                result = (T) (Boolean) prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                result = (T) (Float) prefs.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                result = (T) (Long) prefs.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Integer) {
                result = (T) (Integer) prefs.getInt(key, (Integer) defaultValue);
            } else {
                result = defaultValue;
            }
            SaLogger.logDebug("GeneralInformation", "get key: " + key + "=" + result);
        }
        return result;
    }
}

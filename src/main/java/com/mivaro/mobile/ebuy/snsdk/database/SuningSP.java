/*
 * Process-wide preferences store backed by one private SharedPreferences file. init must run
 * before getInstance. Typed put and get overloads wrap the platform calls, and a get falls back to
 * the default when the stored type differs. Objects are stored by Java serialization as Base64
 * strings.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用的偏好设置，保存在SharedPreferences中，重启后仍在
 */
public class SuningSP {

    private static final String TAG = "SuningSP";

    private static final String PREFERENCES_NAME = "snsdk_preferences";

    /**
     * Set by init and read by getInstance, both under the class lock.
     */
    private static SuningSP instance;

    private final SharedPreferences preferences;

    private SuningSP(Context context) {
        // Uses the application context, so an Activity passed to init is not retained.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Each call replaces the instance with a new one over the same file.
        instance = new SuningSP(context);
    }

    public static synchronized SuningSP getInstance() {
        if (instance == null) {
            // Calls made before init fail here instead of returning null.
            throw new IllegalStateException("SuningSP.init(Context) has not been called");
        }
        return instance;
    }

    public void putPreferencesVal(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putPreferencesVal(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putPreferencesVal(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putPreferencesVal(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putPreferencesVal(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public String getPreferencesVal(String key, String defValue) {
        try {
            // A key stored with another type throws ClassCastException. For example, an int read
            // as a String gives defValue.
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            SuningLog.e(TAG, e);
            return defValue;
        }
    }

    public boolean getPreferencesVal(String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            SuningLog.e(TAG, e);
            return defValue;
        }
    }

    public int getPreferencesVal(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            SuningLog.e(TAG, e);
            return defValue;
        }
    }

    public long getPreferencesVal(String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            SuningLog.e(TAG, e);
            return defValue;
        }
    }

    public float getPreferencesVal(String key, float defValue) {
        try {
            return preferences.getFloat(key, defValue);
        } catch (ClassCastException e) {
            SuningLog.e(TAG, e);
            return defValue;
        }
    }

    /**
     * 保存可序列化的对象（Base64编码后存为字符串）；null删除该项
     */
    public void putObject(String key, Object object) {
        // Null removes the key, so a later getObject returns null.
        if (object == null) {
            removeSP(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The object must be Serializable. Otherwise writeObject throws
            // NotSerializableException, an IOException, and nothing is stored.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // Base64.DEFAULT inserts line breaks, which getObject's Base64.decode accepts.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            SuningLog.e(TAG, e);
        }
    }

    /**
     * 读取putObject保存的对象，没有或无法读取时为null
     */
    public Object getObject(String key) {
        // The cast picks the String overload, and the null default marks a missing key.
        String encoded = getPreferencesVal(key, (String) null);
        if (encoded == null) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, which the catch
            // below turns into null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            SuningLog.e(TAG, e);
            return null;
        }
    }

    public void removeSP(String key) {
        preferences.edit().remove(key).apply();
    }
}

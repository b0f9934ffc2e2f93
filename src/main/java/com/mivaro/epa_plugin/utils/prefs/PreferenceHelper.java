/*
 * Process-wide wrapper over the private "common" SharedPreferences file, opened lazily from the
 * application context, that stores and reads strings, booleans, ints and longs.
 */
package com.mivaro.epa_plugin.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.utils.LogUtils2;

public class PreferenceHelper {

	private static volatile PreferenceHelper instance;
	private static SharedPreferences prefs;
	private static final String COMMON = "common";

	public static PreferenceHelper getInstance() {
		// Double-checked locking with the volatile instance ensures prefs is assigned before any
		// thread sees a non-null instance.
		if (instance == null) {
			synchronized (PreferenceHelper.class) {
				if (instance == null) {
					prefs = EPAFusionState.getAppContext().getSharedPreferences(COMMON, Context.MODE_PRIVATE);
					instance = new PreferenceHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 存储数据到sp
	 */
	public void put(String key, Object value) {
		final SharedPreferences.Editor editor = prefs.edit();
		// Values of other types, and null, write nothing, though commit still runs.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			LogUtils2.logWarning("bbbbb " + editor.putBoolean(key, (boolean) value));
			editor.putBoolean(key, (boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 读取数据
	 */
	public <T> Object get(String key, T defaultValue) {
		// The default's type picks the getter; a null default falls to getString, which returns
		// null for a missing key.
		if (defaultValue instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return prefs.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultValue);
		} else {
			return prefs.getString(key, (String) defaultValue);
		}
	}

}

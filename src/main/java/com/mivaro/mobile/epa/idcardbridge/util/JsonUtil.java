/*
 * Reads a string from JSON without throwing. A null object, an empty key, a missing key or a JSON
 * null each give an empty string.
 */
package com.mivaro.mobile.epa.idcardbridge.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	public static final String getJsonString(JSONObject json, String key) {
		if (json == null || TextUtils.isEmpty(key)) {
			return "";
		}
		
		String str = "";
		try {
			str = json.isNull(key) ? "" : json.getString(key);
		} catch (JSONException e) {
		}
		return str;
	}
}

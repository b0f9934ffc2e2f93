/*
 * Null-tolerant readers for org.json objects; lookup failures never reach the caller but are
 * logged and turned into a default.
 */
package com.mivaro.mobile.epa.sncard.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * 解析json中的字符不是NULL值
     */
    public static final String optString(JSONObject json, String name) {
        // Returns "" when json is null, name is empty, or the key is missing or holds JSON null.
        // The isNull check avoids the exception getString raises for a missing key.
        String value = "";
        if (null != json && !TextUtils.isEmpty(name)) {
            try {
                if(!json.isNull(name)) value = json.getString(name);
            } catch (JSONException e) {
            	LogUtils.e(e.getMessage());
            }
        }
        return value;
    }

    /**
     * 解析json中的json数组
     */
    public static final JSONArray optJsonArray(JSONObject json, String name) {
        // Returns null rather than an empty array when the value is absent, null or not an array.
        JSONArray jsonArray = null;
        if (null != json && !TextUtils.isEmpty(name)) {
            try {
            	if(!json.isNull(name)) jsonArray = json.getJSONArray(name);
            } catch (Exception e) {
            	LogUtils.e(e.getMessage());
            }
        }
        return jsonArray;
    }

	
}

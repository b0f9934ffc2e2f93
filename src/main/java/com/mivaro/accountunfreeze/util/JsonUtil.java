/*
 * Reads a JSON value as a string without throwing. A null object, an empty name, a missing key or
 * a JSON null gives "", and a non-string value comes back in its string form.
 */
package com.mivaro.accountunfreeze.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static String getStringSafe(JSONObject jo, String name) {

        String value = "";
        if (jo != null && !TextUtils.isEmpty(name)) {
            try {
                if (jo.isNull(name)) {
                    value = "";
                } else {
                    value = jo.getString(name);
                }
            } catch (JSONException e) {
                LogUtils.e(e.getMessage());
            }
        }
        return value;
    }
}

/*
 * Gives subclasses protected helpers that forward to org.json's opt lookups, so a missing key or a
 * value of the wrong type yields a default or null instead of throwing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderBaseModel {

    protected String getString(JSONObject js, String key) {
        return js.optString(key);
    }

    protected int getInt(JSONObject js, String key) {
        // A missing or non-numeric value yields 0.
        return js.optInt(key,0);
    }

    protected long getLong(JSONObject js, String key) {
        return js.optLong(key);
    }

    protected double getDouble(JSONObject js, String key) {
        // Without a fallback, optDouble yields NaN for a missing key, unlike getInt and getLong,
        // which yield 0, so compare the result with Double.isNaN.
        return js.optDouble(key);
    }

    protected JSONObject getJSONObject(JSONObject js, String key) {
        return js.optJSONObject(key);
    }

    protected JSONObject getJSONObject(JSONArray js, int index) {
        return js.optJSONObject(index);
    }

    protected JSONArray getJSONArray(JSONObject js, String key) {
        return js.optJSONArray(key);
    }

}

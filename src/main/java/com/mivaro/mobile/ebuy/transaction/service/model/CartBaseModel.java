/*
 * Base for cart models that read fields through org.json's opt getters, so absent keys never
 * throw: a missing string gives an empty string, a missing int gives 0, and a missing object or
 * array gives null.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONObject 转 javabean基类
 */
class CartBaseModel {
    protected String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    protected int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    protected JSONObject getJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    protected JSONObject getJSONObject(JSONArray json, int index) {
        return json.optJSONObject(index);
    }

    protected JSONArray getJSONArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }
}

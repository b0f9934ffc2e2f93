/*
 * Base for the cart model classes that wraps the org.json opt lookups, so subclasses read fields
 * without checked exceptions. A missing string comes back empty and a missing int as 0, while a
 * missing object or array comes back null.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基类
 */
class Cart2BaseModel {

    String getString(JSONObject json, String field) {
        return json.optString(field);
    }

    int getInt(JSONObject json, String field) {
        return json.optInt(field, 0);
    }

    JSONObject getJSONObject(JSONObject json, String field) {
        return json.optJSONObject(field);
    }

    JSONObject getJSONObject(JSONArray json, int index) {
        return json.optJSONObject(index);
    }

    JSONArray getJSONArray(JSONObject json, String field) {
        return json.optJSONArray(field);
    }
}

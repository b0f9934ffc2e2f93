/*
 * Shared JSON helpers for the cart models. Each is a thin wrapper over an opt method, so a missing
 * key gives a default instead of an exception: an empty string, 0 for ints, or null for objects
 * and arrays.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

class CartBaseModel {

    protected String getString(JSONObject object, String key) {
        return object.optString(key);
    }

    protected int getInt(JSONObject object, String key) {
        return object.optInt(key, 0);
    }

    protected JSONObject getJSONObject(JSONObject object, String key) {
        return object.optJSONObject(key);
    }

    protected JSONObject getJSONObject(JSONArray object, int index) {
        return object.optJSONObject(index);
    }

    protected JSONArray getJSONArray(JSONObject object, String key) {
        return object.optJSONArray(key);
    }
}

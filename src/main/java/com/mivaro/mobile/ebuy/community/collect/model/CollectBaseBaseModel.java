/*
 * Gives CollectBaseModel subclasses the same lenient JSON lookups, so item models can parse JSON
 * without exceptions on missing keys.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectBaseBaseModel extends CollectBaseModel {
    /**
     * defValue is the key being looked up; a missing or non-numeric value gives 0.
     */
    protected int getInt(JSONObject obj, String defValue) {
        return obj.optInt(defValue, 0);
    }

    protected JSONArray getJSONArray(JSONObject obj, String defValue) {
        return obj.optJSONArray(defValue);
    }

    protected JSONObject getJSONObject(JSONArray arr, int defValue) {
        return arr.optJSONObject(defValue);
    }

    protected JSONObject getJSONObject(JSONObject obj, String defValue) {
        return obj.optJSONObject(defValue);
    }

    protected String getString(JSONObject obj, String defValue) {
        return obj.optString(defValue);
    }
}

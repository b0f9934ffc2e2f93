/*
 * Base class for models parsed from org.json objects. Its thin wrappers over the opt* lookups
 * return 0, null or an empty string for a missing key instead of throwing.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1BaseModel {

    /**
     * The parameter named defValue is the lookup key (or index in the array overload). The default
     * value is fixed inside each wrapper.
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

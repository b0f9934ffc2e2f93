/*
 * Gives subclasses short helpers over org.json's opt getters, so a missing or mistyped key yields
 * a default instead of throwing: 0 for ints, an empty string for strings, and null for nested
 * objects, arrays or an out-of-range array index.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1BaseModel {

    protected int getInt(JSONObject obj, String name){
        return obj.optInt(name, 0);
    }

    protected String getString(JSONObject obj, String name){
        return obj.optString(name);
    }

    protected JSONObject getJSONObject(JSONObject obj, String name){
        return obj.optJSONObject(name);
    }

    protected JSONObject getJSONObject(JSONArray array, int id){
        return array.optJSONObject(id);
    }

    protected JSONArray getJSONArray(JSONObject obj, String name){
        return obj.optJSONArray(name);
    }

}

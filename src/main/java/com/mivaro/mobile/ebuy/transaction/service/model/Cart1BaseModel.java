/*
 * Base class for response models that reads JSON through org.json's opt methods. A missing key
 * gives "" for strings, 0 for ints and null for objects or arrays instead of throwing, so
 * subclasses can parse partial responses without exception handling.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析报文基类
 *
 */
public class Cart1BaseModel {

    protected String getString(JSONObject jsonObject, String name) {
        return jsonObject.optString(name);
    }

    protected int getInt(JSONObject jsonObject, String name) {
        return jsonObject.optInt(name, 0);
    }

    protected JSONObject getJSONObject(JSONObject jsonObject, String name) {
        return jsonObject.optJSONObject(name);
    }

    protected JSONObject getJSONObject(JSONArray jsonArray, int index) {
        return jsonArray.optJSONObject(index);
    }

    protected JSONArray getJSONArray(JSONObject jsonObject, String name) {
        return jsonObject.optJSONArray(name);
    }

}

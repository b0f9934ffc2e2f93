/*
 * Null-tolerant readers for org.json fields, built on the opt methods so that missing or
 * mismatched values give defaults.
 */
package com.mivaro.mobile.epa.kits.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取 JSON 字段: 对象为 null 或字段缺失时给默认值, 不抛异常
 */
public class GetJsonAttributeUtil {

    /**
     * 缺失或为 JSON null 时为空串
     */
    public static String getString(JSONObject jsonObject, String name) {
        // isNull also catches an explicit JSON null, which optString would otherwise return as the
        // text "null".
        if (jsonObject == null || jsonObject.isNull(name)) {
            return "";
        }
        return jsonObject.optString(name);
    }

    public static int getInt(JSONObject jsonObject, String name) {
        // optInt converts numeric strings and truncates doubles, e.g. "12" → 12 and 3.9 → 3; other
        // values give 0.
        return jsonObject == null ? 0 : jsonObject.optInt(name);
    }

    public static long getLong(JSONObject jsonObject, String name) {
        return jsonObject == null ? 0L : jsonObject.optLong(name);
    }

    /**
     * 缺失时为 null
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String name) {
        // A value that is not an array also gives null.
        return jsonObject == null ? null : jsonObject.optJSONArray(name);
    }
}

package com.mivaro.epa_plugin.utils;

import org.json.JSONObject;

/**
 * 拼接与读取 JSON 字段
 */
public class JsonUtils {

    /**
     * "key":"value", 值按 JSON 转义; 值为 null 时为 "key":""
     */
    public static String buildJsonPair(String value, String key) {
        return JSONObject.quote(key) + ":" + JSONObject.quote(value == null ? "" : value);
    }

    /**
     * 字段的字符串值; 对象为空、没有该字段或值为 null 时为 ""
     */
    public static String getJsonString(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key);
    }
}

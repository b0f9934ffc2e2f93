/*
 * Builds the text of one JSON member as key, then a colon, then value, using fastjson to quote and
 * escape both sides. Every typed overload and alias boxes its value and forwards to build(Object,
 * String). The value comes first in the argument list and the key second.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.Map;

/**
 * 拼接 JSON 请求参数："key":value，值按 JSON 格式转义
 */
public class JsonParamBuilder {

    public static String build(Object value, String key) {
        // For example, build(3, "n") gives "n":3 and build(true, "ok") gives "ok":true, with no
        // surrounding braces.
        return JSON.toJSONString(key) + ":" + JSON.toJSONString(value);
    }

    public static String build(Map<String, Object> value, String key) {
        return build((Object) value, key);
    }

    public static String build(String[] value, String key) {
        return build((Object) value, key);
    }

    public static String build(boolean value, String key) {
        return build((Object) value, key);
    }

    public static String build(int value, String key) {
        return build((Object) value, key);
    }

    public static String toJsonPair(Object value, String key) {
        return build(value, key);
    }

    public static String mapField(Map<String, Object> value, String key) {
        return build((Object) value, key);
    }

    public static String valueField(String value, String key) {
        return build((Object) value, key);
    }

    public static String valueField(boolean value, String key) {
        return build((Object) value, key);
    }

    /**
     * 取字段的文本值，对象和数组取其 JSON 文本，缺少时为 ""
     */
    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }
}

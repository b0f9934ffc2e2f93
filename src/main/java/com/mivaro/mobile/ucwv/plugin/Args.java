/*
 * Read-only view over the JSON argument array of a plugin call, exposing only its length and the
 * lenient opt getters.
 */
package com.mivaro.mobile.ucwv.plugin;

import org.json.JSONArray;

/**
 * js调用插件时传入的参数列表
 */
public class Args {

    private final JSONArray args;

    public Args(JSONArray args) {
        // A null array becomes empty, so length is 0 and every opt getter returns its default,
        // such as "" from optString and 0 from optInt.
        this.args = args == null ? new JSONArray() : args;
    }

    public int length() {
        return args.length();
    }

    public String optString(int index) {
        return args.optString(index);
    }

    public boolean optBoolean(int index) {
        return args.optBoolean(index);
    }

    public int optInt(int index) {
        return args.optInt(index);
    }

    public double optDouble(int index) {
        return args.optDouble(index);
    }
}

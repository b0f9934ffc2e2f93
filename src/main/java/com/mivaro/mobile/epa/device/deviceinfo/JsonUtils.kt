/*
 * Reads typed values from a JSONObject without throwing. A null object, an empty key, or a missing
 * or JSON-null field yields a fixed default, and lookup errors are caught and logged.
 */
package com.mivaro.mobile.epa.device.deviceinfo

import android.text.TextUtils
import android.util.Log

import org.json.JSONException
import org.json.JSONObject

object JsonUtils {

    /**
     * The default here is an empty string. org.json's getString converts numbers and booleans to
     * text, so a stored 5 comes back as "5".
     */
    fun getString(json: JSONObject?, name: String): String {
        if (json == null || TextUtils.isEmpty(name)) {
            return ""
        }

        var result = ""
        try {
            if (!json!!.isNull(name)) {
                result = json!!.getString(name)
            }
        } catch (e: JSONException) {
            Log.e("JsonUtils", e.message.toString())
        }

        return result
    }

    fun getBoolean(json: JSONObject?, name: String): Boolean {
        if (json == null || TextUtils.isEmpty(name)) {
            return false
        }

        var result = false
        try {
            if (!json!!.isNull(name)) {
                result = json!!.getBoolean(name)
            }
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message.toString())
        }

        return result
    }

    fun getJsonObject(json: JSONObject?, name: String): JSONObject? {
        if (json == null || TextUtils.isEmpty(name)) {
            return null
        }

        var result: JSONObject? = null
        try {
            if (!json!!.isNull(name)) {
                result = json!!.getJSONObject(name)
            }
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message.toString())
        }

        return result
    }

    /**
     * -1 is both the default and a possible stored value, so a missing field cannot be told apart
     * from an actual -1. org.json truncates a double, so 2.9 is returned as 2.
     */
    fun getInt(json: JSONObject?, name: String): Int {
        if (json == null || TextUtils.isEmpty(name)) {
            return -1
        }

        var result = -1
        try {
            if (!json!!.isNull(name)) {
                result = json!!.getInt(name)
            }
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message.toString())
        }

        return result
    }

}

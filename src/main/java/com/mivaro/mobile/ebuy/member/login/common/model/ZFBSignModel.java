/*
 * Parses a sign string and a target_id string from a JSON reply, for read-only access.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import org.json.JSONObject;

public class ZFBSignModel {
    private String sign;
    private String target_id;

    public ZFBSignModel(JSONObject jsonObject) {
        // Null input leaves both fields null; a missing key becomes an empty string through
        // optString.
        if (jsonObject != null) {
            sign = jsonObject.optString("sign");
            target_id = jsonObject.optString("target_id");
        }
    }

    public String getSign() {
        return sign;
    }

    public String getTarget_id() {
        return target_id;
    }
}

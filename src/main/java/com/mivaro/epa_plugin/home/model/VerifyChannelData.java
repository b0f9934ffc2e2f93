/*
 * Reads verified and redirectUrl from a JSON object or from JSON text, then copies them into
 * status and message.
 */
package com.mivaro.epa_plugin.home.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道权限校验结果: verified 为 "false" 时渠道无权使用, redirectUrl 为给用户的提示.
 * status/message 是同一份数据(保存后再读出时的名字).
 */
public class VerifyChannelData {

    public String verified;
    public String redirectUrl;
    public String status;
    public String message;

    public VerifyChannelData(JSONObject json) {
        if (json != null) {
            verified = json.optString("verified");
            redirectUrl = json.optString("redirectUrl");
        }
        // The copy happens only once, here. With null or unparseable input, all four fields stay
        // null, and later changes to verified do not reach status.
        status = verified;
        message = redirectUrl;
    }

    public VerifyChannelData(String json) {
        this(parse(json));
    }

    /**
     * Bad JSON text returns null, which the object constructor treats as no data.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}

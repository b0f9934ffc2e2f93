/*
 * Base for response models built from a JSON object: the constructor calls the overridable
 * parseJson, which here reads responseCode and responseMsg, and any JSONException is logged and
 * swallowed, so a partly filled object is still returned. Subclasses override parseJson to read
 * their own keys.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel2 {
    protected String responseCode;
    protected String responseMsg;

    public BaseModel2() {
    }

    public BaseModel2(JSONObject json) {
        try {
            // parseJson runs before any subclass field initializers, so subclass fields assigned
            // in it must not also have initializers, or the parsed values would be overwritten
            // once super returns.
            parseJson(json);
        } catch (JSONException e) {
            LogUtils.e(BaseModel2.class.getSimpleName(), String.valueOf(e));
        }
    }

    protected void parseJson(JSONObject json) throws JSONException {
        responseCode = JsonUtil.optString(json, "responseCode");
        responseMsg = JsonUtil.optString(json, "responseMsg");
    }

    public boolean isSuccess() {
        // Only the exact string "0000" counts as success; a missing or JSON-null code parses to an
        // empty string and fails.
        return "0000".equals(responseCode);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}

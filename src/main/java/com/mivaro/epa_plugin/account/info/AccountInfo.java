/*
 * Reads a switch status, an isOpen flag and a token from a response JSON object, after the parent
 * class has parsed its own part. Each field is set only when its key is present; otherwise it
 * keeps its current value, which is null unless already set.
 */
package com.mivaro.epa_plugin.account.info;

import com.mivaro.epa_plugin.net.model.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo extends ApiResponse {
    public String ftrSwitchStatus;
    public String isOpen;
    public String token;

    public AccountInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void parseJson(JSONObject jsonObject) throws JSONException {
        super.parseJson(jsonObject);
        if (jsonObject.has("ftrSwitchStatus")) {
            ftrSwitchStatus = jsonObject.getString("ftrSwitchStatus");
        }
        if (jsonObject.has("isOpen")) {
            isOpen = jsonObject.getString("isOpen");
        }
        if (jsonObject.has("token")) {
            token = jsonObject.getString("token");
        }
    }

}

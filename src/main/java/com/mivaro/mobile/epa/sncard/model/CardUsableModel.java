/*
 * Parses a response giving a usable count and a usable balance, as strings, alongside the base
 * response code and message. Both values are empty strings when their keys are missing or null,
 * and the class exposes them read-only.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CardUsableModel extends BaseModel2 {

    private String useableCount;
    private String useableBalance;

    public CardUsableModel(JSONObject obj) {
        super(obj);
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        super.parseJson(json);

        useableCount = JsonUtil.optString(json, "useableCount");
        useableBalance = JsonUtil.optString(json, "useableBalance");
    }

    public String getUseableCount() {
        return useableCount;
    }

    public String getUseableBalance() {
        return useableBalance;
    }
}

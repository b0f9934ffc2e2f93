/*
 * Parses a scan response into a scan order number and a card balance, both strings that default to
 * empty, in addition to the base response code and message, and gives read-only access to them.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCardModel extends BaseModel2 {

    private String scanOrderNo;
    private String cardBalance;

    public ScanCardModel(JSONObject obj) {
        super(obj);
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        super.parseJson(json);

        scanOrderNo = JsonUtil.optString(json, "scanOrderNo");
        cardBalance = JsonUtil.optString(json, "cardBalance");
    }

    public String getScanOrderNo() {
        return scanOrderNo;
    }

    public String getCardBalance() {
        return cardBalance;
    }
}

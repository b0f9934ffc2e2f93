/*
 * Reads one entry of a per-card-type limit array into a card type and its maximum allocatable
 * amount, both kept as strings that are empty when the key is absent or null.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardMaxMoneyModel extends BaseModel2 implements Serializable {

    private String cardType;
    private String maxAllocateAmount;

    public CardMaxMoneyModel(JSONObject obj) {
        super(obj);
    }

    /**
     * The base parseJson is not called, so responseCode and responseMsg stay null and isSuccess
     * returns false for these entries.
     */
    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        cardType = JsonUtil.optString(json, "cardType");
        maxAllocateAmount = JsonUtil.optString(json, "maxAllocateAmount");
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMaxAllocateAmount() {
        return maxAllocateAmount;
    }

    public void setMaxAllocateAmount(String maxAllocateAmount) {
        this.maxAllocateAmount = maxAllocateAmount;
    }

}

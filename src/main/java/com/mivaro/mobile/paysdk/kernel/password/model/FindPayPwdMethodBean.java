/*
 * Parses a password-recovery method reply from JSON into read-only fields; fields that are absent
 * keep their defaults.
 */
package com.mivaro.mobile.paysdk.kernel.password.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 找回支付密码方式：是否校验快捷卡、是否发送短信，以及可用于校验的快捷卡
 */
public class FindPayPwdMethodBean {

    private String responseCode;
    private String responseMsg;
    private boolean isQuickCard;
    private boolean isSendSMS;
    private ArrayList<String> cardBinItemList;

    public FindPayPwdMethodBean(JSONObject json) {
        // A null object leaves every field at its default, so getResponseCode returns null rather
        // than an empty string.
        if (json == null) {
            return;
        }
        // optString gives an empty string for a missing key, and optBoolean gives false.
        responseCode = json.optString("responseCode");
        responseMsg = json.optString("responseMsg");
        JSONObject data = json.optJSONObject("responseData");
        if (data != null) {
            isQuickCard = data.optBoolean("isQuickCard");
            isSendSMS = data.optBoolean("isSendSMS");
            JSONArray cards = data.optJSONArray("cardBinItemList");
            // Without a cardBinItemList array the getter returns null, while an empty array gives
            // an empty list. Each element is read as a string.
            if (cards != null) {
                cardBinItemList = new ArrayList<>();
                for (int i = 0; i < cards.length(); i++) {
                    cardBinItemList.add(cards.optString(i));
                }
            }
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public boolean getIsQuickCard() {
        return isQuickCard;
    }

    public boolean getIsSendSMS() {
        return isSendSMS;
    }

    public ArrayList<String> getCardBinItemList() {
        return cardBinItemList;
    }
}

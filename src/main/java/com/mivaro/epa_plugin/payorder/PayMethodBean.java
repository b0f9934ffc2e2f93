/*
 * One entry of a payment order, built from a JSON object with its four strings fixed afterwards;
 * toJson writes back only the pair that the update request sends.
 */
package com.mivaro.epa_plugin.payorder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 支付顺序中的一种支付方式: payType (如 EPP_BALANCE、DEBIT_QUICKPAYMENT), 银行卡的银行名与尾号
 */
public class PayMethodBean implements Serializable {

    private String payType;
    private String bankName;
    private String cardTailNo;
    private String quickAuthId;

    /**
     * Missing keys become "" through optString, so no field is ever null.
     */
    public PayMethodBean(JSONObject json) {
        payType = json.optString("payType");
        bankName = json.optString("bankName");
        cardTailNo = json.optString("cardTailNo");
        quickAuthId = json.optString("quickAuthId");
    }

    public String getPayType() {
        return payType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardTailNo() {
        return cardTailNo;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    /**
     * Only payType and quickAuthId are written and bankName and cardTailNo are dropped, e.g.
     * {"payType":"EPP_BALANCE","quickAuthId":""}.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("payType", payType);
            json.put("quickAuthId", quickAuthId);
        } catch (JSONException e) {
            // 两个字符串字段, 不会失败
        }
        return json;
    }
}

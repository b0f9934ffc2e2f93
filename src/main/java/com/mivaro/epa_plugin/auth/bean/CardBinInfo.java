/*
 * Built from a card-bin JSON object. Implementing Serializable lets it travel in a Bundle, which
 * is how PayTypeInfo reads it with getSerializable.
 */
package com.mivaro.epa_plugin.auth.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 卡 bin 校验的结果: 开通快捷支付需要的卡种与渠道信息, 以及开通协议
 */
public class CardBinInfo implements Serializable {

    public String cardNo;
    public String cardType;
    public String bankName;
    public String rcsCode;
    public String payChannelCode;
    public String payTypeCode;
    public String providerCode;
    public String cardHolderName;
    public String cvv;
    public String dealName;
    public String dealUrl;

    public CardBinInfo(JSONObject json) {
        // A null object leaves every field null.
        if (json == null) {
            return;
        }
        cardNo = json.optString("cardNo");
        cardType = json.optString("cardType");
        bankName = json.optString("bankName");
        rcsCode = json.optString("rcsCode");
        payChannelCode = json.optString("payChannelCode");
        payTypeCode = json.optString("payTypeCode");
        providerCode = json.optString("providerCode");
        cvv = json.optString("cvv");
        // The agreement name and URL come from the nested "dealInfo" object, with the URL under
        // the key "dealURL". Without that object both stay null.
        JSONObject deal = json.optJSONObject("dealInfo");
        if (deal != null) {
            dealName = deal.optString("dealName");
            dealUrl = deal.optString("dealURL");
        }
    }
}

/*
 * Copies six payment-request strings from a server JSON result into public fields, using an empty
 * string for each key that is missing.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

public class WXPayResultInfo {
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public WXPayResultInfo(JSONObject result) {
        partnerId = result.optString("partnerId");
        prepayId = result.optString("prepayId");
        packageValue = result.optString("packageValue");
        nonceStr = result.optString("nonceStr");
        timeStamp = result.optString("timeStamp");
        sign = result.optString("sign");
    }
}

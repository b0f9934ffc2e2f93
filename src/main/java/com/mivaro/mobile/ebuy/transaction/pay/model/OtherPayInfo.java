/*
 * Holds the WeChat Pay display flag and a pay amount, both as raw strings from a JSON object,
 * empty when a key is absent.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

public class OtherPayInfo {

    private String showWxpayFlag;//微信标识
    private String payAmt;//字符串类型
    public OtherPayInfo(JSONObject jsonObject) {
        this.showWxpayFlag = jsonObject.optString("showWxpayFlag");
        this.payAmt = jsonObject.optString("payAmt");
    }

    public String getShowWxpayFlag() {
        return showWxpayFlag;
    }

    public String getPayAmt() {
        return payAmt;
    }

}

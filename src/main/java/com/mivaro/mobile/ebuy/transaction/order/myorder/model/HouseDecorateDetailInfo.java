/*
 * Holds one installment period read from a JSON object: its name, amount, payment description,
 * status and a current-period flag, all kept as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class HouseDecorateDetailInfo {
    private String periodName;//期数名称
    private String periodAmount;//期数金额
    private String payName;//支付描述
    private String payStatus;//支付状态
    private String curPeriodFlag;//是否当前期数

    /**
     * Missing keys become empty strings. Amounts stay as text, and the flag is not parsed or
     * checked here.
     */
    public HouseDecorateDetailInfo(JSONObject response) {
        periodName = response.optString("periodName");
        periodAmount = response.optString("periodAmount");
        payName = response.optString("payName");
        payStatus = response.optString("payStatus");
        curPeriodFlag = response.optString("curPeriodFlag");
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getPeriodAmount() {
        return periodAmount;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getCurPeriodFlag() {
        return curPeriodFlag;
    }
}

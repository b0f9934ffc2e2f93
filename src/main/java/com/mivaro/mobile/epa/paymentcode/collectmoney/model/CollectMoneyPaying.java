/*
 * Holds one payer entry, which CollectMoneyPayingResult uses for both its payings and
 * transferSuccs lists. The constructor passes its JSON object to parseJson, which reads seven
 * string keys, and getters expose all seven of them.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

public class CollectMoneyPaying {

    private String payerUserNo;// 付款用户号

    private String payerHeadPortrait;// 付款头像

    private String payerUserName;// 付款用户昵称

    private String payingNo;// 交易流水号

    /**
     * Kept as raw text with no numeric conversion, unlike CollectMoneyHistoryDayItem, so callers
     * must parse it themselves.
     */
    private String amount;// 交易金额

    /**
     * Status, pay time and payer number have setters and can be overwritten after parsing; the
     * other four fields keep their parsed values.
     */
    private String status;// 交易状态

    private String payTime;// 交易时间

    public CollectMoneyPaying(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    protected void parseJson(JSONObject jsonObject) {
        payerUserNo = GetJsonAttributeUtil.getString(jsonObject, "payerUserNo");
        payerHeadPortrait = GetJsonAttributeUtil.getString(jsonObject, "payerHeadPortrait");
        payerUserName = GetJsonAttributeUtil.getString(jsonObject, "payerUserName");
        payingNo = GetJsonAttributeUtil.getString(jsonObject, "payingNo");
        amount = GetJsonAttributeUtil.getString(jsonObject, "amount");
        status = GetJsonAttributeUtil.getString(jsonObject, "status");
        payTime = GetJsonAttributeUtil.getString(jsonObject, "payTime");
    }

    public String getPayerUserNo() {
        return payerUserNo;
    }

    public void setPayerUserNo(String payerUserNo) {
        this.payerUserNo = payerUserNo;
    }

    public String getPayerHeadPortrait() {
        return payerHeadPortrait;
    }

    public String getPayerUserName() {
        return payerUserName;
    }

    public String getPayingNo() {
        return payingNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

}

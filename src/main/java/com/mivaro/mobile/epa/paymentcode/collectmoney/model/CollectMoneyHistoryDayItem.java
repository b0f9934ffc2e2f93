/*
 * Holds one payment record from a day's list, read by parseJson from seven string keys. The amount
 * is kept as text and is converted to a long only when getAmount is called. setAmount stores the
 * number back as text.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CollectMoneyHistoryDayItem implements Serializable {

    private String transferNo;//交易流水号

    private String payerUserNo;//付款人代码

    private String payerUserName;// 付款人昵称

    private String payerHeadPortrait;//付款人头像

    private String amount;// 交易金额

    private String payTime;// 交易时间

    private String remark;// 交易备注

    public CollectMoneyHistoryDayItem(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    protected void parseJson(JSONObject jsonObject) {
        transferNo = GetJsonAttributeUtil.getString(jsonObject, "transferNo");
        payerUserNo = GetJsonAttributeUtil.getString(jsonObject, "payerUserNo");
        payerUserName = GetJsonAttributeUtil.getString(jsonObject, "payerUserName");
        payerHeadPortrait = GetJsonAttributeUtil.getString(jsonObject, "payerHeadPortrait");
        amount = GetJsonAttributeUtil.getString(jsonObject, "amount");
        payTime = GetJsonAttributeUtil.getString(jsonObject, "payTime");
        remark = GetJsonAttributeUtil.getString(jsonObject, "remark");
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public String getPayerUserNo() {
        return payerUserNo;
    }

    public void setPayerUserNo(String payerUserNo) {
        this.payerUserNo = payerUserNo;
    }

    public String getPayerUserName() {
        return payerUserName;
    }

    public void setPayerUserName(String payerUserName) {
        this.payerUserName = payerUserName;
    }

    public String getPayerHeadPortrait() {
        return payerHeadPortrait;
    }

    public void setPayerHeadPortrait(String payerHeadPortrait) {
        this.payerHeadPortrait = payerHeadPortrait;
    }

    /**
     * Returns 0 when the text is null or the literal word null. Otherwise Long.parseLong converts
     * it, so "1500" gives 1500, while text that is not a whole number, such as "15.00", throws
     * NumberFormatException.
     */
    public long getAmount() {
        if (amount != null && amount.equals("null") == false) {
            return Long.parseLong(amount);
        }
        return 0L;
    }

    /**
     * Concatenating with an empty string stores the decimal text, so setAmount(1500) stores "1500"
     * and getAmount returns 1500 again.
     */
    public void setAmount(long amount) {
        this.amount = amount + "";
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}

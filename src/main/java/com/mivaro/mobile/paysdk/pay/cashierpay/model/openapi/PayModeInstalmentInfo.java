/*
 * Describes one instalment option as a count of instalments, money and rate strings, routing codes
 * and a nested promotion object. Only the count is numeric; every amount, fee and rate is text
 * stored as received, so nothing here computes a total from the per-instalment values or checks
 * that they agree.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 分期信息，金额单位为分
 */
public class PayModeInstalmentInfo {

    /**
     * An int, so it is 0 on a new object and stays 0 if never set; no range check keeps it
     * positive.
     */
    private int instalments;
    private String eachWareAmont;
    private String eachWareFee;
    /**
     * rate and rateType are independent strings; nothing here interprets one according to the
     * other.
     */
    private String rate;
    private String rateType;
    private String finalPayAmount;
    private String totalAmount;
    private String totalFee;
    /**
     * The four code strings are kept as given and are never validated or combined here.
     */
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;
    /**
     * Held by reference and null until set, so callers must check it before reading its parts.
     */
    private PayModeInstallmentPromotion cpayInstallmentPromotion;

    public int getInstalments() {
        return instalments;
    }

    /**
     * Accepts any int, including zero or negative values.
     */
    public void setInstalments(int instalments) {
        this.instalments = instalments;
    }

    public String getEachWareAmont() {
        return eachWareAmont;
    }

    public void setEachWareAmont(String eachWareAmont) {
        this.eachWareAmont = eachWareAmont;
    }

    public String getEachWareFee() {
        return eachWareFee;
    }

    public void setEachWareFee(String eachWareFee) {
        this.eachWareFee = eachWareFee;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public PayModeInstallmentPromotion getCpayInstallmentPromotion() {
        return cpayInstallmentPromotion;
    }

    public void setCpayInstallmentPromotion(PayModeInstallmentPromotion cpayInstallmentPromotion) {
        this.cpayInstallmentPromotion = cpayInstallmentPromotion;
    }
}

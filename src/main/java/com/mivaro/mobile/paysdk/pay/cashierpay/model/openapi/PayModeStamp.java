/*
 * Describes one payment option returned by the pay-mode query: its codes, balance and limits,
 * display and selection flags, installment data and attached promotion. It is a passive bean: each
 * setter stores the value as given and each getter returns it, with no checks and no derived
 * values. The four codes (pay type, provider, channel, rcs) use the same names as the codes in the
 * combined-payment and sales beans.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import java.util.ArrayList;

/**
 * 支付方式
 */
public class PayModeStamp {

    private String payTypeCode;
    private String name;
    private String rcsCode;
    private String providerCode;
    private String payChannelCode;
    /**
     * The balance and both limits are unparsed strings. Comparing them with an amount means the
     * caller has to parse them and treat null as absent.
     */
    private String balance;
    private String singleLimit;
    private String dayLimit;
    /**
     * These booleans default to false when never set, so an option whose values were never filled
     * reads as unusable, hidden, unflagged and unchecked.
     */
    private boolean isUsable;
    private boolean isShow;
    private boolean showFlag;
    private String tips;
    private String finalPayAmount;
    private boolean isChecked;
    /**
     * This string is a separate field from instalmentInfos; neither is derived from the other.
     */
    private String installments;
    private String accountStatus;
    /**
     * Nested objects are held by reference and may be null, so callers must null-check before
     * reading quick-pay or promotion details.
     */
    private PayModeQpayStamp qpayStamp;
    private PayModesPromotion promotion;
    /**
     * This flag and the instalment list are independent fields, and nothing here keeps them
     * consistent. A true flag can sit next to a null or empty list.
     */
    private boolean supportQuickPayInstallment;
    private ArrayList<PayModeInstalmentInfo> instalmentInfos;
    private String consumeAmount;
    /**
     * The channel index is a string rather than an int, so ordering or lookup by it needs an
     * explicit parse.
     */
    private String payChannelIdx;
    private String personalLoanProtocol;
    private String recommendTips;

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    /**
     * The doubled prefix follows from a field already named isUsable. Under JavaBeans naming this
     * getter exposes the property "isUsable", so renaming it changes the property name that
     * reflection-based mapping sees.
     */
    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getInstallments() {
        return installments;
    }

    public void setInstallments(String installments) {
        this.installments = installments;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public PayModeQpayStamp getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(PayModeQpayStamp qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    public PayModesPromotion getPromotion() {
        return promotion;
    }

    public void setPromotion(PayModesPromotion promotion) {
        this.promotion = promotion;
    }

    public boolean isSupportQuickPayInstallment() {
        return supportQuickPayInstallment;
    }

    public void setSupportQuickPayInstallment(boolean supportQuickPayInstallment) {
        this.supportQuickPayInstallment = supportQuickPayInstallment;
    }

    public ArrayList<PayModeInstalmentInfo> getInstalmentInfos() {
        return instalmentInfos;
    }

    public void setInstalmentInfos(ArrayList<PayModeInstalmentInfo> instalmentInfos) {
        this.instalmentInfos = instalmentInfos;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getPayChannelIdx() {
        return payChannelIdx;
    }

    public void setPayChannelIdx(String payChannelIdx) {
        this.payChannelIdx = payChannelIdx;
    }

    public String getPersonalLoanProtocol() {
        return personalLoanProtocol;
    }

    public void setPersonalLoanProtocol(String personalLoanProtocol) {
        this.personalLoanProtocol = personalLoanProtocol;
    }

    public String getRecommendTips() {
        return recommendTips;
    }

    public void setRecommendTips(String recommendTips) {
        this.recommendTips = recommendTips;
    }
}

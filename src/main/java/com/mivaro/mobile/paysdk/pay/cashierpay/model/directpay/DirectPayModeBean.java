/*
 * Describes a direct payment mode: bank name, pay type, channel, provider and rcs codes, a
 * quick-auth id and type, and a pay amount. It is a plain holder with no checks.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay;

/**
 * 直连支付的支付方式
 */
public class DirectPayModeBean {

    private String bankName;
    private String payChannelCode;
    /**
     * Unlike the string amounts in OrderInfo and PayChannelInfoBean, this is a long. It defaults
     * to 0 when unset, so a value of 0 cannot be told apart from a missing one.
     */
    private long payMoney;
    private String payTypeCode;
    private String providerCode;
    /**
     * Spelled quickAuthId here, while QpayStamp uses quikAuthId.
     */
    private String quickAuthId;
    private String quickAuthType;
    private String rcsCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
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

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }

    public String getQuickAuthType() {
        return quickAuthType;
    }

    public void setQuickAuthType(String quickAuthType) {
        this.quickAuthType = quickAuthType;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }
}

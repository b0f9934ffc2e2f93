/*
 * Describes one card kind that a no-card bank supports: its display name, a status flag, a list of
 * DealInfo entries, and the rcs, provider, pay type, channel and card type codes. It has no logic
 * of its own and sits inside NoCardBankInfo's rcsList.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

import java.util.ArrayList;

/**
 * 无卡支付的卡种信息
 */
public class NoCardRcsList {

    /**
     * Null when the source text has no dealInfo, so iterate only after a null check.
     */
    private ArrayList<DealInfo> dealInfo;
    private String supportCardName;
    /**
     * Primitive, so it reads false when unset. The bean accessors are isStatus and setStatus.
     */
    private boolean status;

    public ArrayList<DealInfo> getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(ArrayList<DealInfo> dealInfo) {
        this.dealInfo = dealInfo;
    }

    public String getSupportCardName() {
        return supportCardName;
    }

    public void setSupportCardName(String supportCardName) {
        this.supportCardName = supportCardName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * 校验卡信息时带给服务端的渠道信息
     */
    private String rcsCode;
    /**
     * Kept as raw strings with no validation. Each one is null until set.
     */
    private String providerCode;
    private String payTypeCode;
    private String payChannelCode;
    private String cardType;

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

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}

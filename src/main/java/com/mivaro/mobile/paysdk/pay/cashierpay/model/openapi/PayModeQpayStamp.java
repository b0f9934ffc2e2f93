/*
 * Describes one quick-pay bank card for display, with its identifying and bank texts and an
 * optional agreement name and link, all stored as given.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 快捷支付银行卡信息
 */
public class PayModeQpayStamp {

    private String quikAuthId;
    private String bankName;
    private String bankIconUrl;
    private String typecn;
    private String endNum;
    /**
     * A primitive flag, false until set; nothing here ties it to whether dealName and dealURL hold
     * values, so readers should check both.
     */
    private boolean hasBankDeal;
    private String dealName;
    /**
     * Stored as given; nothing checks that it is a well-formed URL.
     */
    private String dealURL;

    public String getQuikAuthId() {
        return quikAuthId;
    }

    public void setQuikAuthId(String quikAuthId) {
        this.quikAuthId = quikAuthId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public String getTypecn() {
        return typecn;
    }

    public void setTypecn(String typecn) {
        this.typecn = typecn;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    /**
     * Bean rules turn this getter into the property hasBankDeal, matching setHasBankDeal.
     */
    public boolean isHasBankDeal() {
        return hasBankDeal;
    }

    public void setHasBankDeal(boolean hasBankDeal) {
        this.hasBankDeal = hasBankDeal;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getDealURL() {
        return dealURL;
    }

    public void setDealURL(String dealURL) {
        this.dealURL = dealURL;
    }
}

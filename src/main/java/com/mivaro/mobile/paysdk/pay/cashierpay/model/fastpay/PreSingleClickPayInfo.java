/*
 * Holds four strings for single-click payment setup: the preSingleClickPay value, a result path, a
 * detail link and a user agreement. It does no parsing or validation.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

/**
 * 预开通极速支付信息
 */
public class PreSingleClickPayInfo {

    /**
     * A string rather than a boolean, so whatever it signals is read by comparing text.
     */
    private String preSingleClickPay;
    /**
     * Kept as given; nothing here checks that it or the two links are well formed.
     */
    private String resultPath;
    private String singleClickPayDetailLink;
    private String singleClickPayUserAgreement;

    public String getPreSingleClickPay() {
        return preSingleClickPay;
    }

    public void setPreSingleClickPay(String preSingleClickPay) {
        this.preSingleClickPay = preSingleClickPay;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getSingleClickPayDetailLink() {
        return singleClickPayDetailLink;
    }

    public void setSingleClickPayDetailLink(String singleClickPayDetailLink) {
        this.singleClickPayDetailLink = singleClickPayDetailLink;
    }

    public String getSingleClickPayUserAgreement() {
        return singleClickPayUserAgreement;
    }

    public void setSingleClickPayUserAgreement(String singleClickPayUserAgreement) {
        this.singleClickPayUserAgreement = singleClickPayUserAgreement;
    }
}

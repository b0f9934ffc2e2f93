/*
 * Carries seven one-click pay settings as independent strings behind plain getters and setters,
 * with no checks, defaults or conversions. It does not implement Parcelable, so it cannot be
 * written to a Parcel by itself.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

/**
 * 极速支付信息
 */
public class SingleClickPayInfo {

    /**
     * Every field starts null and stays null until its setter runs; no field depends on another,
     * so they may be set in any order and each may be absent.
     */
    private String singleClickPayDetailLink;
    private String singleClickPayScene;
    private String singleClickPaySerialNo;
    private String singleClickPayTips;
    private String singleClickPayUserAgreement;
    private String singleClickPayValidateType;
    private String singlePaySuccessUrl;

    public String getSingleClickPayDetailLink() {
        return singleClickPayDetailLink;
    }

    public void setSingleClickPayDetailLink(String singleClickPayDetailLink) {
        this.singleClickPayDetailLink = singleClickPayDetailLink;
    }

    public String getSingleClickPayScene() {
        return singleClickPayScene;
    }

    public void setSingleClickPayScene(String singleClickPayScene) {
        this.singleClickPayScene = singleClickPayScene;
    }

    public String getSingleClickPaySerialNo() {
        return singleClickPaySerialNo;
    }

    public void setSingleClickPaySerialNo(String singleClickPaySerialNo) {
        this.singleClickPaySerialNo = singleClickPaySerialNo;
    }

    public String getSingleClickPayTips() {
        return singleClickPayTips;
    }

    public void setSingleClickPayTips(String singleClickPayTips) {
        this.singleClickPayTips = singleClickPayTips;
    }

    public String getSingleClickPayUserAgreement() {
        return singleClickPayUserAgreement;
    }

    public void setSingleClickPayUserAgreement(String singleClickPayUserAgreement) {
        this.singleClickPayUserAgreement = singleClickPayUserAgreement;
    }

    public String getSingleClickPayValidateType() {
        return singleClickPayValidateType;
    }

    public void setSingleClickPayValidateType(String singleClickPayValidateType) {
        this.singleClickPayValidateType = singleClickPayValidateType;
    }

    public String getSinglePaySuccessUrl() {
        return singlePaySuccessUrl;
    }

    /**
     * Replaces any earlier value without checking it; passing null clears the field, and an empty
     * or malformed URL is stored as given.
     */
    public void setSinglePaySuccessUrl(String singlePaySuccessUrl) {
        this.singlePaySuccessUrl = singlePaySuccessUrl;
    }
}

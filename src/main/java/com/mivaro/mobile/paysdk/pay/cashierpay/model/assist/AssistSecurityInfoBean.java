/*
 * Holds the security options for a payment: certificate serial numbers, a fingerprint token and
 * flag, hidePhone, an ifaa server response, a jot amount and switch, simple-password fields, and
 * the cert and sms requirements. Beyond accessors, one method grows the certificate list by one
 * entry. Boolean fields default to false when unset.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.assist;

/**
 * 支付安全信息：密码类型、指纹、证书和短信要求
 */
public class AssistSecurityInfoBean {

    /**
     * Null until set, or until updateCerSeirlNumberList is first called. The getter hands out the
     * array itself, not a copy.
     */
    private String[] cerSeirlNumberList;
    private String fingerPrintToken;
    private String hidePhone;
    private String ifaaServerResponse;
    /**
     * An amount kept as a string beside the isOpenJotPay switch; neither is checked against the
     * other.
     */
    private String jotAmount;
    private String simplePass;
    private boolean fingerprint;
    /**
     * Boolean fields named with an is prefix get accessors such as isIsFaceFreePwd and
     * setIsFaceFreePwd, so mapping by bean names keeps that prefix.
     */
    private boolean isFaceFreePwd;
    private boolean isFirstSimplePwd;
    private boolean isOpenJotPay;
    private boolean isOpenPhonePwd;
    private boolean needCert;
    private boolean needSms;
    private boolean secondSignSimplePass;

    public String[] getCerSeirlNumberList() {
        return cerSeirlNumberList;
    }

    public void setCerSeirlNumberList(String[] cerSeirlNumberList) {
        this.cerSeirlNumberList = cerSeirlNumberList;
    }

    public String getFingerPrintToken() {
        return fingerPrintToken;
    }

    public void setFingerPrintToken(String fingerPrintToken) {
        this.fingerPrintToken = fingerPrintToken;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getIfaaServerResponse() {
        return ifaaServerResponse;
    }

    public void setIfaaServerResponse(String ifaaServerResponse) {
        this.ifaaServerResponse = ifaaServerResponse;
    }

    public String getJotAmount() {
        return jotAmount;
    }

    public void setJotAmount(String jotAmount) {
        this.jotAmount = jotAmount;
    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
    }

    public boolean isFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(boolean fingerprint) {
        this.fingerprint = fingerprint;
    }

    public boolean isIsFaceFreePwd() {
        return isFaceFreePwd;
    }

    public void setIsFaceFreePwd(boolean isFaceFreePwd) {
        this.isFaceFreePwd = isFaceFreePwd;
    }

    public boolean isIsFirstSimplePwd() {
        return isFirstSimplePwd;
    }

    public void setIsFirstSimplePwd(boolean isFirstSimplePwd) {
        this.isFirstSimplePwd = isFirstSimplePwd;
    }

    public boolean isIsOpenJotPay() {
        return isOpenJotPay;
    }

    public void setIsOpenJotPay(boolean isOpenJotPay) {
        this.isOpenJotPay = isOpenJotPay;
    }

    public boolean isIsOpenPhonePwd() {
        return isOpenPhonePwd;
    }

    public void setIsOpenPhonePwd(boolean isOpenPhonePwd) {
        this.isOpenPhonePwd = isOpenPhonePwd;
    }

    public boolean isNeedCert() {
        return needCert;
    }

    public void setNeedCert(boolean needCert) {
        this.needCert = needCert;
    }

    public boolean isNeedSms() {
        return needSms;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public boolean isSecondSignSimplePass() {
        return secondSignSimplePass;
    }

    public void setSecondSignSimplePass(boolean secondSignSimplePass) {
        this.secondSignSimplePass = secondSignSimplePass;
    }

    /**
     * 证书安装成功后，把新证书的序列号加到已有证书列表的末尾
     */
    public void updateCerSeirlNumberList(String serialNumber) {
        // On a null list the new number becomes the only entry, so the first call on an unset list
        // needs no separate setup.
        if (cerSeirlNumberList == null) {
            cerSeirlNumberList = new String[]{serialNumber};
            return;
        }
        // Arrays cannot grow, so a new array one slot longer is built; for [a, b] and c the result
        // is [a, b, c]. Duplicates are not checked, so adding b again gives [a, b, b].
        String[] list = new String[cerSeirlNumberList.length + 1];
        System.arraycopy(cerSeirlNumberList, 0, list, 0, cerSeirlNumberList.length);
        list[cerSeirlNumberList.length] = serialNumber;
        // A new array is swapped in, so an array fetched earlier through the getter keeps its old
        // contents.
        cerSeirlNumberList = list;
    }
}

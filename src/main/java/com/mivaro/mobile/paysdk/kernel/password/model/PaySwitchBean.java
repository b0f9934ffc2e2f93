/*
 * Mutable holder for payment switch settings, with one plain getter and setter per field and no
 * parsing or validation. Strings and the map start as null and booleans start as false.
 */
package com.mivaro.mobile.paysdk.kernel.password.model;

import java.util.Map;

/**
 * 支付开关配置
 */
public class PaySwitchBean {

    private String cardFourMessagePag;
    /**
     * The getter hands out the stored map and the setter keeps the caller's reference, so changes
     * made through either are seen by both.
     */
    private Map<String, Object> configInfo;
    private String encryptAlgorithm;
    private String enterCardNumPag;
    private String kbType;
    private String modifyCardPhonenumPag;
    private String singleClickPayLoadTips;
    private String suningPayLoadTips;
    /**
     * Stored as a string, not a boolean, so callers must compare its text; no accepted values are
     * defined here.
     */
    private String supportSecurityKeyboard;
    private String usbKeyPag;
    /**
     * These four flags read false until set, so an object that was never filled in reports every
     * switch off.
     */
    private boolean permissionFlag;
    private boolean shuMeiFlag;
    private boolean silenceFlag;
    private boolean stateSecretAlgorithm;

    public String getCardFourMessagePag() {
        return cardFourMessagePag;
    }

    public void setCardFourMessagePag(String cardFourMessagePag) {
        this.cardFourMessagePag = cardFourMessagePag;
    }

    public Map<String, Object> getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(Map<String, Object> configInfo) {
        this.configInfo = configInfo;
    }

    public String getEncryptAlgorithm() {
        return encryptAlgorithm;
    }

    public void setEncryptAlgorithm(String encryptAlgorithm) {
        this.encryptAlgorithm = encryptAlgorithm;
    }

    public String getEnterCardNumPag() {
        return enterCardNumPag;
    }

    public void setEnterCardNumPag(String enterCardNumPag) {
        this.enterCardNumPag = enterCardNumPag;
    }

    public String getKbType() {
        return kbType;
    }

    public void setKbType(String kbType) {
        this.kbType = kbType;
    }

    public String getModifyCardPhonenumPag() {
        return modifyCardPhonenumPag;
    }

    public void setModifyCardPhonenumPag(String modifyCardPhonenumPag) {
        this.modifyCardPhonenumPag = modifyCardPhonenumPag;
    }

    public String getSingleClickPayLoadTips() {
        return singleClickPayLoadTips;
    }

    public void setSingleClickPayLoadTips(String singleClickPayLoadTips) {
        this.singleClickPayLoadTips = singleClickPayLoadTips;
    }

    public String getSuningPayLoadTips() {
        return suningPayLoadTips;
    }

    public void setSuningPayLoadTips(String suningPayLoadTips) {
        this.suningPayLoadTips = suningPayLoadTips;
    }

    public String getSupportSecurityKeyboard() {
        return supportSecurityKeyboard;
    }

    public void setSupportSecurityKeyboard(String supportSecurityKeyboard) {
        this.supportSecurityKeyboard = supportSecurityKeyboard;
    }

    public String getUsbKeyPag() {
        return usbKeyPag;
    }

    public void setUsbKeyPag(String usbKeyPag) {
        this.usbKeyPag = usbKeyPag;
    }

    public boolean isPermissionFlag() {
        return permissionFlag;
    }

    public void setPermissionFlag(boolean permissionFlag) {
        this.permissionFlag = permissionFlag;
    }

    public boolean isShuMeiFlag() {
        return shuMeiFlag;
    }

    public void setShuMeiFlag(boolean shuMeiFlag) {
        this.shuMeiFlag = shuMeiFlag;
    }

    public boolean isSilenceFlag() {
        return silenceFlag;
    }

    public void setSilenceFlag(boolean silenceFlag) {
        this.silenceFlag = silenceFlag;
    }

    public boolean isStateSecretAlgorithm() {
        return stateSecretAlgorithm;
    }

    public void setStateSecretAlgorithm(boolean stateSecretAlgorithm) {
        this.stateSecretAlgorithm = stateSecretAlgorithm;
    }
}

/*
 * Holds the reply to a second-signing SMS request as plain properties. Besides text fields it
 * nests a SignBankPropertyDto and a SignSmsResultDto. The SignSmsResultDto in turn carries its own
 * payOrderId and SmsResponseInfo, so the SMS session data sits two levels down. This class
 * implements no Parcelable, unlike both nested types, so it cannot be written into a Parcel as
 * one.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sms;

/**
 * 二次签约短信返回信息
 */
public class SecSignSmsResponseInfo {

    /**
     * Kept as text exactly as received; this class applies no masking or formatting.
     */
    private String bankCardNum;
    /**
     * propCheckResult, signScene and signTypeFlag are strings, so results are compared as text and
     * absent keys leave them null.
     */
    private String propCheckResult;
    private SignBankPropertyDto signBankPropertyDto;
    private String signScene;
    /**
     * Null when the reply has no such key, so callers check before reaching the nested SMS data.
     */
    private SignSmsResultDto signSmsResultDto;
    private String signTime;
    private String signTypeFlag;
    private String signature;
    private String uuidStr;

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getPropCheckResult() {
        return propCheckResult;
    }

    public void setPropCheckResult(String propCheckResult) {
        this.propCheckResult = propCheckResult;
    }

    public SignBankPropertyDto getSignBankPropertyDto() {
        return signBankPropertyDto;
    }

    public void setSignBankPropertyDto(SignBankPropertyDto signBankPropertyDto) {
        this.signBankPropertyDto = signBankPropertyDto;
    }

    public String getSignScene() {
        return signScene;
    }

    public void setSignScene(String signScene) {
        this.signScene = signScene;
    }

    public SignSmsResultDto getSignSmsResultDto() {
        return signSmsResultDto;
    }

    public void setSignSmsResultDto(SignSmsResultDto signSmsResultDto) {
        this.signSmsResultDto = signSmsResultDto;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignTypeFlag() {
        return signTypeFlag;
    }

    public void setSignTypeFlag(String signTypeFlag) {
        this.signTypeFlag = signTypeFlag;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }
}

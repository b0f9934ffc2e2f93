/*
 * Holds the hidePhone, paySerialNum and smsSessionId strings and the sendSmsStatus flag of an SMS
 * send, plus four properties for a resend. Its smsInfo field has this same type, so one reply can
 * nest another SmsResponseInfo. The nested session id is then read through
 * getSmsInfo().getSmsSessionId().
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sms;

/**
 * 短信发送结果
 */
public class SmsResponseInfo {

    private String hidePhone;
    private String paySerialNum;
    private String smsSessionId;
    /**
     * Defaults to false, so a reply without this key reads as not sent.
     */
    private boolean sendSmsStatus;

    /**
     * 重发短信时服务端返回的支付单号、短信类型、快捷场景和新的短信会话
     */
    private String payOrderId;
    private String smsType;
    private String quickPayScene;
    /**
     * Nesting goes as deep as the reply holds; getSmsInfo returns null at the innermost level.
     */
    private SmsResponseInfo smsInfo;

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getQuickPayScene() {
        return quickPayScene;
    }

    public void setQuickPayScene(String quickPayScene) {
        this.quickPayScene = quickPayScene;
    }

    public SmsResponseInfo getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SmsResponseInfo smsInfo) {
        this.smsInfo = smsInfo;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getPaySerialNum() {
        return paySerialNum;
    }

    public void setPaySerialNum(String paySerialNum) {
        this.paySerialNum = paySerialNum;
    }

    public String getSmsSessionId() {
        return smsSessionId;
    }

    public void setSmsSessionId(String smsSessionId) {
        this.smsSessionId = smsSessionId;
    }

    public boolean isSendSmsStatus() {
        return sendSmsStatus;
    }

    public void setSendSmsStatus(boolean sendSmsStatus) {
        this.sendSmsStatus = sendSmsStatus;
    }
}

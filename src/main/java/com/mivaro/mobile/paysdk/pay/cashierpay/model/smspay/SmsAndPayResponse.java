/*
 * Holds the reply when an SMS code is checked and payment is made in one request. Every field also
 * appears in PaymentResponse with the same name and type, including the nested PayLeadInfo and
 * SingleClickPayNewLeadInfo, so the same getter names apply to both. It lacks the SMS,
 * certificate, signature, uuidStr and payFailGoSms properties, so this object carries no new SMS
 * session. It has no Parcel support and is a plain getter/setter bean.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;

/**
 * 短信验证并支付的返回信息
 */
public class SmsAndPayResponse {

    /**
     * Absent text stays null and absent flags stay false, so a caller cannot tell a missing flag
     * from an explicit false.
     */
    private String checkCvv2OrExpDateTips;
    private String finalPayAmount;
    private String jotPayAgreement;
    private String jotPayTip;
    /**
     * Uses the same nested types as PaymentResponse, so lead information from either reply is
     * handled by the same classes.
     */
    private PayLeadInfo leadInfo;
    /**
     * A string here as in PaymentResponse, compared as text rather than tested as a boolean.
     */
    private String needPayAgain;
    /**
     * The four payFailGoPay strings are set independently; this bean does not require them to
     * appear together.
     */
    private String payFailGoPayAmount;
    private String payFailGoPayButton;
    private String payFailGoPayMsg;
    private String payFailGoPayType;
    private String payModeTips;
    /**
     * Returned as received; nothing here links it to the order id of an earlier request.
     */
    private String payOrderId;
    private String paySuccessUrl;
    private String promotionFailTips;
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo;
    private String switchPayModePrompt;
    /**
     * Only uuid is present; unlike PaymentResponse there is no uuidStr property.
     */
    private String uuid;
    /**
     * These four flags are primitive booleans read through is- getters.
     */
    private boolean bindSmsSwitch;
    /**
     * needCvv2 and needExpDate are separate flags that share one tips text,
     * checkCvv2OrExpDateTips.
     */
    private boolean needCvv2;
    private boolean needExpDate;
    private boolean switchPayModeNoPwd;

    public String getCheckCvv2OrExpDateTips() {
        return checkCvv2OrExpDateTips;
    }

    public void setCheckCvv2OrExpDateTips(String checkCvv2OrExpDateTips) {
        this.checkCvv2OrExpDateTips = checkCvv2OrExpDateTips;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getJotPayAgreement() {
        return jotPayAgreement;
    }

    public void setJotPayAgreement(String jotPayAgreement) {
        this.jotPayAgreement = jotPayAgreement;
    }

    public String getJotPayTip() {
        return jotPayTip;
    }

    public void setJotPayTip(String jotPayTip) {
        this.jotPayTip = jotPayTip;
    }

    public PayLeadInfo getLeadInfo() {
        return leadInfo;
    }

    public void setLeadInfo(PayLeadInfo leadInfo) {
        this.leadInfo = leadInfo;
    }

    public String getNeedPayAgain() {
        return needPayAgain;
    }

    public void setNeedPayAgain(String needPayAgain) {
        this.needPayAgain = needPayAgain;
    }

    public String getPayFailGoPayAmount() {
        return payFailGoPayAmount;
    }

    public void setPayFailGoPayAmount(String payFailGoPayAmount) {
        this.payFailGoPayAmount = payFailGoPayAmount;
    }

    public String getPayFailGoPayButton() {
        return payFailGoPayButton;
    }

    public void setPayFailGoPayButton(String payFailGoPayButton) {
        this.payFailGoPayButton = payFailGoPayButton;
    }

    public String getPayFailGoPayMsg() {
        return payFailGoPayMsg;
    }

    public void setPayFailGoPayMsg(String payFailGoPayMsg) {
        this.payFailGoPayMsg = payFailGoPayMsg;
    }

    public String getPayFailGoPayType() {
        return payFailGoPayType;
    }

    public void setPayFailGoPayType(String payFailGoPayType) {
        this.payFailGoPayType = payFailGoPayType;
    }

    public String getPayModeTips() {
        return payModeTips;
    }

    public void setPayModeTips(String payModeTips) {
        this.payModeTips = payModeTips;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public String getPromotionFailTips() {
        return promotionFailTips;
    }

    public void setPromotionFailTips(String promotionFailTips) {
        this.promotionFailTips = promotionFailTips;
    }

    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;
    }

    public String getSwitchPayModePrompt() {
        return switchPayModePrompt;
    }

    public void setSwitchPayModePrompt(String switchPayModePrompt) {
        this.switchPayModePrompt = switchPayModePrompt;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isBindSmsSwitch() {
        return bindSmsSwitch;
    }

    public void setBindSmsSwitch(boolean bindSmsSwitch) {
        this.bindSmsSwitch = bindSmsSwitch;
    }

    public boolean isNeedCvv2() {
        return needCvv2;
    }

    public void setNeedCvv2(boolean needCvv2) {
        this.needCvv2 = needCvv2;
    }

    public boolean isNeedExpDate() {
        return needExpDate;
    }

    public void setNeedExpDate(boolean needExpDate) {
        this.needExpDate = needExpDate;
    }

    public boolean isSwitchPayModeNoPwd() {
        return switchPayModeNoPwd;
    }

    public void setSwitchPayModeNoPwd(boolean switchPayModeNoPwd) {
        this.switchPayModeNoPwd = switchPayModeNoPwd;
    }
}

/*
 * Holds the server's reply to a payment request and carries it between Android components as a
 * Parcelable. Every field is a private value with a plain getter and setter. fastjson reads those
 * pairs when writeToParcel turns the whole object into one JSON string, and fills them when
 * CREATOR parses that string back. Nested PayLeadInfo, SingleClickPayNewLeadInfo and
 * SmsResponseInfo values travel inside the same JSON text rather than as separate Parcel entries.
 * A round trip therefore keeps exactly the properties their own getters and setters expose.
 * Nothing here validates or relates the fields.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;

/**
 * 支付返回信息
 */
public class PaymentResponse implements Parcelable {

    /**
     * Text values are kept as received; a key missing from the parsed JSON leaves its field null,
     * so callers check for null before using it.
     */
    private String certInstallMsg;
    private String checkCvv2OrExpDateTips;
    private String csiAntiFraudMsg;
    private String finalPayAmount;
    private String jotPayAgreement;
    private String jotPayTip;
    /**
     * Serialized as a JSON sub-object through its own getters, and null when the reply has no such
     * key.
     */
    private PayLeadInfo leadInfo;
    /**
     * Unlike the boolean need flags below, needPayAgain and needSecondSignPay are strings. Callers
     * compare their text rather than test a boolean, and an absent key gives null, not false.
     */
    private String needPayAgain;
    private String needSecondSignPay;
    private String needSecondSignPayMsg;
    /**
     * The four payFailGoPay strings and the payFailGoSms boolean further down are independent
     * fields; nothing in this class keeps them consistent with one another.
     */
    private String payFailGoPayAmount;
    private String payFailGoPayButton;
    private String payFailGoPayMsg;
    private String payFailGoPayType;
    private String payModeTips;
    private String payOrderId;
    private String paySuccessUrl;
    private String promotionFailTips;
    /**
     * signTime and signature are stored unchanged; this class neither produces nor checks them.
     */
    private String signTime;
    private String signature;
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo;
    /**
     * SmsResponseInfo is not Parcelable itself, yet it survives the Parcel trip because it is
     * embedded in this object's JSON text.
     */
    private SmsResponseInfo smsInfo;
    private String smsType;
    private String switchPayModePrompt;
    /**
     * uuid and uuidStr are two separate properties with separate accessors; setting one does not
     * touch the other.
     */
    private String uuid;
    private String uuidStr;
    /**
     * Primitive flags default to false, so a parsed reply that lacks a key reads as false rather
     * than null.
     */
    private boolean bindSmsSwitch;
    private boolean leadFingerprint;
    private boolean leadJotPay;
    private boolean needCert;
    private boolean needCsiAntiFraud;
    private boolean needCvv2;
    private boolean needExpDate;
    private boolean needSms;
    private boolean payFailGoSms;
    private boolean switchPayModeNoPwd;

    public String getCertInstallMsg() {
        return certInstallMsg;
    }

    public void setCertInstallMsg(String certInstallMsg) {
        this.certInstallMsg = certInstallMsg;
    }

    public String getCheckCvv2OrExpDateTips() {
        return checkCvv2OrExpDateTips;
    }

    public void setCheckCvv2OrExpDateTips(String checkCvv2OrExpDateTips) {
        this.checkCvv2OrExpDateTips = checkCvv2OrExpDateTips;
    }

    public String getCsiAntiFraudMsg() {
        return csiAntiFraudMsg;
    }

    public void setCsiAntiFraudMsg(String csiAntiFraudMsg) {
        this.csiAntiFraudMsg = csiAntiFraudMsg;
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

    /**
     * Returns the raw text; there is no boolean view of this flag.
     */
    public String getNeedPayAgain() {
        return needPayAgain;
    }

    public void setNeedPayAgain(String needPayAgain) {
        this.needPayAgain = needPayAgain;
    }

    public String getNeedSecondSignPay() {
        return needSecondSignPay;
    }

    public void setNeedSecondSignPay(String needSecondSignPay) {
        this.needSecondSignPay = needSecondSignPay;
    }

    public String getNeedSecondSignPayMsg() {
        return needSecondSignPayMsg;
    }

    public void setNeedSecondSignPayMsg(String needSecondSignPayMsg) {
        this.needSecondSignPayMsg = needSecondSignPayMsg;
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

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;
    }

    public SmsResponseInfo getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SmsResponseInfo smsInfo) {
        this.smsInfo = smsInfo;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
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

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    /**
     * The is- prefix makes fastjson name the JSON property bindSmsSwitch, the same name the setter
     * fills, so the flag survives the Parcel round trip. The other is- getters pair with their
     * setters the same way.
     */
    public boolean isBindSmsSwitch() {
        return bindSmsSwitch;
    }

    public void setBindSmsSwitch(boolean bindSmsSwitch) {
        this.bindSmsSwitch = bindSmsSwitch;
    }

    public boolean isLeadFingerprint() {
        return leadFingerprint;
    }

    public void setLeadFingerprint(boolean leadFingerprint) {
        this.leadFingerprint = leadFingerprint;
    }

    public boolean isLeadJotPay() {
        return leadJotPay;
    }

    public void setLeadJotPay(boolean leadJotPay) {
        this.leadJotPay = leadJotPay;
    }

    public boolean isNeedCert() {
        return needCert;
    }

    public void setNeedCert(boolean needCert) {
        this.needCert = needCert;
    }

    public boolean isNeedCsiAntiFraud() {
        return needCsiAntiFraud;
    }

    public void setNeedCsiAntiFraud(boolean needCsiAntiFraud) {
        this.needCsiAntiFraud = needCsiAntiFraud;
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

    public boolean isNeedSms() {
        return needSms;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public boolean isPayFailGoSms() {
        return payFailGoSms;
    }

    public void setPayFailGoSms(boolean payFailGoSms) {
        this.payFailGoSms = payFailGoSms;
    }

    public boolean isSwitchPayModeNoPwd() {
        return switchPayModeNoPwd;
    }

    public void setSwitchPayModeNoPwd(boolean switchPayModeNoPwd) {
        this.switchPayModeNoPwd = switchPayModeNoPwd;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored and a single string is written, so the Parcel holds one
        // entry whatever the field count. A property lacking either a getter or a setter is lost
        // between here and createFromParcel.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // Zero because the only content written is a string, with no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild the object, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<PaymentResponse> CREATOR = new Parcelable.Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote, so that string must be the
            // next entry in the Parcel. fastjson then builds a new instance through the
            // no-argument constructor and the setters.
            return JSON.parseObject(source.readString(), PaymentResponse.class);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            // Only allocates an array of nulls for the platform to fill.
            return new PaymentResponse[size];
        }
    };
}

/*
 * Carries the loan payment reply, a pay order id, signature data and two flags saying whether a
 * certificate or an SMS step is needed, and parcels all of it as one fastjson string.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 借款支付返回信息
 */
public class LoanPaymentResponse implements Parcelable {

    private String certInstallMsg;
    private String payOrderId;
    private String signTime;
    private String signature;
    private String uuidStr;
    /**
     * Both flags are primitives, so they read false on a new object and after parsing text that
     * lacks them; a missing key looks the same as false.
     */
    private boolean needCert;
    private boolean needSms;

    public String getCertInstallMsg() {
        return certInstallMsg;
    }

    public void setCertInstallMsg(String certInstallMsg) {
        this.certInstallMsg = certInstallMsg;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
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

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    /**
     * fastjson writes these is-prefix getters under the keys needCert and needSms and reads them
     * back through the matching setters.
     */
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

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both booleans are always written, while null string fields such as certInstallMsg are
        // left out.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LoanPaymentResponse> CREATOR = new Parcelable.Creator<LoanPaymentResponse>() {
        @Override
        public LoanPaymentResponse createFromParcel(Parcel source) {
            // A key absent from the text leaves its string field null and its flag false.
            return JSON.parseObject(source.readString(), LoanPaymentResponse.class);
        }

        @Override
        public LoanPaymentResponse[] newArray(int size) {
            return new LoanPaymentResponse[size];
        }
    };
}

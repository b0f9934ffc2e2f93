/*
 * Bean describing the pay mode sent with a payment: bank, channel, type, provider and quick-auth
 * details, and the amount as text. It is Parcelable so it can be put in Bundles, serialized as a
 * single fastjson string.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 提交支付时的支付方式
 */
public class PayModeBean implements Parcelable {

    private String bankName;
    private String payChannelCode;
    /**
     * Held as a string, unlike the long "payMoney" extra read by the SMS and success screens, so
     * conversion happens wherever the two meet.
     */
    private String payMoney;
    private String payTypeCode;
    private String providerCode;
    private String quickAuthId;
    /**
     * quickAuthId and quickAuthType describe the same quick-auth step, so they are set together.
     */
    private String quickAuthType;
    private String quickPayScene;
    private String rcsCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }

    public String getQuickAuthType() {
        return quickAuthType;
    }

    public void setQuickAuthType(String quickAuthType) {
        this.quickAuthType = quickAuthType;
    }

    public String getQuickPayScene() {
        return quickPayScene;
    }

    public void setQuickPayScene(String quickPayScene) {
        this.quickPayScene = quickPayScene;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fastjson serializes through the public getters, so each field needs a getter to survive
        // the round trip. Fields that are null are left out of the text and come back as null.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    public static final Parcelable.Creator<PayModeBean> CREATOR = new Parcelable.Creator<PayModeBean>() {
        @Override
        public PayModeBean createFromParcel(Parcel source) {
            // Parses the string that writeToParcel wrote into a new instance built through the
            // implicit no-argument constructor and the setters.
            return JSON.parseObject(source.readString(), PayModeBean.class);
        }

        @Override
        public PayModeBean[] newArray(int size) {
            // Required by Parcelable.Creator; the returned array's elements start as null.
            return new PayModeBean[size];
        }
    };
}

/*
 * Bean holding a card-bin check result: bank name, card type, several channel codes and a
 * quick-pay installment flag. It can travel in Bundles because it writes itself to a Parcel as one
 * JSON string and is rebuilt from that string.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 卡 bin 校验结果
 */
public class CardBinCheck implements Parcelable {

    private String bankName;
    private String cardType;
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;
    /**
     * Defaults to false when the JSON lacks the field.
     */
    private boolean supportQuickPayInstallment;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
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

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public boolean isSupportQuickPayInstallment() {
        return supportQuickPayInstallment;
    }

    public void setSupportQuickPayInstallment(boolean supportQuickPayInstallment) {
        this.supportQuickPayInstallment = supportQuickPayInstallment;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fastjson gathers properties through the public getters, and parseObject fills them
        // through setters on a default-constructed instance. A new field therefore needs both
        // accessors, or it is lost when the object passes through a Bundle.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<CardBinCheck> CREATOR = new Parcelable.Creator<CardBinCheck>() {
        @Override
        public CardBinCheck createFromParcel(Parcel source) {
            // Reads back the single string written by writeToParcel, so the write and read must
            // stay one string each, in step.
            return JSON.parseObject(source.readString(), CardBinCheck.class);
        }

        @Override
        public CardBinCheck[] newArray(int size) {
            // Required by Parcelable.Creator; returns an array of null slots of the given size.
            return new CardBinCheck[size];
        }
    };
}

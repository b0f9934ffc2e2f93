/*
 * Carries one part of a combined payment, an availableAmount string and a payTypeCode string, and
 * passes through a Parcel as a single fastjson string.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 组合支付信息
 */
public class EppCombPayInfo implements Parcelable {

    /**
     * The amount is text, not a number, so the caller decides how to parse or format it.
     */
    private String availableAmount;
    private String payTypeCode;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields have getters and setters, so both survive the round trip to
        // createFromParcel.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EppCombPayInfo> CREATOR = new Parcelable.Creator<EppCombPayInfo>() {
        @Override
        public EppCombPayInfo createFromParcel(Parcel source) {
            // Must read exactly the one string written above.
            return JSON.parseObject(source.readString(), EppCombPayInfo.class);
        }

        @Override
        public EppCombPayInfo[] newArray(int size) {
            return new EppCombPayInfo[size];
        }
    };
}

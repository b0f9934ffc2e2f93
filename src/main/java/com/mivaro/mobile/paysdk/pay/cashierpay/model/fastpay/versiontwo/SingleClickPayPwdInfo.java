/*
 * Holds the password and fingerprint data for one-click pay verification and parcels all of it as
 * a single fastjson string.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 极速支付密码校验信息
 */
public class SingleClickPayPwdInfo implements Parcelable {

    private String fingerPrintToken;
    private String ifaaServerResponse;
    private String simplePass;
    /**
     * A primitive, so it is false on a new object and stays false after parsing when the text has
     * no such key; a missing key looks the same as false.
     */
    private boolean fingerprint;

    public String getFingerPrintToken() {
        return fingerPrintToken;
    }

    public void setFingerPrintToken(String fingerPrintToken) {
        this.fingerPrintToken = fingerPrintToken;
    }

    public String getIfaaServerResponse() {
        return ifaaServerResponse;
    }

    public void setIfaaServerResponse(String ifaaServerResponse) {
        this.ifaaServerResponse = ifaaServerResponse;
    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
    }

    /**
     * The is-prefix getter makes fastjson write this value under the key fingerprint, and
     * setFingerprint is what reads it back.
     */
    public boolean isFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(boolean fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field that has a getter into one string in the parcel; null string fields
        // are omitted, while the boolean is always written.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SingleClickPayPwdInfo> CREATOR = new Parcelable.Creator<SingleClickPayPwdInfo>() {
        @Override
        public SingleClickPayPwdInfo createFromParcel(Parcel source) {
            // Fills a new instance through the setters from that one string; any absent string
            // field stays null.
            return JSON.parseObject(source.readString(), SingleClickPayPwdInfo.class);
        }

        @Override
        public SingleClickPayPwdInfo[] newArray(int size) {
            return new SingleClickPayPwdInfo[size];
        }
    };
}

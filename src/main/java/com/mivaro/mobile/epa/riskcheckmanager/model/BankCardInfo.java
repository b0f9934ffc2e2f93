/*
 * Parcelable value for one signed bank card, filled from a server JSON object or rebuilt from a
 * Parcel. The JSON constructor sets only the four card fields. headerTitle and usable are set
 * afterwards by callers, yet both still travel through the parcel.
 */
package com.mivaro.mobile.epa.riskcheckmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 用户已签约的一张银行卡; headerTitle 不为空时是列表中的分组标题
 */
public class BankCardInfo implements Parcelable {

    public String cardNo;
    public String bankName;
    /**
     * 卡号尾号
     */
    public String bankNo;
    /**
     * "1" 储蓄卡, 其他为信用卡
     */
    public String bankType;
    public String headerTitle;
    /**
     * 可用于验证身份
     */
    public boolean usable;

    public BankCardInfo(JSONObject json) {
        // optString gives an empty string for any missing key, so these four fields are never null
        // after JSON construction; the json argument itself must not be null.
        cardNo = json.optString("cardNo");
        bankName = json.optString("bankName");
        bankNo = json.optString("bankNo");
        bankType = json.optString("bankType");
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods together.
     */
    protected BankCardInfo(Parcel in) {
        cardNo = in.readString();
        bankName = in.readString();
        bankNo = in.readString();
        bankType = in.readString();
        headerTitle = in.readString();
        usable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeString(bankName);
        dest.writeString(bankNo);
        dest.writeString(bankType);
        dest.writeString(headerTitle);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any non-zero value.
        dest.writeByte((byte) (usable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            return new BankCardInfo(in);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };
}

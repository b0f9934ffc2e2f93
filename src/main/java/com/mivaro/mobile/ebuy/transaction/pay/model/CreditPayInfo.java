/*
 * Holds one credit installment plan's amounts, period count, rate and free-interest flag as
 * strings, plus a pay type, and carries them between Android components as a Parcelable. Values
 * come either from a JSON object, which never sets the pay type, or from a Parcel produced by
 * writeToParcel, so both sides must agree on field order.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import org.json.JSONObject;

public class CreditPayInfo implements Parcelable {
    private String realPayTotalAmount;
    private String interestTotalAmout;
    private String periodNum;
    private String payAmount;
    private String interestAmount;
    private String rate;
    private String freeInterestFlag;
    private PayType payType;

    public CreditPayInfo() {
    }

    /**
     * optString yields an empty string for an absent key, so missing JSON fields become "" rather
     * than null; payType stays null until setPayType is called.
     */
    public CreditPayInfo(JSONObject jsonObject) {
        this.realPayTotalAmount = jsonObject.optString("realPayTotalAmount");
        this.interestTotalAmout = jsonObject.optString("interestTotalAmout");
        this.periodNum = jsonObject.optString("periodNum");
        this.payAmount = jsonObject.optString("payAmount");
        this.interestAmount = jsonObject.optString("interestAmount");
        this.rate = jsonObject.optString("rate");
        this.freeInterestFlag = jsonObject.optString("freeInterestFlag");
    }

    /**
     * Reads the seven strings and the pay type name in exactly the order writeToParcel writes
     * them; reordering either side shifts every later field.
     */
    protected CreditPayInfo(Parcel in) {
        realPayTotalAmount = in.readString();
        interestTotalAmout = in.readString();
        periodNum = in.readString();
        payAmount = in.readString();
        interestAmount = in.readString();
        rate = in.readString();
        freeInterestFlag = in.readString();
        String payTypeName = in.readString();
        // A null name restores a null payType; a non-null name that matches no PayType constant
        // makes valueOf throw IllegalArgumentException.
        payType = payTypeName == null ? null : PayType.valueOf(payTypeName);
    }

    public static final Creator<CreditPayInfo> CREATOR = new Creator<CreditPayInfo>() {
        @Override
        public CreditPayInfo createFromParcel(Parcel in) {
            return new CreditPayInfo(in);
        }

        @Override
        public CreditPayInfo[] newArray(int size) {
            return new CreditPayInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realPayTotalAmount);
        dest.writeString(interestTotalAmout);
        dest.writeString(periodNum);
        dest.writeString(payAmount);
        dest.writeString(interestAmount);
        dest.writeString(rate);
        dest.writeString(freeInterestFlag);
        // The enum travels as its constant name, with null written as-is so the reader can tell an
        // unset type apart.
        dest.writeString(payType == null ? null : payType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRealPayTotalAmount() {
        return realPayTotalAmount;
    }

    public String getInterestTotalAmout() {
        return interestTotalAmout;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public String getRate() {
        return rate;
    }

    /**
     * True only for the exact string "1"; "", null or any other value count as no free interest.
     */
    public boolean hasFreeInterestFlag() {
        return "1".equals(freeInterestFlag);
    }

    public String getFreeInterestFlag() {
        return freeInterestFlag;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setRealPayTotalAmount(String realPayTotalAmount) {
        this.realPayTotalAmount = realPayTotalAmount;
    }

    public void setInterestTotalAmout(String interestTotalAmout) {
        this.interestTotalAmout = interestTotalAmout;
    }


    /**
     * False whenever payType is null, including every instance built from JSON without a later
     * setPayType.
     */
    public boolean isHuabeiType() {
        return PayType.AL_HUABEI_PAY == payType;
    }
}

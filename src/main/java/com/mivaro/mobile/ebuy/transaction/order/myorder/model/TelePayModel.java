/*
 * Carries an order's bank-transfer payment details, filled from JSON and passed between Android
 * components as a Parcelable. After construction the values are only read through getters. The
 * Parcel constructor and writeToParcel must handle the five strings in the same order, because a
 * Parcel holds no field names.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 公司转账（电汇）支付信息：收款户名、开户银行、账号、汇款识别码和付款期限天数
 */
public class TelePayModel implements Parcelable {
    private String telePayName;
    private String telePayBank;
    private String telePayAccount;
    private String telePayCode;
    private String telePayDay;

    /**
     * optString gives an empty string for a missing key, so no field is null after this
     * constructor.
     */
    public TelePayModel(JSONObject json) {
        telePayName = json.optString("telePayName");
        telePayBank = json.optString("telePayBank");
        telePayAccount = json.optString("telePayAccount");
        telePayCode = json.optString("telePayCode");
        telePayDay = json.optString("telePayDay");
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; reordering either side swaps values
     * between fields.
     */
    protected TelePayModel(Parcel in) {
        telePayName = in.readString();
        telePayBank = in.readString();
        telePayAccount = in.readString();
        telePayCode = in.readString();
        telePayDay = in.readString();
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<TelePayModel> CREATOR = new Creator<TelePayModel>() {
        @Override
        public TelePayModel createFromParcel(Parcel in) {
            return new TelePayModel(in);
        }

        @Override
        public TelePayModel[] newArray(int size) {
            return new TelePayModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(telePayName);
        dest.writeString(telePayBank);
        dest.writeString(telePayAccount);
        dest.writeString(telePayCode);
        dest.writeString(telePayDay);
    }

    public String getTelePayName() {
        return telePayName;
    }

    public String getTelePayBank() {
        return telePayBank;
    }

    public String getTelePayAccount() {
        return telePayAccount;
    }

    public String getTelePayCode() {
        return telePayCode;
    }

    public String getTelePayDay() {
        return telePayDay;
    }
}

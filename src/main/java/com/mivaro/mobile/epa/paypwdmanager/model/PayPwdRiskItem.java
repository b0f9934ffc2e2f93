/*
 * Holds one risk-verification method as a code and a display name, built from JSON or restored
 * from a Parcel.
 */
package com.mivaro.mobile.epa.paypwdmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 重置支付密码可选的一种风险验证方式
 */
public class PayPwdRiskItem implements Parcelable {

    private final String code;
    private final String name;

    public PayPwdRiskItem(JSONObject json) {
        // optString gives an empty string for missing keys, so code and name are never null after
        // JSON parsing.
        code = json.optString("code");
        name = json.optString("name");
    }

    /**
     * Reads code then name, matching the order in writeToParcel; swapping either side would swap
     * the two fields.
     */
    protected PayPwdRiskItem(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayPwdRiskItem> CREATOR = new Creator<PayPwdRiskItem>() {
        @Override
        public PayPwdRiskItem createFromParcel(Parcel in) {
            return new PayPwdRiskItem(in);
        }

        @Override
        public PayPwdRiskItem[] newArray(int size) {
            return new PayPwdRiskItem[size];
        }
    };
}

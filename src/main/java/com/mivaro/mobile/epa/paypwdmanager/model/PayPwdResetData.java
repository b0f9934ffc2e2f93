/*
 * Parses and parcels the list of risk-verification methods offered for a password reset, read from
 * a riskItems JSON array.
 */
package com.mivaro.mobile.epa.paypwdmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 重置支付密码的数据: 可选的风险验证方式
 */
public class PayPwdResetData implements Parcelable {

    /**
     * Initialised at declaration so it is non-null when the Parcel constructor fills it.
     */
    public ArrayList<PayPwdRiskItem> riskItems = new ArrayList<PayPwdRiskItem>();

    public PayPwdResetData(JSONObject json) {
        JSONArray items = json.optJSONArray("riskItems");
        // A missing or non-array riskItems leaves the list empty instead of throwing.
        for (int i = 0; items != null && i < items.length(); i++) {
            riskItems.add(new PayPwdRiskItem(items.optJSONObject(i)));
        }
    }

    protected PayPwdResetData(Parcel in) {
        // Must read the same typed list that writeToParcel writes, in the same order.
        in.readTypedList(riskItems, PayPwdRiskItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(riskItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayPwdResetData> CREATOR = new Creator<PayPwdResetData>() {
        @Override
        public PayPwdResetData createFromParcel(Parcel in) {
            return new PayPwdResetData(in);
        }

        @Override
        public PayPwdResetData[] newArray(int size) {
            return new PayPwdResetData[size];
        }
    };
}

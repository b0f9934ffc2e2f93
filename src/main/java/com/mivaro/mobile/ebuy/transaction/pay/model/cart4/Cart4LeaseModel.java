/*
 * Holds a lease term and its per-term amount as strings. Both are read from JSON, with an empty
 * string when a key is missing, and passed between components as a Parcel whose read order matches
 * writeToParcel.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model.cart4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Cart4LeaseModel implements Parcelable {
    private String leaseTerm;
    private String leaseTermAmount;

    public Cart4LeaseModel(JSONObject data) {

        leaseTerm = data.optString("leaseTerm");
        leaseTermAmount = data.optString("leaseTermAmount");


    }

    /**
     * Reads the two strings in write order; swapping them would silently exchange term and amount,
     * since both are plain strings.
     */
    protected Cart4LeaseModel(Parcel in) {
        leaseTerm = in.readString();
        leaseTermAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(leaseTerm);
        dest.writeString(leaseTermAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cart4LeaseModel> CREATOR = new Creator<Cart4LeaseModel>() {
        @Override
        public Cart4LeaseModel createFromParcel(Parcel in) {
            return new Cart4LeaseModel(in);
        }

        @Override
        public Cart4LeaseModel[] newArray(int size) {
            return new Cart4LeaseModel[size];
        }
    };

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public String getLeaseTermAmount() {
        return leaseTermAmount;
    }
}

/*
 * Wraps a single label name for an order, read from JSON or restored from a Parcel, with a getter
 * as its only accessor.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderTagsModel implements Parcelable {
    private String labelName;

    /**
     * Reads the key "labeName"; when that key is absent the label is an empty string.
     */
    public OrderTagsModel(JSONObject jsonObject) {
        this.labelName = jsonObject.optString("labeName");
    }

    /**
     * One string in, matching the single string writeToParcel writes.
     */
    protected OrderTagsModel(Parcel in) {
        labelName = in.readString();
    }

    public static final Creator<OrderTagsModel> CREATOR = new Creator<OrderTagsModel>() {
        @Override
        public OrderTagsModel createFromParcel(Parcel in) {
            return new OrderTagsModel(in);
        }

        @Override
        public OrderTagsModel[] newArray(int size) {
            return new OrderTagsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelName);
    }

    public String getLabelName() {
        return labelName;
    }
}

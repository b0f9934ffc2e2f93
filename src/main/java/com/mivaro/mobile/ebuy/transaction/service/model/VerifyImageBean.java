/*
 * Parcelable holder for one int image id, written to and read back from a Parcel as a single int
 * so it can travel between Android components.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyImageBean implements Parcelable {
    private int imageId;

    public VerifyImageBean() {
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Returns this so setter calls can be chained after construction.
     */
    public VerifyImageBean setImageId(int imageId) {
        this.imageId = imageId;
        return this;
    }

    /**
     * Must read fields in the same order writeToParcel writes them; here just the one int.
     */
    protected VerifyImageBean(Parcel in) {
        imageId = in.readInt();
    }

    public static final Creator<VerifyImageBean> CREATOR = new Creator<VerifyImageBean>() {
        @Override
        public VerifyImageBean createFromParcel(Parcel in) {
            return new VerifyImageBean(in);
        }

        @Override
        public VerifyImageBean[] newArray(int size) {
            return new VerifyImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(imageId);
    }
}

/*
 * Name/value pair that can be written to a Parcel and rebuilt from one, so request parameters can
 * travel inside an Intent or Bundle. writeToParcel writes the name and then the value as two
 * strings. CREATOR reads them back in the same order, so the two methods must change together.
 */
package com.mivaro.mobile.ebuy.snsdk.net.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可在Intent中传递的名值对
 */
public class ParcelableNameValuePair extends BasicNameValuePair implements Parcelable {

    public ParcelableNameValuePair(String name, String value) {
        super(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name must be written first, because createFromParcel reads its first string as the
        // name.
        dest.writeString(getName());
        dest.writeString(getValue());
    }

    public static final Creator<ParcelableNameValuePair> CREATOR = new Creator<ParcelableNameValuePair>() {
        @Override
        public ParcelableNameValuePair createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString becomes the name and
            // the second becomes the value.
            return new ParcelableNameValuePair(source.readString(), source.readString());
        }

        @Override
        public ParcelableNameValuePair[] newArray(int size) {
            return new ParcelableNameValuePair[size];
        }
    };
}

/*
 * A check method's name and code, built from JSON or restored from a Parcel through CREATOR.
 */
package com.mivaro.mobile.epa.modifymobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 一种验证方式: 名称与验证码(二进制位串, 如 "100000")
 */
public class MmCheckMethodModel implements Parcelable {

    public String name;
    public String code;

    public MmCheckMethodModel(JSONObject json) {
        // optString returns an empty string, not null, when a key is missing.
        name = json.optString("name");
        code = json.optString("code");
    }

    protected MmCheckMethodModel(Parcel in) {
        // Must read in the same order writeToParcel writes: name first, then code.
        name = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so this returns 0.
        return 0;
    }

    public static final Creator<MmCheckMethodModel> CREATOR = new Creator<MmCheckMethodModel>() {
        @Override
        public MmCheckMethodModel createFromParcel(Parcel in) {
            return new MmCheckMethodModel(in);
        }

        @Override
        public MmCheckMethodModel[] newArray(int size) {
            return new MmCheckMethodModel[size];
        }
    };
}

/*
 * Carries an activity label and name for an instalment interest discount. It crosses Android
 * process or component boundaries as a Parcelable by turning the whole object into one JSON string
 * and back.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 分期贴息信息
 */
public class InterestDiscount implements Parcelable {

    /**
     * Spelled activityLable, and the accessors keep that spelling, so JSON written or read by this
     * class uses activityLable as the key.
     */
    private String activityLable;
    private String activityName;

    public String getActivityLable() {
        return activityLable;
    }

    public void setActivityLable(String activityLable) {
        this.activityLable = activityLable;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<InterestDiscount> CREATOR = new Parcelable.Creator<InterestDiscount>() {
        @Override
        public InterestDiscount createFromParcel(Parcel source) {
            // Reads the one string written by writeToParcel, so the Parcel must be positioned at
            // that string. Fields absent from the text stay null.
            return JSON.parseObject(source.readString(), InterestDiscount.class);
        }

        @Override
        public InterestDiscount[] newArray(int size) {
            return new InterestDiscount[size];
        }
    };
}

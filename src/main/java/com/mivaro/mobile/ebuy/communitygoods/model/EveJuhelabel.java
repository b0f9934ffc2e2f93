/*
 * Label entry with a name, count, type and search parameter that can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * one fixed order, name, count, type and then searchParam, because a Parcel is read back by
 * position.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门购买搜索内容model
 */
public class EveJuhelabel implements Parcelable {
    private String labelName;
    private int labelCnt;
    private String type;
    private String searchParam;

    /**
     * Reads in the order writeToParcel writes; reordering one side without the other shifts every
     * value into the wrong field.
     */
    protected EveJuhelabel(Parcel in) {
        labelName = in.readString();
        labelCnt = in.readInt();
        type = in.readString();
        searchParam = in.readString();
    }

    /**
     * Empty constructor for building an instance through the setters.
     */
    public EveJuhelabel() {
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<EveJuhelabel> CREATOR = new Creator<EveJuhelabel>() {
        @Override
        public EveJuhelabel createFromParcel(Parcel in) {
            return new EveJuhelabel(in);
        }

        @Override
        public EveJuhelabel[] newArray(int size) {
            return new EveJuhelabel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getLabelCnt() {
        return labelCnt;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public String getType() {
        return type;
    }

    public void setLabelCnt(int labelCnt) {
        this.labelCnt = labelCnt;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelName);
        dest.writeInt(labelCnt);
        dest.writeString(type);
        dest.writeString(searchParam);
    }
}

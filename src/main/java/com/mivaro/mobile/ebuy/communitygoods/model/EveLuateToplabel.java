/*
 * Keyword label with an id, name, count, flag and type that can pass between Android components as
 * a Parcelable. Its Parcel constructor reads the fields in the order writeToParcel writes them:
 * uniqueId, name, count, flag and then type.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价规中热门关键词model
 */
public class EveLuateToplabel implements Parcelable {
    /**
     * uniqueId is written to the Parcel, restored from it and settable, but has no getter.
     */
    private int uniqueId;
    private String name;
    private int count;
    private String flag;
    private String type;

    /**
     * Reads in exactly the write order; a change on one side alone shifts every later value into
     * the wrong field.
     */
    protected EveLuateToplabel(Parcel in) {
        uniqueId = in.readInt();
        name = in.readString();
        count = in.readInt();
        flag = in.readString();
        type = in.readString();
    }

    public EveLuateToplabel() {
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<EveLuateToplabel> CREATOR = new Creator<EveLuateToplabel>() {
        @Override
        public EveLuateToplabel createFromParcel(Parcel in) {
            return new EveLuateToplabel(in);
        }

        @Override
        public EveLuateToplabel[] newArray(int size) {
            return new EveLuateToplabel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return count;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uniqueId);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeString(flag);
        dest.writeString(type);
    }
}

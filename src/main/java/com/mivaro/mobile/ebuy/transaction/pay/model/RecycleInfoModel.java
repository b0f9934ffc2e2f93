/*
 * Holds recycle details as six strings (goods, method, address, pickup time, content text and a
 * link string) read from JSON or restored from a Parcel, with getters only. The Parcel constructor
 * and writeToParcel must keep the same six-field order.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RecycleInfoModel implements Parcelable {
    private String recycleGood;
    private String recycleWay;
    private String recycleAddr;
    private String pickUpTime;
    private String recycleContent;
    private String oleToNewUrl;

    /**
     * Missing keys become empty strings; pickUpTime stays a raw string with no date parsing.
     */
    public RecycleInfoModel(JSONObject jsonObject) {
        recycleGood = jsonObject.optString("recycleGood");
        recycleWay = jsonObject.optString("recycleWay");
        recycleAddr = jsonObject.optString("recycleAddr");
        pickUpTime = jsonObject.optString("pickUpTime");
        recycleContent = jsonObject.optString("recycleContent");
        oleToNewUrl = jsonObject.optString("oleToNewUrl");
    }

    /**
     * Order here is good, way, address, pickup time, content, link; writeToParcel writes the same
     * sequence, and changing one side alone would shift every later value.
     */
    protected RecycleInfoModel(Parcel in) {
        recycleGood = in.readString();
        recycleWay = in.readString();
        recycleAddr = in.readString();
        pickUpTime = in.readString();
        recycleContent = in.readString();
        oleToNewUrl = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray only allocates, leaving
     * slots null.
     */
    public static final Creator<RecycleInfoModel> CREATOR = new Creator<RecycleInfoModel>() {
        @Override
        public RecycleInfoModel createFromParcel(Parcel in) {
            return new RecycleInfoModel(in);
        }

        @Override
        public RecycleInfoModel[] newArray(int size) {
            return new RecycleInfoModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recycleGood);
        dest.writeString(recycleWay);
        dest.writeString(recycleAddr);
        dest.writeString(pickUpTime);
        dest.writeString(recycleContent);
        dest.writeString(oleToNewUrl);
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getRecycleGood() {
        return recycleGood;
    }

    public String getRecycleWay() {
        return recycleWay;
    }

    public String getRecycleAddr() {
        return recycleAddr;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getRecycleContent() {
        return recycleContent;
    }

    public String getOleToNewUrl() {
        return oleToNewUrl;
    }

}

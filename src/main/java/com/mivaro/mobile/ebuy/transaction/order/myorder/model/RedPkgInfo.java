/*
 * Holds the share-red-packet data of an order, read from JSON and passed through a Parcel. The
 * JSON constructor, the Parcel constructor and writeToParcel handle the same five strings in one
 * order.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 订单分享红包信息：是否展示分享红包入口（"1"展示），分享的标题、内容、图标和链接
 */
public class RedPkgInfo implements Parcelable {
    private String showShareRedPkgFlag;
    private String shareRedPkgTitle;
    private String shareRedPkgContent;
    private String shareRedPkgIconUrl;
    private String shareRedPkgTargetUrl;

    public RedPkgInfo(JSONObject json) {
        // optString gives "" for any missing key, so no field is null after JSON parsing.
        showShareRedPkgFlag = json.optString("showShareRedPkgFlag");
        shareRedPkgTitle = json.optString("shareRedPkgTitle");
        shareRedPkgContent = json.optString("shareRedPkgContent");
        shareRedPkgIconUrl = json.optString("shareRedPkgIconUrl");
        shareRedPkgTargetUrl = json.optString("shareRedPkgTargetUrl");
    }

    /**
     * Must read in the order writeToParcel writes: flag, title, content, icon URL, target URL.
     */
    protected RedPkgInfo(Parcel in) {
        showShareRedPkgFlag = in.readString();
        shareRedPkgTitle = in.readString();
        shareRedPkgContent = in.readString();
        shareRedPkgIconUrl = in.readString();
        shareRedPkgTargetUrl = in.readString();
    }

    public static final Creator<RedPkgInfo> CREATOR = new Creator<RedPkgInfo>() {
        @Override
        public RedPkgInfo createFromParcel(Parcel in) {
            return new RedPkgInfo(in);
        }

        @Override
        public RedPkgInfo[] newArray(int size) {
            return new RedPkgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showShareRedPkgFlag);
        dest.writeString(shareRedPkgTitle);
        dest.writeString(shareRedPkgContent);
        dest.writeString(shareRedPkgIconUrl);
        dest.writeString(shareRedPkgTargetUrl);
    }

    /**
     * Returns the raw string with no conversion; callers compare it to "1" themselves, and "" from
     * a missing key does not match.
     */
    public String getShowShareRedPkgFlag() {
        return showShareRedPkgFlag;
    }

    public String getShareRedPkgTitle() {
        return shareRedPkgTitle;
    }

    public String getShareRedPkgContent() {
        return shareRedPkgContent;
    }

    public String getShareRedPkgIconUrl() {
        return shareRedPkgIconUrl;
    }

    public String getShareRedPkgTargetUrl() {
        return shareRedPkgTargetUrl;
    }
}

/*
 * Holds share red packet data for the scratch card result: six share fields plus three for the
 * friends-circle share, all strings read from JSON or from a Parcel. The Parcel constructor and
 * writeToParcel move the nine fields in one fixed order, base share fields first and circle fields
 * last, and the getters only read.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 刮刮卡分享红包信息
 */
public class SharePkgInfo implements Parcelable{

    /**
     * These fields are package-private, so classes in this package can read or change them
     * directly without the getters.
     */
    String shareRedPkgUrl;
    String shareCount;
    String shareTitle;
    String shareContent;
    String shareType;
    String shareRedPkgTip;

    //朋友圈
    String xcxRedPkgUrl;
    String circleShareFlag;
    String sharePicUrl;


    /**
     * Each key maps to the same-named field and gives an empty string when missing; the last three
     * keys form the circle group.
     */
    public SharePkgInfo(JSONObject jsonObject) {
        shareRedPkgUrl = jsonObject.optString("shareRedPkgUrl");
        shareCount = jsonObject.optString("shareCount");
        shareTitle = jsonObject.optString("shareTitle");
        shareContent = jsonObject.optString("shareContent");
        shareType = jsonObject.optString("shareType");
        shareRedPkgTip = jsonObject.optString("shareRedPkgTip");

        xcxRedPkgUrl = jsonObject.optString("xcxRedPkgUrl");
        circleShareFlag = jsonObject.optString("circleShareFlag");
        sharePicUrl = jsonObject.optString("sharePicUrl");

    }

    /**
     * Reads in the same nine-field order writeToParcel writes; a field added to one side alone
     * would shift every later value.
     */
    protected SharePkgInfo(Parcel in) {
        shareRedPkgUrl = in.readString();
        shareCount = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareType = in.readString();
        shareRedPkgTip = in.readString();

        xcxRedPkgUrl = in.readString();
        circleShareFlag = in.readString();
        sharePicUrl = in.readString();
    }


    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array
     * filled with null.
     */
    public static final Creator<SharePkgInfo> CREATOR = new Creator<SharePkgInfo>() {
        @Override
        public SharePkgInfo createFromParcel(Parcel in) {
            return new SharePkgInfo(in);
        }

        @Override
        public SharePkgInfo[] newArray(int size) {
            return new SharePkgInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareRedPkgUrl);
        dest.writeString(shareCount);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareType);
        dest.writeString(shareRedPkgTip);

        dest.writeString(xcxRedPkgUrl);
        dest.writeString(circleShareFlag);
        dest.writeString(sharePicUrl);
    }

    /**
     * Zero because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getShareRedPkgUrl() {
        return shareRedPkgUrl;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareRedPkgTip() {
        return shareRedPkgTip;
    }

    public String getXcxRedPkgUrl() {
        return xcxRedPkgUrl;
    }

    public String getCircleShareFlag() {
        return circleShareFlag;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }
}

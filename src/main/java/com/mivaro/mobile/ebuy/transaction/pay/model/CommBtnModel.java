/*
 * Describes a jump button (type, label, target URL, click-tracking name, colour type, fallback
 * tip, and an item link name and URL) built from JSON or restored from a Parcel. The getters at
 * the end are aliases that return the same fields under other names. getName and getBtnText both
 * return btnName, getStyle and getBtnColorFlag both return colorType, getUrl returns btnUrl,
 * getType returns btnType and getClickCode returns daName.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 通用跳转按钮
 */
public class CommBtnModel implements Parcelable {

    private String btnType;
    private String btnName;
    private String btnUrl;
    /**
     * 点击埋点名称
     */
    private String daName;
    /**
     * 按钮颜色类型
     */
    private String colorType;
    /**
     * 按钮无跳转地址时弹出的提示
     */
    private String messageTip;
    /**
     * 商品链接（itemLinkList）的名称和地址
     */
    private String linkName;
    private String linkUrl;

    /**
     * Leaves every field null. The JSON constructor, by contrast, leaves none null, because
     * optString returns "" for missing keys.
     */
    public CommBtnModel() {
    }

    public CommBtnModel(JSONObject object) {
        this.btnType = object.optString("btnType");
        this.btnName = object.optString("btnName");
        this.btnUrl = object.optString("btnUrl");
        this.daName = object.optString("daName");
        this.colorType = object.optString("colorType");
        this.messageTip = object.optString("messageTip");
        this.linkName = object.optString("linkName");
        this.linkUrl = object.optString("linkUrl");
    }

    /**
     * Read order must match writeToParcel: type, name, url, da name, colour type, message tip, link name, then link url.
     */
    protected CommBtnModel(Parcel in) {
        btnType = in.readString();
        btnName = in.readString();
        btnUrl = in.readString();
        daName = in.readString();
        colorType = in.readString();
        messageTip = in.readString();
        linkName = in.readString();
        linkUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommBtnModel> CREATOR = new Creator<CommBtnModel>() {
        @Override
        public CommBtnModel createFromParcel(Parcel in) {
            return new CommBtnModel(in);
        }

        @Override
        public CommBtnModel[] newArray(int size) {
            return new CommBtnModel[size];
        }
    };

    public String getBtnType() {
        return btnType;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getDaName() {
        return daName;
    }

    public String getColorType() {
        return colorType;
    }

    public String getMessageTip() {
        return messageTip;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Inserting a field in this sequence without the same change in the Parcel constructor
        // shifts every later value into the wrong field.
        dest.writeString(this.btnType);
        dest.writeString(this.btnName);
        dest.writeString(this.btnUrl);
        dest.writeString(this.daName);
        dest.writeString(this.colorType);
        dest.writeString(this.messageTip);
        dest.writeString(this.linkName);
        dest.writeString(this.linkUrl);
    }

    // 新订单页面读取的名称

    public String getType() {
        // The aliases hold no state of their own, so a change to a field's meaning reaches both
        // its original getter and every alias that returns it.
        return btnType;
    }

    public String getName() {
        return btnName;
    }

    public String getBtnText() {
        return btnName;
    }

    public String getUrl() {
        return btnUrl;
    }

    public String getStyle() {
        return colorType;
    }

    public String getBtnColorFlag() {
        return colorType;
    }

    /** 点击统计编码 */
    public String getClickCode() {
        return daName;
    }
}

/*
 * Holds one returned coupon or red-packet entry, built from a JSON object or restored from a
 * Parcel. Cart4DetailModel creates one for each element of "orderRedPkgList" and carries them in a
 * typed list. The Parcel constructor and writeToParcel both put bonusDetail second, matching the
 * JSON constructor but not the order the fields are declared in.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/***
 * 购物返券信息
 *
 */
public class CouponBackModel implements Parcelable {

    /**
     * The type code is stored as the string received, without any check against the listed values.
     */
    private String bonusType;// 优惠券类型(0：普通优惠券 1:立减券；2：抽奖码；3：红包)
    private String bonusLinkContent;// 链接内容
    private String bonusLinkUrl;// 链接url
    private String bonusDetail;// 优惠券描述
    private String bonusName;// 优惠券名称
    private String orderRedPkgTip;// 订单提示语

    public CouponBackModel(JSONObject object) {
        super();
        this.bonusType = object.optString("bonusType");
        this.bonusDetail = object.optString("bonusDetail");
        this.bonusLinkContent = object.optString("bonusLinkContent");
        this.bonusLinkUrl = object.optString("bonusLinkUrl");
        this.bonusName = object.optString("bonusName");
        this.orderRedPkgTip = object.optString("orderRedPkgTip");
    }

    /**
     * Leaves all fields null. The setters cover only type, detail, link content and link URL, so
     * on this path bonusName and orderRedPkgTip stay null.
     */
    public CouponBackModel() {

    }

    protected CouponBackModel(Parcel in) {
        bonusType = in.readString();
        bonusDetail = in.readString();
        bonusLinkContent = in.readString();
        bonusLinkUrl = in.readString();
        bonusName = in.readString();
        orderRedPkgTip = in.readString();
    }

    public static final Creator<CouponBackModel> CREATOR = new Creator<CouponBackModel>() {
        @Override
        public CouponBackModel createFromParcel(Parcel in) {
            return new CouponBackModel(in);
        }

        @Override
        public CouponBackModel[] newArray(int size) {
            return new CouponBackModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBonusType() {
        return bonusType;
    }

    public void setBonusType(String bonusType) {
        this.bonusType = bonusType;
    }

    public String getBonusDetail() {
        return bonusDetail;
    }

    public void setBonusDetail(String bonusDetail) {
        this.bonusDetail = bonusDetail;
    }

    public String getBonusLinkContent() {
        return bonusLinkContent;
    }

    public void setBonusLinkContent(String bonusLinkContent) {
        this.bonusLinkContent = bonusLinkContent;
    }

    public String getBonusLinkUrl() {
        return bonusLinkUrl;
    }

    public void setBonusLinkUrl(String bonusLinkUrl) {
        this.bonusLinkUrl = bonusLinkUrl;
    }

    public String getBonusName() {
        return bonusName;
    }

    public String getOrderRedPkgTip() {
        return orderRedPkgTip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence matches the Parcel constructor: type, detail, link content, link URL, name,
        // then order tip. Changing one side without the other misassigns every later field.
        dest.writeString(this.bonusType);
        dest.writeString(this.bonusDetail);
        dest.writeString(this.bonusLinkContent);
        dest.writeString(this.bonusLinkUrl);
        dest.writeString(this.bonusName);
        dest.writeString(this.orderRedPkgTip);
    }
}

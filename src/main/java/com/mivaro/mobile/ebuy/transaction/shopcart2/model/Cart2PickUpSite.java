/*
 * Holds one pickup site read from a JSON object and passes it between Android components as a
 * Parcelable. The JSON constructor copies eleven string fields and starts distance at 0 with a
 * formatted showDistance; the Parcel constructor reads the same fields plus the recommendation
 * flag, distance and showDistance in the exact order writeToParcel writes them. As a Cart2Area it
 * reports type 5, an empty code and a name built from site name and address. getLatLng turns the
 * stored coordinate strings into a map point.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import org.json.JSONObject;

/**
 * 自提点
 *
 */
public class Cart2PickUpSite implements Parcelable, Cart2Area {
    /**
     * Parcelable factory the framework uses to rebuild instances; it delegates to the private
     * Parcel constructor.
     */
    public static final Creator<Cart2PickUpSite> CREATOR = new Creator<Cart2PickUpSite>() {
        @Override
        public Cart2PickUpSite createFromParcel(Parcel in) {
            return new Cart2PickUpSite(in);
        }

        @Override
        public Cart2PickUpSite[] newArray(int size) {
            return new Cart2PickUpSite[size];
        }
    };

    private String cPickupSite;
    private String jurstCode;
    private String pickupSiteCode;
    private String siteAddress;
    private String siteName;
    private String storeCode;
    private String type;
    private String siteX;

    private String siteY;
    private String openTime;
    private String telPhone;
    public boolean isRecomPickUpSites;  //是否是推荐自提点,默认不是
    /**
     * distance and showDistance are public and set independently; changing distance does not
     * refresh showDistance.
     */
    public long distance;
    public String showDistance;


    public Cart2PickUpSite(JSONObject pickUpInfo) {
        // optString without a default returns "" for missing keys, so every string field is
        // non-null after this constructor.
        cPickupSite = pickUpInfo.optString("cPickupSite");
        jurstCode = pickUpInfo.optString("jurstCode");
        pickupSiteCode = pickUpInfo.optString("pickupSiteCode");
        siteAddress = pickUpInfo.optString("siteAddress");
        siteName = pickUpInfo.optString("siteName");
        storeCode = pickUpInfo.optString("storeCode");
        type = pickUpInfo.optString("type");
        siteX = pickUpInfo.optString("siteX");
        siteY = pickUpInfo.optString("siteY");
        openTime = pickUpInfo.optString("openTime");
        telPhone = pickUpInfo.optString("telPhone");

        distance = 0;
        // showDistance starts as the formatting of a zero distance.
        showDistance = Cart2Util.formatDistance(distance, false);
        isRecomPickUpSites = false;
    }

    /**
     * Reads must follow writeToParcel exactly, one readString per writeString, then byte, long and
     * string; reordering either side shifts every later value.
     */
    private Cart2PickUpSite(Parcel in) {
        cPickupSite = in.readString();
        jurstCode = in.readString();
        pickupSiteCode = in.readString();
        siteAddress = in.readString();
        siteName = in.readString();
        storeCode = in.readString();
        type = in.readString();
        siteX = in.readString();
        siteY = in.readString();
        openTime = in.readString();
        telPhone = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false.
        isRecomPickUpSites = in.readByte() != 0;
        distance = in.readLong();
        showDistance = in.readString();
    }

    @Override
    public String getCode() {
        // Pickup sites carry no area code, so the Cart2Area code is always empty.
        return "";
    }

    @Override
    public String getName() {
        return TSCommonUtil.getString(R.string.act_cart2_address_pick, siteName, siteAddress);
    }

    String getJurstCode() {
        return jurstCode;
    }

    public String getPickupSiteCode() {
        return pickupSiteCode;
    }

    String getStoreCode() {
        return storeCode;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getPickUpType() {
        return type;
    }

    public String getSiteX() {
        return siteX;
    }

    public String getSiteY() {
        return siteY;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getTelPhone() {
        return telPhone;
    }

    @Override
    public int getType() {
        // Fixed area type identifier that pickup sites report through Cart2Area.
        return 5;
    }

    public boolean isPoolPick() {
        // A pickup type of "7" marks a pool pickup site; the constant is compared first, so a null
        // type gives false.
        return "7".equals(getPickUpType());
    }

    public LatLng getLatLng() {
        // siteY is read as latitude and siteX as longitude, so swapping the fields would misplace
        // the point.
        double latitude = Cart2Util.parserDouble(siteY);
        double longitude = Cart2Util.parserDouble(siteX);
        return new LatLng(latitude, longitude);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cPickupSite);
        dest.writeString(jurstCode);
        dest.writeString(pickupSiteCode);
        dest.writeString(siteAddress);
        dest.writeString(siteName);
        dest.writeString(storeCode);
        dest.writeString(type);
        dest.writeString(siteX);
        dest.writeString(siteY);
        dest.writeString(openTime);
        dest.writeString(telPhone);
        dest.writeByte((byte) (isRecomPickUpSites ? 1 : 0));
        dest.writeLong(distance);
        dest.writeString(showDistance);
    }
}

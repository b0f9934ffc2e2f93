/*
 * Holds one level of a delivery address (province, city, district, town or store, matching the
 * Cart2Area type constants) as a type number, a code, a name and a town delivery flag. It is built
 * from a JSON object or from given values, and it implements Parcelable so it can be passed
 * between Android components.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 地址分为省 市 区 镇 门店5级
 */
public class Cart2Address implements Parcelable, Cart2Area {
    /**
     * 地址级别（1-省 2-市 3-区 4-镇 5-门店）
     */
    private int type;
    /**
     * 行政区划码|门店编码
     */
    private String code;
    /**
     * 行政区划名称|门店名称
     */
    private String name;
    /**
     * 乡镇配送标识 0000000代表不支持
     */
    private String smTownCode;

    /**
     * Missing keys give empty strings through optString, so code, name and smTownCode are filled
     * even when the JSON is sparse.
     */
    public Cart2Address(int type, JSONObject json) {
        this.type = type;
        code = json.optString("code");
        name = json.optString("name");
        smTownCode = json.optString("smTownCode");
    }

    public Cart2Address(int type, String code, String name) {
        this.type = type;
        this.code = code;
        this.name = name;
        // An empty flag makes unSurportToVillage return false for addresses built without JSON.
        smTownCode = "";
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * True only when the flag is exactly the seven-zero marker; an empty value or any other value
     * counts as supported.
     */
    public boolean unSurportToVillage(){
        return "0000000".equals(smTownCode);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order type, code, name, smTownCode, and the Parcel
        // constructor reads them back in that order, so any change must be made in both places.
        dest.writeInt(type);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(smTownCode);
    }

    private Cart2Address(Parcel source) {
        type = source.readInt();
        code = source.readString();
        name = source.readString();
        smTownCode = source.readString();
    }

    public static final Creator<Cart2Address> CREATOR = new Creator<Cart2Address>() {

        @Override
        public Cart2Address createFromParcel(Parcel source) {
            return new Cart2Address(source);
        }

        @Override
        public Cart2Address[] newArray(int size) {
            return new Cart2Address[size];
        }
    };
}

/*
 * Holds one product's price data read from a JSONObject: reference price, sale price, snPrice,
 * product code and status. A field is copied only when its key is present, so an absent key leaves
 * that field null. Getters and setters cover the price and code fields.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * ICPS 价格信息
 */

public class PriceBean implements Serializable {
    public String mRefPrice; // 原价格
    public String mPrice; // 销售价格
    public String mSnPrice; // 苏宁价格
    public String mCmmdtyCode; // 商品编码
    public String status;

    /**
     * Checking has() before optString() keeps missing keys as null instead of optString's fallback
     * value.
     */
    public PriceBean(JSONObject jsonObject) {
        if (jsonObject.has("refPrice")) {
            mRefPrice = jsonObject.optString("refPrice");
        }
        if (jsonObject.has("price")) {
            mPrice = jsonObject.optString("price");
        }
        if (jsonObject.has("snPrice")) {
            mSnPrice = jsonObject.optString("snPrice");
        }
        if (jsonObject.has("cmmdtyCode")) {
            mCmmdtyCode = jsonObject.optString("cmmdtyCode");
        }
        if (jsonObject.has("status")) {
            status = jsonObject.optString("status");
        }
    }

    /**
     * Leaves every field null, for callers that fill them through the setters.
     */
    public PriceBean() {
    }

    public String getmCmmdtyCode() {
        return mCmmdtyCode;
    }

    public void setmCmmdtyCode(String mCmmdtyCode) {
        this.mCmmdtyCode = mCmmdtyCode;
    }

    public String getmRefPrice() {
        return mRefPrice;
    }

    public void setmRefPrice(String mRefPrice) {
        this.mRefPrice = mRefPrice;
    }

    public String getmSnPrice() {
        return mSnPrice;
    }

    public void setmSnPrice(String mSnPrice) {
        this.mSnPrice = mSnPrice;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }
}

/*
 * Holds the price fields of one product as strings, filled either through the setters or straight
 * from one JSON object of a price response array.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PriceBean implements Serializable {
    public String mCmmdtyCode;// 商品编码
    public String mRefPrice;//吊牌价
    public String mPrice;//苏宁价
    public String mSnPrice;//促销价
    /**
     * status has no accessor; callers read and write the public field directly.
     */
    public String status;//折扣状态 000 折扣批发或 001直接打折

    public PriceBean() {
    }

    /**
     * Each field is copied only when its key is present, so an absent key leaves that field null;
     * obj itself must not be null.
     */
    public PriceBean(JSONObject obj) {
        if (obj.has("refPrice")) {
            mRefPrice = obj.optString("refPrice");
        }
        if (obj.has("price")) {
            mPrice = obj.optString("price");
        }
        if (obj.has("snPrice")) {
            mSnPrice = obj.optString("snPrice");
        }
        if (obj.has("cmmdtyCode")) {
            mCmmdtyCode = obj.optString("cmmdtyCode");
        }
        if(obj.has("status")){
            status = obj.optString("status");
        }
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

    public void setmRefPrice(String mRefPriceBean) {
        this.mRefPrice = mRefPriceBean;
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

    public void setmPrice(String mPriceBean) {
        this.mPrice = mPriceBean;
    }
}

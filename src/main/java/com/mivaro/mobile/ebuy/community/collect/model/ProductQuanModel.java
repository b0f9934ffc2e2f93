/*
 * A serializable coupon record attached to a favorited product, filled either through setters or
 * from one JSON object. Every value, including amount, discount and start and end times, is held
 * as a string exactly as received. No parsing, date handling or arithmetic happens here, so
 * callers must interpret these strings themselves.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 收藏商品可领的券
 */
public class ProductQuanModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String couponShowType;
    private String couponAmount;
    private String couponDisCount;
    private String couponBonusRulesDesc;
    private String couponStartTime;
    private String couponEndTime;
    private String productImgUrl;
    private String productPartnumber;
    private String productShopId;

    public ProductQuanModel() {
    }

    public ProductQuanModel(JSONObject json) {
        // A null object leaves all nine fields null. This differs from a parsed object, where
        // missing keys become empty strings.
        if (json == null) {
            return;
        }
        // couponShowType is copied as raw text, and nothing in this class maps it to a display
        // style.
        couponShowType = json.optString("couponShowType");
        // Amount and discount are kept as text, so "10" and "10.00" stay distinct and nothing
        // checks that they are numeric.
        couponAmount = json.optString("couponAmount");
        couponDisCount = json.optString("couponDisCount");
        couponBonusRulesDesc = json.optString("couponBonusRulesDesc");
        // The start and end times are copied unchanged with no format check, so ordering or expiry
        // must be decided by whoever reads them.
        couponStartTime = json.optString("couponStartTime");
        couponEndTime = json.optString("couponEndTime");
        // The last three keys describe the product rather than the coupon. They are copied the
        // same way, with missing keys becoming empty strings.
        productImgUrl = json.optString("productImgUrl");
        productPartnumber = json.optString("productPartnumber");
        productShopId = json.optString("productShopId");
    }

    public String getCouponShowType() {
        return couponShowType;
    }

    public void setCouponShowType(String couponShowType) {
        this.couponShowType = couponShowType;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponDisCount() {
        return couponDisCount;
    }

    public void setCouponDisCount(String couponDisCount) {
        this.couponDisCount = couponDisCount;
    }

    public String getCouponBonusRulesDesc() {
        return couponBonusRulesDesc;
    }

    public void setCouponBonusRulesDesc(String couponBonusRulesDesc) {
        this.couponBonusRulesDesc = couponBonusRulesDesc;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getProductPartnumber() {
        return productPartnumber;
    }

    public void setProductPartnumber(String productPartnumber) {
        this.productPartnumber = productPartnumber;
    }

    public String getProductShopId() {
        return productShopId;
    }

    public void setProductShopId(String productShopId) {
        this.productShopId = productShopId;
    }
}

/*
 * Parses one JSON object into an optional order red packet, an optional share red packet and the
 * title and content of a missed-packet message; it has no setters and is not Parcelable.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

/**
 * 刮刮卡信息
 */
public class GuaguaCardInfo {
    private CouponBackModel orderRedPkg;
    private SharePkgInfo shareRedPkg;
    private String pkgMissTitle;
    private String pkgMissContent;

    public GuaguaCardInfo(JSONObject jsonObject) {
        JSONObject subObject;
        // The nested objects are parsed only when present, so either getter may return null, while
        // the two strings are empty rather than null when their keys are missing.
        subObject = jsonObject.optJSONObject("orderRedPkg");
        if (subObject != null) {
            orderRedPkg = new CouponBackModel(subObject);
        }
        subObject = jsonObject.optJSONObject("shareRedPkg");
        if (subObject != null) {
            shareRedPkg = new SharePkgInfo(subObject);
        }
        this.pkgMissTitle = jsonObject.optString("pkgMissTitle");
        this.pkgMissContent = jsonObject.optString("pkgMissContent");
    }

    public CouponBackModel getOrderRedPkg() {
        return orderRedPkg;
    }

    public SharePkgInfo getShareRedPkg() {
        return shareRedPkg;
    }

    public String getPkgMissTitle() {
        return pkgMissTitle;
    }

    public String getPkgMissContent() {
        return pkgMissContent;
    }

}

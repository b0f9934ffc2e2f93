/*
 * Holds one order line read by the review page, parsed from a JSON object into public fields that
 * callers read directly.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 评价页读取的订单行详情
 */
public class WaitEvaOrderItemListItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String omsorderId;
    public String partNumber;
    public String shopId;
    public String catentryName;
    public String orderItemId;
    public String omsorderItemId;
    public String orderOnlineFlag;
    public String isGiftOfReviewActivity;
    public String ruleDesc;
    public String shopType;
    public Double rewardCount;
    public String rewardType;
    public String productImgUrl;
    public Double score;
    public String overseasADImageurl;
    public String overseasADLinkurl;
    public boolean canUploadImg;

    public WaitEvaOrderItemListItem() {
    }

    /**
     * A null argument returns early, so every field stays null and canUploadImg stays false,
     * unlike a non-null object that lacks that key.
     */
    public WaitEvaOrderItemListItem(JSONObject json) {
        if (json == null) {
            return;
        }
        omsorderId = json.optString("omsorderId");
        partNumber = json.optString("partNumber");
        shopId = json.optString("shopId");
        catentryName = json.optString("catentryName");
        orderItemId = json.optString("orderItemId");
        omsorderItemId = json.optString("omsorderItemId");
        orderOnlineFlag = json.optString("orderOnlineFlag");
        isGiftOfReviewActivity = json.optString("isGiftOfReviewActivity");
        ruleDesc = json.optString("ruleDesc");
        shopType = json.optString("shopType");
        // optDouble returns NaN for a missing or non-numeric key, and autoboxing stores that NaN
        // in the Double, so rewardCount and score are never null once an object has been parsed;
        // compare with isNaN, not with null.
        rewardCount = json.optDouble("rewardCount");
        rewardType = json.optString("rewardType");
        productImgUrl = json.optString("productImgUrl");
        score = json.optDouble("score");
        overseasADImageurl = json.optString("overseasADImageurl");
        overseasADLinkurl = json.optString("overseasADLinkurl");
        // The explicit default means a missing or non-boolean canUploadImg counts as true.
        canUploadImg = json.optBoolean("canUploadImg", true);
    }
}

/*
 * Turns one JSON object describing an order item awaiting review into a fixed set of public final
 * fields, all read once in the constructor. Every string field uses optString, so a missing key
 * gives an empty string rather than null. Every numeric field uses optDouble, so a missing or
 * non-numeric value gives NaN, which means the boxed Double fields hold NaN, never null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.alwaysbuy.model;

import org.json.JSONObject;

public class WaitEvaOrderItemListItem {
    public final String omsorderId;
    public final String partNumber;
    public final String supplierName;
    public final String shopId;
    public final String catentryName;
    public final Double orderShowScore;
    public final String orderItemId;
    public final String omsorderItemId;
    public final String reviewFlag;
    public final String orderOnlineFlag;
    public final String leftReviewTime;
    public final String isGiftOfReviewActivity;
    public final String ruleDesc;
    public final String shopType;
    public final Double rewardCount;
    public final String rewardType;
    public final String productImgUrl;
    public final double cloudDiamond;
    public final String returnAmount;
    public final Double score;
    public final String evaluationGiftName;
    public final String rewardContent;

    /**
     * The argument must be non-null. Each final field is assigned exactly once here, and the reads
     * do not depend on one another, so their order has no effect.
     */
    public WaitEvaOrderItemListItem(JSONObject orderItemList){
        shopId = orderItemList.optString("shopId");
        score = orderItemList.optDouble("score");
        orderShowScore = orderItemList.optDouble("orderShowScore");
        omsorderId = orderItemList.optString("omsorderId");
        omsorderItemId = orderItemList.optString("omsorderItemId");
        orderItemId = orderItemList.optString("orderItemId");
        partNumber = orderItemList.optString("partNumber");
        catentryName = orderItemList.optString("catentryName");
        supplierName = orderItemList.optString("supplierName");
        reviewFlag = orderItemList.optString("reviewFlag");
        orderOnlineFlag = orderItemList.optString("orderOnlineFlag");
        // Reads the JSON key leftReviewDay into the field named leftReviewTime, so a rename on
        // either side must keep this mapping.
        leftReviewTime = orderItemList.optString("leftReviewDay");
        isGiftOfReviewActivity = orderItemList.optString("isGiftOfReviewActivity");
        ruleDesc = orderItemList.optString("ruleDesc");
        shopType = orderItemList.optString("shopType");
        rewardCount = orderItemList.optDouble("rewardCount");
        rewardType = orderItemList.optString("rewardType");
        productImgUrl = orderItemList.optString("productImgUrl");
        // Unlike the other numeric fields this one is a primitive double, so a missing key stores
        // NaN directly rather than in a box.
        cloudDiamond = orderItemList.optDouble("cloudDiamond");
        returnAmount = orderItemList.optString("returnAmount");
        evaluationGiftName = orderItemList.optString("evaluationGiftName");
        rewardContent = orderItemList.optString("rewardContent");
    }
}

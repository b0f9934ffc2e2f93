/*
 * Holds one product line awaiting review, built from the line's JSON object together with an order
 * id and an order time that the caller supplies separately. The line fields are public and read
 * directly; only orderId and orderTime go through accessors.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * 待评价商品（订单行）
 */
public class WaitEvaProductItemListItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String omsorderId;
    public String partNumber;
    public String supplierName;
    public String shopId;
    public String catentryName;
    public Double orderShowScore;
    public String orderItemId;
    public String omsorderItemId;
    public String reviewFlag;
    public String orderOnlineFlag;
    public String leftReviewTime;
    public String isGiftOfReviewActivity;
    public String ruleDesc;
    public String shopType;
    public Double rewardCount;
    public String rewardType;
    public String productImgUrl;
    public double cloudDiamond;
    public double returnAmount;
    public Double score;
    public String evaluationGiftName;
    public String rewardContent;
    private String orderId;
    private String orderTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * There is no null check: a null item throws NullPointerException on the first read, and the
     * class has no no-argument constructor to fall back on.
     */
    public WaitEvaProductItemListItem(JSONObject item, String orderId, String orderTime) {
        this.orderId = orderId;
        this.orderTime = orderTime;
        shopId = item.optString("shopId");
        // The Double fields and the primitive cloudDiamond and returnAmount all receive NaN from
        // optDouble when a key is missing or not numeric, so none of the Double fields is null
        // after construction.
        score = item.optDouble("score");
        orderShowScore = item.optDouble("orderShowScore");
        omsorderId = item.optString("omsorderId");
        omsorderItemId = item.optString("omsorderItemId");
        orderItemId = item.optString("orderItemId");
        partNumber = item.optString("partNumber");
        catentryName = item.optString("catentryName");
        supplierName = item.optString("supplierName");
        reviewFlag = item.optString("reviewFlag");
        orderOnlineFlag = item.optString("orderOnlineFlag");
        // leftReviewTime is read from the leftReviewDay key, so the field name and the key name
        // differ.
        leftReviewTime = item.optString("leftReviewDay");
        isGiftOfReviewActivity = item.optString("isGiftOfReviewActivity");
        ruleDesc = item.optString("ruleDesc");
        shopType = item.optString("shopType");
        rewardCount = item.optDouble("rewardCount");
        rewardType = item.optString("rewardType");
        productImgUrl = item.optString("productImgUrl");
        cloudDiamond = item.optDouble("cloudDiamond");
        returnAmount = item.optDouble("returnAmount");
        evaluationGiftName = item.optString("evaluationGiftName");
        rewardContent = item.optString("rewardContent");
    }
}

/*
 * Reads the review-gift flag and the gift's name, amount and price from one JSON object into
 * string fields. Only the price gets a non-empty default.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 评价送礼信息
 */

public class ReviewGiftModel {
    //showGiftLogisticFalg	String	评价赠送标志
    private String showGiftLogisticFalg;
    //evaluationGiftName	String	赠品名称
    private String evaluationGiftName;
    // evaluationGiftAmount	String	赠品数量
    private String evaluationGiftAmount;
    // evaluationGiftPrice	String	赠品金额
    private String evaluationGiftPrice;

    /**
     * object must be non-null, since every field is read from it without a check.
     */
    public ReviewGiftModel(JSONObject object) {
        showGiftLogisticFalg = object.optString("showGiftLogisticFalg");
        evaluationGiftName = object.optString("evaluationGiftName", "");
        evaluationGiftAmount = object.optString("evaluationGiftAmount");
        // When the key is absent the price becomes "0.00", so getEvaluationGiftPrice never returns
        // an empty string for a missing price. The name's explicit "" fallback matches what
        // optString returns anyway.
        evaluationGiftPrice = object.optString("evaluationGiftPrice", "0.00");
    }

    public String getShowGiftLogisticFalg() {
        return showGiftLogisticFalg;
    }

    public String getEvaluationGiftName() {
        return evaluationGiftName;
    }

    public String getEvaluationGiftAmount() {
        return evaluationGiftAmount;
    }

    public String getEvaluationGiftPrice() {
        return evaluationGiftPrice;
    }
}

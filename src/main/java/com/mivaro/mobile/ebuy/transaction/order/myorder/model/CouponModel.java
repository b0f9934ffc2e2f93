/*
 * Promotion model that adds nothing to its parent; all JSON parsing happens in the parent.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 优惠信息
 */
public class CouponModel extends OrderDetailPromotionInfoModel {

    public CouponModel(JSONObject json) {
        super(json);
    }
}

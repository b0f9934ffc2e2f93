/*
 * Holds a promotion's name and its type as plain strings. The type field is declared after the
 * name accessors, and its position has no effect on behaviour.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

/**
 * 商品详情页优惠
 */
public class PayModesPDPPromotion {

    private String promotionName;

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    /**
     * 优惠类型（立减、返现等）
     */
    private String promotionType;

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }
}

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
}

/*
 * Joins the credit-pay detail and the promotion detail of a recommended payment option. Either one
 * can be null, so readers must check each before going deeper.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

/**
 * 推荐支付方式的更多信息
 */
public class PayMoreDetail {

    private PayModesCreditPayDetail creditPayDetail;
    private PayModesPromotionDetail promotionDetail;

    public PayModesCreditPayDetail getCreditPayDetail() {
        return creditPayDetail;
    }

    public void setCreditPayDetail(PayModesCreditPayDetail creditPayDetail) {
        this.creditPayDetail = creditPayDetail;
    }

    public PayModesPromotionDetail getPromotionDetail() {
        return promotionDetail;
    }

    public void setPromotionDetail(PayModesPromotionDetail promotionDetail) {
        this.promotionDetail = promotionDetail;
    }
}

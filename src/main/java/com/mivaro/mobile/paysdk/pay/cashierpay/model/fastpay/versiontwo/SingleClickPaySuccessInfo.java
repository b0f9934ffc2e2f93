/*
 * Holds what a successful one-click payment reports, the final pay channel and a promotion
 * description, as plain strings; it travels in parcels only inside SingleClickPaymentResponse's
 * JSON text.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

/**
 * 极速支付成功信息
 */
public class SingleClickPaySuccessInfo {

    private String finalPayChannel;
    private String promotionDesc;

    public String getFinalPayChannel() {
        return finalPayChannel;
    }

    public void setFinalPayChannel(String finalPayChannel) {
        this.finalPayChannel = finalPayChannel;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }
}

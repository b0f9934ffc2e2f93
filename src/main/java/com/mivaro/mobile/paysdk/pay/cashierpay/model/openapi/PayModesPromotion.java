/*
 * Groups the promotions attached to one payment option: combined-payment sources, a sales-activity
 * summary, a coupon summary, and channel-level and order-level random discounts. Each part is an
 * independent reference that may be null, and the setters store values without copying. A missing
 * promotion kind therefore reads as null rather than empty.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import java.util.ArrayList;

/**
 * 支付方式的优惠信息
 */
public class PayModesPromotion {

    /**
     * This is a list, unlike the four single objects below, so one option can carry several
     * combined-payment sources.
     */
    private ArrayList<PayModesCombInfo> eppCombPayInfo;
    private PaymodesEppSalesInfoV2 eppSalesInfoV2;
    private PaymodesPaymentCouponsInfo paymentCouponsInfo;
    private PayModesChannelRandomSales channelRandomSales;
    private PaymodesOrderRandomSales orderRandomSales;

    public ArrayList<PayModesCombInfo> getEppCombPayInfo() {
        return eppCombPayInfo;
    }

    public void setEppCombPayInfo(ArrayList<PayModesCombInfo> eppCombPayInfo) {
        this.eppCombPayInfo = eppCombPayInfo;
    }

    public PaymodesEppSalesInfoV2 getEppSalesInfoV2() {
        return eppSalesInfoV2;
    }

    public void setEppSalesInfoV2(PaymodesEppSalesInfoV2 eppSalesInfoV2) {
        this.eppSalesInfoV2 = eppSalesInfoV2;
    }

    public PaymodesPaymentCouponsInfo getPaymentCouponsInfo() {
        return paymentCouponsInfo;
    }

    public void setPaymentCouponsInfo(PaymodesPaymentCouponsInfo paymentCouponsInfo) {
        this.paymentCouponsInfo = paymentCouponsInfo;
    }

    public PayModesChannelRandomSales getChannelRandomSales() {
        return channelRandomSales;
    }

    public void setChannelRandomSales(PayModesChannelRandomSales channelRandomSales) {
        this.channelRandomSales = channelRandomSales;
    }

    public PaymodesOrderRandomSales getOrderRandomSales() {
        return orderRandomSales;
    }

    public void setOrderRandomSales(PaymodesOrderRandomSales orderRandomSales) {
        this.orderRandomSales = orderRandomSales;
    }
}

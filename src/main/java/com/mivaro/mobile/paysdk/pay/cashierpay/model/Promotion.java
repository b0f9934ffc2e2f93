/*
 * Collects every kind of promotion attached to a payment channel: a channel random reduction,
 * coupon lists, combined-pay entries, coupon info, sales info with instalment modes and an
 * instalment interest discount. A separate flag marks an order-level random reduction.
 * PayChannelInfoBean uses this type for both its promotion and rxfPromotion fields.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;

import java.util.ArrayList;

/**
 * 支付渠道的优惠信息
 */
public class Promotion {

    /**
     * Holds the channel-level random reduction. hasOrderRandomSales is a separate flag and is not
     * derived from this object.
     */
    private RandomSales channelRandomSales;
    /**
     * These lists are null until set, not empty, so iterate only after a null check.
     */
    private ArrayList<CoupondsSalse> couponInfos;
    private ArrayList<EppCombPayInfo> eppCombPayInfo;
    private EppCouponsInfo eppCouponsInfo;
    /**
     * Carries a V2 suffix, and the JSON key follows the accessor name eppSalesInfoV2.
     */
    private EppSalesInfo eppSalesInfoV2;
    private InterestDiscount interestDiscount;
    private boolean hasOrderRandomSales;

    public RandomSales getChannelRandomSales() {
        return channelRandomSales;
    }

    public void setChannelRandomSales(RandomSales channelRandomSales) {
        this.channelRandomSales = channelRandomSales;
    }

    public ArrayList<CoupondsSalse> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(ArrayList<CoupondsSalse> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public ArrayList<EppCombPayInfo> getEppCombPayInfo() {
        return eppCombPayInfo;
    }

    public void setEppCombPayInfo(ArrayList<EppCombPayInfo> eppCombPayInfo) {
        this.eppCombPayInfo = eppCombPayInfo;
    }

    public EppCouponsInfo getEppCouponsInfo() {
        return eppCouponsInfo;
    }

    public void setEppCouponsInfo(EppCouponsInfo eppCouponsInfo) {
        this.eppCouponsInfo = eppCouponsInfo;
    }

    public EppSalesInfo getEppSalesInfoV2() {
        return eppSalesInfoV2;
    }

    public void setEppSalesInfoV2(EppSalesInfo eppSalesInfoV2) {
        this.eppSalesInfoV2 = eppSalesInfoV2;
    }

    public InterestDiscount getInterestDiscount() {
        return interestDiscount;
    }

    public void setInterestDiscount(InterestDiscount interestDiscount) {
        this.interestDiscount = interestDiscount;
    }

    public boolean isHasOrderRandomSales() {
        return hasOrderRandomSales;
    }

    public void setHasOrderRandomSales(boolean hasOrderRandomSales) {
        this.hasOrderRandomSales = hasOrderRandomSales;
    }
}

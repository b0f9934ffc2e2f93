/*
 * Holds the single-click payment block of the pay-mode query result as a plain get/set bean with
 * no logic. It keeps two status strings, two lists of coupon and sales entries, and four text
 * fields exactly as set. Nothing is validated, parsed or defaulted, so every field stays null
 * until its setter runs.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.SinglePayCouponInfos;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.SinglePaySales;

import java.util.ArrayList;

/**
 * 单击支付信息
 */
public class PayModeSingleClickPayInfo {

    /**
     * Both statuses are raw strings that are never checked here, so callers comparing them must
     * handle null.
     */
    private String openStatus;
    private String ableStatus;
    /**
     * Both lists are stored by reference: the setter keeps the caller's list and the getter
     * returns that same list, so edits made through either side show on the other.
     */
    private ArrayList<SinglePayCouponInfos> singlePayCouponsInfos;
    private ArrayList<SinglePaySales> singlePaySales;
    private String singlePayActiveTips;
    /**
     * The amount is a string and is never converted here; the caller must parse it and handle null
     * or malformed text.
     */
    private String singlePayActiveAmount;
    private String singlePayRewardAmountTips;
    private String tips;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getAbleStatus() {
        return ableStatus;
    }

    public void setAbleStatus(String ableStatus) {
        this.ableStatus = ableStatus;
    }

    public ArrayList<SinglePayCouponInfos> getSinglePayCouponsInfos() {
        return singlePayCouponsInfos;
    }

    public void setSinglePayCouponsInfos(ArrayList<SinglePayCouponInfos> singlePayCouponsInfos) {
        this.singlePayCouponsInfos = singlePayCouponsInfos;
    }

    public ArrayList<SinglePaySales> getSinglePaySales() {
        return singlePaySales;
    }

    public void setSinglePaySales(ArrayList<SinglePaySales> singlePaySales) {
        this.singlePaySales = singlePaySales;
    }

    public String getSinglePayActiveTips() {
        return singlePayActiveTips;
    }

    public void setSinglePayActiveTips(String singlePayActiveTips) {
        this.singlePayActiveTips = singlePayActiveTips;
    }

    public String getSinglePayActiveAmount() {
        return singlePayActiveAmount;
    }

    public void setSinglePayActiveAmount(String singlePayActiveAmount) {
        this.singlePayActiveAmount = singlePayActiveAmount;
    }

    public String getSinglePayRewardAmountTips() {
        return singlePayRewardAmountTips;
    }

    public void setSinglePayRewardAmountTips(String singlePayRewardAmountTips) {
        this.singlePayRewardAmountTips = singlePayRewardAmountTips;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

/*
 * Holds one payment reduction coupon as plain strings, covering its display data and the routing
 * codes it applies to, with no checks or conversions.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 支付立减券
 */
public class PayModeMinusCouponInfos {

    private String couponName;
    /**
     * Kept as text; nothing here parses it as a number.
     */
    private String couponNum;
    /**
     * Stored exactly as received for display; nothing here formats it or derives it from another
     * field.
     */
    private String showAmount;
    /**
     * Nothing here checks these codes against those of a PayModeInstalmentInfo or any other
     * payment option.
     */
    private String channelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }
}

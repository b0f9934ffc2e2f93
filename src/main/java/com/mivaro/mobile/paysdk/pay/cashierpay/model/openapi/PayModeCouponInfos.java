/*
 * Describes one interest-free instalment coupon through identity and display texts, a validity
 * window, a best-coupon flag, and interest-free amount, fee and rate strings. Every value except
 * the flag is text kept as received, with no parsing, arithmetic or formatting, and no getter or
 * setter checks it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 分期免息券
 */
public class PayModeCouponInfos {

    private String couponCode;
    private String couponName;
    private String discountDes;
    /**
     * Start and end dates are free text; nothing here parses them or checks that the start comes
     * before the end.
     */
    private String useBeginDate;
    private String useEndDate;
    /**
     * A primitive, so it is false until set; nothing here keeps it true for only one coupon in a
     * list.
     */
    private boolean bestCoupon;
    /**
     * Amounts and fees stay strings, so comparing or summing them needs explicit parsing by the
     * caller; a null or empty value is stored as is.
     */
    private String interestFreeEachWareAmont;
    private String interestFreeEachWareFee;
    private String interestFreeRate;
    private String interestFreeTotalAmount;
    private String interestFreeTotalFee;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getDiscountDes() {
        return discountDes;
    }

    public void setDiscountDes(String discountDes) {
        this.discountDes = discountDes;
    }

    public String getUseBeginDate() {
        return useBeginDate;
    }

    public void setUseBeginDate(String useBeginDate) {
        this.useBeginDate = useBeginDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    /**
     * Bean naming turns this getter into the property bestCoupon.
     */
    public boolean isBestCoupon() {
        return bestCoupon;
    }

    public void setBestCoupon(boolean bestCoupon) {
        this.bestCoupon = bestCoupon;
    }

    public String getInterestFreeEachWareAmont() {
        return interestFreeEachWareAmont;
    }

    public void setInterestFreeEachWareAmont(String interestFreeEachWareAmont) {
        this.interestFreeEachWareAmont = interestFreeEachWareAmont;
    }

    public String getInterestFreeEachWareFee() {
        return interestFreeEachWareFee;
    }

    public void setInterestFreeEachWareFee(String interestFreeEachWareFee) {
        this.interestFreeEachWareFee = interestFreeEachWareFee;
    }

    public String getInterestFreeRate() {
        return interestFreeRate;
    }

    public void setInterestFreeRate(String interestFreeRate) {
        this.interestFreeRate = interestFreeRate;
    }

    public String getInterestFreeTotalAmount() {
        return interestFreeTotalAmount;
    }

    public void setInterestFreeTotalAmount(String interestFreeTotalAmount) {
        this.interestFreeTotalAmount = interestFreeTotalAmount;
    }

    public String getInterestFreeTotalFee() {
        return interestFreeTotalFee;
    }

    public void setInterestFreeTotalFee(String interestFreeTotalFee) {
        this.interestFreeTotalFee = interestFreeTotalFee;
    }
}

/*
 * Reads an applied coupon or an applied card from JSON into one shape, so both can be handled the
 * same way. The isCoupon flag picks the keys: couponType, couponNo and usedAmount for coupons, or
 * cardType, cardNo and payAmount for cards. The validity dates and rule text use the same keys in
 * both cases.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

class Cart2CouponUseInfo extends Cart2BaseModel {
    /**
     * 优惠券类型 null 云票0 壹券1
     */
    public String couponType;
    /**
     * 优惠券号
     */
    public String couponNo;
    /**
     * 应付金额
     */
    public String payAmount;
    /**
     * 生效日期
     */
    String effectiveTime;
    /**
     * 过期时间
     */
    String expireTime;
    /**
     * 规则说明
     */
    String useRuleDesc;

    /**
     * 优惠券与卡结构一样
     *
     * @param json
     * @param isCoupon
     */
    Cart2CouponUseInfo(JSONObject json, boolean isCoupon) {
        if (isCoupon) {
            couponType = getString(json, "couponType");
            couponNo = getString(json, "couponNo");
            payAmount = getString(json, "usedAmount");
        } else {
            couponType = getString(json, "cardType");
            couponNo = getString(json, "cardNo");
            payAmount = getString(json, "payAmount");
        }
        effectiveTime = getString(json, "effectiveTime");
        expireTime = getString(json, "expireTime");
        useRuleDesc = getString(json, "useRuleDesc");
    }

    /**
     * 是否是券码
     *
     * @return
     */
    boolean isVoucherCode() {
        // True only for the type "0"; for card data this value comes from cardType.
        return "0".equals(couponType);
    }
}

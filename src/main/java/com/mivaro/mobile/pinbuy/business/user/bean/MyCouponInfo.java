package com.mivaro.mobile.pinbuy.business.user.bean;

import com.mivaro.mobile.pinbuy.business.user.model.IPinCouponModel;

/**
 * One coupon of the user's coupon list: its label (e.g. the amount off), validity and rule.
 */
public class MyCouponInfo implements IPinCouponModel {
    public String promotionLabel;
    public String couponStartTime;
    public String couponEndTime;
    public String couponRuleId;

    @Override
    public int getType() {
        return TYPE_SHOW_LIST;
    }
}

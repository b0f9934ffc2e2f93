/*
 * Public-field model of a listed product's coupon data: activities, each with an id, a type id and
 * bonus entries carrying a promotion label and coupon value.
 */
package com.mivaro.mobile.pinbuy.business.coupons.bean;

import java.util.List;

/**
 * 列表商品的优惠券信息（cResult 中的一项，按字段名由 Gson 填充）
 */
public class PinHomeListCouponInfo {

    public List<ActivityInfo> activityInfo;

    public static class ActivityInfo {
        public String activityId;
        public String activityTypeId;
        public List<Bonus> bonusList;
    }

    public static class Bonus {
        public String couponPromotionLabel;
        public String couponValue;
    }
}

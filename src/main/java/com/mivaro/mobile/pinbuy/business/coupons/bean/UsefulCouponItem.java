/*
 * Serializable value object for one coupon. Amounts, limits and times are kept as strings, and
 * type and availability codes follow the notes on each field. Two nested lists carry fused coupons
 * and the commodities, by store id, that the coupon applies to.
 */
package com.mivaro.mobile.pinbuy.business.coupons.bean;

import java.io.Serializable;
import java.util.List;

public class UsefulCouponItem implements Serializable{

    //0:非商户券；1：商户券
    public int couponInitiator;
    //1-1通用券，1-2定向券，1-3变形券，2-1品类券，2-2单品券，3-1包邮券
    public String couponType;
    //为了区分是定向、单品还是变形券
    public String oldCouponType;
    //冻结金额
    public String balance;
    //券过期时间
    public String endTime;
    //面值（如50.00）
    public String amount;
    //券可优惠的最大使用限制额度
    public String maxLimit;
    //优惠券说明
    public String couponDesc;
    // 券Id
    public String couponNumber;
    //参与单品id
    public String storeId;
    //满xx减
    public String minLimit;
    //优惠券名称
    public String couponRuleName;
    //	域来链接（如果为单品券，将会传单品id）
    public String couponRuleId;
    //是否可用
    public String usefulFlag;
    //不可用原因
    public String unavailableReazon;
    // 1可重复用 0不可重复用
    public int repeatedUse;
    // 单人领取限制 -1为没有限制；为正时，显示领取xxx为单人可领限制数量
    public String peopleEachSingleLimit;
    // 满减券可领取上限金额，单品券不管
    public String extractionLimit;

    /**
     * Start time string, the counterpart of endTime above.
     */
    public String startTime;

    // 1位公开兑换劵 2位定售兑换劵
    public String bonusRulesDesc;

    public String distributionLimitType;

    public String distanceValue;

    /**
     * Plain mutable flag that defaults to false and is set by whoever holds the item.
     */
    public boolean isChecked;

    public List<FusionCouponItem> fusionCouponList;
    public List<UseCouponCommodity> useCouponCommodityList;

    /**
     * Declares no fields, so its entries carry no data of their own. It implements Serializable
     * because fusionCouponList is serialized along with the outer item.
     */
    public static class FusionCouponItem implements Serializable {
    }

    /**
     * Pairs a commodity value with a store id, and is Serializable so useCouponCommodityList can
     * be serialized with the item.
     */
    public static class UseCouponCommodity implements Serializable {
        public String useCouponCommodity;
        public String storeId;

    }
}

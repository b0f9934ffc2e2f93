package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新版Java 本地解析之实体类：
 * 正常使用红包实体类 UsefulCouponItem
 * 领取红包实体类 SuccessCouponItem
 */

public class SuccessCouponItem implements Serializable {


    /**
     * Dates and amounts are kept as strings as received, so callers parse them before comparing or
     * summing.
     */
    public String couponNumber; //优惠券号

    public String couponRuleId; //优惠券规则号

    public String couponRuleName; //优惠券名称

    public String startTime; //有效期开始日期

    public String endTime; //有效期结束日期

    public String couponType; //优惠券类型 (1.全场红包2.单品红包3.类目红包)

    public String oldCouponType; //优惠券类型 (说明：原券改造后，为了方便前端存储优惠券标签、区别方式，特定plus券类型为单品券：couponType=2)

    public String balance; //优惠券余额

    public String usedAmount; //使用后金额

    public List<UsingDetailItem> usingDetailList; //本次使用的商品和金额列表(新版)

    public String couponRulesShowMsg;     //使用规则信息

    /**
     * Serializable like its outer class, so serializing a SuccessCouponItem with usage details
     * does not fail on the list elements.
     */
    public static class UsingDetailItem implements Serializable {

        public String itemId; //本次使用的商品货号

        public String usingAmountForItem; //商品使用金额
    }

}

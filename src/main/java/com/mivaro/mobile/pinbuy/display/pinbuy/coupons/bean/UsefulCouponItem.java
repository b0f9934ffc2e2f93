package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新版Java 本地解析之实体类：
 * 正常使用红包实体类 UsefulCouponItem
 * 领取红包实体类 SuccessCouponItem
 */

public class UsefulCouponItem implements Serializable {

    /**
     * Numeric values arrive as strings and must be parsed by callers; only couponInitiator and
     * repeatedUse are ints.
     */
    public String couponNumber; //优惠券号

    public String couponRuleId; //优惠券规则号

    public String couponRuleName; //优惠券名称

    public String startTime; //有效期开始时间

    public String endTime; //有效期结束时间

    public String couponType; //优惠券类型 (1.全场红包2.单品红包3.类目红包)

    public String oldCouponType; //优惠券类型 (说明：原券改造后，为了方便前端存储优惠券标签、区别方式，特定plus券类型为单品券：couponType=2)

    public int couponInitiator; //发券方 (0：苏宁；1：商户)

    public String maxLimit; //最大减免限制 (为0时，无最大减免)

    public String minLimit; //最低金额限制 (单位元)

    public String amount; //面值 (折扣券：折扣上限；红包券：优惠金额上限)

    public String balance; //余额

    public String bonusRulesDesc; //券使用规则描述

    public String couponDesc; //优惠券说明

    public String usefulFlag; //可用标签 (说明：0券不可用（余额为0时），1：符合使用最低金额限制的优惠券可用，2：不符合最低金额限制优惠券不可用-提高结算金额：该标签存在可用券才有此券）

    public String unavailableReazon; //券不可用原因

    public String storeId; //门店号（说明：卖场券、门店券标准）

    public String distanceValue; //距离值（单位公里）

    public boolean isChecked; //是否选中 (是否勾选使用)

    /**
     * Note the inverted sense: 0 allows reuse, 1 forbids it.
     */
    public int repeatedUse; //重复使用标记(0:可以重复使用 1：不可以重复使用)

    public String peopleEachSingleLimit; //囤券叠加限制人数;目前值为空,从pms取得到该值为0,默认为0;暂不起作用

    public String extractionLimit; //提取订金占比限制 (值下发0.0，为空或0.0时要提示)

    public String terminalType; //适用终端 (1:全部 2:网上 3:网下)

    public String businessSign; //业务标识

    // 自营:  0  ，
    // 集市： 1
    // 门店：  2  只用在分享领券使用，其他接口不再使用。
    public String distributionLimitType; //是否可物流配送（自营）

    public List<UseCouponCommodity> useCouponCommodityList; //已生成使用详情的商品信息

    public List<FusionCouponItem> fusionCouponList;     //融合券详情列表

    /**
     * Has no fields, but is Serializable so list elements don't break serializing the outer item.
     */
    public static class FusionCouponItem implements Serializable {
    }

    /**
     * Serializable for the same reason. Treat an entry whose two fields are both empty as an
     * unusable coupon.
     */
    public static class UseCouponCommodity implements Serializable {

        public String useCouponCommodity; //优惠券可用商品 (以下两个字段若均空时，说明该券不可用）

        public String storeId; //门店号（说明：卖场券、门店券标准）

    }

}

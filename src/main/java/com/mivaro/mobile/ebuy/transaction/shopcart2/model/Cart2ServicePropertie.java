/*
 * Wraps one service-property entry of a product. The constructor reads three strings from JSON,
 * and each predicate compares serviceFlag with fixed codes that do not overlap between predicates,
 * so at most one predicate is true for an instance. isO2OCoupon accepts either of two codes.
 * isPoolPropertie also needs serviceType to be "Y".
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 服务商品属性信息 serviceProperties 的封装
 */
class Cart2ServicePropertie extends Cart2BaseModel {
    /**
     * 服务标记: 1-毛鲜品；2-慈善捐赠；3-自提点自提；7-节能补贴；8-家电服务
     * 9-无理由退货；10-苏宁保险；13-苏鲜生；14-医保卡近期支持使用；15-只要购买此类商品，将不支持“无理由退货”；16-拼拼TV
     * 17-是否支持拼拼TVPlug服务；22-支持苏宁店小二上门收款；23-结算页轻闪购
     * 25-月月退商品标志；26-零售版本所需商品，零售红色
     */
    private String serviceFlag;

    /**
     * 对外服务提示文案
     */
    private String serviceText;

    /**
     * 服务类型: 0-不支持，1-支持； 针对超频计划、保险：04-基础版超频，05-自动版超频，06-苏宁保险，07-超级会员商品
     */
    private String serviceType;

    Cart2ServicePropertie(JSONObject jsonObj) {
        // optString gives an empty string rather than null for a missing key, so a missing
        // serviceFlag makes every predicate below false.
        serviceFlag = jsonObj.optString("serviceFlag");
        serviceText = jsonObj.optString("serviceText");
        serviceType = jsonObj.optString("serviceType");
    }

    Cart2ServicePropertie(String serviceType) {
        // Sets serviceFlag to the code that isEnergySubsidies checks, so an instance built here
        // always reports isEnergySubsidies true, has an empty serviceText and carries the given
        // serviceType.
        serviceFlag = "7";
        serviceText = "";
        this.serviceType = serviceType;
    }

    String getServiceText() {
        return serviceText;
    }

    String getServiceType() {
        return serviceType;
    }

    /**
     * 是否为节能补贴商品
     */
    boolean isEnergySubsidies() {
        return "7".equals(serviceFlag);
    }

    /**
     * 是否支持门店自提
     *
     * @return true/false
     */
    boolean isStorePick() {
        return "3".equals(serviceFlag);
    }

    /**
     * 慈善捐赠
     *
     * @return true/false
     */
    boolean isDonate() {
        return "2".equals(serviceFlag);
    }

    /**
     * 毛鲜品
     *
     * @return true/false
     */
    boolean isCold() {
        return "1".equals(serviceFlag);
    }

    /**
     * 家电服务
     *
     * @return true/false
     */
    boolean isService() {
        return "8".equals(serviceFlag);
    }

    //================================================凑单商品属性=============================================

    /**
     * 无理由退货
     */
    boolean isNoReasonReturn() {
        return "9".equals(serviceFlag);
    }

    /**
     * 苏宁保险
     */
    boolean isSellerInSurance() {
        return "10".equals(serviceFlag);
    }

    /**
     * 苏鲜生
     */
    boolean isSnFresh() {
        return "13".equals(serviceFlag);
    }

    /**
     * 医保卡近期支持使用
     */
    boolean isMedicareCard() {
        return "14".equals(serviceFlag);
    }

    /**
     * 购买此类商品将不支持无理由退货
     */
    boolean hasReasonReturn() {
        return "15".equals(serviceFlag);
    }

    /**
     * 拼拼tv
     */
    boolean isPPtvCard() {
        return "16".equals(serviceFlag);
    }

    /**
     * 拼拼tv plug是否支持
     *
     * @return true/false
     */
    boolean isPoolPropertie() {
        // Unlike the other flag checks, this one also needs serviceType to be exactly "Y". Flag 17
        // with any other type, including the empty string from a missing key, gives false.
        return "17".equals(serviceFlag) && "Y".equals(serviceType);
    }

    /**
     * 是否支持苏宁店小二收款
     *
     * @return true/false
     */
    boolean isO2OCoupon() {
        // Two flag codes map to the same answer here: either 22 or 23 returns true.
        return "22".equals(serviceFlag) || "23".equals(serviceFlag);
    }

    /**
     * 是否月月退商品
     *
     * @return true/false
     */
    boolean isMonthReturn() {
        return "25".equals(serviceFlag);
    }

    /**
     * 是否零售商品（苏宁零售新增标志，零售版本所需商品，零售红色）
     *
     * @return 是或否
     */
    boolean isYearChange() {
        return "26".equals(serviceFlag);
    }

}

/*
 * Plain data carrier for one product in an add-to-cart or quick-buy request. Every scalar value is
 * a string, and every field is public and starts null.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import java.util.List;

/**
 * 加入购物车或立即购买的商品：编码、店铺、数量、活动，以及随主商品一起提交的附属商品
 * (subInfoList)、延保等扩展商品(extendInfoList)、服务商品(serveCodeItemsInfoList)和
 * 保险(serveInsuranceInfoList)。
 */
public class ProductParam {
    public String itemNo;
    public String cmmdtyCode;
    public String cmmdtyName;
    /**
     * The quantity is kept as a string like the other values, so any numeric parsing happens where
     * it is consumed.
     */
    public String cmmdtyQty;
    public String shopCode;
    public String shopName;
    public String shopAddCode;
    public String overSeasFlag;
    public String activityType;
    public String activityId;
    public String subActivityType;
    public String bonusId;
    public String serviceStoreCode;
    public String serviceStoreName;
    public String commodityType;
    public String giftProductType;
    public String carShopSerWay;
    public String accessoryRelationID;
    public String supplierCode;
    public String isCollocation;
    public String serveCode;
    public String littlecateCode;
    public String gameId;
    public String ticketCategory;
    public String ticketDate;
    public String networkCode;
    /**
     * 合约机办理信息
     */
    public String contractDealType;
    public String selectedNum;
    public String mealId;
    public String monthlyFeeId;
    public String name;
    public String cardNum;
    public String phoneNum;
    /**
     * 校验信息：dareType为校验方式，verfifyCode为图片验证码，uuid为验证码标识
     */
    public String dareType;
    public String verfifyCode;
    public String uuid;
    public String sceneId;
    public String businessFlag;
    public String payType;
    public String payPeriods;
    public String talentUnion;
    /**
     * 二级来源
     */
    public String twoSource;
    /**
     * The four lists hold ProductParam again, so attached, extended, service and insurance items
     * share the main product's shape. Each list stays null unless it is set.
     */
    public List<ProductParam> subInfoList;
    public List<ProductParam> extendInfoList;
    public List<ProductParam> serveCodeItemsInfoList;
    public List<ProductParam> serveInsuranceInfoList;
}

/*
 * Holds the header part of a cart query response: delivery address, item count, amounts and fees,
 * and display and membership switches. The JSON constructor copies each field as a string, and a
 * missing key becomes "". The boolean methods compare a switch with one fixed value, so an absent
 * or unexpected value always reads as false. The shop URL is URL-decoded once while parsing. Both
 * constructors are package-private, so instances can only be created from this package. The
 * no-argument constructor leaves every field null.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 查询购物车返回的报文, result信息
 *
 */
public class Cart1CloudHeadInfo extends Cart1BaseModel {
    public String tempCartId;

    private String customerNo;

    public String isSuccess;

    /**
     * 地址信息
     */
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    private String districtName;
    private String townCode;
    private String townName;

    /**
     * 购物车商品数量
     */
    public String cartTotalQty;

    /**
     * Amounts, fees and weights stay the server's strings; nothing here parses them into numbers,
     * so formatting and arithmetic fall to whoever reads them.
     */
    String totalAmount;
    public String promotionAmount;
    String salesAmount;
    String freeShippingCode;
    String freeShippingAmount;
    String deliveryFeeAmount;
    public String payAmount;
    String taxFare; // 税费
    String specialFreeAmount;
    String freshFreeAmount;
    public String basicFare;
    String continuedFare;

    String orderMoney;
    String orderWeight;

    String isCompany;

    /**
     * showChangeArea = 1 , //是否显示更换地址
     * realTimeMarketing = 0 , //是否显示实时营销
     * showQuickClean = 1 , //是否快速清除失效商品
     * showFavorite = 1 , //是否显示一键收藏
     * showSuperFlag = 1 , //1.显示标签 2.不显示标签
     */
    private String showChangeArea;
    private String realTimeMarketing;
    private String showQuickClean;
    private String showFavorite;
    private String showSuperFlag;

    /**
     * Y已开通超级会员 N 未开通超级会员
     */
    private String paidFlag;
    /**
     * 用来获取可凑单价范围 D7^1^False&false&价格范围最小值 D7^1^False&false&价格范围最大值
     */
    public String couDanRule;
    /**
     * 付费方式状态信息 N：单独支付(未开通) S:统一支付(已开通)
     */
    public String paidType;
    /**
     * 是否为试客背奖池客户
     * 是 A9200011
     * 否 A9200010
     */
    private String canApplyTrial;
    /**
     * 专区url
     */
    public String snHwgShopUrl;

    private String mergeFlag;//合并flag
    public String ladderGiftTip;

    public String couponCoudanSwitch;//优惠券凑单开关


    /**
     * Leaves every field null, whereas the JSON constructor stores "" for missing keys; the flag
     * methods return false in both cases.
     */
    Cart1CloudHeadInfo()
    {}

    Cart1CloudHeadInfo(JSONObject jsonObject)
    {
        this.tempCartId = getString(jsonObject, "tempCartId");
        this.customerNo = getString(jsonObject, "customerNo"); // 用户id
        this.isSuccess = getString(jsonObject, "isSuccess");
        this.provinceCode = getString(jsonObject, "provinceCode");
        this.provinceName = getString(jsonObject, "provinceName");
        this.cityCode = getString(jsonObject, "cityCode");
        this.cityName = getString(jsonObject, "cityName");
        this.districtCode = getString(jsonObject, "districtCode");
        this.districtName = getString(jsonObject, "districtName");
        this.townCode = getString(jsonObject, "townCode");
        this.townName = getString(jsonObject, "townName");
        this.cartTotalQty = getString(jsonObject, "cartTotalQty");// 购物车商品数量

        this.totalAmount = getString(jsonObject, "totalAmount");//  购物总价
        this.promotionAmount = getString(jsonObject, "promotionAmount"); // 购物车节省价
        this.salesAmount = getString(jsonObject, "salesAmount");

        // 运费相关
        this.freeShippingCode = getString(jsonObject, "freeShippingCode");
        this.freeShippingAmount = getString(jsonObject, "freeShippingAmount");
        this.deliveryFeeAmount = getString(jsonObject, "deliveryFeeAmount");
        this.payAmount = getString(jsonObject, "payAmount");// 购物车总价
        this.taxFare = getString(jsonObject, "taxFare");
        this.specialFreeAmount = getString(jsonObject, "specialFreeAmount");
        this.freshFreeAmount = getString(jsonObject, "freshFreeAmount");
        this.basicFare = getString(jsonObject, "basicFare");
        this.continuedFare = getString(jsonObject, "continuedFare");

        this.orderMoney = getString(jsonObject, "orderMoney");
        this.orderWeight = getString(jsonObject, "orderWeight");
        this.isCompany = getString(jsonObject, "isCompany");

        this.showChangeArea = getString(jsonObject, "showChangeArea");
        this.realTimeMarketing = getString(jsonObject, "realTimeMarketing");
        this.showQuickClean = getString(jsonObject, "showQuickClean");
        this.showFavorite = getString(jsonObject, "showFavorite");
        this.showSuperFlag = getString(jsonObject, "showSuperFlag");
        this.paidFlag = getString(jsonObject, "paidFlag");
        this.couDanRule = getString(jsonObject, "couDanRule");
        this.paidType = getString(jsonObject, "paidType");
        this.canApplyTrial = getString(jsonObject, "canApplyTrial");
        // Decoded here, once, so the field holds the readable URL and must not be decoded again by
        // readers.
        this.snHwgShopUrl = getSNHwgShopUrl(getString(jsonObject, "snHwgShopUrl"));

        this.mergeFlag = getString(jsonObject , "mergeFlag");

        this.ladderGiftTip = getString(jsonObject , "ladderGiftTip");
        this.couponCoudanSwitch = getString(jsonObject , "couponCoudanSwitch");
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the decoded text, with "+" turned
     * into a space and %XX escapes read as UTF-8; for example "a%2Fb+c" becomes "a/b c".
     */
    private static String getSNHwgShopUrl(String hgUrl) {
        String shopUrl = "";
        try {
            if (!TextUtils.isEmpty(hgUrl))
            {
                shopUrl = URLDecoder.decode(hgUrl, "UTF-8");
            }
        } catch (UnsupportedEncodingException ex) {
            shopUrl = "";
        }
        return shopUrl;
    }

    /**
     * 是否显示更换地址
     */
    public boolean isShowChangeArea() {
        return "1".equals(showChangeArea);
    }

    /**
     * 显示实时营销
     */
    public boolean isShowRealTimeMarket() {
        return "1".equals(realTimeMarketing);
    }

    /**
     * 是否为超级会员
     */

    public boolean isSuperMember() {
        // Only "Y" means a member; "N", empty or missing all read as false.
        return "Y".equals(paidFlag);
    }

    /**
     * 显示一键收藏
     */

    public boolean isShowFavoriten() {
        return "1".equals(showFavorite);
    }

    /**
     * 显示清楚失效商品
     */
    public boolean isShowQuickClean() {
        return "1".equals(showQuickClean);
    }
    /*
     * 显示超级标签
     */

    public boolean isShowSuperFlag() {
        // Only "1" shows the label; "2" and any other value give false.
        return "1".equals(showSuperFlag);
    }

    /**
     * 试客豆是否能申请试用
     */
    public boolean canApplyTrial() {
        // Compares against one fixed code; any other value, including empty, gives false.
        return "A9200010".equals(canApplyTrial);
    }


    public boolean isMergeSuccess()
    {
        // True only when the server sent exactly "Y" for mergeFlag.
        return "Y".equals(mergeFlag);
    }
}

/*
 * Holds one promotion or coupon activity offered on a product: price, coupon and label text as
 * strings, a nested PinPromotionState for its live counters, and a list of PinGift entries.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean;

import java.util.List;

/**
 * Of these fields only activityId is read by PinCouponInfoTask.setParams(List), which joins the
 * ids into one request. The live state for each id comes back separately as a PinPromotionState.
 */
public class PinPromotion {
    /** 优惠价 **/
    public String promotionPrice;
    /** 卡前价描述 **/
    public String discountAmount;
    /** 优惠标签 **/
    public String promotionLabel;
    /** 活动类型 **/
    public String activityType;
    /** 活动标识 **/
    public String activityId;
    /** 活动名称 **/
    public String activityDesc;
    /** 活动跳转地址 **/
    public String activityLink;
    /** 券类型.0:定额券 1:打折券 2:送抵用券 **/
    public String couponType;
    /** 券面值或折扣 **/
    public String couponValue;
    /** 券标签 **/
    public String couponPromotionLabel;
    /** 券开始时间 **/
    public String couponStartTime;
    /** 券结束时间 **/
    public String couponEndTime;
    /** 活动状态信息 **/
    public PinPromotionState promotionState;
    /** 赠品列表 **/
    public List<PinGift> gifts;
    /** 绑定标签 **/
    public String bonusLabel;
    /** 返回码 **/
    public String result;
    /** 领取状态标志（false：还可以继续领） **/
    public boolean isRecOver;
    /** 是否只能领取一次（false：只能领取一次） **/
    public boolean isReceivedOnce;
    /** 返回消息 **/
    public String returnMsg;
    /**
     * 限购标签
     */
    public String bonusType;

    public String activitySecretKey;
    /** 券的业务标识（如 "0,6"） **/
    public String bonsBusinessSign;
}

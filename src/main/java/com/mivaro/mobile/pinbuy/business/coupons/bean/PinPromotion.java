/*
 * Plain data holder for one promotion entry, with no behavior. It carries an activity id, a
 * PinPromotionState, prices, labels, texts and coupon start and end times (all as Strings), a list
 * of PinGift and two booleans that default to false. Unlike the coupon beans, it does not
 * implement Serializable.
 */
package com.mivaro.mobile.pinbuy.business.coupons.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinGift;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotionState;

import java.util.List;

public class PinPromotion {

    public String activityId;
    public PinPromotionState promotionState;
    public String returnMsg;
    public String couponValue;
    public String promotionLabel;
    public String couponPromotionLabel;
    public String promotionPrice;
    public String discountAmount;
    public String result;
    public String activityDesc;
    public String couponType;
    public String activityType;
    public String activityLink;
    public String bonusType;
    public String bonusLabel;
    public String couponStartTime;
    public String couponEndTime;
    public String activitySecretKey;
    public List<PinGift> gifts;

    public boolean isRecOver;

    public boolean isReceivedOnce;

}

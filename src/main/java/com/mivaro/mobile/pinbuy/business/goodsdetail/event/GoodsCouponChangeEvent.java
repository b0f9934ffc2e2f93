/*
 * Event payload carrying a list of promotion entries, stored as the reference the poster assigned.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.service.ebuy.service.base.SuningEvent;

import java.util.List;

public class GoodsCouponChangeEvent extends SuningEvent {

    public List<PinPromotion> couponList;
}

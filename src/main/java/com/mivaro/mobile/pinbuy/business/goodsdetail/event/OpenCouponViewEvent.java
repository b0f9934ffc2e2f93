package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 打开领券
 */
public class OpenCouponViewEvent extends SuningEvent {
}

package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 提交购买
 */
public class PinSubmitBuyEvent extends SuningEvent {
}

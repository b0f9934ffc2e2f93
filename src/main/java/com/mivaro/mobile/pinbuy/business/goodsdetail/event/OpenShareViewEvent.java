package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 打开分享
 */
public class OpenShareViewEvent extends SuningEvent {
}

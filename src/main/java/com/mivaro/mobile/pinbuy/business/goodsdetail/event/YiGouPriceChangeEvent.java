/*
 * Event carrying the changed price as a string, as received.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 易购价变化
 */
public class YiGouPriceChangeEvent extends SuningEvent {
    public String yiGouPrice;
}

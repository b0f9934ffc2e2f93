/*
 * Event carrying the new group-buy price as a string.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 拼购价变化
 */
public class PinGouPriceChangeEvent extends SuningEvent {
    public String pinGouPrice;
}

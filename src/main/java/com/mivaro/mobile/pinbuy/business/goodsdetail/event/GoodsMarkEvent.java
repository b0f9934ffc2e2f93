/*
 * Event carrying the product's current marks as an int array.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 商品标记变化
 */
public class GoodsMarkEvent extends SuningEvent {
    public int[] marks;
}

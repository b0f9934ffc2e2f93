/*
 * Event carrying the new product name for the detail page.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 商品标题变化
 */
public class GoodsTitileChangeEvent extends SuningEvent {
    public String prodName;
}

/*
 * Event naming the shop a product now belongs to, by vendor code and origin.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 商品所属店铺变化
 */
public class CShopInfoChangeEvent extends SuningEvent {
    public String origin;
    public String vendorCode;
}

/*
 * Wraps one GoodsDetailDataBean stock record under data.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class StoreBean {
    public GoodsDetailDataBean data;
}

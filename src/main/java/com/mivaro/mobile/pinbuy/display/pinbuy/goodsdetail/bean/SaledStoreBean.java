/*
 * Wraps one string, saledStore, and is held by GoodsDetailBean.saledStore.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SaledStoreBean {
    public String saledStore;
}

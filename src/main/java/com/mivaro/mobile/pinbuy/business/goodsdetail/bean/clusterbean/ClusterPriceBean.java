/*
 * Pairs an item code with its price, kept as a string as received.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean.clusterbean;

/**
 * 组合商品中一个商品的拼购价
 */
public class ClusterPriceBean {
    public String itemCode;
    public String price;
}

/*
 * Pairs a shop id with its customer count, both stored as strings.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class ShopFavoritedCntBean {
    public String shopCustCnt;
    public String shopId;
}

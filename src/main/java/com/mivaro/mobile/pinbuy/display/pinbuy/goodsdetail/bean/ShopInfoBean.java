/*
 * Holds the shop fields of a review: type, id and name, all strings.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class ShopInfoBean {
    /**
     * shopType : sn
     * shopId :
     */

    public String shopType;
    public String shopId;
    public String shopName;
}

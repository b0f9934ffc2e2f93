/*
 * Plain holder of public fields for one entry in an address switch list: a type, a
 * delivery-support flag, a title and the switch text, with no logic of its own.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

public class Cart2AddressGroup {
    /**
     * 地址切换
     */
    public int type;

    /**
     * 是否支持配送
     */
    public boolean isSupport;

    /**
     * 标题
     */
    public String groupAddressTitle;

    /**
     * 切换地址内容
     */
    public String groupAddressAdd;
}

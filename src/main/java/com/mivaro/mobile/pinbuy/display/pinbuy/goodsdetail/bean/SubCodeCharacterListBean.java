/*
 * Describes one characteristic of a sub-code as a name string and an id string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SubCodeCharacterListBean {
    /**
     * name : 型号
     * id : 1
     */

    public String name;
    public String id;
}

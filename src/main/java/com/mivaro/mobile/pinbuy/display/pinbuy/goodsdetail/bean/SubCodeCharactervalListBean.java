package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SubCodeCharactervalListBean {
    /**
     * name : iPhone 6 16G
     * id :
     */

    public String name;
    /**
     * id is text; nothing here links a value to its character entry.
     */
    public String id;
}

/*
 * Wraps one DataDetailBasicBean under data and has no other state.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class DetailBasicBean {
    public DataDetailBasicBean data;
}

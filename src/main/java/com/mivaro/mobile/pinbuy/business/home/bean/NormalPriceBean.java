/*
 * All six fields are public Strings that are never parsed, so prices and statuses stay as text.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

/**
 * 普通（非单独定价）商品的价格：price 单买价，pgPrice 拼购价，promotionPrice 促销价，status 为 "1" 时有货
 */
public class NormalPriceBean {
    public String price;
    public String pgPrice;
    public String promotionPrice;
    public String pgActionId;
    public String status;
    public String priceStatus;
}

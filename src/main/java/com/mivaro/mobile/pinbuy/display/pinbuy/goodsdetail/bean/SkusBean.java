/*
 * Describes one suggested goods SKU inside SugGoodsBean: code, name, price, vendor, group and
 * promotion fields, all strings.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SkusBean {
    public String promotionId;
    public String sugGoodsCode;
    public String price;
    public String sugGoodsName;
    public String vendorId;
    public String handwork;
    public String groupId;
    public String promotionType;
    public String persent;
    public String promotionInfo;
    public String evaluationCount;

}

/*
 * Describes one related activity item for a goods page, with a subset of the fields of
 * DataDetailBasicBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class PinGoodsDetailRecommendBean {
    public String itemCode;
    public String itemName;
    public float price;
    /**
     * startTime and endTime are longs here, where DataDetailBasicBean keeps them as strings.
     * memberNum is a String here but an int there.
     */
    public long startTime;
    public long endTime;
    public String itemType;
    public String brandId;
    public String categoryCode;
    public String cmmdtyHierrarchy;
    public String published;
    public String vendorCode;
    public String imgUrl;
    public String itemDesc;
    public String hot;
    public String showGroup;
    public int actType;
    public String actId;
    public String memberNum;
    public String origin;

    public int groupTime;

    public int subFlag;
}

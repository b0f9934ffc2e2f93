/*
 * Plain holder for one sale activity's item, vendor, timing and price data, held by
 * FlashSaleNoticeProdModel as its batchAct field.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleBatchActivityModel {
    public long endTime;
    public String subFlag;
    public String actId;
    public String vendorCode;
    public String groupTime;
    public String brandId;
    public String memberNum;
    public String categoryCode;
    public String showGroup;
    public long startTime;
    public String actType;
    public String itemDesc;
    public String hot;
    public String cmmdtyHierrarchy;
    public String itemName;
    public String itemCode;
    public String origin;
    public String published;
    public String itemType;
    /**
     * Defaults to 1 when the value is never assigned, so a missing minimum still yields a usable
     * quantity.
     */
    public int minAmount = 1;
    public double price;
    public String imgUrl;
}

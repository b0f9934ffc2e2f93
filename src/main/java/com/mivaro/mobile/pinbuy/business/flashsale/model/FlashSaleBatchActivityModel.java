/*
 * Plain data holder for one activity's product record; FlashSaleNoticeProdModel nests one of these
 * in its batchAct field.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleBatchActivityModel {
    public String actId;
    public String actType;
    public String imgUrl;
    public String origin;
    public String vendorCode;
    public String supplierCode;
    public String categoryCode;
    //商品编码
    public String itemCode;
    public long startTime;
    public long endTime;
    // 1已发布 0已下线
    public String published;
    public String subFlag;
    public String hot;
    public String memberNum;
    public String showGroup;
    public String cmmdtyHierrarchy;
    // 商种
    public String itemType;
    public String brandId;
    /**
     * Defaults to 1 when the data does not set it.
     */
    public int minAmount = 1;
    public double price;
    public String groupTime;
    /*商品名字*/
    public String itemName;
    /*商品描述*/
    public String itemDesc;
}

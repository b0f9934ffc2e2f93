/*
 * Holds one price and sale entry of PriceSeekingSourceBean, with every value kept as a String,
 * including prices, statuses, and vendor and location codes.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class SaleInfoBean {
    public String priceType;
    public String invStatus;
    public String vendor;
    public String promotionPrice;
    public String juId;
    public String purChaseType;
    public String netPrice;
    public String accountPlace;
    public String sendCityId;
    public String bookActionID;
    public String deptNo;
    public String ownerPlace;
    public String salesOrg;
    public String sendAvalidTime;
    public String vendorType;
    public String partNumber;
    public String onLineStatus;
    public String govPrice;
    public String bookPrice;
    public String bookPriceSwell;
    public String vendorCode;
    public String bookGoodID;
    public String finalPayment;
    public String manageInvFlag;
    public String factorySendFlag;
    public String refPrice;
    /**
     * warrantyList has a wildcard element type, so its entries come out as Object and each reader
     * must cast them.
     */
    public List<?> warrantyList;
}

/*
 * Holds one price-seeking entry for a sub-code, with the same String fields as SaleInfoBean except
 * warrantyList. Prices such as netPrice, promotionPrice and refPrice are strings, so numeric use
 * needs parsing, and a null or empty value has to be handled first.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SubcodePriceSeekingSourcesBean {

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
    public String priceType;

}

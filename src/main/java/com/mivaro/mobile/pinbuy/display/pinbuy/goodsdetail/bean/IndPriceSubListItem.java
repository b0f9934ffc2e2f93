/*
 * Holds one entry of IndPriceSeekingSource.subList, with the same seventeen String fields as its
 * parent in a different order. Numeric-looking values such as price stay strings, so callers must
 * parse them.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class IndPriceSubListItem {

    public String errorDesc;
    public String priceType;
    public String existFlag;
    public String supplierCode;
    public String memberNum;
    public String plantCode;
    public String activeId;
    public String snPrice;
    public String errorCode;
    public String invStatus;
    public String purchaseFlag;
    public String saleStatus;
    public String arrivalDate;
    public String bizCode;
    public String locatCode;
    public String price;
    public String cmmdtyCode;
}

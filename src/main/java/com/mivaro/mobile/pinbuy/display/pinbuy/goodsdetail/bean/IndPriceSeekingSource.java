/*
 * Holds one price-seeking result with every value as a String, including prices, statuses, and an
 * error code and description. Its subList holds IndPriceSubListItem entries that repeat the same
 * fields without a nested list.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class IndPriceSeekingSource {
    public String snPrice;
    public String invStatus;
    public String price;
    public String priceType;
    public String errorCode;
    public String errorDesc;
    public String memberNum;
    public String activeId;
    public String saleStatus;
    public String existFlag;
    public String arrivalDate;
    public String bizCode;
    public String locatCode;
    public String plantCode;
    public String supplierCode;
    public String cmmdtyCode;

    public String purchaseFlag;

    public List<IndPriceSubListItem> subList;
}

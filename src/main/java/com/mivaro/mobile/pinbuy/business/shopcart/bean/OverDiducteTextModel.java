/*
 * Plain data holder for the guidance texts, status and amounts read from a reply.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.bean;

public class OverDiducteTextModel {

    public int status;
    public String amountDoc;
    public String guideDoc;
    public String guideButDoc;
    public int discountAmt;
    public int sourceId;
}

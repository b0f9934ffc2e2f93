/*
 * Plain data holder for the over-deduction texts, amount, source id and status, with no logic.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean;

/**
 * EPP 超过随机立减文案接口 Model
 */

public class OverDiducteTextModel {

    public int sourceId;
    public int status;
    public String amountDoc;
    public int discountAmt;
    public String guideDoc;
    public String guideButDoc;
}

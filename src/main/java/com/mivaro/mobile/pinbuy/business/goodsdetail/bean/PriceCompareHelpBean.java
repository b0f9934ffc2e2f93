/*
 * Mutable result holder: the floats default to 0 and hasDiffPrice to false until a comparison
 * fills them.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.bean;

/**
 * 多个子码比价的结果：最低、最高拼购价，最高易购价，以及子码间拼购价是否不同
 */
public class PriceCompareHelpBean {
    public float cheapestPinPrice;
    public float expensivestPinPrice;
    public float expensivestSNPrice;
    public boolean hasDiffPrice;
}

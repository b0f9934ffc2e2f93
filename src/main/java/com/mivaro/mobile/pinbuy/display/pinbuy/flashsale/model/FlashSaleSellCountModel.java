/*
 * Number sold for one item code, held by FlashSaleProductModel as sellCount.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleSellCountModel {
    public int saledStore;
    public String itemCode;
}

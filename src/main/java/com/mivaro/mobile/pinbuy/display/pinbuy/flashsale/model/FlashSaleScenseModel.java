/*
 * One sale session's time window, name and current flag; FlashSalePage passes the window to
 * setParams and the flag to isCurrent.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleScenseModel {
    public long startTimeMillis;
    public long endTimeMillis;
    public boolean isCurrent;
    public String seasonName;

}

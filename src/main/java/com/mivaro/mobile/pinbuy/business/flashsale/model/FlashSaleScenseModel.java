/*
 * One time slot: its start and end in milliseconds, its name, and whether it is the current slot.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleScenseModel {

    public long startTimeMillis;
    public long endTimeMillis;
    public String seasonName;
    public boolean isCurrent;
}

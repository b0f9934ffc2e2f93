/*
 * Countdown row of type TYPE_ACT_TIME that holds the server time and the activity start and end
 * times as longs.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleTimerModel implements IFlashSaleBase {

    public long serverTime;
    public long actStartTime;
    public long actEndTime;

    @Override
    public int getType() {
        return TYPE_ACT_TIME;
    }
}

/*
 * List row of type TYPE_ACT_TIME holding an activity's start and end times and the server time;
 * FlashSaleIndexModel holds one as countdownTimer.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleTimerModel implements IFlashSaleBase {
    public long actStartTime;
    public long actEndTime;
    public long serverTime;

    @Override
    public int getType() {
        return TYPE_ACT_TIME;
    }
}

/*
 * List row of type TYPE_MY_NOTICE_GAP that carries only the height of a spacing line.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleGapLineModel implements IFlashSaleBase {
    public int height;

    @Override
    public int getType() {
        return TYPE_MY_NOTICE_GAP;
    }
}

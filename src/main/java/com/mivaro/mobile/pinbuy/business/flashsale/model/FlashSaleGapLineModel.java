/*
 * Spacer row of type TYPE_MY_NOTICE_GAP; height is a plain int and stays 0 unless set.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleGapLineModel implements IFlashSaleBase {

    public int height;

    @Override
    public int getType() {
        return TYPE_MY_NOTICE_GAP;
    }
}

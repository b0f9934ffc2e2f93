/*
 * List row of type TYPE_MY_NOTICE_EMPTY with no data of its own.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleNoticeEmptyModel implements IFlashSaleBase {
    @Override
    public int getType() {
        return TYPE_MY_NOTICE_EMPTY;
    }
}

/*
 * Empty-state row of type TYPE_MY_NOTICE_EMPTY; it has no fields and only its type matters.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleNoticeEmptyModel implements IFlashSaleBase {

    @Override
    public int getType() {
        return TYPE_MY_NOTICE_EMPTY;
    }
}

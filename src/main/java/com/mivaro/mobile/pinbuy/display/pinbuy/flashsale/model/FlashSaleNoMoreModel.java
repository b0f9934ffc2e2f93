/*
 * List row of type TYPE_FOOTER_NO_MORE with no data of its own.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleNoMoreModel implements IFlashSaleBase {
    @Override
    public int getType() {
        return TYPE_FOOTER_NO_MORE;
    }
}

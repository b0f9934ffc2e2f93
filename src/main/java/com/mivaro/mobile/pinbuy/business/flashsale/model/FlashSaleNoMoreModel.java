/*
 * Footer row of type TYPE_FOOTER_NO_MORE; it holds no data, so only its type matters.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleNoMoreModel implements IFlashSaleBase {

    @Override
    public int getType() {
        return TYPE_FOOTER_NO_MORE;
    }
}

/*
 * List row of type TYPE_MY_NOTICE_TITLE carrying only the title text.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleNoticeTitleModel implements IFlashSaleBase {
    public String title;

    @Override
    public int getType() {
        return TYPE_MY_NOTICE_TITLE;
    }
}

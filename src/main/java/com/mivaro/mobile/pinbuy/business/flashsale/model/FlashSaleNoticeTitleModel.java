/*
 * Section header row of type TYPE_MY_NOTICE_TITLE that carries only its title text.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleNoticeTitleModel implements IFlashSaleBase {

    public String title;

    @Override
    public int getType() {
        return TYPE_MY_NOTICE_TITLE;
    }
}

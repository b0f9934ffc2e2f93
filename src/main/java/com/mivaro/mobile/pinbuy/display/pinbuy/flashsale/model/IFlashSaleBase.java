/*
 * Common type for list rows: each shown implementer returns one fixed constant from getType. The
 * eight values 1 to 8 are distinct, so a row's type number tells which of the shown model classes
 * it is.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public interface IFlashSaleBase {
    int TYPE_BANNER = 1;
    int TYPE_ACT_TIME = 2;
    int TYPE_PRODUCT = 3;
    int TYPE_NOTICE_PRODUCT = 4;
    int TYPE_MY_NOTICE_TITLE = 5;
    int TYPE_MY_NOTICE_EMPTY = 6;
    int TYPE_MY_NOTICE_GAP = 7;
    int TYPE_FOOTER_NO_MORE = 8;

    int getType();


}

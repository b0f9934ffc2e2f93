/*
 * Receives a current system time value, boxed as a Long.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view;

public interface ISystemTimeView {

    void showCurrSysTime(Long currSysTime);
}

/*
 * One abstract method with no arguments, so a lambda can serve as the listener.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view;

/**
 * 弹窗关闭回调
 */
public interface DismissListerner {
    void OnDismissListerner();
}

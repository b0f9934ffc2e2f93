/*
 * Two argument-less callbacks, with no state or return values.
 */
package com.mivaro.mobile;

/**
 * 分页中的页面：切换到本页、离开本页时调用
 */
public interface PageLifecycle {

    void onShow();

    void onHide();
}

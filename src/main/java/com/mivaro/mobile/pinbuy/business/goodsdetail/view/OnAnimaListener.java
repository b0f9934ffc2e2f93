/*
 * Callback pair fired when an animation starts and when it ends.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

/**
 * description : 动画执行接口
 */
public interface OnAnimaListener {
    void OnAnimaStart();
    void OnAnimaEnd();
}

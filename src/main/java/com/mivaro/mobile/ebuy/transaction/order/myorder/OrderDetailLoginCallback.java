/*
 * Login result handler for the order detail page. A SUCCESS result loads the order, and every
 * other result code, whatever its value, runs handleBackKey.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import com.mivaro.service.ebuy.service.user.LoginListener;

/**
 * 登录后加载订单详情，未登录则关闭页面
 */
final class OrderDetailLoginCallback implements LoginListener {

    private final OrderDetailNewActivity activity;

    OrderDetailLoginCallback(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int result) {
        if (LoginListener.SUCCESS == result) {
            activity.loadOrderIfLoggedIn();
        } else {
            activity.handleBackKey();
        }
    }
}

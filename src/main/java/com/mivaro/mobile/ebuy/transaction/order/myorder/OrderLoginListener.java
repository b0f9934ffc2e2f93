/*
 * Login result handler for the order list: SUCCESS loads the orders, and any other result finishes
 * the activity.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import com.mivaro.service.ebuy.service.user.LoginListener;

/**
 * 登录后显示订单列表，未登录则关闭页面
 */
final class OrderLoginListener implements LoginListener {

    private final OrderListNewActivity activity;

    OrderLoginListener(OrderListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int result) {
        if (LoginListener.SUCCESS == result) {
            activity.loadOrders();
        } else {
            // The activity is closed with finish directly, unlike the detail page, which goes
            // through handleBackKey.
            activity.finish();
        }
    }
}

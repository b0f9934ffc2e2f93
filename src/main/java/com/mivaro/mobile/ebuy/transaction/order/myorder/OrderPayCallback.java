/*
 * Payment callback for the order list: success reloads the orders and returns false, failure shows
 * a toast, and cancel leaves the list as it is.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.service.ebuy.service.transaction.TransactionService;

/**
 * 订单列表支付结果：成功后刷新列表
 */
final class OrderPayCallback extends TransactionService.PayCallback {

    private final OrderListNewActivity activity;

    OrderPayCallback(OrderListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean success() {
        activity.loadOrders();
        return false;
    }

    @Override
    public void fail(String message) {
        // A null or empty message shows the pay_order_fail resource instead.
        if (TextUtils.isEmpty(message)) {
            activity.displayToast(R.string.pay_order_fail);
        } else {
            activity.displayToast(message);
        }
    }

    @Override
    public void cancel() {
    }
}

/*
 * Payment callback for the detail page: success re-requests the order detail and returns false,
 * failure shows a toast, and cancel does nothing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.service.ebuy.service.transaction.TransactionService;

/**
 * 订单详情支付结果：成功后重新加载详情
 */
final class OrderDetailPayCallback extends TransactionService.PayCallback {

    private final OrderDetailNewActivity activity;

    OrderDetailPayCallback(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean success() {
        activity.requestOrderDetail();
        return false;
    }

    @Override
    public void fail(String message) {
        // A null or empty message falls back to the pay_order_fail string resource.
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

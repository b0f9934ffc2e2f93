/*
 * Result-dialog button on the order list. The success flag is fixed at construction; only a true
 * flag reloads the orders, and a false flag leaves the list unchanged.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

/**
 * 确认收货结果提示框：成功后刷新列表
 */
final class ReceiptDialogListener implements View.OnClickListener {

    private final OrderListNewActivity activity;
    private final boolean success;

    ReceiptDialogListener(OrderListNewActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void onClick(View v) {
        if (success) {
            activity.loadOrders();
        }
    }
}

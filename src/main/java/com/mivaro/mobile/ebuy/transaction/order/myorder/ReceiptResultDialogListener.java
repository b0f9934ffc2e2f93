/*
 * Result-dialog button on the detail page. When built with success true, a click reloads the order
 * if the user is logged in and sets orderChanged; otherwise a click does nothing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

/**
 * 确认收货结果提示框：成功后重新加载详情
 */
final class ReceiptResultDialogListener implements View.OnClickListener {

    private final OrderDetailNewActivity activity;
    private final boolean success;

    ReceiptResultDialogListener(OrderDetailNewActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void onClick(View v) {
        if (success) {
            activity.loadOrderIfLoggedIn();
            activity.orderChanged = true;
        }
    }
}

/*
 * After the cancel result dialog is clicked, it asks the detail page to reload the order status,
 * but only if the cancel request succeeded. A failed result does nothing more.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

/**
 * 取消订单结果提示框：取消成功后查询订单状态
 */
final class CancelOrderResultDialogListener implements View.OnClickListener {

    private final OrderDetailNewActivity activity;
    private final SuningNetResult result;

    CancelOrderResultDialogListener(OrderDetailNewActivity activity, SuningNetResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        if (result.isSuccess()) {
            activity.requestOrderStatus();
        }
    }
}

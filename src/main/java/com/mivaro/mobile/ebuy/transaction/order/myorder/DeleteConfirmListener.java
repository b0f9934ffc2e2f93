/*
 * On confirm, it sends an OrderDeleteTask for the list page's current order with "1" as the second
 * parameter. There is no network check first.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderDeleteTask;

/**
 * 删除订单提示框“确定”：删除当前订单
 */
final class DeleteConfirmListener implements View.OnClickListener {

    private final OrderListNewActivity activity;

    DeleteConfirmListener(OrderListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderDeleteTask task = new OrderDeleteTask(OrderListNewActivity.class.getName(), activity);
        // currentOrder is read at click time, so it must still be the order the dialog was shown
        // for.
        task.setParams(activity.currentOrder.getOrderId(), "1");
        task.setId(1005);
        activity.executeNetTask(task);
    }
}

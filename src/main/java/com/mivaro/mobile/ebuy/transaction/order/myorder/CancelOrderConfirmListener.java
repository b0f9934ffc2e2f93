/*
 * Confirm button for cancelling an order, built with either the list page or the detail page. Only
 * the constructor that was used sets its field, so the other field stays null. Which field is set
 * decides the path onClick takes.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderCancelTask;

/**
 * 取消订单提示框“确定”：订单列表取消当前订单，订单详情请求取消
 */
final class CancelOrderConfirmListener implements View.OnClickListener {

    private OrderListNewActivity listActivity;
    private OrderDetailNewActivity detailActivity;

    CancelOrderConfirmListener(OrderListNewActivity activity) {
        listActivity = activity;
    }

    CancelOrderConfirmListener(OrderDetailNewActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The detail page leaves the request to the activity; the list branch assumes the list
        // activity was given.
        if (detailActivity != null) {
            detailActivity.requestCancelOrder();
        } else {
            OrderCancelTask task = new OrderCancelTask(OrderListNewActivity.class.getName(), listActivity);
            // The order id is read from currentOrder at click time, not when the listener was
            // built; the two other parameters are sent empty.
            task.setParams(listActivity.currentOrder.getOrderId(), "", "");
            task.setId(1006);
            listActivity.executeNetTask(task);
        }
    }
}

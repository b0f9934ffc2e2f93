/*
 * On confirm, it sends a CshopDelayConfirmTask for the detail page's order and vendor code. Unlike
 * the receipt listeners, it does not check the network first.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CshopDelayConfirmTask;

/**
 * 延迟收货提示框“确定”：请求延迟收货
 */
final class DelayDeliveryConfirmListener implements View.OnClickListener {

    private final OrderDetailNewActivity activity;

    DelayDeliveryConfirmListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CshopDelayConfirmTask task = new CshopDelayConfirmTask(OrderDetailNewActivity.class.getName(), activity);
        // The order and vendor code are read from the activity at click time.
        task.setParams(activity.orderModel.getOrderId(), activity.vendorCode);
        task.setId(1004);
        task.setLoadingType(1);
        activity.executeNetTask(task);
    }
}

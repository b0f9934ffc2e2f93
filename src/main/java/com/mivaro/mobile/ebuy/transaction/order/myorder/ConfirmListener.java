/*
 * Confirms receipt of one package from the order list page. It first checks the network; with a
 * connection it sends an OrderConfirmReceptTask built from the package's order id, item ids and
 * supplier code, and without one it only shows the network error toast.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmReceptTask;

/**
 * 确认签收提示框“已收到货”：确认这个包裹的商品
 */
final class ConfirmListener implements View.OnClickListener {

    private final OrderListNewActivity activity;
    private final MyOrderPackage orderPackage;

    ConfirmListener(OrderListNewActivity activity, MyOrderPackage orderPackage) {
        this.activity = activity;
        this.orderPackage = orderPackage;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkAvailable()) {
            // The task is tagged with the list page's class name and activity, with id 1003; the
            // detail page version uses id 1007.
            OrderConfirmReceptTask task = new OrderConfirmReceptTask(OrderListNewActivity.class.getName(), activity);
            task.setId(1003);
            task.setParams(orderPackage.getOrderId(), orderPackage.getOrderItemIds(), orderPackage.getSupplierCode());
            activity.executeNetTask(task);
        } else {
            activity.showNetworkErrorToast();
        }
    }
}

/*
 * Confirms receipt of one package from the order detail page. With a connection it sends an
 * OrderConfirmReceptTask built from the package's order id, item ids and supplier code. Without
 * one it shows the network error toast and sends nothing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmReceptTask;

/**
 * 确认签收提示框“已收到货”：确认这个包裹的商品
 */
final class CshopReceiptConfirmListener implements View.OnClickListener {

    private final OrderDetailNewActivity activity;
    private final MyOrderPackage orderPackage;

    CshopReceiptConfirmListener(OrderDetailNewActivity activity, MyOrderPackage orderPackage) {
        this.activity = activity;
        this.orderPackage = orderPackage;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkAvailable()) {
            // Tagged with the detail page's class name and id 1007, so it differs from the list
            // page version that uses id 1003.
            OrderConfirmReceptTask task = new OrderConfirmReceptTask(OrderDetailNewActivity.class.getName(), activity);
            task.setId(1007);
            task.setParams(orderPackage.getOrderId(), orderPackage.getOrderItemIds(), orderPackage.getSupplierCode());
            activity.executeNetTask(task);
        } else {
            activity.showNetworkErrorToast();
        }
    }
}

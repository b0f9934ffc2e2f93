/*
 * Adapts the list activity's OrderButtonListener callback to the activity's own
 * onOrderButtonClick, passing the order, its vendor and the tapped button model through unchanged.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

/**
 * 订单列表中店铺订单的按钮
 */
final class OrderButtonClickHandler implements OrderListNewActivity.OrderButtonListener {

    private final OrderListNewActivity activity;

    OrderButtonClickHandler(OrderListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(OrderInfoModel order, VendorModel vendor, CommBtnModel btn) {
        // Nothing is filtered here, so null arguments reach the activity exactly as given.
        activity.onOrderButtonClick(order, vendor, btn);
    }
}

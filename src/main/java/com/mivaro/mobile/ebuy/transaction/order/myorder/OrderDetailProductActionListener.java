/*
 * Forwards a tap on a product-row button in the order detail to the activity's onProductAction,
 * passing the route, transaction id and button type.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderDetailProductAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderProductItemModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;

/**
 * 订单详情商品行上的按钮
 */
final class OrderDetailProductActionListener implements OrderDetailProductAdapter.OnBtnLisener {

    private final OrderDetailNewActivity activity;

    OrderDetailProductActionListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String route, String transId, String btnType, VendorProductModel vendorProductModel) {
        // The VendorProductModel is cast to OrderProductItemModel, so the adapter must supply that
        // subtype or a ClassCastException is thrown.
        activity.onProductAction(route, transId, btnType, (OrderProductItemModel) vendorProductModel);
    }
}

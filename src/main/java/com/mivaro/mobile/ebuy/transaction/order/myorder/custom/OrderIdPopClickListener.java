/*
 * Copy action in the order-id popup of a shop order row: the row copies its order id first, and
 * the popup is dismissed afterwards.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 订单号弹框“复制”
 */
final class OrderIdPopClickListener implements View.OnClickListener {

    private final OrderShopView shopView;
    private final PopupWindow popupWindow;

    OrderIdPopClickListener(OrderShopView shopView, PopupWindow popupWindow) {
        this.shopView = shopView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        shopView.copyOrderId();
        popupWindow.dismiss();
    }
}

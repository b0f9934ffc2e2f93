/*
 * Click on a whole shop order row, passed to the row's enterOrderDetail; the clicked view is not
 * used.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.view.View;

/**
 * 点击店铺订单：进入订单详情
 */
final class ViewClickListener implements View.OnClickListener {

    private final OrderShopView shopView;

    ViewClickListener(OrderShopView shopView) {
        this.shopView = shopView;
    }

    @Override
    public void onClick(View v) {
        shopView.enterOrderDetail();
    }
}

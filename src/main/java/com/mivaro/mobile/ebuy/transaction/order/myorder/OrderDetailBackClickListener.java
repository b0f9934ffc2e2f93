/*
 * Title-bar click handler on the order detail page that calls the detail activity's handleBackKey
 * and does nothing else.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

/**
 * 订单详情标题栏返回
 */
final class OrderDetailBackClickListener implements View.OnClickListener {

    private final OrderDetailNewActivity activity;

    OrderDetailBackClickListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBackKey();
    }
}

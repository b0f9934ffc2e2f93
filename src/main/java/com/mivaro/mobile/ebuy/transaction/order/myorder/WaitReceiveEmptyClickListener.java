/*
 * Empty-state click handler on the order list that opens the home page through
 * BaseModule.startHome, using the list activity as the context.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.module.BaseModule;

/**
 * 待收货订单为空时“去首页逛逛”
 */
final class WaitReceiveEmptyClickListener implements View.OnClickListener {

    private final OrderListNewActivity activity;

    WaitReceiveEmptyClickListener(OrderListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseModule.startHome(activity);
    }
}

/*
 * On the empty order page, it records a click statistics event for the "all" and "waitPay" tabs
 * and then opens the home page. Any other tab records nothing but still goes home.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 订单为空时“去首页逛逛”
 */
final class EmptyGoHomeClickListener implements View.OnClickListener {

    private final OrderListNewActivity activity;

    EmptyGoHomeClickListener(OrderListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("all".equals(activity.tabType)) {
            StatisticsTools.setClickEvent("1220314");
        } else if ("waitPay".equals(activity.tabType)) {
            StatisticsTools.setClickEvent("1220408");
        }
        BaseModule.startHome(activity);
    }
}

/*
 * Opens the chat activity by class name for the current order detail. It first records a click
 * statistic, then passes the order id, vendor code and status code as extras.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.view.View;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * “联系卖家”：打开在线客服，带上订单和店铺
 */
final class OrderDetailShopServiceClickListener implements View.OnClickListener {

    private static final String CHAT_PAGE = "com.mivaro.mobile.jalnolia.activity.ChatActivity";

    private final OrderDetailNewActivity activity;

    OrderDetailShopServiceClickListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsTools.setClickEvent("1220908");
        Intent intent = new Intent();
        // The target is named only by a string, so it is resolved at runtime. If no activity with
        // that name exists in the app, startActivity throws ActivityNotFoundException.
        intent.setClassName(activity, CHAT_PAGE);
        intent.putExtra("orderId", activity.orderId);
        intent.putExtra("vendorCode", activity.vendorCode);
        intent.putExtra("statusCode", activity.getStatusCode());
        activity.startActivity(intent);
    }
}

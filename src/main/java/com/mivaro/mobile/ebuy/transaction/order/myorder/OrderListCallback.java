/*
 * Gives the list adapter a narrow handle on the list activity: page loads go to requestOrderList
 * and merge-pay selection changes go to refreshEvaluation.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

/**
 * 订单列表翻页与合并支付选择
 */
public final class OrderListCallback {

    private final OrderListNewActivity activity;

    OrderListCallback(OrderListNewActivity activity) {
        this.activity = activity;
    }

    /** 请求下一页 */
    public void loadPage() {
        activity.requestOrderList();
    }

    /** 合并支付选择变化 */
    public void onMergeChanged() {
        activity.refreshEvaluation();
    }
}

/*
 * Confirm-receipt click handler for the order list. The map is kept by reference and read only on
 * click, so a key missing at that moment reaches requestConfirmReceipt as null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import java.util.Map;

/**
 * 确认收货提示框“已收到货”：按订单号、商品和供应商确认收货
 */
final class MapConfirmListener implements View.OnClickListener {

    private final OrderListNewActivity activity;
    private final Map<String, String> params;

    MapConfirmListener(OrderListNewActivity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        activity.requestConfirmReceipt(params.get("orderId"), params.get("itemIds"), params.get("supplierCode"));
    }
}

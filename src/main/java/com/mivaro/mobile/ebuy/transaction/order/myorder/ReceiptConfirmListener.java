/*
 * Confirm button of the detail page's receipt dialog. At click time it reads orderId, itemIds and
 * supplierCode from the stored map and passes them to the detail activity's requestReview.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;

import java.util.Map;

/**
 * 确认收货提示框“已收到货”：按订单号、商品和供应商确认收货
 */
final class ReceiptConfirmListener implements View.OnClickListener {

    private final OrderDetailNewActivity activity;
    private final Map<String, String> params;

    ReceiptConfirmListener(OrderDetailNewActivity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        activity.requestReview(params.get("orderId"), params.get("itemIds"), params.get("supplierCode"));
    }
}

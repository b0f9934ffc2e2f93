/*
 * Item-click handler for the product list in the order detail that asks the activity to act on the
 * tapped product.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderProductItemModel;

/**
 * 点击订单详情中的商品
 */
final class OrderDetailProductItemClickListener implements AdapterView.OnItemClickListener {

    private final OrderDetailNewActivity activity;

    OrderDetailProductItemClickListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any item that is not an OrderProductItemModel, null included, fails this check, so
        // tapping it does nothing.
        if (item instanceof OrderProductItemModel) {
            activity.requestActionOnProduct((OrderProductItemModel) item);
        }
    }
}

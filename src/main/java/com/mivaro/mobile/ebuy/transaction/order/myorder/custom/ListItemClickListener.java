/*
 * Product-list item click in a shop order row. The tapped position and id are ignored, so every
 * product opens the same order detail through enterOrderDetail.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击店铺订单中的商品：进入订单详情
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final OrderShopView shopView;

    ListItemClickListener(OrderShopView shopView) {
        this.shopView = shopView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        shopView.enterOrderDetail();
    }
}

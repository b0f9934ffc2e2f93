/*
 * Click handler for one slot of a shop order's button bar, built with the total button count and
 * the slot's index.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.view.View;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

/**
 * 店铺订单底部的按钮：超过四个按钮时最后一个为“更多”
 */
final class BtnClickListener implements View.OnClickListener {

    private final OrderShopView shopView;
    private final int btnSize;
    private final CommBtnModel btn;
    private final int position;

    BtnClickListener(OrderShopView shopView, int btnSize, CommBtnModel btn, int position) {
        this.shopView = shopView;
        this.btnSize = btnSize;
        this.btn = btn;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the slot at MAX_BTN - 1 changes role, and only when btnSize exceeds MAX_BTN. On any
        // other slot, a null btn does nothing.
        if (btnSize > OrderShopView.MAX_BTN && position == OrderShopView.MAX_BTN - 1) {
            shopView.showMoreBtns();
        } else if (btn != null) {
            shopView.comBtnClick(btn);
        }
    }
}

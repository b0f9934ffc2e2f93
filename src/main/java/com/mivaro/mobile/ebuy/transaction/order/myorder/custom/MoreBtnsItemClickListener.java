/*
 * Button tap inside a shop order's "more" popup: the popup is dismissed, then the button model
 * goes to the row's comBtnClick, the same method the visible buttons call.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

/**
 * 店铺订单“更多”弹框中的按钮
 */
final class MoreBtnsItemClickListener implements OrderMoreBtnsNewAdapter.OnOrderBtnClickListener {

    private final OrderShopView shopView;
    private final PopupWindow popupWindow;

    MoreBtnsItemClickListener(OrderShopView shopView, PopupWindow popupWindow) {
        this.shopView = shopView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onOrderBtnClick(CommBtnModel btn) {
        popupWindow.dismiss();
        shopView.comBtnClick(btn);
    }
}

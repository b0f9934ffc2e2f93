/*
 * Handles a tap on a button inside the order-detail "more" popup by dismissing the popup and then
 * handing the chosen button model to the detail activity's dispatchButtonAction.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

/**
 * 订单详情“更多”弹框中的按钮
 */
final class MoreButtonItemListener implements OrderMoreBtnsNewAdapter.OnOrderBtnClickListener {

    private final OrderDetailNewActivity activity;
    private final PopupWindow popupWindow;

    MoreButtonItemListener(OrderDetailNewActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onOrderBtnClick(CommBtnModel btn) {
        // Because the popup is dismissed first, it closes on every tap, whatever the dispatched
        // action then does.
        popupWindow.dismiss();
        activity.dispatchButtonAction(btn);
    }
}

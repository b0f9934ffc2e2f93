/*
 * Dispatches invoice-row button taps on the order detail page by btnType. Two types call request
 * methods on the activity, one type is ignored, and every other type opens the button's URL.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.text.TextUtils;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderDetailInvoiceView;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

/**
 * 发票栏的按钮：203通知开票，205查看发票物流，204不处理，其它打开按钮链接
 */
final class OrderDetailInvoiceBtnListener implements OrderDetailInvoiceView.RightBtnLisener {

    private final OrderDetailNewActivity activity;

    OrderDetailInvoiceBtnListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommBtnModel btnModel, int btnType) {
        if (btnType == 203) {
            activity.requestInvoiceStatus();
        } else if (btnType == 205) {
            activity.openInvoiceDetail();
        } else if (btnType != 204 && !TextUtils.isEmpty(btnModel.getBtnUrl())) {
            BaseModule.homeBtnForward(activity, btnModel.getBtnUrl());
        }
    }
}

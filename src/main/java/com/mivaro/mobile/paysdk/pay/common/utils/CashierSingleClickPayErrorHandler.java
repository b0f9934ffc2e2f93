/*
 * Handles a failed single-click payment through the shared retry-or-give-up dialog. It passes the
 * retry choice to a listener set by the page.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;

/**
 * 免密支付失败的处理
 */
public class CashierSingleClickPayErrorHandler extends PayErrorDialogHandler {

    public interface SingleClickPayErrorHandlerInterface {
        void onLeftListener();
    }

    private SingleClickPayErrorHandlerInterface handlerInterface;

    public CashierSingleClickPayErrorHandler(Context context) {
    }

    public CashierSingleClickPayErrorHandler(Context context, CashierResponseInfoBean cashierBean) {
    }

    public void setHandlerInterface(SingleClickPayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    @Override
    protected void onRetry() {
        // With no listener, retry only closes the dialog and the page gets no signal.
        if (handlerInterface != null) {
            handlerInterface.onLeftListener();
        }
    }

    public void handleSingleClickPayError(FragmentManager fragmentManager, String ifaaMessage, String errorCode, String errorMsg) {
        // Stores the code and message on SNPay first. A null fragmentManager then ends the cashier
        // with FAILURE rather than showing the dialog.
        handlePayError(fragmentManager, errorCode, errorMsg);
    }
}

/*
 * Handles a failed front-cashier payment through the shared retry-or-give-up dialog. When the user
 * retries, it calls the listener the page set.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;

/**
 * 前台收银台支付失败的处理
 */
public class CashierDirectPayErrorHandler extends PayErrorDialogHandler {

    public interface DirectPayErrorHandlerInterface {
        void onLeftListener();
    }

    private DirectPayErrorHandlerInterface handlerInterface;

    public CashierDirectPayErrorHandler(Context context) {
    }

    public CashierDirectPayErrorHandler(Context context, CashierResponseInfoBean cashierBean) {
    }

    public void setHandlerInterface(DirectPayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    @Override
    protected void onRetry() {
        // With no listener set, choosing retry only dismisses the dialog.
        if (handlerInterface != null) {
            handlerInterface.onLeftListener();
        }
    }

    public void handleDirectPayError(FragmentManager fragmentManager, String ifaaMessage, String errorCode, String errorMsg) {
        // Stores the code and message on SNPay and shows the dialog. A null fragmentManager ends
        // the cashier with FAILURE instead.
        handlePayError(fragmentManager, errorCode, errorMsg);
    }
}

/*
 * Handles a failed payment on this cashier through the shared retry-or-give-up dialog. It calls
 * the page's listener when the user picks retry.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;


/**
 * 鹏华收银台支付失败的处理
 */
public class CashierPenghuaPayErrorHandler extends PayErrorDialogHandler {

    public interface PenghuaPayErrorHandlerInterface {
        void onLeftListener();
    }

    private PenghuaPayErrorHandlerInterface handlerInterface;

    public CashierPenghuaPayErrorHandler(Context context) {
    }

    public void setHandlerInterface(PenghuaPayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    @Override
    protected void onRetry() {
        // Without a listener, retry only closes the dialog.
        if (handlerInterface != null) {
            handlerInterface.onLeftListener();
        }
    }

    public void handlePenghuaPayError(FragmentManager fragmentManager, String errorCode, String errorMsg) {
        // A null fragmentManager ends the cashier with FAILURE instead of showing the dialog.
        handlePayError(fragmentManager, errorCode, errorMsg);
    }
}

/*
 * Handles payment and installment-order failures on the sheet pages through the shared
 * retry-or-give-up dialog. It takes the FragmentManager from the given fragment and passes a retry
 * choice to the page's listener.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;

/**
 * 收银台支付失败的处理
 */
public class CashierNewPayErrorHandler extends PayErrorDialogHandler {

    public interface PayErrorHandlerInterface {
        void onLeftListener();
    }

    /**
     * Supplies the FragmentManager for the dialog. It must be non-null when handlePayError runs,
     * because isAdded is called on it.
     */
    private Fragment fragment;
    private PayErrorHandlerInterface handlerInterface;

    public CashierNewPayErrorHandler(Fragment fragment, PayBaseSheetActivity activity, CashierResponseInfoBean cashierBean) {
        this.fragment = fragment;
    }

    public CashierNewPayErrorHandler(Fragment fragment, PayBaseSheetActivity activity, CashierLoanResponseInfoBean loanBean) {
        this.fragment = fragment;
    }

    /**
     * 失败后仍停留在当前付款方式，选中的付款方式不影响处理
     */
    public void setCheckedModel(int checkedModel) {
    }

    public void setHandlerInterface(PayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    @Override
    protected void onRetry() {
        // Without a listener, retry only closes the dialog and the page is not told.
        if (handlerInterface != null) {
            handlerInterface.onLeftListener();
        }
    }

    public void handlePayError(String errorCode, String errorMsg, String ifaaMessage) {
        // A fragment that is no longer added has no usable FragmentManager, so null is passed. The
        // base class then ends the cashier with FAILURE instead of showing a dialog.
        handlePayError(fragment.isAdded() ? fragment.getFragmentManager() : null, errorCode, errorMsg);
    }

    /**
     * 任性付（分期）下单失败，处理同支付失败
     */
    public void handleWillPayError(String errorCode, String errorMsg, String ifaaMessage) {
        // Calls the three-argument handlePayError in this class, not the base method, so the
        // fragment's isAdded check still applies.
        handlePayError(errorCode, errorMsg, ifaaMessage);
    }
}

/*
 * Gives its subclasses one failure flow. It stores the error code and message on SNPay, then shows
 * a non-cancelable dialog. The left button closes the dialog and calls the subclass's onRetry; the
 * right button closes it and ends the cashier with FAILURE. Without a FragmentManager, the cashier
 * ends at once.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;

/**
 * 支付失败的处理：提示失败原因，可重新输入密码，或放弃本次支付（以失败结束收银台）
 */
abstract class PayErrorDialogHandler {

    /**
     * 选择重新输入时回调，页面据此重新弹出键盘
     */
    protected abstract void onRetry();

    protected void handlePayError(FragmentManager fragmentManager, String errorCode, String errorMsg) {
        // The error is stored before anything else, so it is on SNPay whichever way the flow ends.
        SNPay.getInstance().setPayErrorCode(errorCode);
        SNPay.getInstance().setPayErrorMsg(errorMsg);
        if (fragmentManager == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            return;
        }
        Bundle args = new Bundle();
        // Not cancelable, so back or an outside tap cannot close the dialog; the user must pick
        // one of the two buttons.
        args.putBoolean("isCancelable", false);
        // An empty message falls back to the generic server-error string.
        CustomDialog.setContent(args, TextUtils.isEmpty(errorMsg) ? ResUtil.getString(R.string.paysdk2_server_wrong) : errorMsg);
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_pay_retry);
        CustomDialog.setRightBtnTxt(args, R.string.paysdk_pay_give_up);
        // Listeners go through static CustomDialog methods, not through the args bundle.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onRetry runs, so the page's retry work starts
                // with the dialog gone.
                CustomDialog.dismissDialog();
                onRetry();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        });
        CustomDialog.show(fragmentManager, args);
    }

    /**
     * 短信验证码错误只提示，页面留在原处等待重新输入
     */
    public void handleSmsError(FragmentManager fragmentManager, String errorCode, String errorMsg) {
        // Only shows a toast: nothing is stored on SNPay and no dialog appears. An empty message
        // falls back to the SMS error tip.
        ToastUtil.showMessage(TextUtils.isEmpty(errorMsg) ? ResUtil.getString(R.string.paysdk_sms_error_tip) : errorMsg);
    }
}

/*
 * Shows the single-click failure dialog with the server's title, tips and list of failed attempts.
 * Closing it ends the cashier with FAILURE.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayFailInfo;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayFailedDialog;

/**
 * 极速支付失败弹窗：列出尝试过的付款方式及失败原因，关闭后以失败结束收银台
 */
public class SingleClickErrDialogUtils {

    public static void showSingleClickPayFail(FragmentManager fragmentManager, SingleClickPayFailInfo failInfo) {
        Bundle args = new Bundle();
        // With null failInfo, the dialog gets only its button text, and the error message on SNPay
        // is left unchanged.
        if (failInfo != null) {
            SingleClickPayFailedDialog.setTitle(args, failInfo.getCyclePayFailTitle());
            SingleClickPayFailedDialog.setContentTips(args, failInfo.getCyclePayFailTips());
            SingleClickPayFailedDialog.setListConent(args, failInfo.getCyclePayFailList());
            // The tips are also stored on SNPay as the payment error message.
            SNPay.getInstance().setPayErrorMsg(failInfo.getCyclePayFailTips());
        }
        SingleClickPayFailedDialog.setBottomBtnTxt(args, R.string.paysdk_confrim);
        // One listener serves both the bottom button and the top-right cancel. Either way out
        // dismisses the dialog and ends the cashier with FAILURE.
        View.OnClickListener exit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleClickPayFailedDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        };
        SingleClickPayFailedDialog.setBottomBtnListener(exit);
        SingleClickPayFailedDialog.setRightTopCancelBtnListener(exit);
        SingleClickPayFailedDialog.show(fragmentManager, args);
    }
}

/*
 * Reports a transfer result to the host.
 */
package com.mivaro.mobile.transfersdk.pay.common.utils;

import com.mivaro.mobile.transfersdk.pay.ActivityStack;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;

/**
 * 结束转账收银台的页面，把结果交回接入方
 */
public class PayResultHelper {

    public static void notifyResult(SNTransferPay.SDKResult result) {
        // Every page on the stack is finished first, then the result is stored, then cashierUpdate
        // notifies the host.
        ActivityStack.getInstance().finishAll();
        SNTransferPay.getInstance().setSdkResult(result);
        SNTransferPay.getInstance().cashierUpdate();
    }
}

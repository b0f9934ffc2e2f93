/*
 * Stores the recharge result on the SNRechargePay singleton first, then calls cashierUpdate, so
 * the result is already set when the host is notified.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.callback;

import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;

/**
 * 把充值结果交回接入方
 */
public class ResultReporter {

    public static void report(SNRechargePay.SDKResult result) {
        SNRechargePay.getInstance().setSdkResult(result);
        SNRechargePay.getInstance().cashierUpdate();
    }
}

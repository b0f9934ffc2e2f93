/*
 * Maps request types to cashier paths for the external signing call.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkCashierNetHelper;

/**
 * 快捷支付委托签约：向银行发起外部签约
 */
public class PayExternalSignNetHelper<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String pathOf(int type) {
        // Only type 0 has a path; any other type gets null.
        return type == 0 ? "qpay/externalSign.do" : null;
    }
}

/*
 * Points the base cashier helper at the SDK service address from PayConfig; only type 0 maps to a
 * path, the protocol query, and every other type gives null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import com.mivaro.mobile.paysdk.pay.config.PayConfig;

/**
 * 查询分期购（易贷）借款协议
 */
public class SdkProtocolQueNetHelper<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String baseUrl() {
        return PayConfig.getInstance().sdkServiceUrl;
    }

    @Override
    protected String pathOf(int type) {
        return type == 0 ? "personalLoan/queryProtocol.do" : null;
    }
}

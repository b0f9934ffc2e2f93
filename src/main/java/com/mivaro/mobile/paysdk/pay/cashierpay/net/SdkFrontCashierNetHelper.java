/*
 * Sends to PayConfig's baseUrl rather than the parent's URL and maps types 0, 1001, 1002 and 1003
 * to frontCashier paths. Type 1037, which the channel helper maps, gives null here, so no request
 * goes out for it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import com.mivaro.mobile.paysdk.pay.config.PayConfig;

/**
 * 前台收银台：前置、支付、发短信、短信支付
 */
public class SdkFrontCashierNetHelper<T> extends SdkCashierNetHelper<T> {
    @Override
    protected String baseUrl() {
        return PayConfig.getInstance().baseUrl;
    }

    @Override
    protected String pathOf(int type) {
        switch (type) {
            case 0:
                return "frontCashier/showCashier.do";
            case 1001:
                return "frontCashier/pay.do";
            case 1002:
                return "frontCashier/sendSms.do";
            case 1003:
                return "frontCashier/smsPay.do";
            default:
                return null;
        }
    }
}

/*
 * Keeps the parent's default PayConfig URL and maps five types to paths: 0 the cashier display,
 * 1001 pay, 1002 send SMS, 1003 SMS pay and 1037 second-signing SMS. Any other type gives null and
 * sends nothing.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

/**
 * 收银台（分渠道）：前置、支付、发短信、短信支付、二次签约短信
 */
public class SdkChannelNetHelper<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String pathOf(int type) {
        switch (type) {
            case 0:
                return "showNewCashier/sdkShowCashier.do";
            case 1001:
                return "payment/pay.do";
            case 1002:
                return "payment/sendSms.do";
            case 1003:
                return "payment/smsPay.do";
            case 1037:
                return "payment/secSignSms.do";
            default:
                return null;
        }
    }
}

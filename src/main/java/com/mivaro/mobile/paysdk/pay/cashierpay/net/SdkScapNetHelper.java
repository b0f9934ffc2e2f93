/*
 * Maps five request type codes to relative certificate and payment paths. No address is
 * overridden, so the base helper's address is kept, and an unlisted code yields null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

/**
 * 数字证书：检查、申请、激活证书，以及装好证书后的支付
 */
public class SdkScapNetHelper<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String pathOf(int type) {
        switch (type) {
            case 1011:
                return "scap/checkCert.do";
            case 1012:
                return "scap/applyCert.do";
            case 1013:
                return "scap/activateCert.do";
            case 1014:
                return "payment/certPay.do";
            case 1033:
                return "personalLoan/certPay.do";
            default:
                return null;
        }
    }
}

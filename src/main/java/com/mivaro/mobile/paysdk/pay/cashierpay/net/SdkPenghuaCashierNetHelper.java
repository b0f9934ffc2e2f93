/*
 * Maps a request type code to the relative path of one of three cashier endpoints, and any other
 * code yields null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

/**
 * 鹏华收银台：前置、支付、发短信
 */
public class SdkPenghuaCashierNetHelper<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String pathOf(int type) {
        switch (type) {
            case 0:
                return "penghuaCashier/showCashier.do";
            case 1031:
                return "penghuaCashier/pay.do";
            case 1032:
                return "penghuaCashier/sendSms.do";
            default:
                return null;
        }
    }
}

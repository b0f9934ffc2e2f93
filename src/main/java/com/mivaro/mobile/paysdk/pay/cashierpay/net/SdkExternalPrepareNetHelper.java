/*
 * Uses the parent's default URL and maps only type 0, to the external cashier display path; other
 * types send nothing.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

/**
 * 外部入口的收银台前置
 */
public class SdkExternalPrepareNetHelper<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String pathOf(int type) {
        switch (type) {
            case 0:
                return "showNewCashier/externalShowCashier.do";
            default:
                return null;
        }
    }
}

/*
 * Sends request type 0 to the add-card path on PayConfig's baseUrl instead of the parent's URL;
 * every other type maps to null, so the parent sends nothing for it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import com.mivaro.mobile.paysdk.pay.config.PayConfig;

/**
 * 前台收银台添加银行卡
 */
public class SdkAddBCNetHelper<T> extends SdkCashierNetHelper<T> {
    @Override
    protected String baseUrl() {
        return PayConfig.getInstance().baseUrl;
    }

    @Override
    protected String pathOf(int type) {
        switch (type) {
            case 0:
                return "frontCashier/addCard.do";
            default:
                return null;
        }
    }
}

/*
 * Tells whether authentication is needed for a no-card payment. The primitive flag reads false
 * when it was never set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 无卡支付的身份信息
 */
public class NoCardIdInfo {

    private boolean neededAuth;

    public boolean isNeededAuth() {
        return neededAuth;
    }

    public void setNeededAuth(boolean neededAuth) {
        this.neededAuth = neededAuth;
    }
}

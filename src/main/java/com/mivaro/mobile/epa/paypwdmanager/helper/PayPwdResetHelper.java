/*
 * Holds the listener type for the outcome of resetting the pay password.
 */
package com.mivaro.mobile.epa.paypwdmanager.helper;

/**
 * 重置支付密码的结果
 */
public class PayPwdResetHelper {

    public interface ResetListener {
        void onResult(boolean isSuccess, String resultMsg);
    }
}

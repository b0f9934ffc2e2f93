/*
 * Groups the risk-result callback interface used while setting the pay password.
 */
package com.mivaro.mobile.epa.paypwdmanager.callback;

/**
 * 设置支付密码时的安控回调
 */
public class PayPwdRiskCallbacks {

    public interface RiskResultCallback {
    }
}

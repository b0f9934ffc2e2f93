/*
 * Implements the empty risk-result callback interface; the constructor takes the password-setting
 * activity but keeps no reference and holds no state.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import com.mivaro.mobile.epa.paypwdmanager.callback.PayPwdRiskCallbacks;

/**
 * 密码设置安控回调
 */
class PayPwdRiskListener implements PayPwdRiskCallbacks.RiskResultCallback {

    PayPwdRiskListener(PayPwdSetRiskHomeActivity activity) {
    }
}

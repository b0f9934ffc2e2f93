/*
 * Routes the outcome of a risk check into the password-setting activity: a pass starts password
 * setting with the check's session data, a fail cancels, and any other code goes back.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;

/**
 * 安控检测结果: 通过后以返回的会话数据设置密码, 未通过结束设置, 换验证方式时按返回处理
 */
class RiskRequestListener implements RiskCheckManager.CheckResultListener {

    private final PayPwdSetRiskHomeActivity activity;

    RiskRequestListener(PayPwdSetRiskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, Object result) {
        // Codes are compared against RiskCheckManager.CheckType constants, and the constant comes
        // first, so a null code falls through to the back-press branch.
        if (RiskCheckManager.CheckType.SUCCESS.equals(code)) {
            // On success RiskCheckManager passes result.toString() of the server's JSON, so the
            // cast to String holds for results coming from that path.
            activity.startPayPwdSet((String) result);
        } else if (RiskCheckManager.CheckType.FAIL.equals(code)) {
            activity.cancelPayment();
        } else {
            // Reached for CHANGE and for any code that is neither SUCCESS nor FAIL.
            activity.onBackPressed();
        }
    }
}

package com.mivaro.mobile.epa.paypwdmanager.activity;

import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;

/**
 * 安控检测状态回调
 */
class RiskStatusCallback implements RiskCheckManager.StatusCallback {

    RiskStatusCallback(PayPwdSetRiskHomeActivity activity) {
    }
}

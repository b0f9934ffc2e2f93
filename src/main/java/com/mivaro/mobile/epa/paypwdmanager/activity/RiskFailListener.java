/*
 * Implements the risk-check fail callback by showing the server's message as a toast; the activity
 * passed to the constructor is not kept.
 */
package com.mivaro.mobile.epa.paypwdmanager.activity;

import com.mivaro.mobile.epa.paypwdmanager.util.ToastUtil;
import com.mivaro.mobile.epa.riskcheckmanager.common.RiskCheckListeners;

/**
 * 安控检测未能进行: 提示服务端的说明(检测页随结果回调关闭)
 */
class RiskFailListener implements RiskCheckListeners.FailCallback {

    RiskFailListener(PayPwdSetRiskHomeActivity activity) {
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        // Only errorMsg is shown; errorCode is not displayed or stored.
        ToastUtil.show(errorMsg);
    }
}

/*
 * Failure path of the four-element check. It ends the progress dialog that submit opened and shows
 * the server's message as the field error under index 0, the index that CardNoKeyboardListener
 * clears. The error code is not used.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.controller.BankCheckController;

/**
 * 四要素验证未通过: 提示服务端的说明
 */
class BankCheckFailCallback implements BankCheckController.FailCallback {

    private final RcmBankCheckActivity activity;

    BankCheckFailCallback(RcmBankCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        activity.showFieldError(0, errorMsg);
    }
}

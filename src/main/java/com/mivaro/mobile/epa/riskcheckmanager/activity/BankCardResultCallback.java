/*
 * Second step of the card-and-ID page: a passed card check starts the ID number check with the
 * activity's orderId and idCheckCallback. A failed card check ends the progress dialog and shows
 * the message.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.helper.BankCardCheckHelper;

import org.json.JSONObject;

/**
 * 卡号检测通过后检测证件号
 */
class BankCardResultCallback implements BankCardCheckHelper.CheckResultCallback {

    private final RcmBankCardIdNoActivity activity;

    BankCardResultCallback(RcmBankCardIdNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Copies the current idNumber into pendingIdNo, and the check is sent that same value.
        activity.pendingIdNo = activity.idNumber;
        activity.idCheckHelper.check(activity.pendingIdNo, activity.orderId, activity.idCheckCallback);
    }

    @Override
    public void onFail(String errorMsg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errorMsg);
    }
}

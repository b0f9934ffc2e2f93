/*
 * Last step of the card-and-ID page, reached after BankCardResultCallback starts the ID check.
 * Success passes the result to RiskCheckManager.next and finishes the page. Failure shows the
 * message and leaves the page open for another try.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.RiskCheckManager;
import com.mivaro.mobile.epa.riskcheckmanager.helper.IdCheckHelper;

import org.json.JSONObject;

/**
 * 证件号检测通过后进入下一步(如短信验证)并关闭本页
 */
class IdCheckResultCallback implements IdCheckHelper.IdCheckCallback {

    private final RcmBankCardIdNoActivity activity;

    IdCheckResultCallback(RcmBankCardIdNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // BankCardResultCallback leaves the progress dialog open on success, so the dialog is
        // closed here, after both checks.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        RiskCheckManager.getInstance().next(activity, result);
        activity.finish();
    }

    @Override
    public void onFail(String errorMsg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errorMsg);
    }
}

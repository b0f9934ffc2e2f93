/*
 * Receives the signed-card query for the four-element page. It closes the progress dialog and
 * appends the usable and unusable cards to the activity's lists, which the bank entry tap later
 * passes to the card list page. A failure only closes the dialog and shows a toast.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.controller.BankCheckController;
import com.mivaro.mobile.epa.riskcheckmanager.model.BankCardInfo;

import java.util.ArrayList;

/**
 * 已签约银行卡查询返回: 记下可用与不可用的卡, 供选择银行卡
 */
class BankCheckSuccessCallback implements BankCheckController.SuccessCallback {

    private final RcmBankCheckActivity activity;

    BankCheckSuccessCallback(RcmBankCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<BankCardInfo> usableBanks, ArrayList<BankCardInfo> unusableBanks) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // addAll appends, so a second successful call adds its cards after those already held.
        activity.usableBanks.addAll(usableBanks);
        activity.unusableBanks.addAll(unusableBanks);
    }

    @Override
    public void onFail(String errorMsg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errorMsg);
    }
}

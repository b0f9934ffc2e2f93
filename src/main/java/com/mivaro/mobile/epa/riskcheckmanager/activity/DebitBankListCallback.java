/*
 * Debit-card counterpart of CreditBankListCallback. On success it groups debitRcsInfoList by the
 * activity's letters through the shared banksByLetter, stores the result in debitBanks and shows
 * it in letterAdapter. On failure it closes the dialog and shows the message.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.quickpay.SignableRcsInfoService;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 储蓄卡银行列表返回: 按首字母分组显示
 */
class DebitBankListCallback implements SignableRcsInfoService.SignableRcsCallback {

    private final RcmBankListActivity activity;

    DebitBankListCallback(RcmBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetworkBean response) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // If debitRcsInfoList is missing, optJSONObject returns null and banksByLetter turns that
        // into an empty list.
        activity.debitBanks = CreditBankListCallback.banksByLetter(response.getResult().optJSONObject("debitRcsInfoList"),
                activity.letters);
        activity.letterAdapter.setData(activity.debitBanks);
        activity.letterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errorMsg);
    }
}

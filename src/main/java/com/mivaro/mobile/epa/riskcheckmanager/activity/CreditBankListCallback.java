/*
 * Turns the credit-card bank response into a letter-grouped list for the bank list page.
 * banksByLetter, also used by DebitBankListCallback, walks the activity's letters in the order
 * given and reads each letter's array from the response. For each non-empty group it emits a
 * header entry followed by that group's banks. onSuccess stores the list in creditBanks and hands
 * it to letterAdapter, while a failure only closes the dialog and shows the message.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.model.BankLimitInfo;
import com.mivaro.mobile.epa.bankcard.quickpay.SignableRcsInfoService;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信用卡银行列表返回: 按首字母分组(每组前一行字母标题)显示
 */
class CreditBankListCallback implements SignableRcsInfoService.SignableRcsCallback {

    private final RcmBankListActivity activity;

    CreditBankListCallback(RcmBankListActivity activity) {
        this.activity = activity;
    }

    /**
     * 按 A 到 Z 读出各组银行, 每组前加字母标题
     */
    static List<BankLimitInfo> banksByLetter(JSONObject groups, String[] letters) {
        List<BankLimitInfo> banks = new ArrayList<BankLimitInfo>();
        for (String letter : letters) {
            // A null groups object or a missing letter yields no group, so the result can be empty
            // but is never null.
            JSONArray group = groups == null ? null : groups.optJSONArray(letter);
            // Empty arrays are skipped, so no header appears for a letter with no banks. For
            // example, letters {A, B} with A = [x, y] and B = [] give [header A, x, y].
            if (group != null && group.length() > 0) {
                banks.add(new BankLimitInfo(letter));
                for (int i = 0; i < group.length(); i++) {
                    banks.add(new BankLimitInfo(group.optJSONObject(i)));
                }
                // the last bank of a group has no divider under it
                banks.get(banks.size() - 1).valid = true;
            }
        }
        return banks;
    }

    @Override
    public void onSuccess(NetworkBean response) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // Each success replaces creditBanks with a new list rather than appending to the old one.
        activity.creditBanks = banksByLetter(response.getResult().optJSONObject("creditRcsInfoList"), activity.letters);
        activity.letterAdapter.setData(activity.creditBanks);
        activity.letterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errorMsg);
    }
}

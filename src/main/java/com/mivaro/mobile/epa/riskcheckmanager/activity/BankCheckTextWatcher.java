/*
 * Keeps the four-element page's OK button in step with the fields: after any change, OK is enabled
 * only when all four fields are non-empty.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 四要素页: 证件号、卡号、姓名、手机号都填了才可确定
 */
class BankCheckTextWatcher implements TextWatcher {

    private final RcmBankCheckActivity activity;

    BankCheckTextWatcher(RcmBankCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This tests emptiness only, so a lone space counts as filled. Format checks wait for
        // submit, which strips spaces and checks lengths.
        activity.okButton.setEnabled(!TextUtils.isEmpty(activity.idNoEdit.getText())
                && !TextUtils.isEmpty(activity.cardNoEdit.getText())
                && !TextUtils.isEmpty(activity.nameEdit.getText())
                && !TextUtils.isEmpty(activity.phoneEdit.getText()));
    }
}

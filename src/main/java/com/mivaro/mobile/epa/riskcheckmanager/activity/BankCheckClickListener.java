/*
 * Handles taps on the four-element check page. Switching method cancels out, and the two scan
 * buttons open the scan screen. The bank entry opens the signed-card list with the activity's
 * usable and unusable cards, and OK validates the fields and submits. Submission starts only after
 * the ID length and phone checks pass, and a failure comes back through the activity's
 * checkFailCallback.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.util.ScanSupport;

/**
 * 四要素页的点击: 换验证方式、扫描、选择银行卡、提交
 */
class BankCheckClickListener implements View.OnClickListener {

    private final RcmBankCheckActivity activity;

    BankCheckClickListener(RcmBankCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_check_method) {
            activity.exitWithCancel();
        } else if (id == R.id.btnIDScan || id == R.id.btnCardScan) {
            Intent scan = new Intent(activity, ScanSupport.getScanActivity());
            // isCCR is true only for the card button. The two scans also use different request
            // codes, 10033 for the card button and 10032 for the ID button, so their results come
            // back separately.
            scan.putExtra("isCCR", id == R.id.btnCardScan);
            activity.startActivityForResult(scan, id == R.id.btnCardScan ? 10033 : 10032);
        } else if (id == R.id.bank_check_list) {
            Intent intent = new Intent(activity, RcmBankCheckListActivity.class);
            intent.putExtra("Usable", activity.usableBanks);
            intent.putExtra("UnUsable", activity.unusableBanks);
            activity.startActivityForResult(intent, 300);
        } else if (id == R.id.ok) {
            submit();
        }
    }

    private void submit() {
        // Spaces are stripped from these three fields before checking, so "6222 0000 1111" becomes
        // "622200001111".
        String idNo = activity.idNoEdit.getText().toString().replace(" ", "");
        String cardNo = activity.cardNoEdit.getText().toString().replace(" ", "");
        String phone = activity.phoneEdit.getText().toString().replace(" ", "");
        // Both checks run even when the first one fails, so the ID error and the phone error can
        // appear together.
        boolean valid = true;
        // Only 15 or 18 characters pass. A 17-character ID shows the error under index 1, the same
        // index IdNoTextWatcher clears on the next edit.
        if (idNo.length() != 15 && idNo.length() != 18) {
            activity.showFieldError(1, "请输入正确的证件号码");
            valid = false;
        }
        if (!EditInputRuleUtil.isMobileNo(phone)) {
            activity.showFieldError(4, "请输入正确的手机号");
            valid = false;
        }
        if (valid) {
            ProgressViewDialog.getInstance().showProgressDialog(activity);
            // The name is only trimmed at the ends, so spaces inside it are kept.
            activity.checkController.checkBankInfo(activity, cardNo, idNo, activity.nameEdit.getText().toString().trim(),
                    phone, activity.checkFailCallback);
        }
    }
}

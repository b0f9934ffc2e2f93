/*
 * Handles a tap in the signed-card list. A selectable card is returned to the previous page as the
 * selectedBank extra with RESULT_OK, and the list page closes.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.epa.riskcheckmanager.model.BankCardInfo;

/**
 * 选中一张可用于验证的银行卡后带回上一页; 分组标题和不可用的卡不响应
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {

    private final RcmBankCheckListActivity activity;

    BankItemClickListener(RcmBankCheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankCardInfo card = activity.bankList.get(position);
        // Header rows (non-null headerTitle) and cards with usable false are ignored. These are
        // the same rows that BankCardListAdapter.isEnabled turns off.
        if (card.headerTitle != null || !card.usable) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selectedBank", card));
        activity.finish();
    }
}

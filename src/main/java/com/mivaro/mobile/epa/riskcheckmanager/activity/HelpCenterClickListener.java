/*
 * Forwards any tap to openHelpCenter on the add-card activity it was built with, whichever view
 * was tapped.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.view.View;

/**
 * 打开帮助中心
 */
class HelpCenterClickListener implements View.OnClickListener {

    private final RcmAddBankCardActivity activity;

    HelpCenterClickListener(RcmAddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openHelpCenter();
    }
}

/*
 * The wait button only closes the hint dialog and stays on the SMS page. The constructor takes the
 * activity but keeps no reference to it.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.view.View;

import com.mivaro.mobile.epa.modifymobile.view.HintDialogFragment;

/**
 * "再等等": 关闭提示, 留在短信验证页
 */
class SmsWaitClickListener implements View.OnClickListener {

    SmsWaitClickListener(RcmSMSCheckActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HintDialogFragment.dismissHintDialog();
    }
}

/*
 * Closes the shared dialog first and then finishes the given activation activity, leaving the
 * flow.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import android.view.View;

import com.mivaro.mobile.paysdk.pay.common.CustomDialog;

/**
 * 放弃完善资料: 关闭提示和激活页
 */
class DiscardYesListener implements View.OnClickListener {

    private final EppActivateActivity activity;

    DiscardYesListener(EppActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomDialog.dismissDialog();
        activity.finish();
    }
}

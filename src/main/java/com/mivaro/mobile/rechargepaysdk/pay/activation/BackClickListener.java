/*
 * Sends the title-bar back click to the activity's onBackPressed, so it behaves exactly like the
 * system back key.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import android.view.View;

/**
 * 标题栏返回键按系统返回处理
 */
class BackClickListener implements View.OnClickListener {

    private final EppActivateActivity activity;

    BackClickListener(EppActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

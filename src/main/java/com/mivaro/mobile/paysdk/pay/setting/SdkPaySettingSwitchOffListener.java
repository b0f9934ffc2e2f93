/*
 * Makes turning a settings switch off a two-step action. onSwitchOff does not change the switch
 * itself. It builds a cancel/confirm dialog on the activity's fragment manager. Only the confirm
 * button calls confirmSwitchOff on the same switch view, so cancelling or leaving the dialog keeps
 * the switch on.
 */
package com.mivaro.mobile.paysdk.pay.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.view.SdkSwitchView;

/**
 * 关闭支付设置开关前弹窗确认
 */
public class SdkPaySettingSwitchOffListener implements SdkSwitchView.SwitchOffInterface {

    private final FragmentActivity activity;

    public SdkPaySettingSwitchOffListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOff(final SdkSwitchView switchView) {
        Bundle args = new Bundle();
        CustomDialog.setContent(args, R.string.paysdk_pay_setting_off_tip);
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(args, R.string.paysdk_confrim);
        // The dialog texts travel in the Bundle given to show, but both listeners are registered
        // through static CustomDialog calls before show runs.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                switchView.confirmSwitchOff();
            }
        });
        CustomDialog.show(activity.getSupportFragmentManager(), args);
    }
}

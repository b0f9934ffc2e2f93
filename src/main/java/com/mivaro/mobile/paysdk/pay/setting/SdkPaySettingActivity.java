/*
 * Shows the pay settings screen. It inflates the settings layout, then wires the title bar and
 * switch view found in it. Each of them hands its callbacks to a listener object that holds this
 * activity.
 */
package com.mivaro.mobile.paysdk.pay.setting;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.view.SdkSwitchView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkTitleBar;

public class SdkPaySettingActivity extends BaseActivity {

    private SdkSwitchView switchView;
    private SdkTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk2_pay_setting);
        initViews();
    }

    private void initViews(){
        switchView = (SdkSwitchView) getView(R.id.sdk2_setting_switch);
        titleBar = (SdkTitleBar) getView(R.id.sdk_setting_titlebar);
        titleBar.initTitleBar(R.string.paysdk_pay_setting);
        titleBar.setTitleBarInterface(new SdkPaySettingTitleBarListener(this));
        // The switch is set to its current status before the switch-off listener is attached.
        switchView.initSdkSwitchStatus();
        switchView.setSwitchOffInterface(new SdkPaySettingSwitchOffListener(this));
    }
}

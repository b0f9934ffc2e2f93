/*
 * Closes the activity given at construction when the title bar's back button is pressed.
 */
package com.mivaro.mobile.paysdk.pay.setting;

import android.app.Activity;

import com.mivaro.mobile.paysdk.pay.common.view.SdkTitleBar;

/**
 * 设置页标题栏返回：关闭设置页
 */
public class SdkPaySettingTitleBarListener implements SdkTitleBar.TitleBarInterface {

    private final Activity activity;

    public SdkPaySettingTitleBarListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}

/*
 * Sends the user to the app's system settings once storage permission has already been refused.
 */
package com.mivaro.mobile.share;

import android.view.View;

/**
 * 存储权限已被拒绝过：去系统设置
 */
public class SettingsPermissionListener implements View.OnClickListener {
    private final BarCodeShareActivity activity;

    public SettingsPermissionListener(BarCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppSettings();
    }
}

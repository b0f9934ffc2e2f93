/*
 * Sends the user to the app's system settings after the storage permission was refused.
 */
package com.mivaro.mobile.share;

import android.view.View;

/**
 * 申请存储权限被拒绝后：去系统设置
 */
public class PermissionSettingsListener implements View.OnClickListener {
    private final BarCodeShareActivity activity;

    public PermissionSettingsListener(BarCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppSettings();
    }
}

/*
 * Dialog listener whose left button sends the user to the system's detail settings screen for this
 * app, so a denied camera permission can be granted there; the right button does nothing.
 */
package com.mivaro.fundunfreeze.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivaro.fundunfreeze.view.ConfirmDialog;

/**
 * 相机权限已被拒绝: "我知道了"后打开本应用的设置页
 */
class CameraSettingsDialogListener implements ConfirmDialog.DialogListener {

    private final Activity activity;

    CameraSettingsDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(DialogFragment dialog) {
        // The package: URI built from getPackageName selects this app's own settings page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    @Override
    public void onRightClick(DialogFragment dialog) {
    }
}

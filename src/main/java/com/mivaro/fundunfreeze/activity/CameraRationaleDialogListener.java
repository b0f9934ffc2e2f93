package com.mivaro.fundunfreeze.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Build;

import com.mivaro.fundunfreeze.view.ConfirmDialog;

/**
 * 相机权限说明: "我知道了"后再次请求权限
 */
class CameraRationaleDialogListener implements ConfirmDialog.DialogListener {

    private final Activity activity;

    CameraRationaleDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(DialogFragment dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 666);
        }
    }

    @Override
    public void onRightClick(DialogFragment dialog) {
    }
}

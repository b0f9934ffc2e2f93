package com.mivaro.fundunfreeze.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Build;

import com.mivaro.fundunfreeze.view.ConfirmDialog;

/**
 * 设备存储权限说明: "我知道了"后再次请求权限
 */
class StorageRationaleDialogListener implements ConfirmDialog.DialogListener {

    private final Activity activity;

    StorageRationaleDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(DialogFragment dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 777);
        }
    }

    @Override
    public void onRightClick(DialogFragment dialog) {
    }
}

/*
 * When the storage-permission notice is closed, starts the system request for storage permission
 * through the barcode share page.
 */
package com.mivaro.mobile.share;

import android.view.View;

/**
 * 存储权限说明框关闭后向系统申请存储权限
 */
public class PermissionCancelListener implements View.OnClickListener {
    private final BarCodeShareActivity activity;

    public PermissionCancelListener(BarCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestWritePermission();
    }
}

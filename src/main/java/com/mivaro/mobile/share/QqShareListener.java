/*
 * Shares the barcode to QQ only when storage writing is already granted; otherwise it asks for the
 * permission first, and the tap has to be repeated.
 */
package com.mivaro.mobile.share;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * 条码分享到QQ好友：先保存二维码图片，需要存储权限
 */
public class QqShareListener implements View.OnClickListener {
    private final BarCodeShareActivity activity;

    public QqShareListener(BarCodeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // WRITE_EXTERNAL_STORAGE is checked because the image is saved to a file before it is
        // shared.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            activity.shareQrCode();
        } else {
            activity.requestStoragePermission();
        }
    }
}

/*
 * Reports whether the app currently holds the CAMERA runtime permission, checked against the
 * module's application context.
 */
package com.mivaro.mobile.ebuy.barcode.tracking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.mivaro.mobile.module.Module;

/**
 * 相机权限判断
 */
public class CameraUtils {

    public static boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(Module.getApplication(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}

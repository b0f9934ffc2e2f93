/*
 * Checks whether the device reports any camera feature.
 */
package com.mivaro.mobile.epa.report.util.detect;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 是否有摄像头
 */
public class CameraDetector {

    public static boolean check(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}

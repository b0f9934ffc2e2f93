/*
 * Reads the app's own versionName from the PackageManager and never returns null.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppVersionHelper {

    /**
     * 取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package with no versionName set gives null here, which is turned into the empty
            // string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is reported as the same empty string, so callers cannot
            // tell the two cases apart.
            return "";
        }
    }
}

/*
 * Opens this app's app-details page in the system settings.
 */
package com.mivaro.mobile.pinbuy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 页面跳转工具
 */
public class IntentUtils {

    /**
     * 打开本应用的系统设置页，让用户开启权限
     */
    public static void gotoPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Any failure to start the screen, such as no activity handling the action, is logged and
        // swallowed, so the caller carries on.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            SuningLog.e("IntentUtils", e);
        }
    }
}

/*
 * When the "key_perm_sta" switch is "1", checkPermissions reports the overlay permission and then
 * the internet permission through BPSTools. Each report sends a start event followed by either
 * success or fail. Statuses come from PermissionHelper, so a check that threw arrives as -1.
 */
package com.mivaro.mobile.manager.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 统计权限
 */
@Deprecated
public class PermissionReporter {

    public static void checkPermissions(Context context){
        // 开关值，默认为0、关闭
        String value = SwitchManager.getInstance(context).getSwitchValue("key_perm_sta", "0");
        // Any other value, including the default "0", reports nothing.
        if ("1".equals(value)){
            // toast权限
            reportToastPermission(context);
            // 联网权限
            reportInternetPermission(context);
        }
    }

    private static void reportToastPermission(Context context){
        // 埋点开始
        BPSTools.start(context, "toast权限");
        int status = PermissionHelper.checkPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
        // Only PERMISSION_GRANTED counts as success; denied (-1) and app-op denied (-2) both go to
        // fail.
        if (status == PackageManager.PERMISSION_GRANTED){
            // 埋点成功
            BPSTools.success(context, "toast权限", 0L);
        } else {
            // 埋点失败
            String hexStatus = String.valueOf(status);
            BPSTools.fail(context, "toast权限", Manifest.permission.SYSTEM_ALERT_WINDOW,
                    hexStatus, "PermissionChecker Permission code is " + hexStatus);
        }
    }

    private static void reportInternetPermission(Context context){
        // 埋点开始
        BPSTools.start(context, "联网权限");
        // Same start, then success or fail, sequence as the overlay report, under the internet
        // label.
        int status = PermissionHelper.checkPermission(context, Manifest.permission.INTERNET);
        if (status == PackageManager.PERMISSION_GRANTED){
            // 埋点成功
            BPSTools.success(context, "联网权限", 0L);
        } else {
            // 埋点失败
            String hexStatus = String.valueOf(status);
            BPSTools.fail(context, "联网权限", Manifest.permission.INTERNET,
                    hexStatus, "PermissionChecker Permission code is " + hexStatus);
        }
    }

}

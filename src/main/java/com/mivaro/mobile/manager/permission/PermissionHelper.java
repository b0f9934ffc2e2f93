/*
 * Returns the PermissionChecker status for one permission, for statistics only; a
 * SecurityException is logged and returned as -1.
 */
package com.mivaro.mobile.manager.permission;

import android.content.Context;
import android.support.v4.content.PermissionChecker;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 检查权限，用于统计
 */
@Deprecated
public class PermissionHelper {

    public static int checkPermission(Context context, String permissionName){
        // -1 is not PERMISSION_GRANTED (0), so callers count a failed check as not granted.
        int status = -1;
        // 统计不影响业务逻辑，不向外部抛出异常
        try {
            status = PermissionChecker.checkSelfPermission(context, permissionName);
        } catch (SecurityException e) {
            SuningLog.e("PermissionHelper", e);
        }
        return status;
    }

}

/*
 * Checks and requests runtime permissions through the support library's ContextCompat and
 * ActivityCompat. checkAndApplyAppPermissions combines the two. It checks every permission,
 * requests only the denied ones and returns them. The user's answers arrive later in the
 * Activity's onRequestPermissionsResult with the same requestCode.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /**
     * 每个权限是否已授予, 按传入顺序
     */
    public static Map<String, Boolean> checkAppPermissions(Context context, String... permissions) {
        // LinkedHashMap keeps the caller's order; a repeated permission keeps one entry at its
        // first position.
        Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
        if (permissions == null) {
            return result;
        }
        for (String permission : permissions) {
            result.put(permission, ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    public static void applyAppPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 申请未授予的权限, 返回未授予的权限; 都已授予时返回空数组
     */
    public static String[] checkAndApplyAppPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<String>();
        for (Map.Entry<String, Boolean> entry : checkAppPermissions(activity, permissions).entrySet()) {
            if (!entry.getValue()) {
                denied.add(entry.getKey());
            }
        }
        // This reflects the state before the request, so callers must wait for the result callback
        // rather than treat it as final.
        String[] deniedPermissions = denied.toArray(new String[0]);
        // When nothing is denied no request is made, so no dialog appears and the empty array is
        // returned.
        if (deniedPermissions.length > 0) {
            applyAppPermissions(activity, requestCode, deniedPermissions);
        }
        return deniedPermissions;
    }
}

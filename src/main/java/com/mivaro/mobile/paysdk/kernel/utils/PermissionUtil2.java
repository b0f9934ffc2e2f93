/*
 * Answers runtime permission questions for a whole set of permissions at once. The set counts as
 * granted only when every permission is granted, while a rationale is wanted if any single one
 * needs it.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtil2 {

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Returns false as soon as one permission is not granted; an empty array gives true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldRequestPermissions(Activity activity, String[] permissions) {
        // True when at least one permission is still missing.
        return !hasPermissions(activity, permissions);
    }

    /**
     * 是否应向用户说明申请权限的原因（之前拒绝过且未选择不再询问）
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // True if any single permission needs a rationale; an empty array gives false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

}

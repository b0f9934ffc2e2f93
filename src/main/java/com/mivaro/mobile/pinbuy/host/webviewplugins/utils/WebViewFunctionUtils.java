/*
 * Checks the READ_CONTACTS runtime permission. A null context returns false instead of throwing.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class WebViewFunctionUtils {

    /**
     * 是否已获得读取通讯录权限
     */
    public static boolean isContactPermissionGranted(Context context) {
        // Only PERMISSION_GRANTED counts; a denied permission returns false.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }
}

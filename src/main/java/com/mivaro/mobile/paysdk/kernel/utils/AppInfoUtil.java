/*
 * Small helpers for app info, url parameters and error dialogs. getQueryParam scans the raw
 * encoded query, and the dialog helpers show only on a usable Activity.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

/**
 * 应用信息、地址参数和错误提示
 */
public class AppInfoUtil {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 取地址中的查询参数（保持编码），没有时为null
     */
    public static String getQueryParam(String url, String name) {
        // Works on the encoded query, so a value such as %20 comes back undecoded. A url without a
        // query returns null.
        String query = Uri.parse(url).getEncodedQuery();
        if (query == null) {
            return null;
        }
        // For the query x=1&y, asking for y finds no '=' in that pair and returns ""; asking for x
        // returns "1". When a name repeats, the first matching pair wins, and a missing name falls
        // through to null.
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            if (name.equals(key)) {
                return index < 0 ? "" : pair.substring(index + 1);
            }
        }
        return null;
    }

    /**
     * 显示错误信息及详细说明
     */
    public static void showErrorDialog(Activity activity, String message, String detail) {
        // Returns without showing anything when the activity is null, finishing or destroyed, so
        // an error that arrives late does not try to open a dialog on a dead page.
        if (ActivityStateUtil.isActivityInvalid(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(message)
                .setMessage(detail)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showServerError(Activity activity, String message, String detail) {
        showErrorDialog(activity, message, detail);
    }
}

/*
 * Launches a named activity of another installed app as a launcher entry.
 */
package com.mivaro.mobile.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 打开另一个应用的页面，例如去支付或分享的应用
 */
public class NoPayOrderInfo {

    /**
     * 按包名和页面类名打开应用；没有安装时不打开
     */
    public static void openApp(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task; otherwise
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing app or activity is caught and logged; any other exception reaches the
            // caller.
            SuningLog.e("NoPayOrderInfo", e);
        }
    }
}

/*
 * Guards page work against callbacks that arrive after a page is gone. The two isActivityInvalid
 * checks decide whether an Activity, and optionally a Fragment, can still be used, and
 * closeActivity finishes a page only when that check passes. The two open helpers launch system
 * intents directly on the given Activity.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * 页面状态：回调到达时页面是否已不可用
 */
public class ActivityStateUtil {

    /**
     * 页面为空、正在关闭或已销毁
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 页面不可用，或 Fragment 已脱离页面
     */
    public static boolean isActivityInvalid(Activity activity, Fragment fragment) {
        // The checks run left to right, so an invalid activity returns before any fragment call,
        // and a null fragment is never dereferenced.
        return isActivityInvalid(activity) || fragment == null || !fragment.isAdded() || fragment.isDetached();
    }

    public static void closeActivity(Activity activity) {
        if (!isActivityInvalid(activity)) {
            activity.finish();
        }
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 用浏览器打开地址
     */
    public static void openUrl(Activity activity, String url) {
        // Neither open helper checks the activity or catches ActivityNotFoundException. A null
        // activity, or an intent that no app can handle, fails in the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

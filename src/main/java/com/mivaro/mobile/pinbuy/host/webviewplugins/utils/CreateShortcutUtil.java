/*
 * Requests a pinned home-screen shortcut whose intent is this app's launch intent, carrying every
 * extra of the given intent. It returns false for null input, when pinning is unsupported, or when
 * the package has no launch intent.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.mivaro.mobile.pinbuy.R;

/**
 * 在桌面添加快捷方式：点击后启动本应用，并带上 shortcut_url / shortcut_routeCode
 */
public class CreateShortcutUtil {

    public static boolean createShortCut(Activity activity, Intent intent) {
        if (activity == null || intent == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return false;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null) {
            return false;
        }
        // The action is changed to ACTION_VIEW, and the caller's extras, including shortcut_url
        // and shortcut_routeCode, are copied onto the launch intent.
        launch.setAction(Intent.ACTION_VIEW);
        launch.putExtras(intent);
        String name = intent.getStringExtra("shortcut_name");
        String url = intent.getStringExtra("shortcut_url");
        // The shortcut id is the URL, or the name when the URL is empty, so two requests for the
        // same URL share one id. The label falls back to the app name when the name is empty.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, TextUtils.isEmpty(url) ? name : url)
                .setShortLabel(TextUtils.isEmpty(name) ? activity.getString(R.string.app_name) : name)
                .setIcon(IconCompat.createWithResource(activity, R.drawable.icon_info))
                .setIntent(launch)
                .build();
        // A true result means the request went to the launcher; it does not mean the user accepted
        // the pin.
        return ShortcutManagerCompat.requestPinShortcut(activity, info, null);
    }
}

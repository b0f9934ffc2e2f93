/*
 * Switches the status bar between a white background with dark icons and the default icon style,
 * optionally based on whether a title bar is shown.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏颜色: 浅色状态栏为白底深色图标
 */
public class StatusBarUtils {

    public static void setLightStatusBar(Activity activity, boolean light) {
        // Light status bar icons need API 23 (M), so older versions and a null activity return
        // with nothing changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Reads the current flags so other system UI bits are kept.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            window.setStatusBarColor(Color.WHITE);
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏取标题栏的颜色
     */
    public static void applyStatusBar(Activity activity, View titleBar) {
        setLightStatusBar(activity, titleBar != null && titleBar.getVisibility() == View.VISIBLE);
    }
}

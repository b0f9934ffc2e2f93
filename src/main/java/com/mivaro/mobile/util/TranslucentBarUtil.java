/*
 * Lets an activity's content draw under a transparent status bar from API 21, and gives the status
 * bar height that such content must leave free.
 */
package com.mivaro.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class TranslucentBarUtil {

    /**
     * 内容延伸到状态栏下方，状态栏透明
     *
     * @param darkText 状态栏文字是否用深色（API 23 起）
     */
    public static void setTranslucentBar(Activity activity, boolean darkText) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would keep a system scrim and block the transparent colour set
        // below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor has no effect unless this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI flag of the decor view, dropping any set earlier.
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 内容延伸到状态栏下方时需要让出的高度；API 21 以下状态栏不透明，为0
     */
    public static int getStatusBarOffsetPx(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        // Looks up the platform dimension by name; when it is not found, the result is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

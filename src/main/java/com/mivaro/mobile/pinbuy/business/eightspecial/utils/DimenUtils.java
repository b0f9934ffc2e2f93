/*
 * Static screen helpers. One rescales an activity's display metrics so the screen is exactly 360dp
 * wide, one makes the status bar transparent with content drawn under it, and one reads the status
 * bar height from the system dimen resource. auto720Density only affects layouts inflated after it
 * runs.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 8.8专场的尺寸工具：按720设计稿（360dp宽）适配屏幕密度，透明状态栏及其高度。
 */
public class DimenUtils {

    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * 让屏幕宽度恰为360dp：改写activity资源的density，之后加载的布局按设计稿等比缩放。
     */
    public static void auto720Density(Activity activity) {
        if (activity == null) {
            return;
        }
        // Width comes from the application's metrics, while only the activity's own metrics are
        // rewritten.
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        // Example: a 1080px wide screen gives 1080 / 360 = 3.0, so 1dp becomes 3px.
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale: if the system scaledDensity is 1.15 times density, the new
        // scaledDensity is also 1.15 times the new density.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        // 160 dpi is Android's baseline, where density is 1.0, so a density of 3.0 gives 480.
        activityMetrics.densityDpi = (int) (160 * density);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面。
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop the bar color can be set directly, so the translucent flag is cleared and
        // the color made transparent. Older versions fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @return 状态栏高度（px），取不到时为0
     */
    public static int getStatusBarOffsetPx(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A lookup that finds no resource returns id 0, which yields 0 here.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

/*
 * Reads and sets the status bar's color and height for Lollipop and later. It does nothing, or
 * returns 0 for height, on older systems or on devices whose manufacturer is Asus. The first call
 * to setTranslucentStatusBar stores the current status bar color in a static field. Later calls
 * with transparent set to false restore that stored color.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class StatusBarUtil {

    /**
     * -1000 marks that no color has been saved yet; the field is static, so the color is saved
     * once per process from the first activity passed in.
     */
    public static int defaultStatusBarColor = -1000;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getStatusBarColor(Activity sourceActivity) {
        // Any color other than white, black or transparent is reported as black.
        switch (sourceActivity.getWindow().getStatusBarColor()) {
            case Color.WHITE:
                return Color.WHITE;
            case Color.BLACK:
                return Color.BLACK;
            case Color.TRANSPARENT:
                return Color.TRANSPARENT;
            default:
                return Color.BLACK;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isNotAsus()) {
            // Uses the application context to read the system's status_bar_height dimension.
            Context safeContext = context.getApplicationContext();
            int resourceId = safeContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = safeContext.getResources().getDimensionPixelSize(resourceId);
            }
            SuningLog.e("TranslucentBarUtil==" + statusBarHeight);
            // When the lookup returns 0, the height falls back to 72 pixels.
            if (statusBarHeight == 0) {
                statusBarHeight = 72;
            }
        }
        return statusBarHeight;
    }

    public static void setTranslucentStatusBar(Activity activity, boolean transparent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isNotAsus() && activity != null) {
            Window window = activity.getWindow();
            if (defaultStatusBarColor == -1000) {
                defaultStatusBarColor = getStatusBarColor(activity);
            }
            // The system draws the bar color only when the window draws system bar backgrounds and
            // the translucent status flag is cleared. The layout flags let content extend under
            // the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (transparent) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(defaultStatusBarColor);
            }
        }
    }

    private static boolean isNotAsus() {
        return !"asus".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

/*
 * Switches the status bar icons between light and dark by rewriting the window decor view's system
 * UI visibility flags, on API 23 and up only. Both public methods build the new value through
 * changeStatusBarModeRetainFlag, which keeps a fixed set of navigation and fullscreen flags that
 * are already set and ORs in the chosen mode flag.
 */
package com.mivaro.mobile.ucwv.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class WebViewTranslucentUtil {

    /**
     * 设置状态栏图标为浅色
     *
     * @param activity activity
     */
    public static void setStatusBarLightMode(Activity activity) {
        // Does nothing below API 23, or when the activity is null or finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != activity && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (null != window) {
                // LIGHT_STATUS_BAR is left out of the new value, so a dark-icon setting is
                // cleared. For example, current HIDE_NAVIGATION|LIGHT_STATUS_BAR becomes
                // HIDE_NAVIGATION|LAYOUT_STABLE.
                window.getDecorView().setSystemUiVisibility(changeStatusBarModeRetainFlag(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            }
        }
    }

    /**
     * 设置状态栏图标为黑色
     *
     * @param activity activity
     */
    public static void setStatusBarBlackMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != activity && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (null != window) {
                // Setting LIGHT_STATUS_BAR asks for dark icons.
                window.getDecorView().setSystemUiVisibility(changeStatusBarModeRetainFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    /**
     * 改变状态栏模式并保留原先的部分Flag
     *
     * @param window
     * @param newModeFlag 新的模式
     * @return 返回新的Flag
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static int changeStatusBarModeRetainFlag(Window window, int newModeFlag) {
        // Starts from zero, so any current flag not in the retained list (such as LAYOUT_STABLE in
        // dark mode) is dropped. Step order does not change the result, since every step is a
        // bitwise OR.
        int newFlag = 0;
        // 保留虚拟导航栏样式：比如隐藏导航栏
        newFlag = retainSystemUiFlag(window, newFlag, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // 虚拟导航栏效果：沉浸模式
        newFlag = retainSystemUiFlag(window, newFlag, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // 新模式
        newFlag = newFlag | newModeFlag;
        // 保留全屏样式
        newFlag = retainSystemUiFlag(window, newFlag, View.SYSTEM_UI_FLAG_FULLSCREEN);
        // 保留状态栏样式：全屏布局
        newFlag = retainSystemUiFlag(window, newFlag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 保留虚拟导航栏样式：允许应用程序的数据可以延伸到虚拟按键之下
        newFlag = retainSystemUiFlag(window, newFlag, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return newFlag;
    }

    /**
     * 保留原先对Window的DecorView的一些SystemUiVisibility Flag
     * 比如FLAG_LAYOUT_HIDE_NAVIGATION等
     *
     * @param window    DecorView所在的Window
     * @param newFlag   原先的标记
     * @param systemUiH 需要检测的DecorView SystemUiVisibility标记位
     * @return 返回如果检测中有，则添加到newFlag中
     */
    private static int retainSystemUiFlag(Window window, int newFlag, int systemUiH) {
        int visibility = window.getDecorView().getSystemUiVisibility();
        // The flag counts as present only when all its bits are set in the decor view's current
        // visibility, which is read again on each call.
        boolean haveRetainSystemUiFlag = (visibility & systemUiH) == systemUiH;
        if (haveRetainSystemUiFlag) {
            newFlag = newFlag | systemUiH;
        }
        return newFlag;
    }

}

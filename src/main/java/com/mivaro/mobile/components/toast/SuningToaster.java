/*
 * Shows toasts on the main thread, cancels the previous toast before each new one, and drops a
 * repeat of the same text within two seconds of when it was last shown. Every overload funnels
 * into show, which reposts itself to the main looper when called from another thread. The last
 * text and time are shared static state, and updateToastStrategy clears them.
 */
package com.mivaro.mobile.components.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 统一的Toast提示。同一内容在显示期间重复提示时只显示一次；应用回到前台时由
 * {@link #updateToastStrategy(Activity)} 重置该策略。
 */
public class SuningToaster {

    /** 同一内容的去重时长（毫秒），与 Toast.LENGTH_SHORT 的显示时长一致 */
    private static final long SAME_MESSAGE_INTERVAL = 2000;

    /**
     * Bound to the main looper so calls from worker threads can be reposted to the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Toast sToast;
    private static CharSequence sLastText;
    private static long sLastShowTime;

    public static void showMessage(Context context, int stringId) {
        showMessage(context, stringId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int stringId, int duration) {
        if (context == null) {
            return;
        }
        showMessage(context, context.getText(stringId), duration);
    }

    public static void showMessage(Context context, CharSequence text) {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        show(context, text, Gravity.CENTER, 0, 0, duration, false);
    }

    /**
     * 指定位置显示
     */
    public static void showMessage(Context context, CharSequence text, int gravity, int xOffset, int yOffset,
                                   int duration) {
        show(context, text, gravity, xOffset, yOffset, duration, false);
    }

    /**
     * 带勾选图标含义的成功提示
     */
    public static void showTickMessage(Context context, int stringId) {
        if (context == null) {
            return;
        }
        showTickMessage(context, context.getText(stringId));
    }

    public static void showTickMessage(Context context, CharSequence text) {
        showTickMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTickMessage(Context context, CharSequence text, int duration) {
        show(context, text, Gravity.CENTER, 0, 0, duration, true);
    }

    /**
     * 应用切回前台时重置Toast防重复策略
     */
    public static synchronized void updateToastStrategy(Activity activity) {
        // Clearing both lets the next message show even if it matches the last one.
        sLastText = null;
        sLastShowTime = 0;
    }

    private static void show(final Context context, final CharSequence text, final int gravity,
                             final int xOffset, final int yOffset, final int duration, final boolean tick) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread the same call is reposted and checked again there, so the duplicate
        // check and toast handling run only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, gravity, xOffset, yOffset, duration, tick);
                }
            });
            return;
        }
        synchronized (SuningToaster.class) {
            long now = SystemClock.elapsedRealtime();
            // The window counts from the last shown time, not the last attempt. If a text was
            // shown at 1000 ms, a repeat at 2500 is dropped and one at 3100 is shown.
            if (TextUtils.equals(text, sLastText) && now - sLastShowTime < SAME_MESSAGE_INTERVAL) {
                return;
            }
            sLastText = text.toString();
            sLastShowTime = now;
        }
        if (sToast != null) {
            // Cancelling the previous toast replaces it with the new one.
            sToast.cancel();
        }
        // The static sToast is built on the application context, not the caller's context. Any
        // duration other than LENGTH_LONG becomes short, and tick prefixes a check mark.
        Toast toast = Toast.makeText(context.getApplicationContext(), tick ? "\u2714 " + text : text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
        sToast = toast;
    }
}

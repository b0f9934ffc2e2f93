/*
 * Shows toasts from any thread. Each public method resolves a context and a text, using the
 * application instance when no context is given, and passes them to one private method. That
 * method skips empty input and runs the toast on the main looper.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * Toast 提示, 可在任意线程调用
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so tasks posted from background threads run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showMessage(String msg) {
        showMessage(EpaKitsApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        Context context = EpaKitsApplication.getInstance();
        if (context != null) {
            showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showMessage(Context context, String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId, int duration) {
        if (context != null) {
            showMessage(context, context.getString(resId), duration);
        }
    }

    public static void showMessage(Context context, String msg, int duration) {
        show(context, msg, duration, false);
    }

    public static void showMessageCenter(String msg) {
        show(EpaKitsApplication.getInstance(), msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(final Context context, final String msg, final int duration, final boolean center) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Any duration other than LENGTH_LONG becomes LENGTH_SHORT, so values in
                // milliseconds are not used as durations.
                Toast toast = Toast.makeText(context.getApplicationContext(), msg,
                        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the toast is shown at once; from any other thread it is posted, so it
        // appears after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}

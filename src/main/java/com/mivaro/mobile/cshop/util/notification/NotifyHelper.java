/*
 * Shows a one-button dialog with the given title and message to tell the user about shop message
 * subscription.
 */
package com.mivaro.mobile.cshop.util.notification;

import android.app.Activity;
import android.app.AlertDialog;

import com.mivaro.mobile.cshop.R;

/**
 * 店铺订阅提示：收藏后已订阅店铺消息时，提示用户
 */
public class NotifyHelper {

    /**
     * from 为提示的来源，9 为店铺收藏
     */
    public static void showSubscribeDialog(Activity activity, String title, String message, int from) {
        // Skips the dialog when there is no activity or it is finishing, so nothing opens over a
        // window being closed. The button has no listener, so tapping it only dismisses the
        // dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.cshop_dialog_known, null).show();
    }
}

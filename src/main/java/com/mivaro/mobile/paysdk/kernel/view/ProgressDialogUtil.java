/*
 * Single shared holder for one ProgressDialog: showLoading first dismisses any dialog already
 * held, then shows a new non-cancelable one on the given activity.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class ProgressDialogUtil {

    private static ProgressDialogUtil instance;

    private ProgressDialog dialog;

    public static synchronized ProgressDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressDialogUtil();
        }
        return instance;
    }

    public void showLoading(Activity activity, String message) {
        // Dismissing first keeps at most one dialog held, even when the new activity is finishing
        // and nothing new is shown.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so that a later dismiss does nothing and the old dialog is no longer
            // referenced.
            dialog = null;
        }
    }
}

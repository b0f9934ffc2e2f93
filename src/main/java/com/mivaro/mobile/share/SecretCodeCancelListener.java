/*
 * Dismisses the activity's secret-code dialog when the cancel button is tapped.
 */
package com.mivaro.mobile.share;

import android.view.View;

/**
 * 安全码提示框的取消按钮：关闭提示框
 */
public class SecretCodeCancelListener implements View.OnClickListener {
    private final ShareActivity activity;

    public SecretCodeCancelListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog field may still be null if the dialog was never created, so it is checked
        // first.
        if (activity.secretCodeDialog != null) {
            activity.secretCodeDialog.dismiss();
        }
    }
}

/*
 * Copies the secret code to the system clipboard, shows a toast, and always dismisses the
 * activity's secret-code dialog.
 */
package com.mivaro.mobile.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.R;

/**
 * 安全码提示框的复制按钮：把安全码写入剪切板，关闭提示框
 */
public class SecretCodeCopyListener implements View.OnClickListener {
    private final ShareActivity activity;
    private final String secretCode;

    public SecretCodeCopyListener(ShareActivity activity, String secretCode) {
        this.activity = activity;
        this.secretCode = secretCode;
    }

    @Override
    public void onClick(View v) {
        // A null or empty code skips copying and the toast, but the dialog is still closed below.
        if (!TextUtils.isEmpty(secretCode)) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService can return null, in which case no copy or toast happens.
            if (cmb != null) {
                // The clip is plain text labelled sn, replacing whatever the clipboard held.
                cmb.setPrimaryClip(ClipData.newPlainText("sn", secretCode));
                activity.displayToast(R.string.act_shake_cloudbox_copy_toast);
            }
        }
        // Runs on every tap, whether or not a copy happened.
        if (activity.secretCodeDialog != null) {
            activity.secretCodeDialog.dismiss();
        }
    }
}

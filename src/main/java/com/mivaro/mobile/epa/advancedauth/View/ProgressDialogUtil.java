/*
 * Shows and hides one non-cancelable, indeterminate progress dialog, keeping the dialog on screen
 * in a static field. show first dismisses whatever dialog is current, and dismiss clears the
 * field, so at most one dialog stays tracked.
 */
package com.mivaro.mobile.epa.advancedauth.View;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 上传、校验时的等待框：同一时间只显示一个，不可取消
 */
public class ProgressDialogUtil {
    private static final String TAG = "advancedauth_progress";
    private static ProgressFragment current;

    public static void show(FragmentManager fm) {
        // Runs before the null check, so show(null) still hides the current dialog.
        dismiss();
        if (fm == null) {
            return;
        }
        current = new ProgressFragment();
        current.setCancelable(false);
        current.show(fm, TAG);
    }

    public static void dismiss() {
        if (current != null) {
            // Allowing state loss keeps dismissal after the activity has saved its state from
            // throwing.
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Created in onCreateDialog so the fragment manager can rebuild the dialog when the
            // fragment is recreated.
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(true);
            return dialog;
        }
    }
}

/*
 * Confirmation DialogFragment whose title, message and OK handler are staged in static fields
 * before show() is called. show() copies the current title and message into the fragment
 * arguments, so they persist if the fragment is recreated. The listener, by contrast, is read from
 * its static field only when the dialog is built. Each setter call overwrites the value used by
 * every later dialog.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 确认对话框：标题、信息和确认按钮
 */
public class AlertDialogUtil extends DialogFragment {

    private static final String TAG = "AlertDialogUtil";

    private static View.OnClickListener confirmListener;
    private static String title;
    private static String message;

    public static void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public static void setTitleAndMessage(String dialogTitle, String dialogMessage) {
        title = dialogTitle;
        message = dialogMessage;
    }

    /**
     * The dialog is non-cancelable, so only OK closes it. commitAllowingStateLoss lets the dialog
     * be added even after the activity has saved its state.
     */
    public static void show(FragmentManager fragmentManager) {
        AlertDialogUtil dialog = new AlertDialogUtil();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Captured once here, so a later setConfirmListener call does not change this dialog's
        // handler; a recreated dialog reads whatever the static field holds at that time.
        final View.OnClickListener listener = confirmListener;
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The listener receives a null View, since no view triggered the
                            // click.
                            listener.onClick(null);
                        }
                    }
                })
                .create();
    }
}

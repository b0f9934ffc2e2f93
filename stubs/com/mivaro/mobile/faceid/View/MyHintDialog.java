// Stand-in for the prompt dialog of the face/ID-card capture SDK: a message with one or two buttons.
package com.mivaro.mobile.faceid.View;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

public class MyHintDialog extends DialogFragment {

    private static MyHintDialog current;

    private String title;
    private String message;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public static void showMyHintDialog(String message, String leftText, String rightText,
                                        View.OnClickListener leftListener, View.OnClickListener rightListener,
                                        FragmentManager fm, boolean cancelable) {
        showMyHintDialog(message, leftText, rightText, leftListener, rightListener, fm, cancelable, null);
    }

    public static void showMyHintDialog(String message, String leftText, String rightText,
                                        View.OnClickListener leftListener, View.OnClickListener rightListener,
                                        FragmentManager fm, boolean cancelable, String title) {
        dismissDialog();
        MyHintDialog dialog = new MyHintDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.leftText = leftText;
        dialog.rightText = rightText;
        dialog.leftListener = leftListener;
        dialog.rightListener = rightListener;
        dialog.setCancelable(cancelable);
        current = dialog;
        fm.beginTransaction().add(dialog, "MyHintDialog").commitAllowingStateLoss();
    }

    public static void dismissDialog() {
        if (current != null) {
            current.dismissAllowingStateLoss();
            current = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, click(leftListener));
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, click(rightListener));
        }
        return builder.create();
    }

    private DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }
}

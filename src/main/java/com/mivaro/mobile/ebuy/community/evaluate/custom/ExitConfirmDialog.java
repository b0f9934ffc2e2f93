/*
 * Wraps an AlertDialog with a message and two buttons: the first text goes on the negative button
 * and the second on the positive one. A button tap closes the dialog and calls the matching
 * listener with a null view, so listeners must not use their argument.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 退出评价确认框：一段提示和两个按钮，点按钮后关闭并回调对应的监听
 */
public class ExitConfirmDialog {

    private final AlertDialog dialog;
    /**
     * Zero means the dialog keeps its default message size; only positive values are applied.
     */
    private float messageTextSize;

    public ExitConfirmDialog(Context context, CharSequence message, String firstText, String secondText,
                             final View.OnClickListener firstClick, final View.OnClickListener secondClick) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(firstText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (firstClick != null) {
                            firstClick.onClick(null);
                        }
                    }
                })
                .setPositiveButton(secondText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (secondClick != null) {
                            secondClick.onClick(null);
                        }
                    }
                })
                .create();
    }

    public void setMessageTextSize(float sp) {
        messageTextSize = sp;
    }

    public void show() {
        dialog.show();
        // The message view exists only after show, so the size is applied here rather than in the
        // setter; a size set after show waits until show runs again.
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null && messageTextSize > 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        }
    }
}

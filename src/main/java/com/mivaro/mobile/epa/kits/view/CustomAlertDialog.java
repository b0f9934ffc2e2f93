/*
 * Builds and shows a simple alert dialog fragment. Each static factory creates an instance, fills
 * its fields and adds it through a transaction that tolerates state loss, and onCreateDialog then
 * turns those fields into an AlertDialog. The left text becomes the negative button and the right
 * text the positive one; a button with empty text is left out. Once the dialog is shown, each
 * button that exists gets a click handler that dismisses the dialog first and then calls the
 * caller's listener.
 */
package com.mivaro.mobile.epa.kits.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 通用提示框: 标题(可无), 内容, 一个或两个按钮. 点击按钮先关闭再回调.
 */
public class CustomAlertDialog extends DialogFragment {

    private static final String TAG = "CustomAlertDialog";

    /**
     * A color of 0 means the button keeps its default color, so 0 itself cannot be chosen as a
     * button color.
     */
    private static final int NO_COLOR = 0;

    private CharSequence title;
    private CharSequence content;
    private boolean contentToLeft;
    private CharSequence leftText;
    private CharSequence rightText;
    private int leftColor = NO_COLOR;
    private int rightColor = NO_COLOR;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public static void showTitleTwoBtn(FragmentManager fm, String title, String content, String leftText,
                                       View.OnClickListener leftListener, String rightText,
                                       View.OnClickListener rightListener) {
        // Cancelable by default.
        showTitleTwoBtn(fm, title, content, leftText, leftListener, rightText, rightListener, true);
    }

    public static void showTitleTwoBtn(FragmentManager fm, String title, String content, String leftText,
                                       View.OnClickListener leftListener, String rightText,
                                       View.OnClickListener rightListener, boolean cancelable) {
        CustomAlertDialog dialog = new CustomAlertDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.leftText = leftText;
        dialog.leftListener = leftListener;
        dialog.rightText = rightText;
        dialog.rightListener = rightListener;
        dialog.show(fm, cancelable);
    }

    public static void showNoTitleTwoBtn(FragmentManager fm, String content, String leftText,
                                         View.OnClickListener leftListener, String rightText,
                                         View.OnClickListener rightListener, boolean cancelable) {
        // A null title makes onCreateDialog skip setTitle.
        showTitleTwoBtn(fm, null, content, leftText, leftListener, rightText, rightListener, cancelable);
    }

    /**
     * Same as the overload without colors, but also sets both button text colors; passing 0 keeps
     * a default color.
     */
    public static void showNoTitleTwoBtn(FragmentManager fm, String content, String leftText, int leftColor,
                                         View.OnClickListener leftListener, String rightText, int rightColor,
                                         View.OnClickListener rightListener, boolean cancelable) {
        CustomAlertDialog dialog = new CustomAlertDialog();
        dialog.content = content;
        dialog.leftText = leftText;
        dialog.leftColor = leftColor;
        dialog.leftListener = leftListener;
        dialog.rightText = rightText;
        dialog.rightColor = rightColor;
        dialog.rightListener = rightListener;
        dialog.show(fm, cancelable);
    }

    public static void showNoTitleRightBtn(FragmentManager fm, String content, String rightText,
                                           View.OnClickListener rightListener, boolean cancelable) {
        // Null left text means no negative button is added, so only the right button shows.
        showTitleTwoBtn(fm, null, content, null, null, rightText, rightListener, cancelable);
    }

    public static void showNoTitleContentToLeftTwoBtn(Context context, FragmentManager fm, int content, int leftText,
                                                      View.OnClickListener leftListener, int rightText,
                                                      View.OnClickListener rightListener, boolean cancelable) {
        // Resolves the content resource here, and the String overload then resolves the two button
        // resources, so the context must not be null.
        showNoTitleContentToLeftTwoBtn(context, fm, context.getString(content), leftText, leftListener,
                rightText, rightListener, cancelable);
    }

    public static void showNoTitleContentToLeftTwoBtn(Context context, FragmentManager fm, String content, int leftText,
                                                      View.OnClickListener leftListener, int rightText,
                                                      View.OnClickListener rightListener, boolean cancelable) {
        CustomAlertDialog dialog = new CustomAlertDialog();
        dialog.content = content;
        dialog.contentToLeft = true;
        dialog.leftText = context.getString(leftText);
        dialog.leftListener = leftListener;
        dialog.rightText = context.getString(rightText);
        dialog.rightListener = rightListener;
        dialog.show(fm, cancelable);
    }

    private void show(FragmentManager fm, boolean cancelable) {
        // Without a FragmentManager the dialog is simply not shown.
        if (fm == null) {
            return;
        }
        setCancelable(cancelable);
        // commitAllowingStateLoss lets the dialog be added even after the host activity has saved
        // its state; the fragment is tagged with TAG.
        fm.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        TextView contentView = new TextView(getActivity());
        contentView.setText(content);
        contentView.setGravity(contentToLeft ? Gravity.START : Gravity.CENTER);
        // 20 dp converted to pixels, for example 40 px at density 2.0; the cast drops any
        // fraction.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        builder.setView(contentView);
        if (!TextUtils.isEmpty(leftText)) {
            // Buttons are created with a null listener here; the real handlers are attached in
            // onShow.
            builder.setNegativeButton(leftText, null);
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, null);
        }
        final AlertDialog dialog = builder.create();
        // Buttons are bound in onShow, when getButton can return them. Binding them there replaces
        // the default click handling with bindButton's handlers.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bindButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), leftColor, leftListener);
                bindButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), rightColor, rightListener);
            }
        });
        return dialog;
    }

    private void bindButton(Button button, int color, final View.OnClickListener listener) {
        // getButton returns null for a button that was never added, such as the left one when its
        // text is empty, and that side is skipped.
        if (button == null) {
            return;
        }
        if (color != NO_COLOR) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the listener runs, so the dialog closes whatever the listener
                // does; with a null listener a click only closes the dialog.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}

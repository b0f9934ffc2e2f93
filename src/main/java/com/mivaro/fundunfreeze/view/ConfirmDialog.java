/*
 * Callers set one static listener, then show a fragment whose arguments hold the text; each click
 * dismisses the dialog before calling the listener. Because the listener is static, every instance
 * reads whatever was set last at the time its view is built.
 */
package com.mivaro.fundunfreeze.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.fundunfreeze.R;

/**
 * 两个按钮的确认框: 文字取自 Bundle(content, leftBtnTxt, rightBtnTxt), 点击交给 setListener 设置的监听
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * Every instance is added under this one tag.
     */
    private static final String TAG = "fuf_confirm_dialog";

    public interface DialogListener {
        void onLeftClick(DialogFragment dialog);

        void onRightClick(DialogFragment dialog);
    }

    /**
     * Shared by all instances; replaced by each setListener or showTipDialog call.
     */
    private static DialogListener listener;

    public static void setListener(DialogListener dialogListener) {
        listener = dialogListener;
    }

    public static ConfirmDialog show(FragmentManager manager, Bundle bundle, boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(bundle);
        // A non-cancelable dialog ignores back and outside touches, leaving only the buttons to
        // close it.
        dialog.setCancelable(cancelable);
        dialog.show(manager, TAG);
        return dialog;
    }

    /**
     * 只有一个按钮的提示框: 左键文字为 leftTxt, rightTxt 为空时不显示右键; 点击交给 leftListener
     */
    public static ConfirmDialog showTipDialog(String content, String leftTxt, String rightTxt, DialogListener leftListener,
                                              DialogListener rightListener, FragmentManager manager, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("leftBtnTxt", leftTxt);
        bundle.putString("rightBtnTxt", rightTxt);
        // Only one listener is kept: the left one if given, else the right one; it receives both
        // buttons' clicks.
        setListener(leftListener != null ? leftListener : rightListener);
        return show(manager, bundle, cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fuf_dialog_confirm, container, false);
        // Missing arguments give an empty bundle, so every text reads as null.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.fuf_dialog_content)).setText(bundle.getString("content"));
        Button left = (Button) view.findViewById(R.id.fuf_dialog_left);
        Button right = (Button) view.findViewById(R.id.fuf_dialog_right);
        left.setText(bundle.getString("leftBtnTxt"));
        right.setText(bundle.getString("rightBtnTxt"));
        // The right button is hidden when its text is null or empty.
        right.setVisibility(TextUtils.isEmpty(bundle.getString("rightBtnTxt")) ? View.GONE : View.VISIBLE);
        // Captured once here, so a later setListener does not change an already built dialog.
        final DialogListener current = listener;
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids an exception if the state was already saved; the
                // listener runs after the dismiss request.
                dismissAllowingStateLoss();
                if (current != null) {
                    current.onLeftClick(ConfirmDialog.this);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (current != null) {
                    current.onRightClick(ConfirmDialog.this);
                }
            }
        });
        return view;
    }
}

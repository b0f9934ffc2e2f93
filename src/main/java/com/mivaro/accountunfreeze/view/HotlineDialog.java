/*
 * Static front end that manages a single prompt dialog at a time. show dismisses any existing
 * dialog and clears both button listeners, which is why listeners have to be set after each show.
 * The inner fragment reads its texts from the argument Bundle when its view is created. Each
 * button looks up the static listener only at click time, so a listener set after show still takes
 * effect. A button with no listener simply dismisses the dialog.
 */
package com.mivaro.accountunfreeze.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.accountunfreeze.R;

/**
 * 解冻流程的提示对话框. 文字取自参数 Bundle (title, titleColor, content, leftBtnTxt, leftBtnTxtColor,
 * rightBtnTxt), 没有文字的按钮不显示; 按钮监听在 show 之后设置, 作用于当前对话框.
 */
public class HotlineDialog {

    private static final String TAG = "auf_hotline_dialog";

    /**
     * The dialog currently shown, or null; dismiss resets it, so a second dismiss does nothing.
     */
    private static DialogView instance;

    private static View.OnClickListener leftListener;
    private static View.OnClickListener rightListener;

    public static void show(FragmentManager manager, Bundle bundle) {
        // Dismissing first keeps at most one dialog tracked, and the listener reset stops a
        // previous dialog's handlers from firing on the new one.
        dismiss();
        leftListener = null;
        rightListener = null;
        instance = new DialogView();
        instance.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.auf_sdk_dialog);
        instance.setArguments(bundle);
        // Not cancelable, so the back key and outside taps do not close it; only a button or a
        // call to dismiss does.
        instance.setCancelable(false);
        instance.show(manager, TAG);
    }

    public static void setLeftButtonListener(View.OnClickListener listener) {
        leftListener = listener;
    }

    public static void setOnLeftClickListener(View.OnClickListener listener) {
        setLeftButtonListener(listener);
    }

    public static void setRightButtonListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    public static void dismiss() {
        if (instance != null) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws once the host has saved its state.
            instance.dismissAllowingStateLoss();
            instance = null;
        }
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static class DialogView extends DialogFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.auf_sdk_dialog_hot_line, container, false);
            // A missing argument Bundle is treated as empty: every text is then null, so the title
            // and both buttons are hidden.
            Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
            TextView titleView = (TextView) view.findViewById(R.id.dialog_myhint_title);
            TextView contentView = (TextView) view.findViewById(R.id.dialog_myhint_content);
            String title = bundle.getString("title");
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
                // The colour is applied only when the key is present, because getInt returns 0, a
                // fully transparent colour, for a missing key.
                if (bundle.containsKey("titleColor")) {
                    titleView.setTextColor(bundle.getInt("titleColor"));
                }
            }
            contentView.setText(bundle.getString("content"));
            Button left = (Button) view.findViewById(R.id.dialog_leftbtn);
            bindButton(left, bundle.getString("leftBtnTxt"), true);
            if (bundle.containsKey("leftBtnTxtColor")) {
                left.setTextColor(bundle.getInt("leftBtnTxtColor"));
            }
            bindButton((Button) view.findViewById(R.id.dialog_rightbtn), bundle.getString("rightBtnTxt"), false);
            return view;
        }

        /**
         * Hides the button when its text is empty. Otherwise it sets the text and a click handler
         * that chooses the left or right static listener.
         */
        private void bindButton(Button button, String text, final boolean left) {
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time rather than at bind time, so listeners
                    // set after show are picked up.
                    View.OnClickListener listener = left ? leftListener : rightListener;
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        HotlineDialog.dismiss();
                    }
                }
            });
        }
    }
}

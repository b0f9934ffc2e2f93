/*
 * Builds a two-button prompt dialog; Builder writes the text, colors and listeners straight into a
 * new instance's fields before it is shown. onCreateView turns those fields into the layout. An
 * empty title or message hides its view, empty button text hides that button, and the divider
 * shows only when both buttons are present. Each button dismisses the dialog before calling its
 * listener, and cancelling reaches the optional cancel listener through onCancel.
 */
package com.mivaro.mobile.components.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

/**
 * 通用提示框：标题、内容、左右两个按钮。通过 {@link Builder} 创建。
 */
public class CustomDialog extends SuningDialogFragment {

    private static final String NAME = "CustomDialog";

    /**
     * Configuration set by Builder and read in onCreateView. These fields are not kept in the
     * arguments Bundle, so a dialog the system recreates comes back with them unset.
     */
    private CharSequence mTitle;
    private CharSequence mMessage;
    private View.OnLongClickListener mMessageLongClickListener;
    /**
     * Applied only when a message is shown.
     */
    private int mContentTextGravity = Gravity.CENTER;
    private CharSequence mLeftText;
    /**
     * Color resource ids, not color values; 0 keeps the layout's color.
     */
    private int mLeftTextColor;
    private int mLeftBackgroundColor;
    private View.OnClickListener mLeftListener;
    private CharSequence mRightText;
    private int mRightTextColor;
    private int mRightBackgroundColor;
    private View.OnClickListener mRightListener;
    private DialogInterface.OnCancelListener mCancelListener;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame; the look comes from the customdialog style.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cpt_custom_dialog, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        TextView contentView = (TextView) view.findViewById(R.id.dialog_content);
        TextView leftButton = (TextView) view.findViewById(R.id.left_btn);
        TextView rightButton = (TextView) view.findViewById(R.id.right_btn);
        View divider = view.findViewById(R.id.btn_divider);

        if (TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(mTitle);
        }
        if (TextUtils.isEmpty(mMessage)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(mMessage);
            contentView.setGravity(mContentTextGravity);
            if (mMessageLongClickListener != null) {
                contentView.setOnLongClickListener(mMessageLongClickListener);
            }
        }
        boolean hasLeft = setupButton(leftButton, mLeftText, mLeftTextColor, mLeftBackgroundColor, mLeftListener);
        boolean hasRight = setupButton(rightButton, mRightText, mRightTextColor, mRightBackgroundColor, mRightListener);
        // The divider separates two buttons, so it is hidden when either one is missing.
        divider.setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * 没有文字的按钮不显示；点击后先关闭对话框，再回调监听
     */
    private boolean setupButton(TextView button, CharSequence text, int textColor, int backgroundColor,
                                final View.OnClickListener listener) {
        // The returned value says whether the button is shown, which decides the divider.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return false;
        }
        button.setText(text);
        if (textColor != 0) {
            // The int is a resource id resolved here, so a raw color value passed in its place
            // would fail the lookup.
            button.setTextColor(getResources().getColor(textColor));
        }
        if (backgroundColor != 0) {
            button.setBackgroundColor(getResources().getColor(backgroundColor));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed means a click after the activity has saved
                // its state does not throw; the listener runs after the dismiss is requested.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return true;
    }

    /**
     * Writes straight into one CustomDialog created with the Builder. create() returns that same
     * instance, so one Builder yields one dialog, and later setter calls still change it.
     */
    public static class Builder {
        private final CustomDialog mDialog = new CustomDialog();
        /**
         * Held here and applied only in create().
         */
        private boolean mCancelable = true;

        public Builder setTitle(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setMessage(CharSequence message, View.OnLongClickListener longClickListener) {
            mDialog.mMessage = message;
            mDialog.mMessageLongClickListener = longClickListener;
            return this;
        }

        public Builder setContentTextGravity(int gravity) {
            mDialog.mContentTextGravity = gravity;
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            // 0 for both colors keeps the layout defaults.
            return setLeftButton(text, 0, 0, listener);
        }

        /**
         * @param textColor       文字颜色资源，0为默认
         * @param backgroundColor 背景颜色资源，0为默认
         */
        public Builder setLeftButton(CharSequence text, int textColor, int backgroundColor,
                                     View.OnClickListener listener) {
            mDialog.mLeftText = text;
            mDialog.mLeftTextColor = textColor;
            mDialog.mLeftBackgroundColor = backgroundColor;
            mDialog.mLeftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            return setRightButton(text, 0, 0, listener);
        }

        public Builder setRightButton(CharSequence text, int textColor, int backgroundColor,
                                      View.OnClickListener listener) {
            mDialog.mRightText = text;
            mDialog.mRightTextColor = textColor;
            mDialog.mRightBackgroundColor = backgroundColor;
            mDialog.mRightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.mCancelListener = listener;
            return this;
        }

        public CustomDialog create() {
            // For a DialogFragment this controls whether back press and outside touch cancel the
            // dialog.
            mDialog.setCancelable(mCancelable);
            return mDialog;
        }
    }
}

/*
 * A modal dialog that shows an optional title, a scrollable content text and one or two buttons.
 * The constructors only store the text, the content size and spacing, and the listener. onCreate
 * then inflates the layout and widens the window to 88% of the screen width when the dialog is
 * hosted by a SuningBaseActivity. After that, init binds the stored values to the views. Both
 * buttons share one click listener, which dismisses the dialog first and then tells the listener
 * which button was pressed.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

/**
 * 自定义dialog
 */
public class TSCustomDialog extends Dialog {

    private Context mContext;

    private String mTitle, mContent, mLeftBtnText, mRightBtnText;

    private OnDialogClickListener mOnDialogClickListener;
    /**
     * The line spacing defaults to 5 and is passed as the extra amount added to each line; a
     * content size of 0 means the layout's own text size is kept.
     */
    private float mContentTextLineSpacing = 5, mContentTextSize;

    public TSCustomDialog(Context context, String title, String content, String leftBtnText,
                          boolean isCancel) {
        super(context, R.style.customdialog);
        mContext = context;
        mTitle = title;
        mContent = content;
        mLeftBtnText = leftBtnText;
        setCancelable(isCancel);
    }

    /**
     * contentTextSize is applied in pixels, not sp, because init uses COMPLEX_UNIT_PX.
     */
    public TSCustomDialog(Context context, String title, String content, float contentTextSize, float lineSpacing, String leftBtnText,
                          boolean isCancel) {
        this(context, title, content, leftBtnText, isCancel);
        mContentTextLineSpacing = lineSpacing;
        mContentTextSize = contentTextSize;
    }

    public TSCustomDialog(Context context, String title, String content, String leftBtnText, OnDialogClickListener onDialogClickListener,
                          boolean isCancel) {
        this(context, title, content, leftBtnText, isCancel);
        mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Only this constructor sets the right button text, so it is the only way to get a two-button
     * dialog.
     */
    public TSCustomDialog(Context context, String title, String content, String leftBtnText, String rightBtnText,
                          OnDialogClickListener onDialogClickListener, boolean isCancel) {
        this(context, title, content, leftBtnText, isCancel);
        mRightBtnText = rightBtnText;
        mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_custom);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow()
                    .getAttributes();
            if (mContext instanceof SuningBaseActivity) {
                // For example, a screen width of 1080 gives 1080 * 0.88 = 950.4, which the cast
                // truncates to 950. Any other context keeps the width from the style.
                attributes.width = (int) (((SuningBaseActivity) mContext).getScreenWidth() * 0.88);
            }
            getWindow().setAttributes(attributes);
        }
        init();
    }

    private void init() {
        TextView mTitleView = (TextView) findViewById(R.id.tv_title);
        TextView mContentView = (TextView) findViewById(R.id.tv_vat_prompt1);
        mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());  //可滚动
        TextView mLeftButton = (TextView) findViewById(R.id.btn_dialog_left);
        mLeftButton.setOnClickListener(clickListener);
        TextView mRightButton = (TextView) findViewById(R.id.btn_dialog_right);
        mRightButton.setOnClickListener(clickListener);


        // A null or empty title hides both the title view and its divider line.
        if (TextUtils.isEmpty(mTitle)) {
            findViewById(R.id.v_title_line).setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            TSCommonUtil.setText(mContentView, mContent);
        }
        // A size of 0 is treated as unset, so a caller cannot request a zero size.
        if (mContentTextSize != 0) {
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }
        // getLineSpacingMultiplier exists only from API 16, so older devices use a fixed
        // multiplier of 1 instead of the layout's value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mContentView.setLineSpacing(mContentTextLineSpacing, mContentView.getLineSpacingMultiplier());
        } else {
            mContentView.setLineSpacing(mContentTextLineSpacing, 1);
        }
        if (!TextUtils.isEmpty(mLeftBtnText)) {
            mLeftButton.setText(mLeftBtnText);
        }
        // Without right text the left button becomes the only button: it gets the highlight color,
        // and the right button is removed from the layout.
        if (!TextUtils.isEmpty(mRightBtnText)) {
            mRightButton.setText(mRightBtnText);
        } else {
            mLeftButton
                    .setTextColor(ContextCompat.getColor(getContext(), R.color
                            .cart1_text_ff6600));
            mRightButton.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_dialog_left) {
                // The dialog is dismissed before the callback runs. The callback gets true for the
                // left button and false for the right one.
                dialogDismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onBtnClick(true);
                }
            } else if (v.getId() == R.id.btn_dialog_right) {
                dialogDismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onBtnClick(false);
                }
            }
        }
    };


    private void dialogDismiss() {
        // The isShowing check skips calling dismiss when the dialog is already hidden.
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnDialogClickListener {
        /**
         * @param isLeftBtn 点击的是左边按钮
         */
        void onBtnClick(boolean isLeftBtn);
    }
}

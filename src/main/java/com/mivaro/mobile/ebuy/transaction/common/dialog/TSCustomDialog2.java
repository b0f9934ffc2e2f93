/*
 * Shows a one- or two-button confirmation dialog with a title, scrollable content and button
 * captions taken from the constructor arguments. The constructors only store values. onCreate
 * inflates the layout, sizes the window and then calls init, which copies the stored values into
 * the views. Each button click dismisses the dialog first and then tells the optional
 * OnDialogClickListener whether the left button was pressed. Leaving rightBtnText empty switches
 * the dialog to single-button mode.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

/**
 * 自定义弹窗
 */

public class TSCustomDialog2 extends Dialog {

    private Context mContext;
    private String mTitle;
    private String mContent;
    private String mLeftBtnText;
    private String mRightBtnText;
    private OnDialogClickListener mOnDialogClickListener;
    /**
     * Content text size in pixels; 0, the default, keeps the size set in the layout.
     */
    private float mContentTextSize;
    /**
     * Extra line spacing in pixels added to the content text, 5 unless the size-and-spacing
     * constructor passes another value.
     */
    private float mContentTextLineSpacing = 5;

    /**
     * Base constructor that every other constructor chains to; it applies the dialog style and the
     * cancelable flag. With no right caption and no listener, the dialog shows one button whose
     * only effect is to dismiss.
     */
    public TSCustomDialog2(Context context, String title, String content, String leftBtnText, boolean cancelable) {
        super(context, R.style.customdialog);
        mContext = context;
        mTitle = title;
        mContent = content;
        mLeftBtnText = leftBtnText;
        setCancelable(cancelable);
    }

    /**
     * contentTextSize is in pixels, and 0 keeps the layout size; contentTextLineSpacing replaces
     * the default extra spacing of 5.
     */
    public TSCustomDialog2(Context context, String title, String content, float contentTextSize, float contentTextLineSpacing,
                           String leftBtnText, boolean cancelable) {
        this(context, title, content, leftBtnText, cancelable);
        mContentTextSize = contentTextSize;
        mContentTextLineSpacing = contentTextLineSpacing;
    }

    //单按钮dialog
    public TSCustomDialog2(Context context, String title, String content, String leftBtnText,
                           OnDialogClickListener onDialogClickListener, boolean cancelable) {
        this(context, title, content, leftBtnText, cancelable);
        mOnDialogClickListener = onDialogClickListener;
    }


    //双按钮dialog
    public TSCustomDialog2(Context context, String title, String content, String leftBtnText,
                           String rightBtnText, OnDialogClickListener onDialogClickListener, boolean cancelable) {
        this(context, title, content, leftBtnText, cancelable);
        mRightBtnText = rightBtnText;
        mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_custom2);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The width is set to 88% of the screen only when the context is the app's base
            // activity class: a 1080 px screen gives (int) 950.4 = 950. Any other context keeps
            // the width from the style.
            if (mContext instanceof SuningBaseActivity) {
                params.width = (int) (((SuningBaseActivity) mContext).getScreenWidth() * 0.88);
            }
            getWindow().setAttributes(params);
        }

        // init must run after setContentView, because it looks up views that belong to that
        // layout.
        init();
    }

    private void init() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        TextView contentTv = (TextView) findViewById(R.id.tv_vat_prompt1);
        // Lets the content text scroll when it is taller than its view.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView leftBtn = (TextView) findViewById(R.id.btn_dialog_left);
        leftBtn.setOnClickListener(clickListener);
        TextView rightBtn = (TextView) findViewById(R.id.btn_dialog_right);
        rightBtn.setOnClickListener(clickListener);

        // A null or empty title hides the title view. Empty content leaves the layout's default
        // text in place.
        if (TextUtils.isEmpty(mTitle)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            TSCommonUtil.setText(contentTv, mContent);
        }

        // A size of 0 means no size was given, so the layout's text size stays.
        if (mContentTextSize != 0) {
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }
        // getLineSpacingMultiplier exists only from API 16 (JELLY_BEAN), so older devices fall
        // back to a multiplier of 1.0. Both branches add the same extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentTv.setLineSpacing(mContentTextLineSpacing, contentTv.getLineSpacingMultiplier());
        } else {
            contentTv.setLineSpacing(mContentTextLineSpacing, 1.0f);
        }


        if (!TextUtils.isEmpty(mLeftBtnText)) {
            leftBtn.setText(mLeftBtnText);
        }

        // With no right caption the dialog is in single-button mode: the right button is removed
        // from the layout and the left button takes the accent colour resource.
        if (!TextUtils.isEmpty(mRightBtnText)) {
            rightBtn.setText(mRightBtnText);
        } else {
            leftBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.cart1_text_ff6600));
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both buttons. The dialog is dismissed before the callback runs. The left button
     * reports true and the right button reports false.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_dialog_left) {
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

    /**
     * Dismisses only while the dialog is showing, so a click that arrives after it has closed does
     * nothing more.
     */
    private void dialogDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnDialogClickListener {
        void onBtnClick(boolean leftBtnClick);
    }

}

/*
 * Shows a non-cancelable dialog with an optional title, a message, an optional clickable link and
 * one or two buttons, all passed to the constructor together with a BtnClickListener. onCreate
 * sets the layout, sizes the window and calls init to fill in the views and hide the empty ones.
 * Every click closes the dialog first and then tells the listener which element was tapped.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.service.R;

public class PayLinkDialog extends Dialog {

    private BtnClickListener mBtnClickListener;
    private String mBtnLeftText;
    private String mBtnRightText;
    private String mDiglogTitle;
    private String mDiglogMsg;
    private String mDiglogLink;

    public PayLinkDialog(Context context, String diglogTitle, String diglogLink, String msg, String btnLeftText, String btnRightText, BtnClickListener clickListener) {
        super(context, R.style.customdialog);
        mDiglogMsg = msg;
        mBtnLeftText = btnLeftText;
        mBtnRightText = btnRightText;
        mBtnClickListener = clickListener;
        mDiglogTitle = diglogTitle;
        mDiglogLink = diglogLink;
        // Set here and again in onCreate, so back presses and outside taps never close the dialog.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_link);
        if (null != getWindow()) {
            Display d = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            // Sets the width to 88% of the display width; 1080 px gives 950 px after the int cast.
            p.width = (int) (d.getWidth() * 0.88);
            getWindow().setAttributes(p);
        }
        setCancelable(false);
        init();
    }

    private void init() {
        TextView mDiglogTitleText = (TextView) findViewById(R.id.tv_dialog_title);
        // An empty title hides both the title and its divider line.
        if (TextUtils.isEmpty(mDiglogTitle)) {
            mDiglogTitleText.setVisibility(View.GONE);
            findViewById(R.id.v_dialog_title_line).setVisibility(View.GONE);
        } else {
            mDiglogTitleText.setText(mDiglogTitle);
        }

        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(mDiglogMsg);

        // The link gets a click listener only when it has text, so an empty link can never fire
        // onClickLink.
        TextView mDiglogLinkText = (TextView) findViewById(R.id.tv_dailog_link);
        if (TextUtils.isEmpty(mDiglogLink)) {
            mDiglogLinkText.setVisibility(View.GONE);
        } else {
            mDiglogLinkText.setText(mDiglogLink);
            mDiglogLinkText.setOnClickListener(mClickListener);
        }

        Button btnLeft = (Button) findViewById(R.id.btn_dialog_left);
        btnLeft.setOnClickListener(mClickListener);
        if (!TextUtils.isEmpty(mBtnLeftText)) {
            btnLeft.setText(mBtnLeftText);
        }
        Button btnRight = (Button) findViewById(R.id.btn_dialog_right);
        btnRight.setOnClickListener(mClickListener);
        // Without right text the right button is hidden, and the left button becomes the only one,
        // shown in the highlight color.
        if (!TextUtils.isEmpty(mBtnRightText)) {
            btnRight.setText(mBtnRightText);
        } else {
            btnRight.setVisibility(View.GONE);
            btnLeft.setTextColor(getContext().getResources().getColor(R.color.color_ff6600));
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // dismiss runs before each callback, and a null listener just closes the dialog; the
            // left button reports true, the right one false.
            if (id == R.id.tv_dailog_link) {
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClickLink();
                }
            } else if (id == R.id.btn_dialog_left) {
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(true);
                }
            } else if (id == R.id.btn_dialog_right) {
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(false);
                }
            }
        }
    };

    /**
     * Callbacks arrive after the dialog has already been dismissed.
     */
    public interface BtnClickListener {
        public void onClickLink();

        public void onClick(boolean isLeft);
    }

}

/*
 * Modal dialog with an optional title, a message, an optional tappable link line and one or two
 * buttons, all built from strings given to the constructor. It is not cancelable, so it closes
 * only through the link or a button. Each of these dismisses first and then reports to
 * BtnClickListener: onClickLink for the link, onClick(true) for the left button and onClick(false)
 * for the right.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

public class PayLinkDialog extends Dialog {

    private String mDiglogTitle;
    private String mDiglogMsg;
    private String mDiglogLink;
    private String mBtnLeftText;
    private String mBtnRightText;
    private BtnClickListener mBtnClickListener;

    public PayLinkDialog(Context context,
                         String title,
                         String link,
                         String msg,
                         String btnLeftText,
                         String btnRightText,
                         BtnClickListener btnClickListener) {
        super(context, R.style.customdialog);
        mDiglogMsg = msg;
        mBtnLeftText = btnLeftText;
        mBtnRightText = btnRightText;
        mBtnClickListener = btnClickListener;
        mDiglogTitle = title;
        mDiglogLink = link;
        // With cancelable set to false, the back key and outside touches do not close the dialog.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_link);

        if (getWindow() != null) {
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Width is 88% of the display width truncated to int, so 1080 px gives 950 px; the
            // height stays as the layout defines.
            lp.width = (int) (display.getWidth() * 0.88);
            getWindow().setAttributes(lp);
        }
        setCancelable(false);
        init();
    }

    private void init() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        // An empty or null title hides both the title text and its divider line.
        if (TextUtils.isEmpty(mDiglogTitle)) {
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.v_dialog_title_line).setVisibility(View.GONE);
        } else {
            tvTitle.setText(mDiglogTitle);
        }
        //显示的信息
        TextView tvMsg = (TextView) findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(mDiglogMsg);

        //显示的链接
        TextView tvLink = (TextView) findViewById(R.id.tv_dailog_link);
        // The link view gets the click handler only when there is link text; otherwise it is
        // hidden.
        if (TextUtils.isEmpty(mDiglogLink)) {
            tvLink.setVisibility(View.GONE);
        } else {
            tvLink.setText(mDiglogLink);
            tvLink.setOnClickListener(mClickListener);
        }

        Button leftBtn = (Button) findViewById(R.id.btn_dialog_left);
        leftBtn.setOnClickListener(mClickListener);
        // The left button is always shown, and its layout text stays when mBtnLeftText is empty.
        if (!TextUtils.isEmpty(mBtnLeftText)) {
            leftBtn.setText(mBtnLeftText);
        }

        Button rightBtn = (Button) findViewById(R.id.btn_dialog_right);
        rightBtn.setOnClickListener(mClickListener);

        if (!TextUtils.isEmpty(mBtnRightText)) {
            rightBtn.setText(mBtnRightText);
        } else {
            // With no right text the dialog becomes single-button, and the left button takes the
            // highlight colour instead.
            rightBtn.setVisibility(View.GONE);
            leftBtn.setTextColor(getContext().getResources().getColor(R.color.color_ff6600));
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_dailog_link) {
                dismiss();
                // The listener is optional; the dialog is dismissed even when none was given.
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

    public interface BtnClickListener {
        void onClick(boolean isLeft);

        void onClickLink();
    }
}

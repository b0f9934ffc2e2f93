/*
 * Non-cancelable dialog from the req_perm_phone_state layout that shows one of two variants,
 * chosen by an integer type. The type must be passed to setDialogType before the dialog is first
 * shown. onCreate calls initView, which reads the type once to pick the icons, messages, title
 * background and button text. The single go_setting button passes both the tap and the type to an
 * optional OnPermBtnClickListener, so one listener can tell which variant was pressed. Nothing in
 * the class dismisses the dialog.
 */
package com.mivaro.mobile.pinbuy.host.promp;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

public class PhoneStatePermDialog extends AlertDialog {
    public static final int DIALOG_TYPE_ALERT_REQUEST_PERM = 11;
    public static final int DIALOG_TYPE_GET_FAILED = 12;
    private Context mContext;
    private Button mAgreeBtn;
    private OnPermBtnClickListener mOnPermBtnClickListener;

    private ImageView mTitleIcon1;
    private ImageView mTitleIcon2;
    private ImageView mTitleIcon3;
    private ImageView mTitleIcon4;
    private LinearLayout mTitleLl;
    private TextView mContentMsg1;
    private TextView mContentMsg2;
    private TextView mContentMsg3;

    /**
     * Defaults to 0, which initView handles the same as DIALOG_TYPE_GET_FAILED, because only
     * DIALOG_TYPE_ALERT_REQUEST_PERM selects the request variant.
     */
    private int mTypeDialog;

    public PhoneStatePermDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * If this is called after onCreate has run, it only changes the type passed to the listener,
     * not the views that are already configured.
     */
    public void setDialogType(int type) {
        this.mTypeDialog = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.req_perm_phone_state);
        initView();
        setCancelable(false);
    }

    private void initView() {
        mAgreeBtn = (Button) findViewById(R.id.go_setting);
        mTitleLl = (LinearLayout) findViewById(R.id.title_ll);
        mTitleIcon1 = (ImageView) findViewById(R.id.title_icon1);
        mTitleIcon2 = (ImageView) findViewById(R.id.title_icon2);
        mTitleIcon3 = (ImageView) findViewById(R.id.title_icon3);
        mTitleIcon4 = (ImageView) findViewById(R.id.title_icon4);
        mContentMsg1 = (TextView) findViewById(R.id.content_msg1);
        mContentMsg2 = (TextView) findViewById(R.id.content_msg2);
        mContentMsg3 = (TextView) findViewById(R.id.content_msg3);
        // The request variant shows icons 1-3 and messages 1-2 and hides icon 4 and message 3.
        // Every other type value, for example 12 or 0, takes the else branch and shows the reverse
        // set.
        if (mTypeDialog == DIALOG_TYPE_ALERT_REQUEST_PERM) {
            mTitleIcon1.setVisibility(View.VISIBLE);
            mTitleIcon2.setVisibility(View.VISIBLE);
            mTitleIcon3.setVisibility(View.VISIBLE);
            mTitleIcon4.setVisibility(View.GONE);
            mContentMsg1.setVisibility(View.VISIBLE);
            mContentMsg2.setVisibility(View.VISIBLE);
            mContentMsg3.setVisibility(View.GONE);
            mTitleLl.setBackgroundResource(R.drawable.req_perm_phone_state_title_bg);
            mAgreeBtn.setText(R.string.request_perm_go_agree);
        } else {
            mTitleIcon1.setVisibility(View.GONE);
            mTitleIcon2.setVisibility(View.GONE);
            mTitleIcon3.setVisibility(View.GONE);
            mTitleIcon4.setVisibility(View.VISIBLE);
            mContentMsg1.setVisibility(View.GONE);
            mContentMsg2.setVisibility(View.GONE);
            mContentMsg3.setVisibility(View.VISIBLE);
            mTitleLl.setBackgroundResource(R.drawable.req_perm_phone_state_title_failed_bg);
            mAgreeBtn.setText(R.string.request_perm_go_setting);
        }
        mAgreeBtn.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_setting:
                    if (mOnPermBtnClickListener != null) {
                        mOnPermBtnClickListener.setting(v, mTypeDialog);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setOnPermBtnClickListener(OnPermBtnClickListener listener) {
        this.mOnPermBtnClickListener = listener;
    }

    public interface OnPermBtnClickListener {
        /**
         * type is the value stored by setDialogType at the time of the click, so the caller can
         * branch on which variant was shown.
         */
        void setting(View view, int type);
    }
}

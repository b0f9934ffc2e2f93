package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;

public class PayFailExplainDialog extends Dialog {

    private BaseActivity mContext;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mIKnowTv;
    private TextView mGoToPageTv;
    private String content;

    /**
     * Only this constructor sets the activity and the text; the go-to-page button depends on the
     * activity and onCreate on the text. A null content shows empty text.
     */
    public PayFailExplainDialog(BaseActivity context, String content) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        this.content = content;
    }

    public PayFailExplainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pin_dialog_pay_fail_explain, null);
        setContentView(contentView);
        mTitleTv = (TextView) contentView.findViewById(R.id.tv_pay_fail_title);
        mContentTv = (TextView) contentView.findViewById(R.id.tv_pay_fail_desc);
        mIKnowTv = (TextView) findViewById(R.id.tv_i_know);
        mGoToPageTv = (TextView) findViewById(R.id.tv_go_to_page);
        mIKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mContentTv.setText(content);
        mGoToPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This leaves through the activity: it dismisses the dialog, opens the
                // target page and finishes the activity hosting this dialog.
                dismiss();
                mContext.toPinGo(mContext);
                mContext.finish();
            }
        });
    }
}

/*
 * Pay button built as a layout holding a hidden ProgressBar and a label. setSdkLoadingStatus uses
 * one status code to choose the label and to decide whether the spinner shows and the button is
 * enabled.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;

/**
 * 收银台底部按钮：状态 1 支付中（显示进度，不可点），3 同意协议并支付，4 签约并支付，其余为立即支付
 */
public class SheetPayLoadingButton extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public SheetPayLoadingButton(Context context) {
        this(context, null);
    }

    public SheetPayLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.paysdk_text_color_blue);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setText(R.string.paysdk_pay_now);
        addView(textView);
    }

    public void setSdkLoadingStatus(int status) {
        // Status 1 shows the spinner and disables the button; any other value hides the spinner
        // and re-enables the button, so calling with 0 after 1 restores a clickable button.
        progressBar.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        setEnabled(status != 1);
        switch (status) {
            case 1:
                textView.setText(R.string.paysdk_paying_str);
                break;
            case 3:
                textView.setText(R.string.paysdk_agree_pay);
                break;
            case 4:
                textView.setText(R.string.paysdk_sign_pay);
                break;
            // Any status other than 1, 3 or 4, including 2 or a negative value, falls back to the
            // pay-now label set in the constructor.
            default:
                textView.setText(R.string.paysdk_pay_now);
                break;
        }
    }
}

/*
 * Collects an SMS verification code. The send button starts a SendSMSCodeTask and begins the
 * button's countdown straight away, and the reply only adds a toast or stops further sending.
 * Confirm trims the typed code and hands it to the registered listener, leaving the dialog open.
 * The caller then either dismisses it or calls showErrorNotice to reveal the error line.
 * Overriding dismiss stops the countdown whenever the dialog closes.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SMSValiCodeBean;
import com.mivaro.mobile.pinbuy.business.shopcart.task.SendSMSCodeTask;
import com.mivaro.mobile.pinbuy.business.view.PinValiCodeButton;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 短信验证码弹窗
 */
public class SmsCodeDialog extends Dialog implements View.OnClickListener {

    private BaseActivity mActivity;
    private PinValiCodeButton regButton;
    private TextView txtCancel, txtConfirm, txtErroNotice;
    private EditText edtSMSCode;
    /**
     * Optional; when it is null a non-empty code is accepted and nothing happens.
     */
    private OnSMSCodeValidListener mOnSMSCodeValidListener;

    public SmsCodeDialog(BaseActivity activity) {
        super(activity, R.style.dialog_float_up);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_dialog_sms_code);
        edtSMSCode = (EditText) findViewById(R.id.pin_edt_sms_code);
        regButton = (PinValiCodeButton) findViewById(R.id.pin_reg_btn_sms_code);
        txtErroNotice = (TextView) findViewById(R.id.pin_txt_sms_code_error_notice);
        txtCancel = (TextView) findViewById(R.id.pin_txt_cancel);
        txtConfirm = (TextView) findViewById(R.id.pin_txt_confirm);
        regButton.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The loading view is shown before the request and hidden in the callback, whatever the
        // result.
        if (id == R.id.pin_reg_btn_sms_code) {
            mActivity.showLoadingView();
            SendSMSCodeTask task = new SendSMSCodeTask();
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if(mActivity != null){
                        mActivity.hideLoadingView();
                    }
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    if (result.isSuccess()) {
                        showToast(R.string.pin_sms_send_success);
                    } else {
                        String showText = mActivity.getString(R.string.pin_sms_send_failed);
                        // Codes and messages are read only when the failure data is an
                        // SMSValiCodeBean; any other payload falls back to the generic failure
                        // text.
                        if (result.getData() != null && result.getData() instanceof SMSValiCodeBean) {
                            SMSValiCodeBean smsValiBean = (SMSValiCodeBean) result.getData();
                            // Codes 7025 and 7026 make the button stop sending; any other failure
                            // only shows a toast.
                            if ("7025".equals(smsValiBean.data) || "7026".equals(smsValiBean.data)) {
                                regButton.disableSendSMS();
                            }
                            // A non-empty server message replaces the generic failure text in the
                            // toast.
                            if (!TextUtils.isEmpty(smsValiBean.msg)) {
                                showText = smsValiBean.msg;
                            }
                        }
                        showToast(showText);
                    }
                }
            });
            task.execute();
            // The countdown starts as soon as the request is sent, not when the reply arrives, so
            // it runs even if sending fails.
            regButton.startCount();
        } else if (id == R.id.pin_txt_cancel) {
            dismiss();
        } else if (id == R.id.pin_txt_confirm) {
            // Surrounding spaces are trimmed, so input made only of spaces counts as empty and
            // shows the hint toast.
            String sms = edtSMSCode.getText().toString().trim();
            if (TextUtils.isEmpty(sms)) {
                showToast(R.string.pin_sms_vali_input_code_hint);
                return;
            }

            if (mOnSMSCodeValidListener != null) {
                // The dialog stays open, and deciding whether the code is valid is left to the
                // listener.
                mOnSMSCodeValidListener.onSMSCodeValid(sms);
            }
        }
    }

    /**
     * 显示短信验证码错误提示文字
     */
    public void showErrorNotice() {
        // The error line is only ever made visible here; nothing in this dialog hides it again.
        txtErroNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // The null check covers dismiss being called before onCreate has bound the button.
        if(regButton != null){
            regButton.stopCount();
        }
        super.dismiss();
    }

    /**
     * 显示默认的Toast
     */
    private void showToast(int resid) {
        if (resid > 0) {
            showToast(mActivity.getString(resid));
        }
    }

    /**
     * 显示默认的Toast
     */
    private void showToast(String text) {
        mActivity.getResources().getDisplayMetrics();
        int yOffset = DimenUtils.dip2px(mActivity, 80f);
        SuningToaster.showMessage(mActivity, text, Gravity.BOTTOM, 0, yOffset, 0);
    }

    public void setOnSMSCodeValidListener(OnSMSCodeValidListener onSMSCodeValidListener) {
        this.mOnSMSCodeValidListener = onSMSCodeValidListener;
    }

    /**
     * 短信验证码监听器
     */
    public interface OnSMSCodeValidListener {
        void onSMSCodeValid(String sms);
    }
}

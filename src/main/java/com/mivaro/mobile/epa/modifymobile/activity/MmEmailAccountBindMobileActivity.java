/*
 * Binds a mobile number to an account that has only an email, using two network calls for each
 * step. Getting an SMS code first runs the account-limit check and only then asks BindMobileApi to
 * send the code, after which the SmsCodeSender countdown starts. Binding first validates the
 * entered code and then calls bindPhoneWithEmail. On success it updates the cached user, reports
 * EMAIL_ACCOUNT_SUCCESS to the session's result listener and sends the broadcast MmBaseActivity
 * listens for. A single TextWatcher keeps both buttons enabled only while the input allows them.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;
import com.mivaro.mobile.epa.modifymobile.R;
import com.mivaro.mobile.epa.modifymobile.net.BindMobileApi;
import com.mivaro.mobile.epa.modifymobile.d.ButtonUtil;
import com.mivaro.mobile.epa.modifymobile.d.ModifySession;
import com.mivaro.mobile.epa.modifymobile.d.ResourceUtil;
import com.mivaro.mobile.epa.modifymobile.d.SmsCodeSender;

/**
 * 邮箱账户绑定手机号
 */
public class MmEmailAccountBindMobileActivity extends MmBaseActivity {
    private EditText mobileInput;
    private EditText codeInput;
    private TextView getSmsButton;
    private Button okButton;
    private SmsCodeSender smsCountDown;
    private BindMobileApi modifyMobileApi;


    /**
     * Shared by the get-SMS and OK buttons, dispatching on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.mm_sdk_get_sms) {
                // Nothing is sent for a number that fails the mobile-number rule; isMobileValid
                // shows the toast itself.
                if (isMobileValid()) {
                    //set.no 获验证码按钮
                    LogUtils.d("clickno", ResourceUtil.getStringById(R.string.mm_sdk_statistics_email_bind_mobile_getsms));
                    codeInput.setEnabled(true);
                    //检测手机号是否超出上限
                    ProgressViewDialog.getInstance().showProgressDialog(MmEmailAccountBindMobileActivity.this);
                    ProgressViewDialog.getInstance().setCannotDissmis();
                    // Spaces are stripped so a formatted entry is sent without them; the SMS
                    // request follows only on success.
                    modifyMobileApi.checkAccountExceedLimit(mobileInput.getEditableText().toString().trim().replace(" ", ""), new BindMobileApi.ExceedLimitListener() {
                        @Override
                        public void onSuccess() {
                            ProgressViewDialog.getInstance().dismissProgressDialog();
                            requestSmsCode();
                        }

                        @Override
                        public void onFailure(String msg) {
                            ProgressViewDialog.getInstance().dismissProgressDialog();
                            if (!TextUtils.isEmpty(msg))
                                ToastUtil.showMessage(msg);
                        }
                    });
                }
            } else if (id == R.id.mm_sdk_ok) {
                //set.no 绑定按钮
                LogUtils.d("clickno", ResourceUtil.getStringById(R.string.mm_sdk_statistics_email_bind_mobile_bind));
                submitBind();
            }
        }
    };

    private boolean isMobileValid() {
        // Spaces are removed before the rule check, so a formatted entry is judged on its other
        // characters alone.
        if (!EditInputRuleUtil.isMobileNo(mobileInput.getEditableText().toString().trim().replaceAll(" ", ""))) {
            ToastUtil.showMessage(R.string.mm_sdk_error_input_right_mobile_no);
            return false;
        }
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The OK rule counts raw characters, spaces included, and requires exactly 13, the cap
            // set by the length filter in onCreate. It also requires at least 4 characters of code
            // after trimming.
            if (mobileInput.getEditableText().toString().trim().length() == 13 && codeInput.getEditableText().toString().trim().length() >= 4) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
            // The SMS button is enabled only for a number passing the mobile rule while the
            // countdown reports 60 remaining seconds; any other reading keeps it disabled.
            if (EditInputRuleUtil.isMobileNo(mobileInput.getEditableText().toString().trim().replaceAll(" ", "")) && smsCountDown.getRemainingSeconds() == 60) {
                getSmsButton.setEnabled(true);
            } else {
                getSmsButton.setEnabled(false);
            }
        }
    };

    private void submitBind() {
        // This dialog stays up through code validation and is dismissed only when a call fails or
        // bindPhoneWithEmail finishes.
        ProgressViewDialog.getInstance().showProgressDialog(this);
        ProgressViewDialog.getInstance().setCannotDissmis();
        // The code is sent as typed while the number has its spaces removed; onBindSuccess runs
        // only after the code is accepted.
        modifyMobileApi.validateSmsCode("FTIS-M-002", mobileInput.getText().toString().trim().replace(" ", ""), codeInput.getText().toString(), new BindMobileApi.ValidateSmsListener() {
            @Override
            public void onSuccess() {
                onBindSuccess();
            }

            @Override
            public void onFailure(String msg) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showMessage(msg);
            }
        });
    }

    private void onBindSuccess() {
        modifyMobileApi.bindPhoneWithEmail(mobileInput.getText().toString().trim().replace(" ", ""), new BindMobileApi.BindPhoneListener() {
            @Override
            public void onSuccess() {
                ProgressViewDialog.getInstance().dismissProgressDialog();

                ToastUtil.showMessage("绑定成功");
                // The cached user and the result listener both receive the number with spaces
                // removed; the listener also gets the session's login-required flag.
                ExchangeRmdNumUtil.getUser().setBindMobile(mobileInput.getText().toString().replace(" ", ""));
                ModifySession.getResultListener().onResult(ModifyMobileProxy.ModifyMobileResult.EMAIL_ACCOUNT_SUCCESS, ModifySession.getLoginRequired(), mobileInput.getText().toString().replace(" ", ""));
                // This broadcast makes every open MmBaseActivity subclass finish, this page
                // included.
                LocalBroadcastManager.getInstance(MmEmailAccountBindMobileActivity.this).sendBroadcast(new Intent("com.mivaro.mobile.epa.modifyMobileSuccess"));
            }

            @Override
            public void onFailure(String msg) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showMessage(msg);
            }
        });
    }

    private void requestSmsCode() {
        // The countdown starts and the code field is enabled only after the send succeeds; a
        // failure shows the returned message.
        modifyMobileApi.sendSmsCode("FTIS-M-002", mobileInput.getEditableText().toString().trim().replace(" ", ""), new BindMobileApi.SendSmsListener() {
            @Override
            public void onSuccess() {
                smsCountDown.startCountdown();
                codeInput.setEnabled(true);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showMessage(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //set.no 后退按钮
        LogUtils.d("clickno", ResourceUtil.getStringById(R.string.mm_sdk_statistics_email_bind_mobile_getSmsCode));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_sdk_activity_mobile_bind_new);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mobileInput = ((CommEdit) findViewById(R.id.mm_sdk_mobie_new)).getEditText();
        EditTextUtils.addMobileTextWatcher(mobileInput);
        codeInput = ((CommEdit) findViewById(R.id.mm_sdk_code_check)).getEditText();
        // Both inputs share textWatcher, so an edit to either field re-evaluates both buttons.
        mobileInput.addTextChangedListener(textWatcher);
        // Caps the field at 13 characters, the exact length the OK rule requires.
        mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.addTextChangedListener(textWatcher);
        getSmsButton = (TextView) findViewById(R.id.mm_sdk_get_sms);
        getSmsButton.setOnClickListener(clickListener);
        modifyMobileApi = new BindMobileApi();
        // The sender is bound to getSmsButton with the resend label; textWatcher reads its
        // remaining seconds.
        smsCountDown = new SmsCodeSender();
        smsCountDown.setTargetView(getSmsButton);
        smsCountDown.setResendText("重新获取");
        okButton = (Button) findViewById(R.id.mm_sdk_ok);
        okButton.setOnClickListener(clickListener);
        // The OK button starts disabled until textWatcher sees a complete number and code.
        ButtonUtil.setButtonState(okButton, false);
        // Voice SMS is not offered on this page.
        findViewById(R.id.mm_sdk_voice_sms).setVisibility(View.GONE);
        new NewSafeKeyboardPopWindow(this, mobileInput, 4);
        new NewSafeKeyboardPopWindow(this , codeInput , 3);
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown before the page is destroyed.
        if (smsCountDown != null) {
            smsCountDown.cancelCountdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Page statistics start on resume and stop in onStop rather than onPause.
        StatisticsProcessorUtil.onResume(this, ResourceUtil.getStringById(R.string.mm_sdk_account_logon_bind));
        super.onResume();
    }

    @Override
    protected void onStop() {
        StatisticsProcessorUtil.onPause(this);
        super.onStop();
    }
}

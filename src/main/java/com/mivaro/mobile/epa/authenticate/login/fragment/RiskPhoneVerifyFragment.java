/*
 * Checks identity with an SMS code. The phone number and ticket come from the arguments, the phone
 * is displayed, and an SMS is requested as soon as the views are set up. Each send starts a
 * 60-second countdown and calls requestVerify with the ticket. The bind button enables at four or
 * more characters, and submitting calls requestLogin with the ticket and the trimmed code.
 * Presenter callbacks confirm a sent code, complete login through LoginHelper, or dismiss the
 * progress dialog and show toasts. The no-SMS link passes the help page URL to
 * LoginHelper.notifyCallbackError.
 */
package com.mivaro.mobile.epa.authenticate.login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.common.ApiUrls;
import com.mivaro.mobile.epa.authenticate.login.constants.AuthFields;
import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.contract.PhoneContract;
import com.mivaro.mobile.epa.authenticate.login.net.ServerErrorHandler;
import com.mivaro.mobile.epa.authenticate.login.presenter.SmsLoginPresenter;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 使用短信验证完成身份校验
 */

public class RiskPhoneVerifyFragment extends BaseFragment2 implements View.OnClickListener, PhoneContract.PhoneView {

    private static final String TAG = RiskPhoneVerifyFragment.class.getSimpleName();

    String phone;
    String ticket;
    TextView phoneTv, noSmsTv;
    EditText codeEt;
    /**
     * Set by validateInput and read by bindPhone, so validation must run before each submit.
     */
    String code;
    Button countDownBtn;
    Button bindBtn;
    CountDownTimer countDownTimer;
    PhoneContract.PhonePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.authenticate_login_frag_risk_verify_phone;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        Bundle bundle = getArguments();
        // A null bundle leaves phone and ticket null, and both are then passed on unchanged.
        if (bundle != null) {
            phone = bundle.getString(AuthFields.PHONE);
            ticket = bundle.getString("TICKET");
        }
        presenter = new SmsLoginPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("验证手机号");
        phoneTv = (TextView) findView(R.id.phone_tv);
        phoneTv.setText(phone);
        countDownBtn = (Button) findView(R.id.count_down_btn);
        countDownBtn.setOnClickListener(RiskPhoneVerifyFragment.this);
        codeEt = (EditText) findView(R.id.code_et);
        codeEt.addTextChangedListener(textWatcher);
        bindBtn = (Button) findView(R.id.bind_btn);
        noSmsTv = (TextView) findView(R.id.no_sms_tv);
        noSmsTv.setOnClickListener(this);
        bindBtn.setOnClickListener(RiskPhoneVerifyFragment.this);
        // The first SMS is sent automatically when the screen opens, which also starts the
        // countdown.
        sendSms();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_btn) {
            bindPhone();
        } else if (v.getId() == R.id.count_down_btn) {
            sendSms();
        } else if (v.getId() == R.id.no_sms_tv) {
            openNoSmsHelp();
        }
    }


    /**
     * 倒数计时器
     * 固定60秒
     */
    private void startCountDown() {
        // The timer is built once and reused; start() restarts the same instance from 60 seconds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding 1 shows 60 down to 1, for example 59500 ms left gives 60 s.
                    countDownBtn.setText(String.format("%d s", millisUntilFinished / 1000 + 1));
                }

                @Override
                public void onFinish() {
                    countDownBtn.setEnabled(true);
                    countDownBtn.setText("重新获取");
                }
            };
        }
        // Disabled until onFinish, so count_down_btn clicks can only resend after the countdown
        // ends.
        countDownBtn.setEnabled(false);
        countDownTimer.start();
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Four or more characters enable submit, for example "1234" enables it and "123" does
            // not. Final validation in validateInput uses the trimmed text.
            if (s.length() > 3) {
                setBindEnabled(true);
            } else {
                setBindEnabled(false);
            }
        }
    };

    private void setBindEnabled(boolean enable) {
        bindBtn.setEnabled(enable);
    }

    /**
     * Empty and too-short codes get the same message and both block submission.
     */
    private boolean validateInput() {
        code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage("请输入正确的验证码");
            return false;
        } else if (code.length() < 4) {
            ToastUtil.showMessage("请输入正确的验证码");
            return false;
        }
        return true;
    }

    private void bindPhone() {
        if (validateInput()) {
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            presenter.requestLogin(ticket, code);
        }
    }

    private void sendSms() {
        // The countdown starts before the request, so the button is locked even if sending fails.
        startCountDown();
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        presenter.requestVerify(ticket);

    }

    private void openNoSmsHelp() {
        LoginHelper.notifyCallbackError(ApiUrls.helpPageUrl);
    }


    /**
     * The presenter calls this after an SMS is sent, so it ends the progress dialog started by
     * sendSms.
     */
    @Override
    public void reset() {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage("验证码发送成功");
    }

    @Override
    public void onLoginFailed(String code, String msg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // LC00008 adds a send-failure toast before the server message.
        if ("LC00008".equals(code)) {
            ToastUtil.showMessage("短信发送失败");
        }
        ToastUtil.showMessage(msg);
    }

    @Override
    public void showUserInfo(UserInfo2 userInfo) {
        LogUtils.d(TAG, "onVerifySucc");
        ProgressViewDialog.getInstance().dismissProgressDialog();
        LoginHelper.onLoginSuccess(userInfo);
    }

    @Override
    public void onRegisterFailed(String code, String msg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // An empty message shows a generic failure text, but handleCommonError still receives the
        // original msg.
        ToastUtil.showMessage(TextUtils.isEmpty(msg) ? "验证失败" : msg);
        ServerErrorHandler.handleCommonError(code, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops timer callbacks from writing to countDownBtn after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}

/*
 * Drives a risk-verification screen where the user enters an SMS code and, when a certificate type
 * is passed in, also the last four characters of an ID number. Arguments are read at the end of
 * view setup, and a non-empty paper type shows the ID-card row and makes both fields required.
 * Tapping the countdown button starts a 60-second timer and asks VerifyPresenter to send an SMS to
 * the alias. Tapping bind validates the input locally, shows a progress dialog and submits the
 * alias, trimmed ID digits, code and paper type. Presenter callbacks dismiss that dialog and
 * either finish login through LoginHelper or show toasts and pass errors to ServerErrorHandler.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.constants.AuthFields;
import com.mivaro.mobile.epa.authenticate.login.constants.CertTypes;
import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.contract.RegisterContract;
import com.mivaro.mobile.epa.authenticate.login.helper.ViewUtil;
import com.mivaro.mobile.epa.authenticate.login.net.ServerErrorHandler;
import com.mivaro.mobile.epa.authenticate.login.presenter.VerifyPresenter;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 实名信息校验
 * 有证件类型时先本地校验证件号后四位
 */

public class RiskIdCardVerifyFragment extends BaseFragment2 implements View.OnClickListener, RegisterContract.RegisterView {

    private static String TAG = RiskIdCardVerifyFragment.class.getSimpleName();

    LinearLayout idCardLayout;
    TextView typeFlagTv;
    EditText idCardEt;
    EditText codeEt;
    TextView smsTipTv;
    View divider;
    Button countDownBtn;
    Button bindBtn;
    RegisterContract.RegisterPresenter presenter;
    CountDownTimer countDownTimer;
    /**
     * Certificate type code from the arguments; when empty, the ID-card row stays hidden and only
     * the SMS code is checked.
     */
    private String verifyValue;
    /**
     * Account alias used both for sending the SMS and for the final submission.
     */
    private String alias;
    /**
     * Phone number shown in the SMS tip in preference to the alias.
     */
    private String phone;


    @Override
    protected int getLayoutId() {
        return R.layout.authenticate_login_frag_verify;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new VerifyPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        typeFlagTv = (TextView) findView(R.id.type_flag_tv);
        idCardEt = (EditText) findView(R.id.id_card_et);
        codeEt = (EditText) findView(R.id.code_et);
        idCardLayout = (LinearLayout) findView(R.id.id_card_layout);
        divider = (View) findView(R.id.divider_v);
        bindBtn = (Button) findView(R.id.bind_btn);
        countDownBtn = (Button) findView(R.id.count_down_btn);
        smsTipTv = (TextView) findView(R.id.sms_tip_tv);
        idCardEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);
        bindBtn.setOnClickListener(this);
        countDownBtn.setOnClickListener(this);
        // Must run after the findView calls, because refreshTypeFlag writes to typeFlagTv and
        // toggles idCardLayout.
        readArguments();
        // The button starts disabled; the text watcher enables it once both input lengths pass the
        // checks in updateBindButton.
        bindBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_btn) {
            bindSubmit();
        } else if (v.getId() == R.id.count_down_btn) {
            startCountDown();
        }

    }


    private void readArguments() {
        Bundle bundle = getArguments();
        // Without a bundle none of the three fields is set, so the ID-card row is hidden and alias
        // keeps its null default.
        if (bundle != null) {
            verifyValue = bundle.getString(AuthFields.PAPER_TYPE);
            alias = bundle.getString("ALAIS");
            // An absent or empty alias argument is replaced by the alias stored in
            // LoginHelper.LoginParams.
            if (TextUtils.isEmpty(alias)){
                alias = LoginHelper.LoginParams.userAlias;
            }
            phone = bundle.getString(AuthFields.PHONE);
        }
        refreshTypeFlag();
    }

    private void refreshTypeFlag() {
        if (!TextUtils.isEmpty(verifyValue)) {
            String name = CertTypes.getCertTypeName(verifyValue);
            typeFlagTv.setText(name);
            setIdCardVisible(true);
        } else {
            setIdCardVisible(false);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row and divider take no space in the layout.
     */
    private void setIdCardVisible(boolean visible) {
        if (visible) {
            idCardLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            idCardLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false leaves the tip as it is; only true changes it. With an empty phone, the alias
     * is formatted through ViewUtil.formatId instead.
     */
    private void showSmsTip(boolean isShow) {
        if (isShow) {
            smsTipTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(phone)) {
                smsTipTv.setText(String.format("已发送短信验证码至%s", ViewUtil.formatId(alias)));
            } else {
                smsTipTv.setText(String.format("已发送短信验证码至%s", ViewUtil.formatId(phone)));
            }
        }
    }


    /**
     * 倒数计时器
     * 固定60秒
     */
    private void startCountDown() {
        // The timer is built once and reused; calling start() on the same instance restarts it
        // from the full 60 seconds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding 1 makes the label count from 60 down to 1, for example 59500 ms left
                    // gives 59 + 1 = 60 s.
                    countDownBtn.setText(String.format("%d s", millisUntilFinished / 1000 + 1));
                }

                @Override
                public void onFinish() {
                    countDownBtn.setText(R.string.authenticate_login_sms_get_again);
                    countDownBtn.setEnabled(true);
                }
            };
        }
        // The button stays disabled until onFinish, so no second SMS can be requested during the
        // countdown.
        countDownBtn.setEnabled(false);
        countDownTimer.start();
        // The SMS request goes out after the timer starts, so the countdown runs whatever the
        // request returns.
        sendSms();

    }


    /**
     * A field counts as filled at four or more characters. For example, with no paper type a code
     * of "123" keeps the button disabled and "1234" enables it. With a paper type, both fields
     * need four characters.
     */
    private void updateBindButton() {
        if (TextUtils.isEmpty(verifyValue)) {
            if (codeEt.getText().length() <= 3) {
                bindBtn.setEnabled(false);
            } else {
                bindBtn.setEnabled(true);
            }
        } else {
            if (codeEt.getText().length() > 3 && idCardEt.getText().length() > 3) {
                bindBtn.setEnabled(true);
            } else {
                bindBtn.setEnabled(false);
            }
        }
    }

    /**
     * Assigned as a field initializer, so it already exists when initViews attaches it to both
     * fields. Either field changing re-checks both.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateBindButton();

        }
    };

    /**
     * With a paper type, indexes 0 to 2 must be digits and every later character must be a digit
     * or X in either case. For example, "123x" passes and "12X4" fails at index 2. The code is
     * trimmed before its length check.
     */
    private boolean validateInput() {
        String idCard;
        if (!TextUtils.isEmpty(verifyValue)) {
            idCard = idCardEt.getText().toString();
            if (TextUtils.isEmpty(idCard)) {
                ToastUtil.showMessage("证件号后四位不能不能为空");
                return false;
            } else if (idCard.length() < 4) {
                ToastUtil.showMessage("请输入正确的证件号后四位");
                return false;
            } else {
                for (int i = 0; i < idCard.length(); i++) {
                    if (i < 3) {
                        if (!TextUtils.isDigitsOnly(String.valueOf(idCard.charAt(i)))) {
                            ToastUtil.showMessage("请输入正确的证件号后四位");
                            return false;
                        }
                    } else {
                        String s = String.valueOf(idCard.charAt(i));
                        if (!TextUtils.isDigitsOnly(s)) {
                            if (!"X".equals(s.toUpperCase())) {
                                ToastUtil.showMessage("请输入正确的证件号后四位");
                                return false;
                            }
                        }
                    }

                }
            }
        }
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage("请输入验证码");
            return false;
        } else if (code.length() < 4) {
            ToastUtil.showMessage("请输入正确的验证码");
            return false;
        }
        return true;
    }

    private void bindSubmit() {
        if (validateInput()) {
            // The dialog is dismissed by whichever presenter callback arrives next: showUserInfo,
            // showToast or showDialog.
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            presenter.register(alias, ViewUtil.getTrimmedText(idCardEt),
                    ViewUtil.getTrimmedText(codeEt), verifyValue);

        }
    }


    private void sendSms() {
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        presenter.sendSms(alias);
    }

    @Override
    public void showError(String msg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage("验证码发送成功");
        showSmsTip(true);
    }

    @Override
    public void showToast(String code, String msg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // An empty message falls back to a send-failure text. It is then shown for every code and,
        // except for LC00008, passed to ServerErrorHandler.
        if (TextUtils.isEmpty(msg)) {
            msg = "短信发送失败";
        }
        if ("LC00008".equals(code)) {
            ToastUtil.showMessage(msg);
            return;
        }
        ToastUtil.showMessage(msg);
        ServerErrorHandler.handleCommonError(code, msg);
    }

    @Override
    public void showUserInfo(UserInfo2 userInfo) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        LoginHelper.onLoginSuccess(userInfo);
    }

    @Override
    public void showDialog(String code, String msg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // LC00005 only shows the message and skips the common error handling.
        if (ViewUtil.isEqual("LC00005", code)) {
            ToastUtil.showMessage(msg);
            return;
        }
        // Other codes show the message and then go through common error handling.
        ToastUtil.showMessage(msg);
        ServerErrorHandler.handleCommonError(code, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching countDownBtn after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter.onDone();
    }


}

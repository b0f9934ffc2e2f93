/*
 * Registers a new account by phone number in three steps. First, sliding checks through
 * AutoLoginPresenter that the number is not already registered. A not-found result enables the
 * get-code button, which asks AccountPresenter to send an SMS. The register button is enabled only
 * once the agreement box is checked, the code has at least four characters and the number has
 * eleven. Tapping it sends phone and code through AccountPresenter, and a successful
 * onRegisterResult passes the account info to LoginHelper. Editing the number resets the whole
 * sequence. The layout also slides up while the soft keyboard is visible.
 */
package com.mivaro.mobile.epa.authenticate.login.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.slidingdraglayout.SlidingButtonLayout;
import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.common.KeyboardVisibilityDetector;
import com.mivaro.mobile.epa.authenticate.login.contract.BindContract;
import com.mivaro.mobile.epa.authenticate.login.contract.LoginContract;
import com.mivaro.mobile.epa.authenticate.login.helper.DensityUtil;
import com.mivaro.mobile.epa.authenticate.login.net.ServerErrorHandler;
import com.mivaro.mobile.epa.authenticate.login.presenter.AccountPresenter;
import com.mivaro.mobile.epa.authenticate.login.presenter.AutoLoginPresenter;
import com.mivaro.mobile.epa.authenticate.login.response.BindAccountResponse;
import com.mivaro.mobile.epa.authenticate.login.response.IdentityResponse;
import com.mivaro.mobile.epa.authenticate.login.response.TicketResponse;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;
import com.mivaro.mobile.epa.sncard.view.CountDownView;
import com.mivaro.mobile.epa.authenticate.login.view.LinkDialogFragment;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public class RegisterFragment extends BaseFragment2 implements View.OnClickListener, LoginContract.ResultListener2, BindContract.BindView {

    private ImageView logo;
    private EditText accountEdit;
    private SlidingButtonLayout slidingBtn;
    private EditText codeEdit;
    private CountDownView codeGetView;
    private CheckBox agreementCheck;
    private TextView registerBtn;
    private TextView protocolTv;

    /**
     * Both presenters get this fragment as listener: AccountPresenter's results arrive through
     * ResultListener2, and AutoLoginPresenter's through BindView.
     */
    private LoginContract.AccountView smsPresenter;
    private BindContract.BindPresenter registerPresenter;
    /**
     * Created on first use in showProtocolDialog and reused afterwards.
     */
    LinkDialogFragment protocolDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.authenticate_login_register;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        smsPresenter = new AccountPresenter(this);
        registerPresenter = new AutoLoginPresenter(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        super.initViews();
        logo = findView(R.id.authenticate_login_register_logo);
        accountEdit = findView(R.id.authenticate_login_register_account_edit);
        slidingBtn = findView(R.id.authenticate_login_register_sliding_btn);
        codeEdit = findView(R.id.authenticate_login_register_code_edit);
        codeGetView = findView(R.id.authenticate_login_register_code_get);
        agreementCheck = findView(R.id.authenticate_login_register_agreement_check);
        registerBtn = findView(R.id.authenticate_login_register_btn);
        protocolTv = findView(R.id.service_proto_tv);

        setTitle(R.string.authenticate_login_register_title);

        // Unlike BindInputFragment, dragging is allowed at once, and the number is validated when
        // the drag ends.
        slidingBtn.setDragFlag(true);
        registerBtn.setEnabled(false);
        // The code button stays disabled until onAccountChecked reports that the number is not
        // registered.
        codeGetView.setEnabled(false);
        codeGetView.set(ResUtil.getString(getContext(), R.string.authenticate_login_register_code_get),
                ResUtil.getString(getContext(), R.string.authenticate_login_sms_get_again), "%s s", 60, 0, 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons are disabled while the SMS request is pending; onSmsSent
                        // re-evaluates only the register button.
                        codeGetView.setEnabled(false);
                        registerBtn.setEnabled(false);
                        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                        smsPresenter.verifyPhone(accountEdit.getText().toString());
                    }
                });
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the number invalidates the earlier check: the countdown is reset,
                // the code button is disabled, the code is cleared and the slider goes back, so
                // the user must slide again.
                codeGetView.reset();
                codeGetView.setEnabled(false);
                // Clearing the code also fires the code watcher, so updateRegisterButton runs
                // twice here, with the same result.
                codeEdit.getText().clear();
                slidingBtn.refreshToInitStatus();
                updateRegisterButton();
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButton();
            }
        });

        slidingBtn.setOnFinshDragListener(new SlidingButtonLayout.OnFinishDragListener() {
            @Override
            public void onFinishDrag(String s) {
                // Only a mobile number is accepted here; no email branch exists on this screen,
                // and checkAccount is always called with isEmail false.
                if (!EditInputRuleUtil.isMobileNo(accountEdit.getText().toString())) {
                    ToastUtil.showMessage("请输入正确的手机号");
                    slidingBtn.refreshToInitStatus();
                } else {
                    ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                    registerPresenter.checkAccount(getContext(), accountEdit.getText().toString(), false);
                }
            }
        });
        // Toggling the agreement box re-evaluates the register button.
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRegisterButton();
            }
        });
        registerBtn.setOnClickListener(this);
        protocolTv.setOnClickListener(this);

        new KeyboardVisibilityDetector(rootView)
                .addListener(new KeyboardVisibilityDetector.KeyboardListener() {
                    @Override
                    public void onKeyboardShown(int keyboardHeight) {
                        // Shifts the whole layout up by the logo height plus 48dp over 200 ms;
                        // with a 200 px logo and density 3, that is 200 + 144 = 344 px.
                        ObjectAnimator.ofFloat(rootView, "translationY", 0, -logo.getHeight() -
                                DensityUtil.dp2px(getContext(), 48)).setDuration(200).start();
                    }

                    @Override
                    public void onKeyboardHidden() {
                        // Runs the same distance back to 0 when the keyboard closes, using the
                        // logo height at that moment.
                        ObjectAnimator.ofFloat(rootView, "translationY", -logo.getHeight() -
                                DensityUtil.dp2px(getContext(), 48), 0).setDuration(200).start();
                    }
                });
    }

    private void updateRegisterButton() {
        // Only lengths are checked; for example, with the box checked, code "1234" and an
        // 11-character number the button enables, while a 10-character number keeps it off.
        registerBtn.setEnabled(agreementCheck.isChecked() && codeEdit.getText().length() >= 4 && accountEdit.getText().length() == 11);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.authenticate_login_register_btn) {
            // register
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            // Sends the number and typed code through startLogin; the outcome returns to
            // onRegisterResult.
            smsPresenter.startLogin(getContext(), accountEdit.getText().toString(), codeEdit.getText().toString());
        } else if (v.getId() == R.id.service_proto_tv) {
            showProtocolDialog();
        }
    }

    private void showProtocolDialog() {
        // The link listener is attached only when the dialog is first built; later taps reuse the
        // same instance.
        if (protocolDialog == null) {
            protocolDialog = LinkDialogFragment.getInstance();
            protocolDialog.setListener(new LinkDialogFragment.OnLinkClickListener() {
                @Override
                public void onLink1Click() {
                    protocolDialog.dismiss();
                    // Each link closes the dialog and passes a fixed document address to
                    // LoginHelper.notifyCallbackError; cancel does nothing.
                    LoginHelper.notifyCallbackError("https://docs.example/clientApp/accountDoc/AccountProtocol.html");
                }

                @Override
                public void onLink2Click() {
                    protocolDialog.dismiss();
                    LoginHelper.notifyCallbackError("https://docs.example/clientApp/accountDoc/MemberProtocol.html");
                }

                @Override
                public void onLink3Click() {
                    protocolDialog.dismiss();
                    LoginHelper.notifyCallbackError("https://docs.example/clientApp/accountDoc/FinanceProtocol.html");
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
        // Shown through the child fragment manager under the tag "link".
        protocolDialog.show(getChildFragmentManager(), "link");
    }

    @Override
    public void onAccountChecked(boolean isEmail, boolean exist, IdentityResponse response) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // A registered number resets the slider and names the number in a toast; otherwise the
        // slider stays at its end and the code button opens.
        if (exist) {
            slidingBtn.refreshToInitStatus();
            ToastUtil.showMessage(String.format("抱歉，该账号%s已注册", accountEdit.getText().toString()));
        } else {
            codeGetView.setEnabled(true);
        }
    }

    @Override
    public void showErrorMessage(String responseCode, String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void onSmsSent(boolean success, String responseCode, String message, TicketResponse response) {
        // On success, only the register button is re-evaluated, so it enables once a code of four
        // or more characters has been typed.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (success) {
            ToastUtil.showMessage("验证码发送成功");
            updateRegisterButton();
        } else {
            if (TextUtils.isEmpty(response.getResponseMsg())) {
                ToastUtil.showMessage("短信发送失败");
            } else {
                ToastUtil.showMessage(message);
            }
        }
    }

    @Override
    public void onRegisterResult(boolean success, String responseCode, String message, BindAccountResponse response) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (success) {
            // The account info from the response is handed to LoginHelper to complete login.
            LoginHelper.onLoginSuccess(response.accountInfo);
        } else {
            // The three known codes get fixed messages; any other code shows the server's message.
            if ("LC00007".equals(responseCode)) {
                ToastUtil.showMessage("帐号已注册");
            } else if ("LC00006".equals(responseCode)) {
                ToastUtil.showMessage("注册失败");
            } else if ("LC00005".equals(responseCode)) {
                ToastUtil.showMessage("抱歉！绑定失败");
            } else {
                ToastUtil.showMessage(message);
            }
            // Every failure is also passed to the shared error handler, after the toast.
            ServerErrorHandler.handleCommonError(responseCode, message);
        }
    }
}

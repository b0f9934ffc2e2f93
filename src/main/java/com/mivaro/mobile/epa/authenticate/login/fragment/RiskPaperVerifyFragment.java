/*
 * Shows an ID-paper input screen whose title names the certificate type from the VERIFY_TYPE
 * argument, and submits the entered text as soon as PaperInputLayout reports it complete.
 * initPresenter reads the arguments before initViews puts that name into the title. Submitting
 * shows a progress dialog and calls SmsLoginPresenter.verifyBindByIdCard. Success hands the user
 * info to LoginHelper, and a registration failure shows toasts and goes to ServerErrorHandler.
 */
package com.mivaro.mobile.epa.authenticate.login.fragment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.constants.CertTypes;
import com.mivaro.mobile.epa.authenticate.login.constants.UserInfo2;
import com.mivaro.mobile.epa.authenticate.login.contract.PhoneContract;
import com.mivaro.mobile.epa.authenticate.login.net.ServerErrorHandler;
import com.mivaro.mobile.epa.authenticate.login.presenter.SmsLoginPresenter;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;
import com.mivaro.mobile.epa.authenticate.login.view.PaperInputLayout;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public class RiskPaperVerifyFragment extends BaseFragment2 implements View.OnClickListener, PhoneContract.PhoneView {
    private static final String TAG = RiskPaperVerifyFragment.class.getSimpleName();

    String verifyType;
    SmsLoginPresenter presenter;
    String maskedPhone;

    TextView titleText;
    PaperInputLayout inputLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.authenticate_login_frag_risk_verify_paper;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Requires arguments: a missing bundle makes this call throw a NullPointerException.
        verifyType = getArguments().getString("VERIFY_TYPE");
        // Holds the certificate type's display name, which fills the placeholder in the title
        // format string.
        maskedPhone = CertTypes.getCertTypeName(verifyType);
        presenter = new SmsLoginPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.authenticate_login_risk_paper_title);
        titleText = (TextView) findView(R.id.paper_input_title_tv);
        inputLayout = (PaperInputLayout) findView(R.id.paper_input_layout);
        titleText.setText(String.format(getString(R.string.authenticate_login_risk_paper_input_tip), maskedPhone));
        // Submission starts from this callback once input is complete; there is no submit button.
        inputLayout.setOnCodeFinishListener(new PaperInputLayout.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String text) {
                submitCode(text);
            }
        });
        // Focus and the keyboard are requested 200 ms later, and skipped if the fragment has lost
        // its context in the meantime.
        inputLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    showKeyboard();
                }
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {

    }
    private void showKeyboard() {
        inputLayout.getFirst().requestFocus();
        // getContext is non-null here because the only caller checks it first.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            LogUtils.e(TAG, "打开键盘");
            manager.showSoftInput(inputLayout.getFirst(), 0);
        }
    }

    private void submitCode(String text) {
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        presenter.verifyBindByIdCard(text);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onLoginFailed(String code, String msg) {

    }

    @Override
    public void showUserInfo(UserInfo2 userInfo) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        LoginHelper.onLoginSuccess(userInfo);

    }

    /**
     * For LC00009 a generic failure toast comes before the server message; every code then goes
     * through the common error handling.
     */
    @Override
    public void onRegisterFailed(String code, String msg) {
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if ("LC00009".equals(code)) {
            ToastUtil.showMessage("验证失败");
        }
        ToastUtil.showMessage(msg);
        ServerErrorHandler.handleCommonError(code, msg);
    }
}

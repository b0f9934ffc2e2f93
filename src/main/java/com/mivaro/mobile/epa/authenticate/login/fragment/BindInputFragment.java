/*
 * A screen where the user types a mobile number or an email address and drags a sliding button to
 * submit it. The input is classified and a progress dialog is shown, and then the presenter's
 * checkAccount is called with an isEmail flag. The presenter reports back through
 * onAccountChecked, which clears the progress dialog and resets the slider. It then opens
 * VerifyCodeActivity, shows a tip, shows a toast or offers registration. The register link and the
 * register dialog both open RegisterFragment inside a ContainerActivity.
 */
package com.mivaro.mobile.epa.authenticate.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.slidingdraglayout.SlidingButtonLayout;
import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.activity.ContainerActivity;
import com.mivaro.mobile.epa.authenticate.login.activity.VerifyCodeActivity;
import com.mivaro.mobile.epa.authenticate.login.constants.AuthFields;
import com.mivaro.mobile.epa.authenticate.login.contract.BindContract;
import com.mivaro.mobile.epa.authenticate.login.helper.PageNavigator;
import com.mivaro.mobile.epa.authenticate.login.presenter.AutoLoginPresenter;
import com.mivaro.mobile.epa.authenticate.login.response.IdentityResponse;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public class BindInputFragment extends BaseFragment2 implements BindContract.BindView {

    /**
     * Holds the last submitted trimmed text, which may be an email. It is kept here because
     * onAccountChecked needs it but is not passed it.
     */
    String phone;
    private BindContract.BindPresenter presenter;

    private EditText inputEdit;
    private SlidingButtonLayout slidingBtn;
    private TextView registerText;

    @Override
    protected int getLayoutId() {
        return R.layout.authenticate_login_bind_input;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Runs from BaseFragment2.onCreateView before initViews, so presenter is ready before any
        // listener can fire.
        presenter = new AutoLoginPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        inputEdit = findView(R.id.authenticate_login_input_edit);
        slidingBtn = findView(R.id.authenticate_login_sliding_btn);
        registerText = findView(R.id.authenticate_login_register_text);

        setTitle(R.string.authenticate_login_input_title);

        // The slider starts locked; the watcher below unlocks it once the field has text.
        slidingBtn.setDragFlag(false);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed text, so spaces alone unlock the slider, but the trimmed value
                // is what gets validated on submit.
                slidingBtn.setDragFlag(s.length() > 0);
            }
        });

        slidingBtn.setOnFinshDragListener(new SlidingButtonLayout.OnFinishDragListener() {
            @Override
            public void onFinishDrag(String s) {
                phone = inputEdit.getText().toString().trim();
                // Email is tested first, so text that passes both tests is sent with isEmail true.
                if (EditInputRuleUtil.isEmail(phone)) {
                    ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                    presenter.checkAccount(getContext(), phone, true);
                } else if (EditInputRuleUtil.isMobileNo(phone)) {
                    ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                    presenter.checkAccount(getContext(), phone, false);
                } else {
                    ToastUtil.showMessage("请输入正确的手机号或邮箱");
                    // On invalid input the slider is reset here; for valid input the reset happens
                    // in onAccountChecked instead.
                    slidingBtn.refreshToInitStatus();
                }
            }
        });
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRegister();
            }
        });

    }

    @Override
    public void onAccountChecked(boolean isEmail, boolean exist, IdentityResponse response) {
        // Dismiss and reset run before the detached check, so the dialog and slider are cleared
        // even if the page is gone.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        slidingBtn.refreshToInitStatus();
        if (getActivity() == null) {
            return;
        }
        if (exist) {
            // An existing account with no bound mobile gets only a tip and does not move on to
            // code verification.
            if (TextUtils.isEmpty(response.getBindMobile())) {
                showNoPhoneTip();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(AuthFields.PAPER_TYPE, response.getIdType());
                // "ALAIS" carries the text the user typed, separate from the bound mobile stored
                // under AuthFields.PHONE.
                bundle.putString("ALAIS", phone);
                bundle.putString(AuthFields.PHONE, response.getBindMobile());
                PageNavigator.startPage(getContext(), VerifyCodeActivity.class, bundle);
            }
        } else {
            // An unknown email gets only a toast, while an unknown mobile number is offered
            // registration.
            if (isEmail) {
                ToastUtil.showMessage("该账号不是易付宝账号");
            } else {
                showRegisterDialog(phone);
            }
        }
    }

    @Override
    public void showErrorMessage(String responseCode, String message) {
        // responseCode is ignored and only the message text is shown.
        ToastUtil.showMessage(message);
    }

    private void showNoPhoneTip() {
        ToastUtil.showMessage(getString(R.string.authenticate_login_tip_no_phone));
    }

    private void showRegisterDialog(String phone) {
        if (getActivity() == null) {
            return;
        }
        // The entered number fills the placeholder in the dialog content string.
        String content = String.format(getString(R.string.authenticate_login_dialog_content), phone);
        // The cancel button has a null listener, so only the register button triggers an action.
        CustomAlertDialog.showNoTitleTwoBtn(getActivity().getFragmentManager(), content,
                ResUtil.getString(getContext(), R.string.authenticate_login_btn_cancel), null,
                ResUtil.getString(getContext(), R.string.authenticate_login_dialog_register), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToRegister();
                    }
                }, false);
    }

    private void goToRegister() {
        // Opens RegisterFragment with no arguments and request code 0, and this fragment receives
        // the result.
        ContainerActivity.startContainerForResult(this, RegisterFragment.class, null, 0);
    }
}

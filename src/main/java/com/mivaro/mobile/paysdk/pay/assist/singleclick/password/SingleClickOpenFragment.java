/*
 * Screen for turning on single-click payment by typing the payment password through a secure
 * keyboard. The password field enables the submit button once it holds six or more characters.
 * Submitting while online switches to a loading state, sets pay params from the encoded input and
 * sends the inherited open request. Loading and idle states toggle the button, title bar, field,
 * keyboard and back-press blocking together, and both onResume and a failed request return the
 * screen to idle. The title bar either closes the screen or starts a forgot-password flow, whose
 * success marks a pending fragment on the host activity.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.flow.PayPwdController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.AssistErrorHandler;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpEnterActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * 开通单击主动触发界面
 */

public class SingleClickOpenFragment extends ScpHandlerFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netHelper = new SdkSingleClickAssistNetHelper<>();
        netCallback = new ResultCallback();
        // The keyboard is created here, before onCreateView, because setupInputs binds it to the
        // password field.
        safeKeyboard = new SafeKeyboardPopWindow2(activity);
    }

    private View rootView;
    private DenseSecurityPasswordEditText passwordEdit;
    private EditText securityEdit;
    private SheetPayTitleBar titleBar;
    private SheetPayLoadingView loadingView;
    private Button submitButton;

    /**
     * Starts true, so back presses are allowed until enterLoading runs.
     */
    private boolean idle = true;
    private SafeKeyboardPopWindow2 safeKeyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_opensc_dense_fragment, null);
        interceptViewClickListener(rootView);
        showIffaTip(rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        titleBar = findView(rootView, R.id.sheet_pay_dense_titlebar);
        passwordEdit = findView(rootView, R.id.sheet_pay_dense_edit);
        // The keyboard types into this inner security edit, and the watcher reads it. On submit,
        // the encoded value is read from the outer passwordEdit.
        securityEdit = passwordEdit.getSecurityEdit();
        loadingView = findView(rootView, R.id.sheet_pay_dense_loading);
        submitButton = findView(rootView, R.id.sheet_pay_dense_btn);
        submitButton.setText(R.string.paysdk_assist_opensc_tip);
        submitButton.setOnClickListener(this);

        // Must run after the views are found, since it uses securityEdit, submitButton and
        // titleBar.
        setupInputs();
        initTitleBar();
    }

    private void setupInputs() {
        safeKeyboard.bindEditText(securityEdit);
        safeKeyboard.showKeyboard();
        securityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                int len = input.length();
                // More than five characters enables submit: five characters leave it disabled, and
                // six enable it.
                if (len > 5) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        CharSequence hintText = securityEdit.getHint();
        SpannableString hint = new SpannableString(hintText.toString());
        // With dip set to true, the whole hint is drawn at 14 density-independent pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        hint.setSpan(ass, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        securityEdit.setHint(new SpannableString(hint));
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int clickType) {
                // 0 pops this screen off the back stack and 1 starts password verification; other
                // click types are ignored.
                switch (clickType) {
                    case 0:
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        verifyPassword();
                        break;
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text,
                R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        // The loading view starts visible, and enterIdle hides it when onResume runs.
        loadingView.setVisibility(View.VISIBLE);
    }

    private void verifyPassword() {
        // The keyboard is unbound before the password flow takes over; enterIdle binds it again on
        // return.
        safeKeyboard.unbindInput(securityEdit);
        PayPwdController controller = new PayPwdController();
        controller.runActivityAction(activity, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                // Only SUCCESS is handled. The host must be a PayAssistScpEnterActivity, or the
                // cast throws ClassCastException.
                switch (result) {
                    case SUCCESS:
                        PayAssistScpEnterActivity activity = ((PayAssistScpEnterActivity) SingleClickOpenFragment.this.activity);
                        activity.markPendingFragment();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without a network connection, only a toast is shown and the screen stays idle.
        if (FunctionUtils.isNetConnect()) {
            // Entering the loading state first locks the button, field and title bar while the
            // request runs.
            enterLoading();
            setPayParams(passwordEdit.getEncodeData(), "2");
            sendOpenRequest();
        } else {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
        }
    }

    @Override
    public boolean isBackBlocked() {
        // Back is blocked only while loading.
        return !idle;
    }

    private void enterIdle() {
        idle = true;
        submitButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);

        securityEdit.setEnabled(true);
        // Rebinding on every return to idle restores the keyboard link that verifyPassword
        // removed.
        safeKeyboard.bindEditText(securityEdit);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboard != null)
            safeKeyboard.setKeyboardEnabled(true);
    }

    private void enterLoading() {
        idle = false;
        submitButton.setClickable(false);
        titleBar.setTitleBarClickStatus(false);

        // Disabling the field and the keyboard, then dismissing the keyboard, freezes input until
        // enterIdle.
        securityEdit.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        if (safeKeyboard != null) {
            safeKeyboard.setKeyboardEnabled(false);
            safeKeyboard.dismissKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard popup is hidden on pause. onResume then rebinds it through enterIdle.
        if (safeKeyboard != null)
            safeKeyboard.dismissKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any return to this screen, including from the forgot-password flow, re-enables inputs
        // and hides the loading view.
        enterIdle();
    }

    @Override
    protected void onRequestFailed(String errorCode, String errorMsg) {
        super.onRequestFailed(errorCode, errorMsg);
        // Idle is restored first so the screen is usable behind the error dialog; an empty error
        // code shows no dialog.
        enterIdle();
        if (!errorCode.equals("")) {
            startAssistRequest(errorCode, errorMsg);
        }
    }

    private void startAssistRequest(String errorCode, String errorMsg) {
        AssistErrorHandler errorHandler = new AssistErrorHandler(SingleClickOpenFragment.this, activity);
        errorHandler.setRetryListener(new AssistErrorHandler.RetryListener() {
            @Override
            public void onRetry() {
                if (null != safeKeyboard)
                    safeKeyboard.showKeyboard();
            }
        });
        // ifaaMessage is inherited and is never assigned in this class.
        errorHandler.showErrorDialog(errorCode, errorMsg, ifaaMessage);

    }
}

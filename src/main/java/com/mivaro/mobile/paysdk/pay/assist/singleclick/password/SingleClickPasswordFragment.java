/*
 * Runs the password step that opens the single-click payment channel. onCreate builds the request
 * helper, the result callback and a safe keyboard popup. onCreateView inflates the layout, binds
 * that keyboard to the secure field's inner EditText and starts idle. When the field reports a
 * completed password and the network is up, the screen locks, the password may be hashed or
 * encrypted, and it is stored with setPayParams before sendOpenRequest. The `idle` flag, switched
 * by lockInput and resetInputState, blocks back navigation while a request runs. A failure unlocks
 * input and, for a non-empty error code, shows an AssistErrorHandler dialog whose retry reopens
 * the keyboard.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SafeKeyboardConfig;
import com.mivaro.mobile.paysdk.kernel.password.flow.PayPwdController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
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
 * 打开单击支付通道-输入密码events
 */
public class SingleClickPasswordFragment extends ScpHandlerFragment {

    private View rootView;
    /**
     * title
     */
    private SheetPayTitleBar titleBar;
    /**
     * secure view
     */
    private SecurityPasswordEditText passwordInput;
    private EditText securityEdit;
    /**
     * loading view
     */
    private SheetPayLoadingView loadingView;
    private SafeKeyboardPopWindow2 safeKeyboard;

    private boolean idle = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the inherited request fields. safeKeyboard must be created here because
        // initInputAndKeyboard binds it during onCreateView.
        netHelper = new SdkSingleClickAssistNetHelper<>();
        netCallback = new ResultCallback();
        safeKeyboard = new SafeKeyboardPopWindow2(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_opensc_simple_fragment,null);
        interceptViewClickListener(rootView);
        showIffaTip(rootView);
        initViews();
        // Runs last so the new view starts idle: loading hidden, title bar and keyboard enabled,
        // field cleared.
        resetInputState();
        return rootView;
    }

    private void initViews() {
        titleBar = (SheetPayTitleBar) findView(rootView,R.id.sheet_pay_simple_titlebar);
        passwordInput = (SecurityPasswordEditText) findView(rootView,R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) findView(rootView,R.id.sheet_pay_simple_loading);
        // The keyboard is bound to this inner EditText rather than to the wrapper view.
        securityEdit = passwordInput.getSecurityEdit();

        initInputAndKeyboard();
        bindListeners();
    }

    private void initInputAndKeyboard() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_back, R.string.paysdk_forget_pwd);
        safeKeyboard.bindEditText(securityEdit);
        safeKeyboard.setKeyboardType(7);
        // The keyboard's delete key goes through passwordInput.delTextValue, so the wrapper drops
        // its last digit together with the inner text.
        safeKeyboard.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
            @Override
            public void OnDeleteClicked() {
                passwordInput.delTextValue();
            }
        });
    }

    private void bindListeners() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int clickType) {
                switch (clickType) {
                    // Type 0 clears any cached Iffa pay message and pops this fragment off the
                    // back stack. Type 1 starts password recovery. Any other type is ignored.
                    case 0:
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        onForgetPassword();
                        break;
                    default:
                        break;
                }
            }
        });

        passwordInput.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener() {
            @Override
            public void onNumCompleted(String pwd) {
                // When offline, only a toast is shown: input stays unlocked and the typed password
                // is not cleared.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                } else {
                    // Locking before the request disables and hides the keyboard and sets idle to
                    // false, so back presses are blocked until resetInputState runs.
                    lockInput();
                    // The password is transformed here only in default keyboard mode, otherwise it
                    // is passed on unchanged. It is hashed with MD5 when pwdEncryptType is "MD5"
                    // and encrypted with getEncryPwdStr for any other value.
                    if (SafeKeyboardConfig.getInstance().isDefaultKeyboardMode()) {
                        if ("MD5".equals(DeviceSupportUtil.pwdEncryptType)) {
                            pwd = FunctionUtils.getMD5Str(pwd);
                        } else {
                            pwd = FunctionUtils.getEncryPwdStr(pwd);
                        }
                    }
                    setPayParams(pwd, "1");
                    sendOpenRequest();
                }
            }
        });
    }

    @Override
    public boolean isBackBlocked() {
        // Back is blocked exactly while a request started by lockInput has not yet reached
        // resetInputState.
        return !idle;
    }

    private void onForgetPassword() {
        // The field is cleared before recovery starts, so returning from it shows an empty input.
        passwordInput.clearSecurityEdit();
        new PayPwdController().runActivityAction(activity, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        ((PayAssistScpEnterActivity)activity).markPendingFragment();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void resetInputState() {
        idle = true;

        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        // The null checks let this run even if views or the keyboard were never created.
        if (safeKeyboard != null) {
            safeKeyboard.setKeyboardEnabled(true);
        }
        if (passwordInput != null) {
            passwordInput.clearSecurityEdit();
        }
    }

    private void lockInput() {
        titleBar.setTitleBarClickStatus(false);
        idle = false;

        loadingView.setVisibility(View.VISIBLE);
        if (safeKeyboard != null) {
            safeKeyboard.setKeyboardEnabled(false);
            safeKeyboard.dismissKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // canBack makes the keyboard reopen on one resume only; it is set back to false at once,
        // so later resumes don't reopen it.
        if (safeKeyboard != null && canBack) {
            canBack = false;
            safeKeyboard.showKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the keyboard popup from staying on screen while the fragment
        // is not visible.
        if (safeKeyboard != null) {
            safeKeyboard.dismissKeyboard();
        }
    }

    @Override
    protected void onRequestFailed(String errorCode, String errorMsg) {
        super.onRequestFailed(errorCode, errorMsg);
        // Input is reset before any dialog so the user can type again. errorCode must be non-null,
        // since equals is called on it. An empty code returns without a dialog.
        resetInputState();
        if (errorCode.equals("")) {
            return;
        }
        startAssistVerify(errorCode, errorMsg);
    }

    private void startAssistVerify(String errorCode, String errorMsg) {
        // The retry listener only reopens the keyboard, because the field was already cleared by
        // resetInputState.
        AssistErrorHandler errorHandler = new AssistErrorHandler(this, activity);
        errorHandler.setRetryListener(new AssistErrorHandler.RetryListener() {
            @Override
            public void onRetry() {
                if (safeKeyboard != null) {
                    safeKeyboard.showKeyboard();
                }
            }
        });
        errorHandler.showErrorDialog(errorCode, errorMsg, ifaaMessage);
    }

}

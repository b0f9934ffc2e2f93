/*
 * Drives the password step of one-click payment. onCreate sets up the inherited network helper and
 * response observer and reads the fragment arguments. onCreateView inflates the sheet and binds
 * the title bar, the password field and a secure keyboard popup. When the password field reports
 * completion, the password may be hashed or encrypted, stored with setPwdParam and sent with
 * sendPayRequest, and the view is locked until a reply arrives. Failures come back through
 * onErrorResponse, which unlocks the view and passes non-empty codes to an error handler.
 * isBackAble is the flag that blocks back presses while a request is running.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay;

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
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.base.SingleClickPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierSingleClickPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.request.NewFastPayNetHelper;

public class SingleClickPaySimpleFragment extends SingleClickPayHandlerFragment {

    private View rootView;
    private SheetPayTitleBar titleBar;
    private SecurityPasswordEditText securityPasswordEditText;
    private SheetPayLoadingView loadingView;
    private EditText passwordEditText;
    private SafeKeyboardPopWindow2 safeKeyboardPopWindow;
    private boolean isBackAble = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both of these must be set before sendPayRequest runs, because the base class sends
        // through payNetDataHelperBuilder and replies to mPaymentObserver.
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        // Built in onCreate so it already exists when formatView binds the password field during
        // onCreateView.
        safeKeyboardPopWindow = new SafeKeyboardPopWindow2(baseSheetActivity);
        // prepareData reads straight from the bundle, so arguments must be present and carry the
        // cashier response bean, whose order info sendPayRequest reads later.
        prepareData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        // Sets the fingerprint hint text from the cached fingerprint message, if any.
        initPwdCommonView(rootView);
        initView();
        // Sets the starting state: loading hidden, title bar clickable, keyboard enabled and field
        // cleared.
        enableView();
        return rootView;
    }

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);

        // The keyboard is bound to the inner EditText, not to the wrapper view.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    private void formatView() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        safeKeyboardPopWindow.bindEditText(passwordEditText);
        safeKeyboardPopWindow.setKeyboardType(7);
        // Delete key presses are routed to the wrapper's delTextValue.
        safeKeyboardPopWindow.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
            @Override
            public void OnDeleteClicked() {
                securityPasswordEditText.delTextValue();
            }
        });
    }

    /**
     * 简单收银台键盘
     */
    private void showSimple() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int viewId) {
                switch (viewId) {
                    case 0: // 关闭
                        // 当前页面正在验证指纹，点击指纹验证关闭按钮时，取消本次指纹校验，并且将缓存的指纹字段至为空，可继续支付
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        // Closing ends the whole SDK flow with ABORT, not just this fragment.
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1: // 忘记密码
                        findPwd();
                        break;
                    default:
                        break;
                }
            }
        });

        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener() {
            @Override
            public void onNumCompleted(String pwd) {
                // With no network the request is not sent; only a toast appears, and the view
                // stays enabled with the entered digits kept.
                if (FunctionUtils.isNetConnect()) {
                    // Locking first stops the back key, the title bar and the keyboard from
                    // starting a second request; enableView undoes this on error.
                    unAbleView();
                    // The password is changed only in default keyboard mode: MD5 when
                    // DeviceSupportUtil.encryptType is "MD5", otherwise getEncryPwdStr. In other
                    // modes the field's string is sent as is.
                    if (SafeKeyboardConfig.getInstance().isDefaultKeyboardMode()) {
                        if ("MD5".equals(DeviceSupportUtil.encryptType)) {
                            pwd = FunctionUtils.getMD5Str(pwd);
                        } else {
                            pwd = FunctionUtils.getEncryPwdStr(pwd);
                        }
                    }
                    // The tag "1" is sent as simplePass alongside the password.
                    setPwdParam(pwd, "1");
                    sendPayRequest();
                } else {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                }
            }
        });
    }

    private void findPwd() {
        // Cleared before the reset flow starts, so no partial digits remain on return.
        securityPasswordEditText.clearSecurityEdit();
        PayPwdController pwdController = new PayPwdController();
        pwdController.runActivityAction(baseSheetActivity, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult sdkResult) {
                switch (sdkResult) {
                    case SUCCESS:
                        ((SingleClickPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;
                    default:
                        break;

                }
            }
        });
    }

    private void enableView() {
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setKeyboardEnabled(true);
        }
        if (securityPasswordEditText != null) {
            // Clearing after an error lets the user type the password again from the start.
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    private void unAbleView() {
        titleBar.setTitleBarClickStatus(false);
        loadingView.setVisibility(View.VISIBLE);
        isBackAble = false;
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setKeyboardEnabled(false);
            // The keyboard is hidden as well as disabled while the loading view shows.
            safeKeyboardPopWindow.dismissKeyboard();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The popup is dismissed on pause; onResume reopens it only on the first resume.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismissKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isInitShowKeyBoard is cleared here, so the keyboard opens by itself only once.
        if (safeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showKeyboard();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // 只有支付未结束时才拦截用户点击后退
        if (!isBackAble) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onErrorResponse(String errCode, String errMsg) {
        super.onErrorResponse(errCode, errMsg);
        String errCodeTree = errCode;
        // The view is unlocked on every error, including null responses and network errors, which
        // arrive with an empty code.
        enableView();
        // An empty code skips the error handler, so those cases only reset the view.
        if (!errCodeTree.equals("")) {
            handlerError(errCode, errMsg);
        }
    }

    private void handlerError(String errCode, String errMsg) {
        CashierSingleClickPayErrorHandler errorHandler = new CashierSingleClickPayErrorHandler(baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setHandlerInterface(new CashierSingleClickPayErrorHandler.SingleClickPayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                // The left-button callback reopens the keyboard so the user can retry.
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showKeyboard();
                }
            }
        });
        // ifaaMessage is handed over together with the code and message.
        errorHandler.handleSingleClickPayError(getFragmentManager(), ifaaMessage, errCode, errMsg);
    }
}

/*
 * Drives a password sheet for one-click payment: a secure password field bound to a custom safe
 * keyboard, a pay button enabled only once more than five characters are typed, and a title bar
 * that either aborts the SDK or starts password recovery. A pay click with a network connection
 * locks the UI, marks a request as in flight and passes the encoded password into the inherited
 * request path. The response observer clears the in-flight flag before delegating, so onResume
 * unlocks the UI only when no request is pending. Error responses always unlock the UI, and only
 * non-empty result codes go on to a dialog-based error handler.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.flow.PayPwdController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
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

/**
 * @说明 密集支付
 */
public class SingleClickPayDenseFragment extends SingleClickPayHandlerFragment implements View.OnClickListener {

    private View rootView;
    private SheetPayTitleBar titleBar;
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;
    private EditText editText;
    private Button payButton;

    private SafeKeyboardPopWindow2 safeKeyboardPopWindow;
    private SheetPayLoadingView loadingView;
    /**
     * False only while unableView's lock is active; interceptBackPressed returns its negation, so
     * back presses are consumed during a payment.
     */
    private boolean isBackAble = true;
    //支付请求是否进行中
    private boolean isPaying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are inherited and are set before the view is built, so they exist before any
        // pay click can send a request.
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();
        mPaymentObserver = new SingleClickPayHandlerFragment.PaymentObserver() {
            @Override
            public void onUpdate(NetResponse responseMsg) {
                // Clearing the flag before delegating means a later onResume treats the request as
                // finished and calls enableView, whatever the inherited handling then does.
                isPaying = false;
                super.onUpdate(responseMsg);
            }
        };
        // Created before the view exists so that formatView can bind it to the password field and
        // show it while the view is being built.
        safeKeyboardPopWindow = new SafeKeyboardPopWindow2(baseSheetActivity);
        prepareData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here and the returned view is
        // handed back to the fragment framework.
        rootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    /**
     * @说明 初始化View
     */
    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = (DenseSecurityPasswordEditText) getView(rootView, R.id.sheet_pay_dense_edit);
        // The inner field of the dense widget; the watcher, keyboard binding and enable/disable
        // all act on it, while onClick reads the encoded password from the outer widget.
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
        payButton = (Button) getView(rootView, R.id.sheet_pay_dense_btn);
        payButton.setOnClickListener(this);
        formatView();
        // showDense leaves the loading view visible; it is hidden again only when enableView runs,
        // for example from onResume when no payment is in progress.
        showDense();
    }

    /**
     * @说明 调整UI
     */
    private void formatView() {
        safeKeyboardPopWindow.bindEditText(editText);
        safeKeyboardPopWindow.showKeyboard();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs at least six characters: "12345" has length 5 and keeps the button
                // disabled, while "123456" enables it.
                if (s.toString().length() > 5) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
            }
        });
        // The layout's hint is rewrapped with a 14 sp span covering its whole length, so the hint
        // gets this fixed size.
        String hint = editText.getHint().toString();
        SpannableString hintSs = new SpannableString(hint);
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(14, true);
        hintSs.setSpan(textSizeSpan, 0, hintSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（true表示单位是sp）
        editText.setHint(new SpannableString(hintSs));

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int id) {
                switch (id) {
                    case 0:
                        // A non-empty cached message is cleared before the SDK exits with ABORT,
                        // so it does not outlive this exit.
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        findPwd();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @说明 显示
     */
    private void showDense() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * @说明 禁用界面
     */
    private void unableView() {
        // Every control enableView restores is disabled here; the keyboard is disabled before it
        // is dismissed so it cannot feed input while locked.
        isBackAble = false;
        payButton.setClickable(false);
        titleBar.setTitleBarClickStatus(false);
        editText.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setKeyboardEnabled(false);
            safeKeyboardPopWindow.dismissKeyboard();
        }
    }

    /**
     * @说明 恢复界面
     */
    private void enableView() {
        // Reverses unableView and hides the loading view, but does not reopen the safe keyboard;
        // the error handler's left action does that.
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        safeKeyboardPopWindow.hideSoftInput(editText);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setKeyboardEnabled(true);
        }
    }

    /**
     * @说明 找回密码
     */
    private void findPwd() {
        // Input is hidden before the recovery flow is launched over this sheet.
        safeKeyboardPopWindow.hideSoftInput(editText);
        new PayPwdController().runActivityAction(baseSheetActivity, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult actionResult) {
                switch (actionResult) {
                    case SUCCESS:
                        ((SingleClickPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean interceptBackPressed() {
        // True, meaning the back press is consumed, only while the UI is locked.
        return !isBackAble;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sheet_pay_dense_btn) {
            // With no connection nothing is locked and isPaying stays false, so the user can retry
            // at once.
            if (!FunctionUtils.isNetConnect()) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            } else {
                // The UI is locked and isPaying is set before the request goes out, so a pause and
                // resume during the request does not unlock it.
                unableView();
                isPaying = true;
                // Sends the encoded data from the dense widget rather than editText's raw text,
                // along with the fixed argument "2".
                setPwdParam(denseSecurityPasswordEditText.getEncodeData(), "2");
                sendPayRequest();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard window is dismissed on pause; onResume does not show it again.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismissKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user leaves the app mid-payment and returns; isPaying is still true, so the
        // UI stays locked until the observer clears the flag.
        if (!isPaying) {
            enableView();
        }
    }

    /********************************** handle error **********************************/
    @Override
    protected void onErrorResponse(String resultCode, String resultDesc) {
        super.onErrorResponse(resultCode, resultDesc);
        // Unlocked for every error, including one with an empty code, before any error dialog is
        // considered.
        enableView();
        // An empty code skips the handler, leaving just the re-enabled form.
        if (!resultCode.equals("")) {
            handlerError(resultCode, resultDesc);
        }
    }

    /**
     * @说明 错误处理
     */
    private void handlerError(String resultCode, String resultDesc) {
        // A new handler is built for each error, using the host activity and the inherited
        // prepare-response bean.
        CashierSingleClickPayErrorHandler errorHandler = new CashierSingleClickPayErrorHandler(baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setHandlerInterface(new CashierSingleClickPayErrorHandler.SingleClickPayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showKeyboard();
                }
            }
        });
        // Hands the inherited ifaaMessage field and the server's code and description to the
        // handler, which shows its dialogs through this fragment manager.
        errorHandler.handleSingleClickPayError(getFragmentManager(), ifaaMessage, resultCode, resultDesc);
    }
}

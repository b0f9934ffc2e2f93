/*
 * Collects the payment password on a custom safe keyboard and sends the pay request for the
 * channel chosen on the cashier. onCreate sets up the inherited network helper and observer, reads
 * the order, channel index, installments and merchant order ids from the arguments, and creates
 * the keyboard pop window that onCreateView then binds to the password field. Once every digit is
 * entered, the title bar and the back key are locked, and a message delayed by 200 ms hands the
 * password to delayHandler. delayHandler encodes the password, fills in the request parameters and
 * sends the request. An error response unlocks the page through enableView and passes any
 * non-empty error code to CashierNewPayErrorHandler.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityActionUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * 类描述：支付密码输入页
 */

public class NewSimpleFragment extends NewPayHandlerFragment {

    private View rootView;
    private SheetPayLoadingView loadingView;
    private SheetPayTitleBar titleBar;
    private EditText passwordEditText;
    /**
     * Cashier response holding the order info and the payModeStamp channel list. checkedModel is
     * an index into that list.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private SecurityPasswordEditText securityPasswordEditText;
    private int checkedModel;
    private SafeKeyboardPopWindow2 safeKeyboardPopWindow;
    private PayChannelInfoBean currentChannel;
    private String[] merchantOrderNos;
    /**
     * Set to false from password completion until an error response calls enableView.
     * interceptBackPressed returns the opposite of this value.
     */
    private boolean isBackAble = true;
    /**
     * Starts as "1", but prepareData always overwrites it with the mInstallments argument, and
     * Bundle.getString gives null when that key is absent.
     */
    private String mInstallments = "1";  //  分期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited fields are created here, before any request can be prepared or sent.
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        prepareData(getArguments());
        // Created in onCreate because formatView, which runs from onCreateView, binds the password
        // field to this window.
        safeKeyboardPopWindow = new SafeKeyboardPopWindow2(baseSheetActivity);
    }

    /**
     * The arguments must be present and must hold cashierPrepaResponseInfoBean. checkedModel falls
     * back to 0 when absent, which picks the first channel in payModeStamp.
     */
    private void prepareData(Bundle data) {
        cashierPrepaResponseInfoBean = data.getParcelable("cashierPrepaResponseInfoBean");
        checkedModel = data.getInt("checkedModel");
        mInstallments = data.getString("mInstallments");
        merchantOrderNos = data.getStringArray("merchantOrderIds");
        currentChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        // The inherited password view setup runs before this class's own views are looked up.
        initPwdCommonView(rootView);
        initView();
        // enableView puts the page in its idle state: loading hidden, title bar and keyboard
        // enabled, input cleared.
        enableView();
        return rootView;
    }

    private void initView() {
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        // The keyboard types into the inner EditText, while deletions go through the wrapper's
        // delTextValue.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        formatView();
        showSimple();
    }

    private void formatView() {
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint, R.drawable.paysdk2_back, R.string.paysdk_forget_pwd);
        safeKeyboardPopWindow.bindEditText(passwordEditText);
        safeKeyboardPopWindow.setKeyboardType(7);
        safeKeyboardPopWindow.setKeyDeleteListener(new PayNewSafeKeyboard.KeyDeleteListener() {
            @Override
            public void OnDeleteClicked() {
                securityPasswordEditText.delTextValue();
            }
        });
    }

    private void showSimple() {
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int type) {
                switch (type) {
                    // Type 0 clears any cached Iffa pay message and pops this page off the back
                    // stack. Type 1 starts the forgot-password flow, and other types are ignored.
                    case 0:
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        findPwd();
                        break;
                    default:
                        break;
                }
            }
        });
        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.PwdCompleteListener() {
            @Override
            public void onNumCompleted(String playPwd) {
                // When offline, only a toast is shown and nothing is locked, so the user stays on
                // a working page.
                if (!FunctionUtils.isNetConnect()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                    return;
                }
                titleBar.setTitleBarClickStatus(false);
                isBackAble = false;
                // The message has what set to 0 and carries the raw password as obj. Loading,
                // encoding and sending all happen 200 ms later in delayHandler.
                delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0, playPwd), 200);
            }
        });
    }

    private void findPwd() {
        // The entered digits are cleared before either find-password path starts.
        securityPasswordEditText.clearSecurityEdit();
        PayPwdController payPwdController = new PayPwdController();
        if (SNPay.getInstance().isUnbindAccount) {
            ProgressView.getInstance().showDilaogProgressView(baseSheetActivity, null);
            // For unbound accounts, a progress dialog is shown and the reset is keyed by the pay
            // order id and the merchant order ids.
            payPwdController.findMobilePayPwd(baseSheetActivity, cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(),
                    cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds());
        } else {
            payPwdController.runActivityAction(baseSheetActivity, new ActivityActionUtil.ResultCallback() {
                @Override
                public void callBack(KernelConfig.SDKResult result) {
                    switch (result) {
                        case SUCCESS:
                            // Only SUCCESS is acted on. The cast requires the host activity to be
                            // a NewPayEnteryActivity.
                            NewPayEnteryActivity epayMainActivity = (NewPayEnteryActivity) baseSheetActivity;
                            epayMainActivity.findPwdSuccess();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void enableView() {
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        // The null checks let this run safely from onErrorResponse as well as from onCreateView.
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.setKeyboardEnabled(true);
        }
        if (null != securityPasswordEditText) {
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the same two page names that onResume starts.
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.sdk_static_pay_input), "NewSimpleFragment");
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_simple_pay), "NewSimpleFragment");
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismissKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isInitShowKeyBoard is an inherited flag that is cleared here, so the keyboard pops up by
        // itself only on the first resume. onPause dismisses it each time.
        if (safeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showKeyboard();
        }
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.sdk_static_pay_input));
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_simple_pay));
    }

    @Override
    protected void onErrorResponse(String errorCode, String message) {
        super.onErrorResponse(errorCode, message);
        enableView();
        // enableView runs for every error, even one with an empty code, but only a non-empty code
        // is passed on to the error handler.
        if (!errorCode.equals("")) {
            handlerError(errorCode, message);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    private void handlerError(String errorCode, String errorMsg) {
        // A new handler is built for each error from this fragment, the host activity and the
        // cashier data. Its left-button callback reopens the keyboard.
        CashierNewPayErrorHandler handler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        handler.setCheckedModel(checkedModel);
        handler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.showKeyboard();
                }
            }
        });
        // ifaaMessage is an inherited field that is passed along with the code and message.
        handler.handlePayError(errorCode, errorMsg, ifaaMessage);
    }

    // 输入完成后处理密码并发起支付请求
    private Handler delayHandler = new Handler() {
        // The Handler uses the no-argument constructor, so messages are handled on the looper of
        // the thread that created the fragment.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The page shows loading and the keyboard is disabled and hidden, so no more digits
            // can be typed while the request runs.
            loadingView.setVisibility(View.VISIBLE);
            if (null != safeKeyboardPopWindow) {
                safeKeyboardPopWindow.setKeyboardEnabled(false);
                safeKeyboardPopWindow.dismissKeyboard();
            }
            String playPwd;
            // In default keyboard mode, the raw digits are hashed with getMD5Str when
            // DeviceSupportUtil.pwdEncryptType is "MD5", or encrypted with getEncryPwdStr
            // otherwise. In any other mode, the keyboard's string is used unchanged.
            if (SafeKeyboardConfig.getInstance().isDefaultKeyboardMode()) {
                if ("MD5".equals(DeviceSupportUtil.pwdEncryptType)) {
                    playPwd = FunctionUtils.getMD5Str((String) msg.obj);
                } else {
                    playPwd = FunctionUtils.getEncryPwdStr((String) msg.obj);
                }
            } else {
                playPwd = (String) msg.obj;
            }
            setPwdParam(playPwd, "1");
            // The parameters are filled in after the password is set, from the channel index,
            // installments and merchant order ids read in prepareData.
            prepareParam(cashierPrepaResponseInfoBean, checkedModel, mInstallments, merchantOrderNos);
            // When isEpa is true, the request runs on a new background thread; otherwise it runs
            // on the thread handling this message.
            if (PayKernelApplication.isEpa()) {
                new Thread() {
                    @Override
                    public void run() {
                        sendPayRequest();
                    }
                }.start();
            } else {
                sendPayRequest();
            }
        }
    };
}

/*
 * Runs the payment-password sheet page for the direct-pay (front cashier) flow. Only the order
 * response bean comes from the fragment arguments. The title bar's left button exits the SDK with
 * ABORT rather than going back, and there are no page statistics. A pay tap locks the page, stores
 * the encoded password in the inherited pwd field, and calls sendFrontCashierPayRequest on the
 * click thread. isPaying and isBackAble track the pending request across lifecycle callbacks, and
 * errors unlock the page and go to CashierDirectPayErrorHandler.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay;

import android.os.Bundle;
import android.text.Editable;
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
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierDirectPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

/**
 * 基础程度默认密码输入界面
 *
 * @ClassName com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay.DirectPayDenseFragment
 */
public class DirectPayDenseFragment extends NewPayHandlerFragment implements View.OnClickListener {
    private View mRootView;
    private SheetPayTitleBar mTitleBar;
    private Button mPayButton;
    private EditText mEditText;
    private SafeKeyboardPopWindow2 mSafeKeyboardPopWindow;
    /**
     * False from the pay tap until the page is unlocked again; interceptBackPressed returns its
     * negation.
     */
    private boolean isBackAble = true;
    /**
     * True from the pay tap until the pay response arrives.
     */
    private boolean isPaying = false;
    private SheetPayLoadingView mLoadingView;

    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the inherited front-cashier helper and the observer before any pay tap can use
        // them.
        frontPayNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPaymentObserver = new PaymentObserver() {
            @Override
            public void onUpdate(NetResponse response) {
                // Clearing the flag before delegating lets the next onResume unlock the page
                // again.
                isPaying = false;
                super.onUpdate(response);
            }
        };
        // Created before onCreateView because formatView binds the keyboard to the password field.
        mSafeKeyboardPopWindow = new SafeKeyboardPopWindow2(baseSheetActivity);
        // Needs non-null arguments; the bean is what sendFrontCashierPayRequest and the error
        // handler receive.
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierPrepaResponseInfoBean");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        interceptViewClickListener(mRootView);
        initPwdCommonView(mRootView);
        initView();
        return mRootView;
    }

    private void initView() {
        mTitleBar = getView(mRootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = getView(mRootView, R.id.sheet_pay_dense_edit);
        // The keyboard and the watcher use this inner EditText; onClick reads the encoded password
        // from the wrapping widget.
        mEditText = denseSecurityPasswordEditText.getSecurityEdit();
        mLoadingView = getView(mRootView, R.id.sheet_pay_dense_loading);

        mPayButton = getView(mRootView, R.id.sheet_pay_dense_btn);
        mPayButton.setOnClickListener(this);
        formatView();
        showDense();
    }

    private void formatView() {
        mSafeKeyboardPopWindow.bindEditText(mEditText);
        mSafeKeyboardPopWindow.initKeyboard();

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button enables only above five characters. For example, 5 characters keep it
                // disabled, and 6 enable it.
                if (s.toString().length() > 5) {
                    mPayButton.setEnabled(true);
                } else {
                    mPayButton.setEnabled(false);
                }
            }
        });

        // The layout must supply a hint, since getHint() is dereferenced. The hint is re-applied
        // at a 14dp absolute size.
        String editTextHint = mEditText.getHint().toString();
        SpannableString ss = new SpannableString(editTextHint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditText.setHint(new SpannableString(ss));
        mTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int tag) {
                // Tag 0 ends the whole SDK session with ABORT. Tag 1 starts password recovery.
                // Other tags are ignored.
                switch (tag) {
                    case 0:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        findPwd();
                        break;
                }
            }
        });
    }

    private void showDense() {
        mTitleBar.initTitleBar(R.string.paysdk2_pay_title_hint,
                R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void findPwd() {
        // Hides the keyboard before recovery starts. Only a SUCCESS result is handled, and it
        // requires the host to be a DirectPayEnteryActivity.
        mSafeKeyboardPopWindow.dismissKeyboard();
        PayPwdController controller = new PayPwdController();
        controller.runActivityAction(baseSheetActivity, new ActivityActionUtil.ResultCallback() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        ((DirectPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                        break;
                }
            }
        });
    }

    /**
     * 设置返回键是否可用
     */
    private void unableView() {
        // Locks the button, the title bar, the field and the keyboard, and shows loading, so only
        // one pay request can be started at a time.
        isBackAble = false;
        mPayButton.setClickable(false);
        mTitleBar.setTitleBarClickStatus(false);
        mEditText.setEnabled(false);
        mLoadingView.setVisibility(View.VISIBLE);
        if (mSafeKeyboardPopWindow != null) {
            mSafeKeyboardPopWindow.setKeyboardEnabled(false);
            mSafeKeyboardPopWindow.dismissKeyboard();
        }
    }

    /**
     * 设置返回键是否可用
     */
    private void enableView() {
        // Reverses unableView and reopens the safe keyboard on the field.
        isBackAble = true;
        mPayButton.setClickable(true);
        mTitleBar.setTitleBarClickStatus(true);
        mEditText.setEnabled(true);
        mSafeKeyboardPopWindow.showKeyboard(mEditText);
        mLoadingView.setVisibility(View.GONE);
        if (mSafeKeyboardPopWindow != null) {
            mSafeKeyboardPopWindow.setKeyboardEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sheet_pay_dense_btn) {//支付
            // The network check comes before locking, so an offline tap only shows a toast.
            if (!FunctionUtils.isNetConnect()) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                return;
            }
            unableView();
            // Prevents onResume from unlocking the page while the request is still pending.
            isPaying = true;
            // The encoded password goes into the inherited pwd field, set before the request is
            // sent.
            pwd = denseSecurityPasswordEditText.getEncodeData();
            sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
        }
    }


    @Override
    public boolean interceptBackPressed() {
        // Back presses are consumed while the page is locked for payment.
        return !isBackAble;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground; onResume reopens it through
        // enableView unless a request is pending.
        if (mSafeKeyboardPopWindow != null) {
            mSafeKeyboardPopWindow.dismissKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with no pay request in flight, including the first, which hides
        // the loading view shown by showDense.
        if (!isPaying) {
            enableView();
        }
    }

    @Override
    protected void onErrorResponse(String errorCode, String errorMessage) {
        super.onErrorResponse(errorCode, errorMessage);
        // Unlocks the page on any error. Only a non-empty, non-null code reaches the handler.
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMessage);
        }
    }

    private void handlerError(String errorCode, String errorMessage) {
        // Builds a new handler for each error. Its left-button callback re-initialises the
        // keyboard, and the fragment manager and the inherited ifaaMessage are handed to it.
        CashierDirectPayErrorHandler errorHandler = new CashierDirectPayErrorHandler(baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setHandlerInterface(new CashierDirectPayErrorHandler.DirectPayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                mSafeKeyboardPopWindow.initKeyboard();
            }
        });
        errorHandler.handleDirectPayError(getFragmentManager(), ifaaMessage, errorCode, errorMessage);
    }
}

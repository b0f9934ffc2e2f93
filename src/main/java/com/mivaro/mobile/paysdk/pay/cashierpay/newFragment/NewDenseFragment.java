/*
 * Runs the payment-password sheet page for a cashier order and submits payment once the password
 * is entered. onCreate reads the order response, the chosen pay-mode index, the installments and
 * the merchant order numbers from the fragment arguments. onCreateView wires the title bar, the
 * secure password field bound to a pop-up safe keyboard, the pay button and a loading view. A pay
 * tap locks the page, hands the encoded password and the order data to the inherited parameter
 * setters, and sends the request. The fields isPaying and isBackAble carry the request state
 * across lifecycle callbacks, and an error response unlocks the page.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.text.Editable;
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
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText;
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
 *
 * 基础程度默认密码输入界面
 *@ClassName  NewDenseFragment
 */
public class NewDenseFragment extends NewPayHandlerFragment implements View.OnClickListener{
    /**
     * Passed as the page name to PageStatUtil.onPageEnd in onPause.
     */
    public static final String TAG = "NewDenseFragment";
    private View rootView;
    private SheetPayTitleBar titleBar;
    private Button payButton;
    private EditText editText;
    private SafeKeyboardPopWindow2 safeKeyboardPopWindow;
    /**
     * False from the pay tap until enableView runs. interceptBackPressed returns its negation, so
     * back presses are consumed while a request is pending.
     */
    private boolean isBackAble = true;
    /**
     * True from the pay tap until the pay response arrives.
     */
    private boolean isPaying = false;
    private SheetPayLoadingView loadingView;

    /**
     * Order response read from the arguments; its getPayModeStamp() list is indexed by
     * checkedModel to pick currentChannel.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private int checkedModel;
    private PayChannelInfoBean currentChannel;
    private String[] merchantOrderNos;
    private DenseSecurityPasswordEditText denseSecurityPasswordEditText;
    /**
     * The default "1" is always overwritten in prepareData by the "mInstallments" argument, which
     * is null when that key is absent.
     */
    private String mInstallments = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the inherited network helper and observer before any pay request can be sent
        // from onClick.
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPaymentObserver = new PaymentObserver() {
            @Override
            public void onUpdate(NetResponse response) {
                // Clearing the flag before delegating lets the next onResume unlock the page
                // again.
                isPaying = false;
                super.onUpdate(response);
            }
        };
        // Needs non-null arguments holding the response bean; otherwise prepareData throws.
        prepareData(getArguments());
        // Created here, before onCreateView, because formatView binds the keyboard to the password
        // field.
        safeKeyboardPopWindow = new SafeKeyboardPopWindow2(baseSheetActivity);
    }

    private void prepareData(Bundle bundle) {
        cashierPrepaResponseInfoBean = bundle.getParcelable("cashierPrepaResponseInfoBean");
        checkedModel = bundle.getInt("checkedModel");
        // A missing "checkedModel" key yields 0. An index outside the pay-mode list throws here.
        currentChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
        mInstallments = bundle.getString("mInstallments");
        merchantOrderNos = bundle.getStringArray("merchantOrderIds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_pay_dense_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        titleBar = getView(rootView, R.id.sheet_pay_dense_titlebar);
        denseSecurityPasswordEditText = getView(rootView, R.id.sheet_pay_dense_edit);
        // The keyboard and the text watcher attach to this inner EditText, while onClick reads the
        // encoded password from the wrapping widget.
        editText = denseSecurityPasswordEditText.getSecurityEdit();
        loadingView = getView(rootView, R.id.sheet_pay_dense_loading);

        payButton = getView(rootView, R.id.sheet_pay_dense_btn);
        payButton.setOnClickListener(this);
        formatView();
        showDense();
    }

    private void formatView() {
        safeKeyboardPopWindow.bindEditText(editText);
        safeKeyboardPopWindow.initKeyboard();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button enables only above five characters. For example, 5 typed characters
                // keep it disabled, and the 6th enables it.
                if (s.toString().length() > 5) {
                    payButton.setEnabled(true);
                } else {
                    payButton.setEnabled(false);
                }
            }
        });

        // The layout must give the field a hint, since getHint() is dereferenced. The hint is
        // rebuilt with a 14dp absolute size (true means dip units).
        String editTextHint = editText.getHint().toString();
        SpannableString ss = new SpannableString(editTextHint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(ss));
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int tag) {
                // Tag 0 clears any cached message in PayKernelApplication and pops this fragment
                // off the back stack. Tag 1 starts password recovery. Other tags do nothing.
                switch (tag) {
                    case 0:
                        if (!TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                            PayKernelApplication.setIffaPayCacheMsg(null);
                        }
                        NewDenseFragment.this.getFragmentManager().popBackStack();
                        break;
                    case 1:
                        findPwd();
                        break;
                }
            }
        });
    }

    private void findPwd() {
        // Hides the keyboard first so it does not stay over the recovery flow.
        safeKeyboardPopWindow.dismissKeyboard();
        PayPwdController controller = new PayPwdController();

        // Unbound accounts show a progress dialog and recover by pay order id and merchant order
        // ids. Other accounts run the controller's activity action instead.
        if (SNPay.getInstance().isUnbindAccount) {
            ProgressView.getInstance().showDilaogProgressView(baseSheetActivity,null);
            controller.findPayPwd(baseSheetActivity,cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(),cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds());
        }else {
            controller.runActivityAction(baseSheetActivity, new ActivityActionUtil.ResultCallback() {
                @Override
                public void callBack(KernelConfig.SDKResult result) {
                    switch (result) {
                        case SUCCESS:
                            ((NewPayEnteryActivity) baseSheetActivity).findPwdSuccess();
                            break;
                    }
                }
            });
        }
    }

    private void showDense() {
        // Sets the title, the back icon and the forget-password label, then shows the loading view
        // until the first enableView.
        titleBar.initTitleBar(R.string.paysdk2_pay_title_hint,
                R.drawable.paysdk2_back, R.string.paysdk_forget_pwd);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置返回键是否可用
     */
    private void unableView() {
        // Locks the pay button, the title bar, the field and the keyboard, and shows the loading
        // view, so nothing else can start while the request runs.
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
     * 设置返回键是否可用
     */
    private void enableView() {
        // Reverses unableView and also reopens the safe keyboard on the field.
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        safeKeyboardPopWindow.showKeyboard(editText);
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setKeyboardEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sheet_pay_dense_btn) {//支付
            // Checks the network before locking, so an offline tap leaves the page usable and only
            // shows a toast.
            if (!FunctionUtils.isNetConnect()) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
                return;
            }
            unableView();
            // Keeps onResume from unlocking the page if the user leaves and returns while the
            // request is in flight.
            isPaying = true;
            // Stores the encoded password from the secure widget before prepareParam builds the
            // request from the order data read in prepareData.
            setPwdParam(denseSecurityPasswordEditText.getEncodeData(),"2");
            prepareParam(cashierPrepaResponseInfoBean,checkedModel,mInstallments,merchantOrderNos);
            //在单独的线程里面进行网络请求
            if(PayKernelApplication.isEpa()){
                new Thread(){
                    @Override
                    public void run() {
                        sendPayRequest();
                    }
                }.start();
            }else{
                sendPayRequest();
            }
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismissKeyboard();
        }
        // Closes the page statistic opened by onPageStart in onResume.
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.sdk_static_pay_input), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with no pay request in flight, including the first, which hides
        // the loading view shown by showDense.
        if (!isPaying) {
            enableView();
        }
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.sdk_static_pay_input));
    }

    @Override
    protected void onErrorResponse(String errorCode, String errorMessage) {
        super.onErrorResponse(errorCode, errorMessage);
        // Unlocks the page on any error. Only a non-empty code goes to the handler, and errorCode
        // must be non-null.
        enableView();
        if (!errorCode.equals("")) {
            handlerError(errorCode, errorMessage);
        }
    }

    private void handlerError(String errorCode, String errorMessage) {
        // Builds a new handler for each error, scoped to the selected pay mode. Its left-button
        // callback re-initialises the keyboard, and the inherited ifaaMessage is passed through.
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setCheckedModel(checkedModel);
        errorHandler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {
            @Override
            public void onLeftListener() {
                if (safeKeyboardPopWindow != null) {
                    safeKeyboardPopWindow.initKeyboard();
                }
            }
        });
        errorHandler.handlePayError(errorCode, errorMessage, ifaaMessage);
    }

}

/*
 * Installs a signing certificate during a payment and then submits the payment signed with it. The
 * user types an ID number on a secure keyboard with random key order. Pressing next starts a chain
 * of requests through one shared net helper, each sent from the previous observer's success
 * branch: a check, an apply that yields sn and cerReqId, an activate that carries a PKCS#10
 * request built from the returned DN, and finally a regular or loan payment. Values passed between
 * steps are kept in the fields scapCheckResponse, sn and cerReqId, so each bundle builder depends
 * on the earlier step having run. Whether the arguments held a cashierBean or a loanCashierBean
 * decides which payment request is sent and which result screens follow.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.cert.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextDeleteHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.view.AlertDialogUtil;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.SafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.LoanPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapActivateResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapApplyResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapCheckResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkScapNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * 安装证书专用
 *
 */
public class ScapInstallFragment extends BaseFragment {
    /**
     * Enabled only while the ID number, with spaces removed, is non-empty; clicking it starts the
     * request chain.
     */
    private Button mBtnNext;
    private ImageView mImageViewDeleteIdPeople;
    private TextView nickLab;
    private EditText editIdCard;
    /**
     * Set by toScapInstall from the check step; getCreateScapParamBundle reads its
     * certSmsSessionId, so it must be set before the apply request is built.
     */
    ScapCheckResponse scapCheckResponse;
    private SafeKeyboardPopWindow iDCardNumNewPaySafeKeyboardPopWindow;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private CashierLoanResponseInfoBean cashierLoanResponseInfoBean;
    /**
     * Serial number from the apply response, stored before activation; later passed to signHash to
     * pick the signing certificate and added to the cashier bean's serial list in toNoPwdBranch.
     */
    private String sn;
    /**
     * Request id from the apply response, stored alongside sn and written into the payment
     * arguments.
     */
    private String cerReqId;
    String nickName;
    /**
     * One helper instance sends all five requests; each call supplies its own response class and
     * observer.
     */
    SdkNetDataHelperBuilder checkNetDataHelperBuilder;
    ResponseCallback<NetResponse> checkObserver;
    ResponseCallback<NetResponse> applyObserver;
    ResponseCallback<NetResponse> activateObserver;
    ResponseCallback<NetResponse> mPaymentObserver;
    ResponseCallback<NetResponse> loanPaymentObserver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Either bean may be absent. Which one is non-null decides the payment request in
        // toPaySubmit; getArguments() is expected to be non-null here.
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        cashierLoanResponseInfoBean = getArguments().getParcelable("loanCashierBean");
        if (cashierPrepaResponseInfoBean != null) {
            // Expects the user info list to have at least one entry, since get(0) on an empty list
            // throws IndexOutOfBoundsException. If neither bean is present, nickName stays null
            // and initView leaves the name label untouched.
            nickName = cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).getNickName();
        } else if (cashierLoanResponseInfoBean != null) {
            nickName = cashierLoanResponseInfoBean.getEppAccountUserInfoList().get(0).getNickName();
        }
        checkNetDataHelperBuilder = new SdkScapNetHelper<>();
        // Observers are created once and reused for every request of their kind.
        checkObserver = new ScapCheckObserver();
        applyObserver = new ScapApplyObserver();
        activateObserver = new ScapActivateObserver();
        mPaymentObserver = new PaymentObserver();
        loanPaymentObserver = new LoanPaymentObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk_fragment_scap_layout, container, false);
        setTitle(getString(R.string.paysdk_title_scap_install));
        interceptViewClickListener(view);
        initView(view);
        return view;
    }

    void setTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadTitle(title);
        }
    }

    private void initView(View view) {
        nickLab = (TextView) view.findViewById(R.id.user_name);
        // Masks the nickname. Longer than 3 characters: the first two are replaced by one star and
        // a star is prefixed, so "abcd" becomes "**cd". Otherwise only the first character is
        // replaced, so "abc" becomes "*bc" and "a" becomes "*".
        if (nickName != null && nickName.length() > 0) {
            String substring = "";
            if (nickName.length() > 3) {
                substring = "*" + new StringBuilder(nickName).replace(0, 2, "*").toString();
            } else {
                substring = new StringBuilder(nickName).replace(0, 1, "*").toString();
            }
            nickLab.setText(substring);
        }
        editIdCard = (EditText) view.findViewById(R.id.idcard_num);
        mImageViewDeleteIdPeople = (ImageView) view.findViewById(R.id.id_peoplevalue_delete);
        EditTextDeleteHelper.bindDeleteView(editIdCard, mImageViewDeleteIdPeople);
        EditTextDeleteHelper.setMaxLength(editIdCard, 20);
        editIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // mBtnNext is assigned a few lines below. This works because the callback only
                // runs on later edits, after initView has finished. Input made only of spaces
                // strips to length 0 and keeps the button disabled.
                if (getIdCardNum().length() > 0) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        });
        mBtnNext = (Button) view.findViewById(R.id.next);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the secure keyboard before the progress view appears and the check request
                // is sent; ScapCheckObserver dismisses the progress view when the reply arrives.
                iDCardNumNewPaySafeKeyboardPopWindow.dismissKeyboard();
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                // The reply is parsed as ScapCheckResponse and delivered to checkObserver.
                checkNetDataHelperBuilder.sendNetRequest(getParamBundle(),
                        1011, checkObserver, ScapCheckResponse.class);
            }
        });

        // The popup is bound to editIdCard. It is created before any click or pause can occur on
        // this view, so onClick and onPause find it set.
        iDCardNumNewPaySafeKeyboardPopWindow = new SafeKeyboardPopWindow(getActivity(), editIdCard,
                1);
        iDCardNumNewPaySafeKeyboardPopWindow.setRandomOrder(true);
        editTextOnfocusChange(editIdCard, mImageViewDeleteIdPeople, iDCardNumNewPaySafeKeyboardPopWindow);
    }


    /**
     * edittext失焦和获焦处理
     */
    private void editTextOnfocusChange(final EditText editText, final View clrButton,
                                       final SafeKeyboardPopWindow mNewPaySafeKeyboardPopWindow) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the secure keyboard, so it does not stay open over other
                // fields.
                if (!v.hasFocus()) {
                    mNewPaySafeKeyboardPopWindow.dismissKeyboard();
                }
                // The clear button shows only when the field is focused and holds text. Focusing
                // an empty field or leaving a filled one hides it.
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    clrButton.setVisibility(View.VISIBLE);
                } else {
                    clrButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Input for the check request: the stripped ID number and the current pay order id from the
     * SNPay singleton.
     */
    private Bundle getParamBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("", getIdCardNum());
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        return bundle;
    }

    /**
     * Input for the apply request. It needs scapCheckResponse from toScapInstall, otherwise
     * getCertSmsSessionId would be called on null. It also carries the host app's name and
     * package.
     */
    private Bundle getCreateScapParamBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("certSmsSessionId", scapCheckResponse.getCertSmsSessionId());
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        bundle.putString("appName", FunctionUtils.getAppName(getActivity()));
        bundle.putString("appPackage", getActivity().getPackageName());
        return bundle;
    }

    private String getIdCardNum() {
        // Trims and then removes every inner space, so " 1234 5678 " becomes "12345678". Both the
        // button state and the check request use this form.
        return editIdCard.getText().toString().trim().replace(" ", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard popup so it is not left showing while the fragment is paused.
        iDCardNumNewPaySafeKeyboardPopWindow.dismissKeyboard();
    }

    /**
     * Called from ScapCheckObserver on success. It stores the check result first because
     * getCreateScapParamBundle reads it while building the apply request.
     */
    void toScapInstall(ScapCheckResponse response) {
        this.scapCheckResponse = response;
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
        checkNetDataHelperBuilder.sendNetRequest(getCreateScapParamBundle(),
                1012, applyObserver, ScapApplyResponse.class);
    }

    /**
     * Input for activation: the apply response's request id and serial number, plus a PKCS#10
     * certificate request that SnScapController generates locally from the response's DN on each
     * call.
     */
    private Bundle getActivateParamBundle(ScapApplyResponse response) {
        Bundle bundle = new Bundle();
        bundle.putString("", response.getCerReqId());
        bundle.putString("cerSeirlNumber", response.getSn());
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        bundle.putString("pkcs10", SnScapController.getInstance().generateCertReq
                (getActivity(), "", response.getDn(), CFCAPublicConstant.CERT_TYPE.values()[1],
                        CFCAPublicConstant.CERT_SYS.SINGLE_CERT));
        return bundle;
    }

    /**
     * Writes into the fragment's own arguments bundle and returns that bundle, so the payment
     * request carries everything the fragment was started with plus these entries. signData must
     * be stored before signValue is computed, because the signature is taken over the value read
     * back from the arguments. Signing uses SHA-1 with PKCS#1 format and the certificate
     * identified by sn, so activation must have imported that certificate.
     */
    private Bundle getPayParamBundle() {
        getArguments().putString("", sn);
        getArguments().putString("", cerReqId);
        getArguments().putString("signData", SnScapController.getInstance().buildQueryParams(SNPay.getInstance().
                getPayOrderId()));
        getArguments().putString("signValue", SnScapController.getInstance().
                signHash(getActivity(), "", getArguments().getString("signData", ""), sn,
                        CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
        return getArguments();
    }

    /**
     * Picks the payment request by which cashier bean was passed in. The regular bean wins if both
     * exist, and if neither exists nothing is sent.
     */
    void toPaySubmit() {
        if (cashierPrepaResponseInfoBean != null) {
            checkNetDataHelperBuilder.sendNetRequest(getPayParamBundle(),
                    1014, mPaymentObserver, PaymentResponse.class);
        } else if (cashierLoanResponseInfoBean != null) {
            checkNetDataHelperBuilder.sendNetRequest(getPayParamBundle(), 1033,
                    loanPaymentObserver, LoanPaymentResponse.class);
        }
    }

    /**
     * Handles a server request to switch away from the no-password mode. The dialog offers either
     * leaving the SDK or choosing another payment channel.
     */
    private void toNoPwdBranch(String msg, final String str) {
        if (cashierPrepaResponseInfoBean != null) {
            // Records the newly installed serial number in the cashier bean's security data before
            // the dialog is shown.
            cashierPrepaResponseInfoBean.getSecurity().updateCerSeirlNumberList(sn);
        }
        // Falls back to the generic failure text when the server gives no prompt.
        msg = TextUtils.isEmpty(msg) ? ResUtil.getString(R.string.paysdk2_pay_failed_tip) : msg;

        Bundle args = new Bundle();
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // Cancelling ends the SDK session with ABORT.
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });

        CustomDialog.setContent(args, msg);
        CustomDialog.setRightBtnTxt(args, R.string.paysdk_select_other_payment);
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // Passes the pay mode checked at the start and the server's pay-mode tips to open
                // another channel, then closes this activity.
                SDKUtils.toNoPwdNewChannel(getActivity(), getArguments().getInt("checkedModel"), str);
                getActivity().finish();
            }
        });
        CustomDialog.show(getFragmentManager(), args);
    }

    /**
     * Front-end variant: a single button and no alternative channel.
     */
    private void toFrontNoPwdBranch(String msg, final String str) {
        msg = TextUtils.isEmpty(msg) ? ResUtil.getString(R.string.paysdk2_pay_failed_tip) : msg;
        Bundle args = new Bundle();
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_front_back);
        CustomDialog.setContent(args, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // The tips string is stored on SNPay as the disable reason before the SDK exits
                // with UPDATE.
                SNPay.getInstance().setDisableReason(str);
                SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
            }
        });
        // Not cancelable, so the dialog can only be left through its button.
        CustomDialog.show(getFragmentManager(), args).setCancelable(false);
    }

    /**
     * Handles the first step. Success hands off to toScapInstall; any other code shows the server
     * message as a toast and leaves the form for another try.
     */
    class ScapCheckObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse netResponse) {
            // Progress is dismissed before the validity check, so it is cleared even when the
            // fragment or activity has already gone.
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), ScapInstallFragment.this)) {
                return;
            }
            if (null == netResponse) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            ScapCheckResponse scapCheckResponse = (ScapCheckResponse) netResponse.getData();
            String responseCode = netResponse.getCode();
            // Only "0000" counts as success. Any other code, including a null one, shows the
            // server message.
            if ("0000".equals(responseCode)) {
                toScapInstall(scapCheckResponse);
            } else {
                ToastUtil.showMessage(netResponse.getMessage());
            }
        }
    }

    /**
     * Handles the apply step. Success stores the certificate identifiers and sends activation at
     * once; failure only shows a toast.
     */
    class ScapApplyObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse netResponse) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), ScapInstallFragment.this)) {
                return;
            }
            if (null == netResponse) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            ScapApplyResponse scapApplyResponse = (ScapApplyResponse) netResponse.getData();
            String responseCode = netResponse.getCode();
            if ("0000".equals(responseCode)) {
                // Progress is shown again because the activate request follows at once. sn and
                // cerReqId must be stored before getActivateParamBundle and, later,
                // getPayParamBundle run.
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                sn = scapApplyResponse.getSn();
                cerReqId = scapApplyResponse.getCerReqId();
                checkNetDataHelperBuilder.sendNetRequest(getActivateParamBundle(scapApplyResponse),
                        1013, activateObserver, ScapActivateResponse.class);
            } else {
                ToastUtil.showMessage(netResponse.getMessage());
            }
        }
    }

    /**
     * Handles the activate step, whose success leads straight into payment submission.
     */
    class ScapActivateObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse netResponse) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), ScapInstallFragment.this)) {
                return;
            }
            if (null == netResponse) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            ScapActivateResponse scapActivateResponse = (ScapActivateResponse) netResponse.getData();
            String responseCode = netResponse.getCode();
            if ("0000".equals(responseCode)) {
                // Imports the PEM certificate returned by activation. The payment is signed and
                // submitted only after a successful import.
                if (SnScapController.getInstance().importCertificate(getActivity(), scapActivateResponse.getSignCertPem())) {
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                    toPaySubmit();
                } else {
                    // A failed import offers no retry: the dialog's confirm exits the SDK with
                    // FAILURE.
                    AlertDialogUtil.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                        }
                    });
                    AlertDialogUtil.setTitleAndMessage(ResUtil.getString(R.string.paysdk_cancel), "");
                    AlertDialogUtil.show(getFragmentManager());
                }
            } else {
                ToastUtil.showMessage(netResponse.getMessage());
            }
        }
    }

    /**
     * Handles the regular payment reply. It may switch pay mode, continue to SMS verification, or
     * finish with SUCCESS.
     */
    class PaymentObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse netResponse) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), ScapInstallFragment.this)) {
                return;
            }
            if (null == netResponse) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            PaymentResponse payment = (PaymentResponse) netResponse.getData();
            String responseCode = netResponse.getCode();
            if ("0000".equals(responseCode)) {
                //需要切支付方式
                if (payment.isSwitchPayModeNoPwd()) {
                    // cashierPrepaResponseInfoBean is non-null here because this observer is only
                    // used from toPaySubmit's regular branch. An empty payModeKey selects the
                    // two-button dialog; a set key selects the single-button front-end dialog.
                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {//二代提示
                        toNoPwdBranch(payment.getSwitchPayModePrompt(), payment.getPayModeTips());
                    } else { //前置支付支持
                        toFrontNoPwdBranch(payment.getSwitchPayModePrompt(), payment.getPayModeTips());
                    }
                }
                //需要短信
                else if (payment.isNeedSms()) {
                    Intent intent = null;
                    // The two SMS screens get different extras. The first also receives the
                    // checked model, amount, installment and simplePass copied from this
                    // fragment's arguments; the front-end screen gets only the bean and the
                    // payment reply.
                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey()))
                    {//二代-短信
                        intent = new Intent(getActivity(), SMSCheckActivity.class);
                        Bundle arg = new Bundle();
                        arg.putParcelable("chasierBean", cashierPrepaResponseInfoBean);
                        arg.putInt("checkedModel", getArguments().getInt("checkedModel"));
                        arg.putParcelable("paySms", payment);
                        arg.putLong("payMoney",getArguments().getLong("payMoney") );
                        arg.putString("installment",getArguments().getString("installment"));
                        arg.putString("simplePass",getArguments().getString("simplePass"));
                        intent.putExtras(arg);
                    } else { //前置支付-短信
                        intent = new Intent(getActivity(), FrontSmsCheckActivity.class);
                        Bundle arg = new Bundle();
                        arg.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
                        arg.putParcelable("paySms", payment);
                        intent.putExtras(arg);
                    }
                    startActivity(intent);
                } else {
                    // Keeps the existing order id unless the server returned a new non-empty one.
                    if (!TextUtils.isEmpty(payment.getPayOrderId())) {
                        SNPay.getInstance().setPayOrderId(payment.getPayOrderId());
                    }
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            } else {
                // A failed payment shows the server message, and confirming exits the SDK with
                // FAILURE.
                AlertDialogUtil.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    }
                });
                AlertDialogUtil.setTitleAndMessage(ResUtil.getString(R.string.paysdk_cancel), netResponse.getMessage());
                AlertDialogUtil.show(getFragmentManager());
            }
        }
    }

    /**
     * Handles the loan payment reply. It either continues to loan SMS verification or finishes
     * with SUCCESS.
     */
    public class LoanPaymentObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse netResponse) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), ScapInstallFragment.this)) {
                return;
            }
            if (null == netResponse) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            LoanPaymentResponse response = (LoanPaymentResponse) netResponse.getData();
            String responseCode = netResponse.getCode();
            if ("0000".equals(responseCode)) {
                if (response.isNeedSms()) {
                    // cashierLoanResponseInfoBean is non-null here because this observer is only
                    // used from toPaySubmit's loan branch; its payModeKey is passed on to the SMS
                    // screen.
                    Intent intent = new Intent(getActivity(), LoanSmsActivity.class);
                    Bundle arg = new Bundle();
                    arg.putParcelable("cashierBean", cashierLoanResponseInfoBean);
                    arg.putParcelable("loanPaymentResponse", response);
                    arg.putString("payModeKey", cashierLoanResponseInfoBean.getPayModeKey());
                    intent.putExtras(arg);
                    startActivity(intent);
                } else {
                    // As with regular payment, the order id is replaced only by a non-empty one
                    // from the server.
                    if (!TextUtils.isEmpty(response.getPayOrderId())) {
                        SNPay.getInstance().setPayOrderId(response.getPayOrderId());
                    }
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            } else {
                // A failed loan payment shows the server message, and confirming exits the SDK
                // with FAILURE.
                AlertDialogUtil.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    }
                });
                AlertDialogUtil.setTitleAndMessage(ResUtil.getString(R.string.paysdk_cancel), netResponse.getMessage());
                AlertDialogUtil.show(getFragmentManager());
            }
        }
    }
}

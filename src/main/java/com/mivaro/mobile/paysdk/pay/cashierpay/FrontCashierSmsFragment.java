/*
 * Runs the SMS-verification step of a front cashier payment. It reads the payment and cashier
 * beans passed as arguments, lets the user request a new code, and submits the code to the
 * validate-and-pay request along with order data, a signature and an optional certificate
 * signature. PaymentObserver routes the reply. Success can lead to a pay-fail-go-pay dialog, a
 * CVV2/expiry card-info subpage, a no-password branch, a bind-user page or the guide chain in
 * executePaySuccess. Failure goes to upgrade handling or to the SMS error handler. The card-info
 * subpage calls back into sendSmsPay with the values the user entered, and this fragment reports
 * results to it through the Handler that the subpage supplies.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cfca.mobile.constant.CFCAPublicConstant;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.cert.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.kernel.utils.UpgradeUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.pay.PayLeadChecker;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.EppBindPhoneFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay.SmsAndPayResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkAddBCNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.ContinuePayDialog;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierDirectPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.MonitorSwitch;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.flashingpay.FlashingPayActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySingCardInfoFragment;
import com.mivaro.mobile.paysdk.pay.sdkllogin_pay.LoginPaySuccessActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信支付
 *
 */
public class FrontCashierSmsFragment extends SmsBaseFragment implements View.OnClickListener {

    private static final String TAG = FrontCashierSmsFragment.class.getSimpleName();
    //网络请求数据Model：带CVV2，Cashier
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Handler handed over by the card-info subpage in onCardInfoCallBack; it is assigned nowhere
     * else, and sendCardInfoInfo posts to it.
     */
    private Handler mHandler;
    /**
     * Starts from the cashier order info. It is replaced by the newest non-empty order id from a
     * resend result, the payment response, or a successful pay reply.
     */
    private String payOrderId;
    //PaymentResponse信息
    private PaymentResponse payMentResponse;
    /**
     * Callback for the add-card preparation request; jumpAddCardRequest creates a new one on each
     * call.
     */
    private ResponseCallback<NetResponse> mPrepareCashier;
    private ResponseCallback<NetResponse> mPaymentObserver;//发送短信，并支付回调
    /**
     * Only written under the key "payFailGoPay", when the retry button of the pay-fail-go-pay
     * dialog is pressed.
     */
    private Map<String, Boolean> dialogMap = new HashMap<>();
    /**
     * Used only by the add-card request. On a transport error it hides the spinner and shows the
     * message NetErrorHelper derives from the Volley error.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
        }
    };
    protected SdkNetDataHelperBuilder<CashierResponseInfoBean> addCardNetDataHelperBuilder;
    /**
     * One raw-typed helper is shared by the SMS resend request (1002) and the validate-and-pay
     * request (1003).
     */
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    //统计支付成功链接，错误信息；
    private long startTime = 0;
    private String moduleName;
    /**
     * CVV2 and expiry date entered in the card-info subpage. Once set, sendSmsPay adds each
     * non-empty value to every later request, retries included.
     */
    private String mCvv2;
    private String mExpDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleName = "sdk2.0-支付-短信提交支付";
        // Both "paySms" and "cashierBean" arguments must be present: their SMS info and order info
        // are dereferenced with no null check.
        payMentResponse = getArguments().getParcelable("paySms");
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        // Stores whether the server already reported the first SMS as sent, so the inherited
        // code-sending logic can use it.
        isFirstSendSuccess = payMentResponse.getSmsInfo().isSendSmsStatus();
        payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
        // The final amount string is parsed as a whole number, so "1250" gives 1250; any
        // non-numeric value throws NumberFormatException here.
        payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getFinalPayAmount());
        mBaseActivity = (BaseActivity) getActivity();
        mPrepareNetDataHelperBuilder = new SdkFrontCashierNetHelper();
        mPaymentObserver = new PaymentObserver();
        // The base class observer receives replies to the resend request sent from onClick.
        mSmsObserver = new SmsBaseFragment.SmsObserver();

    }

    /**
     * Handles the validate-and-pay reply in three shapes: null, carrying a Volley error, or
     * carrying data plus a response code.
     */
    private class PaymentObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse responseData) {
            // The spinner is closed first, so it also goes away when the screen is no longer
            // valid.
            ProgressView.getInstance().dismissProgress();
            // Stops here when the activity or fragment is no longer usable, so no dialog or
            // navigation is started on a dead screen.
            if (ActivityStateUtil.isActivityInvalid(getActivity(), FrontCashierSmsFragment.this)) {
                return;
            }
            // A null reply is treated like a server failure. A continue-pay dialog in its paying
            // state is reset, and an open card-info subpage gets the generic server-error tip.
            if (responseData == null) {
                if(ContinuePayDialog.getInstance()!=null && ContinuePayDialog.getInstance().getPayStatus()){
                    ContinuePayDialog.getInstance().reset();
                }
                if(isCardInfoFragmentShow()){
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
            } else if (responseData.getVolleyError() != null) {
                VolleyError error = responseData.getVolleyError();
                if(ContinuePayDialog.getInstance()!=null && ContinuePayDialog.getInstance().getPayStatus()){
                    ContinuePayDialog.getInstance().reset();
                }
                if(isCardInfoFragmentShow()){
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }

                // This URL is built only for the network-error statistic; the request itself went
                // through the helper.
                String apiUrl = PayConfig.getInstance().baseUrl + "pays/validateSmsAndPays.do";
                //接口异常统计
                StatisticsUtil.onNetError(moduleName, apiUrl, error.getClass().getSimpleName(),
                        " $ " + error.getMessage());
            } else {
                // Elapsed request time, e.g. startTime 1000 and endTime 1850 report 850 ms.
                long endTime = System.currentTimeMillis();
                long respontime = endTime - startTime;
                StatisticsUtil.onModuleTimeCost(moduleName, respontime);
                String time = "";
                // time stays "" unless the monitor switch is on. It is then measured from the SDK
                // payment start, not from this request.
                if(MonitorSwitch.getInstance().isOpen()){
                    time = String.valueOf(System.currentTimeMillis() - SNPay.getInstance().getPaymentStartStime());
                }
                // Any reply that carries data closes a continue-pay dialog that is in its paying
                // state before the branches below run.
                if(ContinuePayDialog.getInstance()!=null && ContinuePayDialog.getInstance().getPayStatus()){
                    ContinuePayDialog.getInstance().dismissDialog();
                }
                SmsAndPayResponse smsAndPayResponse = (SmsAndPayResponse) responseData.getData();
                String code = responseData.getResponseCode();
                // Only "0000" counts as success; every other code takes the failure branch.
                if ("0000".equals(code)) {
                    if(!TextUtils.isEmpty(smsAndPayResponse.getPaySuccessUrl())){
                        SNPay.getInstance().setPaySuccessUrl(smsAndPayResponse.getPaySuccessUrl());
                    }
                    if (!TextUtils.isEmpty(smsAndPayResponse.getPayOrderId())) {
                        payOrderId = smsAndPayResponse.getPayOrderId();
                        SNPay.getInstance().setPayOrderId(payOrderId);
                    }
                    //支付成功统计
                    SDKUtils.startSdkMonitor("T", time);
                    // This check comes first, so any non-empty type other than "0" wins over the
                    // card-info request and every success route. Type "2" offers adding a card;
                    // other types show the amount and retry.
                    if (!TextUtils.isEmpty(smsAndPayResponse.getPayFailGoPayType()) && !"0".equals(smsAndPayResponse.getPayFailGoPayType())) {
                        showPayFailGoPayDialog(smsAndPayResponse);
                        // The no-password switch is stored on SNPay, so the dialog's cancel button
                        // later exits with UPDATE and these tips as the reason.
                        if(smsAndPayResponse.isSwitchPayModeNoPwd()){
                            SNPay.getInstance().hasVerifyPwd = true;
                            SNPay.getInstance().payModeTips = smsAndPayResponse.getPayModeTips();
                        }
                    }else if(smsAndPayResponse.isNeedCvv2() || smsAndPayResponse.isNeedExpDate()){
                        toCardInfoFragment(smsAndPayResponse);
                    } else {
                        if(smsAndPayResponse.isSwitchPayModeNoPwd()){
                            toFrontNoPwdBranch(smsAndPayResponse.getSwitchPayModePrompt(), smsAndPayResponse.getPayModeTips()); //处理无密分支
                        }else if(PayLeadChecker.getInstance().isBindUserLead(smsAndPayResponse.getLeadInfo())){
                            Intent intent = new Intent(getActivity(), LoginPaySuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("payMoney", payMoney);
                            bundle.putBoolean("bindSmsSwitch", smsAndPayResponse.isBindSmsSwitch());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            executePaySuccess(smsAndPayResponse);
                        }
                    }
                } else {
                    //支付失败统计
                    SDKUtils.startSdkMonitor("F", time);
                    String responseCode = responseData.getResponseCode();
                    String responseTip = responseData.getResponseMsg();
                    // Non-empty upgrade info takes precedence over the generic SMS error handling.
                    if (!TextUtils.isEmpty(responseData.getUpgradeInfo())) {
                        UpgradeUtil.handleUpgrade(getActivity(), responseTip, responseData.getUpgradeInfo());
                    } else {
                        new CashierDirectPayErrorHandler(getActivity(),cashierPrepaResponseInfoBean).handleSmsError(getFragmentManager(), responseCode,responseTip);
                    }
                }
            }
        }
    }

    /**
     * Takes the first match in a fixed order: open/update single-click lead, then, only when not a
     * direct pay, single-click, jot-pay, fingerprint and simple-password leads. With no match it
     * exits the SDK with SUCCESS.
     */
    public void executePaySuccess(SmsAndPayResponse smsResponseInfo){
        String jotPayTip = smsResponseInfo.getJotPayTip();
        String jotPayAgreement = smsResponseInfo.getJotPayAgreement();
        if (PayLeadChecker.getInstance().isOpenOrUpdateScpLead(smsResponseInfo.getLeadInfo())) {
            FastPayGuideHelper.getInstance().showGuide(getActivity(), smsResponseInfo.getLeadInfo().getLeadType(), smsResponseInfo.getSingleClickPayLeadInfo());
        } else if(!SNPay.getInstance().isDirectPay && PayLeadChecker.getInstance().isSingleClickPayLead(smsResponseInfo.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
            // The single-click info is read from the cashier bean, not from the pay reply.
            intent.putExtra("singleClickPayLeadInfo", cashierPrepaResponseInfoBean.getSingleClickPayBackLeadInfo());
            startActivity(intent);
        } else if (!SNPay.getInstance().isDirectPay && PayLeadChecker.getInstance().isJotPayLead(smsResponseInfo.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FlashingPayActivity.class);
            // A null tip becomes "", while the agreement is passed on as received.
            intent.putExtra("tipMsg", jotPayTip == null ? "" : jotPayTip);
            intent.putExtra("jotPayAgreement", jotPayAgreement);
            startActivity(intent);
        } else if (!SNPay.getInstance().isDirectPay && PayLeadChecker.getInstance().isFingerPrintLead(smsResponseInfo.getLeadInfo())) {
            startActivity(new Intent(getActivity(), FingerPrintGuideActivity.class));
        } else if (!SNPay.getInstance().isDirectPay && PayLeadChecker.getInstance().isSimplePwdLead(smsResponseInfo.getLeadInfo())) {
            // The simple-password page gets the order id, uuid and final amount from the pay
            // reply, not from the cashier bean.
            Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("payOrderId", smsResponseInfo.getPayOrderId());
            bundle.putString("uuid", smsResponseInfo.getUuid());
            bundle.putString("totalFee", smsResponseInfo.getFinalPayAmount());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        smsTipInit();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    /**
     * 初始化手机号提示
     */
    private void smsTipInit() {
        // Keeps the base class's hidePhone when the payment response has no masked phone number.
        if (payMentResponse.getSmsInfo() != null && !TextUtils.isEmpty(payMentResponse.getSmsInfo().getHidePhone())) {
            hidePhone = payMentResponse.getSmsInfo().getHidePhone();
        }
        showPhoneTip();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resend request: shows a spinner and asks for a fresh code, which the base class
        // SmsObserver handles.
        if (id == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            final String loadingStr = ResUtil.getString(R.string.paysdk_loading);
            ProgressView.getInstance().showProgressView(getActivity(), loadingStr);
            Bundle bundle = new Bundle();
            bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
            bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
            String smsType;
            // An smsBean from an earlier resend takes precedence over the initial payment response
            // for sms type and order id. sendSmsPay uses the same rule, so both requests stay
            // consistent.
            if (smsBean != null) {
                if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                    payOrderId = smsBean.getPayOrderId();
                }
                smsType = smsBean.getSmsType();
            } else {
                if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                    payOrderId = payMentResponse.getPayOrderId();
                }
                smsType = payMentResponse.getSmsType();
            }
            bundle.putString("smsType", smsType);
            bundle.putString("payOrderId", payOrderId);
            // The payFailGoPay flag always comes from the original payment response, even after
            // resends.
            bundle.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
            mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1002, mSmsObserver, SmsResponseInfo.class);
        } else if (id == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            mCode = mEditTextSmsCode.getText().toString().trim();
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
            // Length is checked first, then format, each with its own toast. Only a code that
            // passes both starts the payment.
            if (!SmsCodeValidator.isLengthValid(mCode)) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
            } else if (SmsCodeValidator.isFormatValid(mCode)) {
                String payingTip = ResUtil.getString(R.string.paysdk_paying_str);
                ProgressView.getInstance().showProgressView(getActivity(), payingTip);
                // When isEpa() is true, sendSmsPay, including any certificate signing, runs on a
                // new background thread; otherwise it runs on the click thread.
                if (PayKernelApplication.isEpa()) {
                    new Thread() {
                        @Override
                        public void run() {
                            sendSmsPay();
                        }
                    }.start();
                } else {
                    sendSmsPay();
                }
            } else {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
            }
        } else if (id == R.id.paysdk2_no_sms_protoy) {
            hideNewPaySafeKeyboardPopWindow();
            // Full-width, wrap-height popup that loads the configured no-SMS help URL, anchored to
            // rootView.
            SdkPopWindow noSmsPopWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noSmsPopWindow.initCustomPop(PayConfig.getInstance().noSmsHelpUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            noSmsPopWindow.showPopWindow(rootView);
        }
    }

    /**
     * Builds the validate-and-pay request. It is called from the next button, the pay-fail-go-pay
     * retry and the card-info callback, so it reads the current smsBean, card values and order id
     * on every call.
     */
    private void sendSmsPay() {
        //组装短信验证并支付的请求参数
        Bundle bundle = new Bundle();
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("uuidStr", payMentResponse.getUuidStr());
        bundle.putString("signature", payMentResponse.getSignature());
        bundle.putString("signTime", payMentResponse.getSignTime());
        bundle.putString("simplePass", cashierPrepaResponseInfoBean.getSimplePass());
        bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
        String smsType, smsSessionId, paySerialNum;
        if (smsBean != null) {
            smsType = smsBean.getSmsType();
            // The chosen bean's SMS info supplies the session id and serial number and is
            // dereferenced without a null check.
            smsSessionId = smsBean.getSmsInfo().getSmsSessionId();
            paySerialNum = smsBean.getSmsInfo().getPaySerialNum();
            if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                payOrderId = smsBean.getPayOrderId();
            }
        } else {
            smsType = payMentResponse.getSmsType();
            smsSessionId = payMentResponse.getSmsInfo().getSmsSessionId();
            paySerialNum = payMentResponse.getSmsInfo().getPaySerialNum();
            if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                payOrderId = payMentResponse.getPayOrderId();
            }
        }
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("smsType", smsType);
        bundle.putString("smsSessionId", smsSessionId);
        bundle.putString("paySerialNum", paySerialNum);
        bundle.putString("smsCode", mCode);
        bundle.putBoolean("needCert", cashierPrepaResponseInfoBean.getSecurity().isNeedCert());
        // Signing happens only when security requires a certificate and FunctionUtils returns a
        // non-empty local serial. With an empty serial the request carries needCert true but no
        // sn, signData or signValue.
        if (cashierPrepaResponseInfoBean.getSecurity().isNeedCert()) {
            String[] certtificates = cashierPrepaResponseInfoBean.getSecurity().getCerSeirlNumberList();
            String sn = FunctionUtils.isLocalContainsSn(getActivity(), certtificates);
            if (!sn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", sn);
                SnScapController controller = SnScapController.getInstance();
                // The controller builds the data to sign from payOrderId. It is signed with the
                // found serial as a SHA-1 hash in PKCS#1 format.
                String originData = controller.buildQueryParams(payOrderId);
                bundle.putString("signData", originData);
                String signResult = controller.signHash(getActivity(), "CERT_PIN_PLACEHOLDER", bundle.getString("signData", ""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1);
                bundle.putString("signValue", signResult);
            }
        }
        bundle.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
        // Present only after the card-info subpage has supplied values; they then stay on every
        // later resubmission.
        if(!TextUtils.isEmpty(mCvv2)){
            bundle.putString("cvv2", mCvv2);
        }
        if(!TextUtils.isEmpty(mExpDate)){
            bundle.putString("expDate", mExpDate);
        }
        //开始时间，便于计算请求经历的时间 ；
        startTime = System.currentTimeMillis();
        //开始接口监控;
        StatisticsUtil.onModuleStart(moduleName);
        // Sent as request type 1003; the reply is parsed as SmsAndPayResponse and delivered to
        // PaymentObserver.
        mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1003, mPaymentObserver, SmsAndPayResponse.class);
    }

    /**
     * 判断填写卡信息的QPaySingCardInfoFragment是否存在
     */
    private boolean isCardInfoFragmentShow() {
        // Looks up the same tag that toCardInfoFragment uses with addFragment, so the two strings
        // must stay identical.
        return mBaseActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment") != null;
    }

    /**
     * 进入填写信息界面
     *
     * @param bean
     */
    private void toCardInfoFragment(SmsAndPayResponse bean) {
        // If the subpage is already open, no second one is stacked; the new tip reaches it through
        // the handler as an error message.
        if (isCardInfoFragmentShow()) {
            sendCardInfoInfo(bean.getCheckCvv2OrExpDateTips());
        } else {
            // Hides a paying continue-pay dialog so it does not stay over the subpage.
            hideCurrentDialog();
            QPaySingCardInfoFragment qPaySingCardInfoFragment = new QPaySingCardInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("titleName", bean.getCheckCvv2OrExpDateTips());
            bundle.putBoolean("needCvv2", bean.isNeedCvv2());
            bundle.putBoolean("needDate", bean.isNeedExpDate());
            qPaySingCardInfoFragment.setArguments(bundle);
            qPaySingCardInfoFragment.setGetCardInfoListener(new QPaySingCardInfoFragment.getCardInfoListener() {
                @Override
                public void onCardInfoCallBack(String cvv2, String expDate,Handler handler) {
                    mCvv2 = cvv2;
                    mExpDate = expDate;
                    mHandler = handler;
                    // Resubmits with the entered values. The reply returns to PaymentObserver,
                    // which can report back into this handler.
                    sendSmsPay();
                }

                @Override
                public void onCloseCallBack() {
                    // Closing the subpage asks whether to quit; "yes" exits the SDK with ABORT,
                    // "no" only closes the dialog.
                    showQuitSDKDialog();
                }
            });
            mBaseActivity.addFragment(qPaySingCardInfoFragment, "QPaySingCardInfoFragment", true);
        }
    }

    /**
     * 隐藏当前弹窗
     */
    private void hideCurrentDialog() {
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
    }

    /**
     * 显示退出SDK弹窗
     */
    private void showQuitSDKDialog() {
        // The texts are put both as raw keys and through the CustomDialog setters.
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * 发送信息给填写安全信息页面
     */
    public void sendCardInfoInfo(String errorTip) {
        // An empty tip tells the subpage to close; a non-empty tip keeps it open and sends the
        // message, e.g. the server-error or CVV tip.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        if(TextUtils.isEmpty(errorTip)){
            bundle.putBoolean("isFragmentClose", true);
        }else{
            bundle.putString("errorMsg", errorTip);
            bundle.putBoolean("isFragmentClose", false);
        }
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 支付失败
     * 支付失败去付款提示弹窗
     *
     */
    private void showPayFailGoPayDialog(final SmsAndPayResponse responseDate) {
        // Reached only when the pay reply names a pay-fail-go-pay type other than "0".
        Bundle bundle = new Bundle();
        bundle.putString("title", responseDate.getPayFailGoPayMsg());
        bundle.putString("bankName", responseDate.getPayFailGoPayButton());
        bundle.putInt("bankNameColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putBoolean("markShow", true);
        bundle.putBoolean("otherWayShow", false);
        bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_front_back));
        bundle.putInt("cancelTxtColor", ResUtil.getColor(R.color.paysdk_text_color_blue));

        // Type "2" hides the price. Other types show "¥ " plus the amount, so an amount of "12.50"
        // shows "¥ 12.50".
        if ("2".equals(responseDate.getPayFailGoPayType())) {

            bundle.putBoolean("priceShow", false);
        } else {

            bundle.putBoolean("priceShow", true);
            bundle.putString("priceTxt", "¥ " + responseDate.getPayFailGoPayAmount());
        }
        ContinuePayDialog.setRecommendBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "2" the button shows a spinner over the dialog and requests add-card
                // cashier data. Otherwise it marks the dialog as paying and resubmits the same SMS
                // payment.
                if ("2".equals(responseDate.getPayFailGoPayType())) {
                    ProgressView.getInstance().showProgressView(getActivity(),
                            ResUtil.getString(R.string.paysdk_loading), false,
                            ContinuePayDialog.getInstance().getRootView());
                    jumpAddCardRequest();
                } else {
                    ContinuePayDialog.getInstance().setPaying();
                    dialogMap.put("payFailGoPay", true);
                    sendSmsPay();
                }
            }
        });
        ContinuePayDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContinuePayDialog.getInstance().dismissDialog();
                // hasVerifyPwd is set in PaymentObserver when the reply switches to no-password
                // mode. In that case exit uses UPDATE with payModeTips as the reason; otherwise it
                // uses ABORT.
                if(SNPay.getInstance().hasVerifyPwd){
                    SNPay.getInstance().setDisableReason(SNPay.getInstance().payModeTips);
                    SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
                }else{
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            }
        });
        // Not cancelable, so the user must choose one of the two buttons.
        ContinuePayDialog.show(getFragmentManager(), bundle).setCancelable(false);
    }

    /**
     * 请求是否绑卡数据
     */
    private void jumpAddCardRequest() {
        // Uses the SDK's stored pay bundle with request code 0. Transport errors go to
        // errorListener, replies to PrepareCashier.
        addCardNetDataHelperBuilder = new SdkAddBCNetHelper();
        mPrepareCashier = new PrepareCashier();
        addCardNetDataHelperBuilder.sendNetRequestWithErrorListener(SNPay.getInstance().getPayBundle(),
                0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
    }

    /**
     * 跳转到QPayFirstActivity
     *
     * @param dismissPayDialog
     * @param isFrontCashier
     * @param responseInfoBean
     */
    private void toAddCard(boolean dismissPayDialog, boolean isFrontCashier, CashierResponseInfoBean responseInfoBean) {
        // The only caller passes true for both flags, so the dialog is closed and
        // QPayFirstActivity opens in front-cashier mode.
        if (dismissPayDialog) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", responseInfoBean);
        bundle.putBoolean("isFrontCashier", isFrontCashier);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private class PrepareCashier implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse responseData) {
            // Only a "0000" reply opens the add-card page. A null or failed reply just removes the
            // spinner and leaves the continue-pay dialog open.
            if (ActivityStateUtil.isActivityInvalid(getActivity(), FrontCashierSmsFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (responseData != null && "0000".equals(responseData.getResponseCode())) {
                CashierResponseInfoBean responseInfoBean = (CashierResponseInfoBean) responseData.getData();
                toAddCard(true, true, responseInfoBean);
            }
        }
    }

    /**
     * 处理短信支付的无密分支
     * @param headText
     * @param payModeTips
     */
    private void toFrontNoPwdBranch(String headText ,final String payModeTips){

        // An empty prompt falls back to the generic pay-failed tip.
        if(TextUtils.isEmpty(headText)){
            headText = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
        }

        Bundle bundle = new Bundle();
        // A single back button. Pressing it stores payModeTips as the disable reason and exits
        // with UPDATE, the only way out since the dialog is not cancelable.
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
        CustomDialog.setContent(bundle, headText);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SNPay.getInstance().setDisableReason(payModeTips);
                SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
            }
        });
        CustomDialog dialog = CustomDialog.show(getFragmentManager(), bundle);
        dialog.setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the bind-phone title when that fragment is still present after this view is
        // gone.
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(getString(R.string.paysdk_title_bind_phone));
        }

        //取消倒计时
        if (mTimeCount != null) {
            // Stops the inherited countdown so it does not keep running after the view is
            // destroyed.
            mTimeCount.cancel();
        }
    }
}

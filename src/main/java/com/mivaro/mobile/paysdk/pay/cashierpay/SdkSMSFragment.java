/*
 * Runs the SMS verification step of a cashier payment: onCreate reads the prepared payment
 * response, the cashier data and the chosen pay channel from the arguments, and onClick then
 * resends the code (request 1002), submits the code with sendSmsPay (request 1003) or shows a help
 * popup. PaymentObserver routes each 1003 result to one outcome: error handling, a pay-again
 * dialog, a pay-fail-go-pay dialog, a card-info fragment that asks for CVV2 or expiry date and
 * then calls sendSmsPay again, a no-password channel switch, a lead screen, or exit with success.
 * payOrderId is shared state, refreshed from whichever response last carried a non-empty order id.
 * Data from the base class's smsBean, set after a resend, takes precedence over the initial
 * payMentResponse.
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

import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.cert.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.AppInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PayLeadChecker;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.EppBindPhoneFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay.SmsAndPayResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.ContinuePayDialog;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on SmsBaseFragment for the views (code field, buttons, rootView), smsBean, mCode,
 * hidePhone, payMoney and the SMS observer type; this class only supplies the request bundles and
 * result handling.
 */
public class SdkSMSFragment extends SmsBaseFragment implements View.OnClickListener {
    public static final String TAG = SdkSMSFragment.class.getSimpleName();
    /**
     * Starts as the cashier order id and is overwritten by any non-empty order id from smsBean,
     * payMentResponse or a successful payment response, so each request sends the most recent one.
     */
    private String payOrderId;
    /**
     * Installment string from the arguments; sent with the pay request and used by setSalse to
     * pick sales data and to keep only coupons whose installment period equals it.
     */
    private String mInstallments;
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    private ResponseCallback<NetResponse> mPaymentObserver;
    private PaymentResponse payMentResponse;

    /**
     * Index into the cashier bean's pay mode list that selects currentPayChannel; also handed to
     * the error handler and to the channel-switch calls.
     */
    private int currentCheckedModel;
    private String simplePass;

    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private PayChannelInfoBean currentPayChannel;
    /**
     * Channel promotion, replaced by the installment promotion for installment pay types; null
     * when the channel has neither, in which case setSalse adds nothing.
     */
    private Promotion currentPromotion;

    /**
     * Set just before each payment request so PaymentObserver can report the round-trip time.
     */
    private long startTime = 0L;
    private String moduleName;
    /**
     * Records that the recommend button of the pay-fail-go-pay dialog triggered a resubmission.
     */
    private Map<String, Boolean> dialogMap = new HashMap<>();
    /**
     * mCvv2 and mExpDate are filled by the card-info fragment callback and, once set, are added to
     * every later sendSmsPay bundle.
     */
    private String mCvv2;
    private String mExpDate;
    /**
     * Handler supplied by the card-info fragment; sendCardInfoInfo posts results back to that
     * fragment through it, so it must be set before that method runs.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read in this order; a missing payment response, SMS info, order info or an
        // out-of-range checkedModel throws here, before any view exists.
        super.onCreate(savedInstanceState);
        moduleName = "sdk2.0-支付-短信提交支付";
        mInstallments = getArguments().getString("installment");
        currentCheckedModel = getArguments().getInt("checkedModel");
        payMentResponse = getArguments().getParcelable("paySms");
        simplePass = getArguments().getString("simplePass");
        cashierPrepaResponseInfoBean = getArguments().getParcelable("chasierBean");
        // Base-class flag taken from whether the first SMS, sent before this screen, succeeded.
        isFirstSendSuccess = payMentResponse.getSmsInfo().isSendSmsStatus();
        payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
        payMoney = getArguments().getLong("payMoney");
        // List lookup, so currentCheckedModel must be a valid index into the pay mode list.
        currentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(currentCheckedModel);
        if (currentPayChannel.getPromotion() != null) {
            currentPromotion = currentPayChannel.getPromotion();
        }

        // Example: an installment channel that has both promotions ends with the installment one;
        // a non-installment channel keeps getPromotion(), possibly null.
        if (FunctionUtils.isInstallmentPayType(currentPayChannel.getPayTypeCode())) {
            if (currentPayChannel.getRxfPromotion() != null) {
                currentPromotion = currentPayChannel.getRxfPromotion();
            }
        }
        // The host must be a BaseActivity; the cast fails otherwise, and later code uses it for
        // fragments and channel switches.
        mBaseActivity = (BaseActivity) getActivity();

        // The helper and both observers are created once here and reused for every resend and
        // submission.
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper();
        mPaymentObserver = new PaymentObserver();
        mSmsObserver = new SmsObserver();
    }

    @Override
    protected void initData() {
        // The base initData creates the views first; only then can the phone tip be filled and
        // this fragment registered as click listener, so onClick dispatches by view id.
        super.initData();
        smsTipInit();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    private void smsTipInit() {
        // Keeps the base hidePhone unless the payment response carries a non-empty masked phone.
        if (payMentResponse.getSmsInfo() != null && !TextUtils.isEmpty(payMentResponse.getSmsInfo().getHidePhone())) {
            hidePhone = payMentResponse.getSmsInfo().getHidePhone();
        }
        showPhoneTip();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resend branch: shows progress and builds the SMS request from the order, the channel and
        // the payment response.
        if (id == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
            bundle.putString("providerCode", currentPayChannel.getProviderCode());
            bundle.putString("payTypeCode", currentPayChannel.getPayTypeCode());
            bundle.putString("payChannelCode", currentPayChannel.getPayChannelCode());
            bundle.putString("rcsCode", currentPayChannel.getRcsCode());
            bundle.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
            String quickPayScene = "";
            String smsType = "";
            // After a resend, smsBean's order id, SMS type and quick-pay scene win; before that
            // the initial response supplies the order id and type, and quickPayScene stays an
            // empty string.
            if (smsBean != null) {
                if (!TextUtils.isEmpty(smsBean.getPayOrderId()))
                    payOrderId = smsBean.getPayOrderId();
                smsType = smsBean.getSmsType();
                quickPayScene = smsBean.getQuickPayScene();
            } else {
                if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                    payOrderId = payMentResponse.getPayOrderId();
                }
                smsType = payMentResponse.getSmsType();
            }
            bundle.putString("smsType", smsType);
            bundle.putString("quickPayScene", quickPayScene);
            bundle.putString("payOrderId", payOrderId);
            bundle.putLong("payMoney", payMoney);
            //支持二要素
            if (currentPayChannel.getQpayStamp() != null) {
                bundle.putString("quickAuthId", currentPayChannel.getQpayStamp().getQuikAuthId());
                bundle.putString("bankName", currentPayChannel.getQpayStamp().getBankName());
                bundle.putString("quickAuthType", currentPayChannel.getQpayStamp().getQuickAuthType());
            }

            setSalse(bundle);
            // Request code 1002; the result is parsed as SmsResponseInfo and handled by the base
            // class's SmsObserver.
            mPrepareNetDataHelperBuilder.sendNetRequest(
                    bundle, 1002, mSmsObserver, SmsResponseInfo.class);

        } else if (id == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            // The trimmed code is kept in mCode, and every later sendSmsPay, including retries
            // from dialogs and the card-info fragment, sends this same value.
            mCode = mEditTextSmsCode.getText().toString().trim();
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
            // An empty code and a malformed code each show their own toast and send nothing.
            if (SmsCodeValidator.isNotEmpty(mCode) == false) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
                return;
            }

            if (SmsCodeValidator.isValidSmsCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity(), ((ResUtil.getString(R.string.paysdk_paying_str))));
                // When isEpa() is true, sendSmsPay runs on a new thread; otherwise it runs
                // directly in the click handler.
                if(PayKernelApplication.isEpa()) {
                    new Thread(){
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
            SdkPopWindow sdkPopWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup loads the configured no-SMS help URL and is anchored to the base rootView.
            sdkPopWindow.initCustomPop(PayConfig.getInstance().noSmsHelpUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            sdkPopWindow.showPopWindow(rootView);
        }
    }

    /**
     * Builds and sends the payment request; called from the Next button, from the card-info
     * callback and from the recommend button of the pay-fail-go-pay dialog.
     */
    private void sendSmsPay() {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);
        bundle.putString("uuidStr", payMentResponse.getUuidStr());
        bundle.putString("signature", payMentResponse.getSignature());
        bundle.putString("signTime", payMentResponse.getSignTime());
        bundle.putString("rcsCode", currentPayChannel.getRcsCode());
        bundle.putString("simplePass", simplePass);
        //支持二要素
        if (currentPayChannel.getQpayStamp() != null) {
            bundle.putString("quickAuthId", currentPayChannel.getQpayStamp().getQuikAuthId());
            bundle.putString("bankName", currentPayChannel.getQpayStamp().getBankName());
            bundle.putString("quickAuthType", currentPayChannel.getQpayStamp().getQuickAuthType());
        }
        // The if governs only the putString after the blank line, so payChannelIdx is sent only
        // when it is non-empty.
        if (!TextUtils.isEmpty(currentPayChannel.getPayChannelIdx()))

            bundle.putString("payChannelIdx", currentPayChannel.getPayChannelIdx());

        bundle.putString("providerCode", currentPayChannel.getProviderCode());
        bundle.putString("payTypeCode", currentPayChannel.getPayTypeCode());
        bundle.putString("payChannelCode", currentPayChannel.getPayChannelCode());
        String smsType = "";
        String smsSessionId = "";
        String paySerialNum = "";

        // Same precedence as the resend branch; the session id and serial number come from
        // smsBean's SMS info when a resend happened, so that info must be non-null.
        if (smsBean != null) {
            smsType = smsBean.getSmsType();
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
        // payOrderId has to be settled before the signing step below, which builds signData from
        // it.
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("smsType", smsType);
        bundle.putString("smsSessionId", smsSessionId);
        bundle.putString("paySerialNum", paySerialNum);
        bundle.putString("smsCode", mCode);
        bundle.putLong("payMoney", payMoney);
        // needCert is always sent; the certificate fields follow only when a local certificate
        // matches one of the server's serial numbers.
        bundle.putBoolean("needCert", cashierPrepaResponseInfoBean.getSecurity().isNeedCert());
        if (cashierPrepaResponseInfoBean.getSecurity().isNeedCert()) {
            String certSequenList[] = cashierPrepaResponseInfoBean.getSecurity().getCerSeirlNumberList();
            String certSn = FunctionUtils.isLocalContainsSn(getActivity(), certSequenList);
            // An empty string from the lookup means no local match; the request then goes out with
            // needCert true but without sn, signData or signValue.
            if (!certSn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", certSn);
                bundle.putString("signData", SnScapController.getInstance().buildQueryParams(payOrderId));
                // Signs signData with the matched certificate using a SHA-1 hash in PKCS#1 format;
                // it reads signData back from the bundle, so it must follow the line that stores
                // it.
                bundle.putString("signValue", SnScapController.getInstance().signHash(
                        getActivity(),
                        "<CERT_PASSWORD>",
                        bundle.getString("signData", ""),
                        certSn,
                        CFCAPublicConstant.HASH_TYPE.HASH_SHA1,
                        CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
            }
        }
        bundle.putBoolean("payFailGoPay", payMentResponse.isPayFailGoSms());
        // Present only after the card-info fragment has supplied them; empty values are left out.
        if (!TextUtils.isEmpty(mCvv2)) {
            bundle.putString("cvv2", mCvv2);
        }
        if (!TextUtils.isEmpty(mExpDate)) {
            bundle.putString("expDate", mExpDate);
        }
        setSalse(bundle);
        // The timer and the module-start statistic are set right before the request so
        // PaymentObserver measures only the network round trip.
        startTime = System.currentTimeMillis();
        StatisticsUtil.onModuleStart(moduleName);
        bundle.putString("cashierType", "1");
        // Request code 1003; the result is parsed as SmsAndPayResponse and delivered to
        // PaymentObserver.
        mPrepareNetDataHelperBuilder.sendNetRequest(
                bundle, 1003, mPaymentObserver, SmsAndPayResponse.class);
        StatisticsUtil.record("clickno", ResUtil.getString(R.string.paysdk2_statistics_main_sms_code));
    }

    /**
     * True only for an installment pay type whose current promotion has a non-empty coupon list;
     * any other case returns false.
     */
    private boolean isRxfMxqSale() {
        if (FunctionUtils.isInstallmentPayType(currentPayChannel.getPayTypeCode())) {
            if (currentPromotion != null) {
                if (currentPromotion.getCouponInfos() != null && currentPromotion.getCouponInfos().size() > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Handles each 1003 payment result and picks exactly one outcome for it.
     */
    private class PaymentObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse result) {
            // Progress is dismissed before the activity check, so the spinner goes away even when
            // the screen is gone.
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), SdkSMSFragment.this)) {
                return;
            }
            // A null result counts as a server failure: a paying continue dialog is reset, and an
            // open card-info fragment receives an error text instead of closing.
            if (result == null) {
                /*已经展示补验框*/
                if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                    ContinuePayDialog.getInstance().reset();
                }
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                return;
            }
            // A network error gets the same handling, plus a statistic naming the validate-and-pay
            // URL, the error class and its message.
            if (result.getError() != null) {
                if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                    ContinuePayDialog.getInstance().reset();
                }
                if (isCardInfoFragmentShow()) {
                    sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
                }
                VolleyError error = result.getError();
                final String url = PayConfig.getInstance().baseUrl + "pays/validateSmsAndPays.do";
                StatisticsUtil.onNetError(moduleName, url,
                        error.getClass().getSimpleName(), " $ " + error.getMessage());
                return;
            }
            // Cost time is recorded only for results that reached the server.
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            StatisticsUtil.onModuleTimeCost(moduleName, costTime);
            String payTime = "";
            // payTime stays empty unless monitoring is on; then it is the time since the SDK
            // payment started.
            if (MonitorSwitch.getInstance().isOpen()) {
                payTime = String.valueOf(System.currentTimeMillis() - SNPay.getInstance().getPaymentStartStime());
            }
            if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
                ContinuePayDialog.getInstance().dismissDialog();
            }
            SmsAndPayResponse responseDate = (SmsAndPayResponse) result.getData();
            // Success checks run in order, and the first match returns or branches: needPayAgain
            // "1", then a pay-fail-go-pay type other than empty or "0", then a CVV2 or expiry
            // request, then the no-password switch, then the bind-user lead, else
            // executePaySuccess.
            if ("0000".equals(result.getCode())) {
                if (!TextUtils.isEmpty(responseDate.getPayOrderId())) {
                    payOrderId = responseDate.getPayOrderId();
                    // The SDK-wide order id is updated too, so later flows use the id returned by
                    // this payment.
                    SNPay.getInstance().setPayOrderId(payOrderId);
                }
                SDKUtils.startSdkMonitor("T", payTime);
                if (responseDate.getNeedPayAgain() != null) {
                    if (responseDate.getNeedPayAgain().equals("1")) {
                        showPayAgainDialog(responseDate.getPromotionFailTips());
                        return;
                    }
                }
                if (!TextUtils.isEmpty(responseDate.getPayFailGoPayType()) && !"0".equals(responseDate.getPayFailGoPayType())) {
                    showPayFailGoPayDialog(responseDate);
                    //免密密码保存
                    if (responseDate.isSwitchPayModeNoPwd()) {
                        // These flags are read by the other-way button of the pay-fail-go-pay
                        // dialog to choose the no-password channel switch.
                        SNPay.getInstance().hasVerifyPwd = true;
                        SNPay.getInstance().payModeTips = responseDate.getPayModeTips();
                    }
                } else {
                    if (responseDate.isNeedCvv2() || responseDate.isNeedExpDate()) {
                        toCardInfoFragment(responseDate);
                        return;
                    }
                    if (responseDate.isSwitchPayModeNoPwd()) {
                        toNoPwdBranch(responseDate.getSwitchPayModePrompt(), responseDate.getPayModeTips());
                    } else if (PayLeadChecker.getInstance().isBindUserLead(responseDate.getLeadInfo())) {
                        Intent intent = new Intent(getActivity(), LoginPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("payMoney", payMoney);
                        bundle.putBoolean("bindSmsSwitch", responseDate.isBindSmsSwitch());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        executePaySuccess(responseDate);
                    }
                }
            } else {
                // A failure with detail text shows the server error with that detail; otherwise
                // CashierPayErrorHandler maps the code, using the current channel index.
                SDKUtils.startSdkMonitor("F", payTime);
                final String errCode = result.getCode();
                String errMsg = result.getMessage();
                if (!TextUtils.isEmpty(result.getDetail())) {
                    AppInfoUtil.showServerError(getActivity(), errMsg, result.getDetail());
                } else {
                    CashierPayErrorHandler errorHandler = new CashierPayErrorHandler(
                            SdkSMSFragment.this, mBaseActivity);
                    errorHandler.setCurrentCheckModel(currentCheckedModel);
                    errorHandler.handleSmsError(errCode, errMsg);
                }
            }
        }
    }

    /**
     * Looks the fragment up by its class simple name, the same tag toCardInfoFragment adds it
     * with, so this is true while that fragment is in the manager.
     */
    private boolean isCardInfoFragmentShow() {
        QPaySingCardInfoFragment cardInfoFragment = (QPaySingCardInfoFragment) mBaseActivity.
                getSupportFragmentManager().findFragmentByTag(QPaySingCardInfoFragment.class.getSimpleName());
        return null != cardInfoFragment;
    }

    /**
     * If the fragment is already open, the new tip goes to it as an error (or closes it when
     * empty); otherwise a continue dialog is dismissed and a new fragment is added, asking for
     * CVV2 and/or expiry date.
     */
    private void toCardInfoFragment(final SmsAndPayResponse responseDate) {
        if (isCardInfoFragmentShow()) {
            sendCardInfoInfo(responseDate.getCheckCvv2OrExpDateTips());
        } else {
            hideCurrentDialog();
            final QPaySingCardInfoFragment cardInfoFragment = new QPaySingCardInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("titleName", responseDate.getCheckCvv2OrExpDateTips());
            bundle.putBoolean("needCvv2", responseDate.isNeedCvv2());
            bundle.putBoolean("needDate", responseDate.isNeedExpDate());
            cardInfoFragment.setArguments(bundle);
            cardInfoFragment.setGetCardInfoListener(new QPaySingCardInfoFragment.getCardInfoListener() {
                @Override
                public void onCardInfoCallBack(String cvv2, String expDate, Handler mhander) {
                    mCvv2 = cvv2;
                    mExpDate = expDate;
                    mHandler = mhander;
                    sendSmsPay();
                }

                @Override
                public void onCloseCallBack() {
                    showQuitSDKDialog();
                }
            });

            mBaseActivity.addFragment(cardInfoFragment, QPaySingCardInfoFragment.class.getSimpleName(), true);

        }
    }

    private void hideCurrentDialog() {
        // Dismisses only a continue dialog that is in the paying state.
        if (ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
    }

    /**
     * Confirm-quit dialog: the left button just dismisses, and the right button exits the SDK with
     * ABORT.
     */
    private void showQuitSDKDialog() {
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
     * Example: null or "" posts {isFragmentClose: true}, which closes the fragment; "card error"
     * posts {errorMsg: "card error", isFragmentClose: false}, which keeps it open.
     */
    public void sendCardInfoInfo(String result) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(result)) {
            bundle.putBoolean("isFragmentClose", true);
        } else {
            bundle.putString("errorMsg", result);
            bundle.putBoolean("isFragmentClose", false);
        }
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Type "2" hides the price and makes the recommend button open add-card; any other type shows
     * "¥ " plus the amount and resubmits the payment.
     */
    private void showPayFailGoPayDialog(final SmsAndPayResponse responseDate) {
        Bundle bundle = new Bundle();
        bundle.putString("title", responseDate.getPayFailGoPayMsg());
        bundle.putString("bankName", responseDate.getPayFailGoPayButton());
        bundle.putInt("bankNameColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putBoolean("markShow", true);
        bundle.putBoolean("otherWayShow", true);
        if ("2".equals(responseDate.getPayFailGoPayType())) {
            bundle.putBoolean("priceShow", false);
        } else {
            bundle.putBoolean("priceShow", true);
            bundle.putString("priceTxt", "¥ " + responseDate.getPayFailGoPayAmount());
        }
        bundle.putString("payWay", ResUtil.getString(R.string.paysdk_continue_dailig_otherway));
        bundle.putInt("payWayColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_cancel));
        bundle.putInt("cancelTxtColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        //推荐按钮点击通知外层
        ContinuePayDialog.setRecommendBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(responseDate.getPayFailGoPayType())) {
                    toAddCard(true, cashierPrepaResponseInfoBean);
                } else {
                    // Marks the dialog as paying, which PaymentObserver checks to reset it on
                    // failure or dismiss it on a result.
                    ContinuePayDialog.getInstance().setPaying();
                    dialogMap.put("payFailGoPay", true);
                    sendSmsPay();
                }

            }
        });

        //其他支付方式按钮点击通知外层
        ContinuePayDialog.setOtherWayBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContinuePayDialog.getInstance().dismissDialog();
                // Uses the no-password channel switch only after a result has set hasVerifyPwd;
                // otherwise the normal channel switch.
                if (SNPay.getInstance().hasVerifyPwd) {
                    SDKUtils.toNoPwdNewChannel(mBaseActivity, currentCheckedModel, SNPay.getInstance().payModeTips);
                } else {
                    SDKUtils.toPayNewChannel(mBaseActivity, currentCheckedModel);
                }
            }
        });

        //取消支付按钮点击通知外层
        ContinuePayDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContinuePayDialog.getInstance().dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        // The dialog cannot be cancelled, so one of its three buttons has to decide the outcome.
        ContinuePayDialog.show(getFragmentManager(), bundle).setCancelable(false);

    }

    /**
     * Starts the add-card flow and passes on the cashier data it needs.
     */
    private void toAddCard(boolean isNeedCloseDialog, CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        if (isNeedCloseDialog) {
            ContinuePayDialog.getInstance().dismissDialog();
        }
        Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Falls back to the generic pay-failed text when the server gives no prompt; cancel aborts the
     * SDK, and the other button switches to a no-password channel and finishes the host activity.
     */
    private void toNoPwdBranch(String tips, final String payModeTips) {
        String message = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
        if (!TextUtils.isEmpty(tips)) {
            message = tips;
        }
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.setContent(bundle, message);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_select_other_payment);
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.toNoPwdNewChannel(mBaseActivity, currentCheckedModel, payModeTips);
                mBaseActivity.finish();

            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    private void showPayAgainDialog(String tips) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_payagain_text);
        CustomDialog.setContent(bundle, tips);
        // Cancel aborts the whole SDK with ABORT, not just the dialog.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                //重新获取支付方式
                SDKUtils.reCommonPay(getActivity());
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * Adds each promotion part to the request only when it exists, so a null currentPromotion adds
     * nothing.
     */
    private void setSalse(Bundle bundle) {
        if (currentPromotion != null) {
            bundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }

        if (currentPromotion != null && currentPromotion.getInterestDiscount() != null) {
            bundle.putParcelable("paydisCount", currentPromotion.getInterestDiscount());
        }
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());

        }
        // 按分期数筛选任性花券
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "sdkSwitch", true)) {
            if (isRxfMxqSale()) {
                ArrayList<CoupondsSalse> temp = new ArrayList<>();
                for (CoupondsSalse bean : currentPromotion.getCouponInfos()) {
                    // Example: mInstallments "6" and coupons with periods "3", "6" and "6" send a
                    // list of the two "6" coupons.
                    if (mInstallments.equals(bean.getInstallmentPeriods())) {
                        temp.add(bean);
                    }
                }
                bundle.putParcelableArrayList("coupondsSalses", temp);
            }
        }
    }

    /**
     * Checks the lead info in a fixed order and acts on the first match; with no lead at all the
     * SDK exits with SUCCESS.
     */
    public void executePaySuccess(SmsAndPayResponse mSmsPayReponse) {
        String mayPayTip = mSmsPayReponse.getJotPayTip();

        String mayPayAgreement = mSmsPayReponse.getJotPayAgreement();
        if (PayLeadChecker.getInstance().isOpenOrUpdateScpLead(mSmsPayReponse.getLeadInfo())) {
            FastPayGuideHelper.getInstance().showGuide(getActivity(), mSmsPayReponse.getLeadInfo().getLeadType(), mSmsPayReponse.getSingleClickPayLeadInfo());
        } else if (PayLeadChecker.getInstance().isSingleClickPayLead(mSmsPayReponse.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
            // This lead screen gets its data from the cashier bean's back-lead info, not from the
            // payment response.
            intent.putExtra("singleClickPayLeadInfo", cashierPrepaResponseInfoBean.getSingleClickPayBackLeadInfo());
            startActivity(intent);
        } else if (PayLeadChecker.getInstance().isJotPayLead(mSmsPayReponse.getLeadInfo())) {
            Intent intent = new Intent(getActivity(), FlashingPayActivity.class);
            // A null tip is sent as an empty string; the agreement is passed as is.
            intent.putExtra("tipMsg", mayPayTip == null ? "" : mayPayTip);
            intent.putExtra("jotPayAgreement", mayPayAgreement);
            startActivity(intent);
        } else if (PayLeadChecker.getInstance().isFingerPrintLead(mSmsPayReponse.getLeadInfo())) {
            startActivity(new Intent(getActivity(), FingerPrintGuideActivity.class));
        } else if (PayLeadChecker.getInstance().isSimplePwdLead(mSmsPayReponse.getLeadInfo())) {
            // The success screen gets the order id, uuid and final amount from the payment
            // response.
            Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("payOrderId", mSmsPayReponse.getPayOrderId());
            bundle.putString("uuid", mSmsPayReponse.getUuid());
            bundle.putString("totalFee", mSmsPayReponse.getFinalPayAmount());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the bind-phone fragment is still in the manager, its title is restored as this view
        // goes away.
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(getString(R.string.paysdk_title_bind_phone));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and the page end in onPause use the same label, so the two statistics pair
        // up.
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_standard_sms));
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatUtil.pageEnd(this, ResUtil.getString(R.string.paysdk_static_standard_sms));
    }
}

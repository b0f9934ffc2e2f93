/*
 * Verifies a single-click payment by SMS. onCreate takes the pay order id from SNPay and takes the
 * SMS info and the isPreEbuy flag from the arguments. The server's send status decides whether the
 * first send counts as successful. A tap on get-code sends request 1039 with the cycle pay mode
 * key and the order id. A valid code sent from next goes out through sendSmsPay as request 1041
 * with the stored signature data. PaymentObserver then chooses the outcome from the response code
 * and the payResultScene value: exit with success, show a success toast, show a failure dialog,
 * exit with ABORT, or pass the error to the error handler.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySmsInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayToastDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierSingleClickPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SingleClickErrDialogUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.paysdk.pay.fastpay.request.NewFastPayNetHelper;

/**
 * Description: 一键支付验证短信
 */

public class SingleClickPaySmsFragment extends SmsBaseFragment implements View.OnClickListener {
    protected ResponseCallback<NetResponse> mSmsObserver;
    private ResponseCallback<NetResponse> mPaymentObserver;
    private SingleClickPaySmsInfo singleClickPaySmsInfo;
    private SdkNetDataHelperBuilder payNetDataHelperBuilder;
    private String payOrderId;
    /**
     * Only when this is true is a non-empty success URL from the payment response stored on SNPay.
     */
    protected boolean isPreEbuy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and reused in both the send-code and the payment requests.
        payOrderId = SNPay.getInstance().getPayOrderId();
        singleClickPaySmsInfo = getArguments().getParcelable("singleClickPaySmsInfo");
        isPreEbuy = getArguments().getBoolean("isPreEbuy",false);
        // Comes from the server's send status instead of a fixed true, so the first-send state
        // follows whether the code was already sent.
        isFirstSendSuccess = singleClickPaySmsInfo.isSendSmsStatus();
        mBaseActivity = (BaseActivity) getActivity();
        mPaymentObserver = new PaymentObserver();
        mSmsObserver = new SmsObserver();
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();
    }

    @Override
    protected void initData() {
        super.initData();
        smsTipInit();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    private void smsTipInit() {
        if (singleClickPaySmsInfo != null && !TextUtils.isEmpty(singleClickPaySmsInfo.getHidePhone())) {
            hidePhone = singleClickPaySmsInfo.getHidePhone();
        }
        showPhoneTip();
    }

    /**
     * mCode must already hold the validated code set in onClick. The uuid, signature, sign time
     * and cycle pay mode key all come from the SMS info passed in the arguments.
     */
    private void sendSmsPay() {
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("smsCode", mCode);
        bundle.putString("uuidStr", singleClickPaySmsInfo.getUuidStr());
        bundle.putString("signature",singleClickPaySmsInfo.getSignature());
        bundle.putString("signTime",singleClickPaySmsInfo.getSignTime());
        bundle.putString("cyclePayModeKey",singleClickPaySmsInfo.getCyclePayModeKey());
        payNetDataHelperBuilder.sendNetRequest(bundle, 1041, mPaymentObserver, SingleClickPaymentResponse.class);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            bundle.putString("cyclePayModeKey", singleClickPaySmsInfo.getCyclePayModeKey());
            bundle.putString("payOrderId", payOrderId);
            payNetDataHelperBuilder.sendNetRequest(bundle, 1039, mSmsObserver, SmsResponseInfo.class);
        } else if (viewId == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            mCode = mEditTextSmsCode.getText().toString().trim();
            // Besides the secure keyboard pop-up, the system input method is hidden before the
            // code is checked.
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);//隐藏输入法
            if (!SmsCodeValidator.isNotEmpty(mCode)) {
                // Empty input and an invalid code show different toasts; only a valid code shows
                // progress and pays.
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
            } else if (SmsCodeValidator.isValidSmsCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                sendSmsPay();
            } else {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
            }
        } else if (viewId == R.id.paysdk2_no_sms_protoy) {
            // The secure keyboard is hidden first so that the no-SMS pop-up is not covered.
            hideNewPaySafeKeyboardPopWindow();
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(PayConfig.getInstance().noSmsPopTitle, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindow.showPopWindow(rootView);
        }
    }

    private class PaymentObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse returnValue) {
            // Dismissed first, so the spinner closes even when the response is then ignored.
            ProgressView.getInstance().dismissProgress();
            if (!ActivityStateUtil.isActivityInvalid(getActivity(), SingleClickPaySmsFragment.this)) {
                // A null response or one that carries an error returns silently, and the fragment
                // stays on screen.
                if (returnValue == null) {
                    return;
                }
                if (returnValue.getError() != null) {
                    return;
                }
                // Cast before the code check; the success branch reads the URL, the scene and the
                // result from it.
                SingleClickPaymentResponse singleClickPaymentResponse = (SingleClickPaymentResponse) returnValue.getResponseData();
                if ("0000".equals(returnValue.getResponseCode())) {
                    String paySuccessUrl = singleClickPaymentResponse.getPaySuccessUrl();
                    if (isPreEbuy && !TextUtils.isEmpty(paySuccessUrl)){
                        SNPay.getInstance().setPaySuccessUrl(paySuccessUrl);
                    }
                    String payResultScene = singleClickPaymentResponse.getPayResultScene();
                    SingleClickPayResult singleClickPayResult = singleClickPaymentResponse.getSingleClickPayResult();
                    // An empty scene, or any value other than "1" or "3", takes no action, and the
                    // fragment stays open.
                    if (!TextUtils.isEmpty(payResultScene)) {
                        // Scene "1": with no result object, or no success info, the SDK exits with
                        // SUCCESS at once. With success info, a toast dialog is shown for 3000 ms
                        // and the SDK exits with SUCCESS when its timer ends.
                        if ("1".equals(payResultScene)) {
                            if (singleClickPayResult == null) {
                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                            } else {
                                SingleClickPaySuccessInfo paySuccessInfo = singleClickPayResult.getPaySuccessInfo();
                                if (paySuccessInfo != null) {
                                    Bundle bundle = new Bundle();
                                    // The dialog reads the promotion description under "money" and
                                    // the final pay channel under "channel".
                                    bundle.putString("money",paySuccessInfo.getPromotionDesc());
                                    bundle.putString("channel",paySuccessInfo.getFinalPayChannel());
                                    SingleClickPayToastDialog.show(getFragmentManager(), bundle, 3000L, new SingleClickPayToastDialog.TimeEndListener() {
                                        @Override
                                        public void timeEnd() {
                                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                        }
                                    });
                                } else {
                                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                }
                            }
                        } else if ("3".equals(payResultScene)) {
                            if (singleClickPayResult == null || singleClickPayResult.getCyclePayFailInfo() == null) {
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                            } else {
                                SingleClickErrDialogUtils.showSingleClickPayFail(getFragmentManager(), singleClickPayResult.getCyclePayFailInfo());
                            }
                        }
                    }
                } else {
                    // A code other than "0000" goes with its message to the single-click error
                    // handler, which receives the fragment manager for its dialogs.
                    String errorCode = returnValue.getResponseCode();
                    String errorMsg = returnValue.getResponseMsg();
                    CashierSingleClickPayErrorHandler handleError = new CashierSingleClickPayErrorHandler(getActivity());
                    handleError.handleSmsError(getFragmentManager(), errorCode, errorMsg);
                }

            }
        }
    }

}

/*
 * Collects the SMS code for a fast payment and submits it. onCreate reads the serial number,
 * FastPaymentSms and optional success URL from the arguments and sets up the helper and observers.
 * onClick resends the SMS with request 1030, validates the code and submits the payment with
 * request 1029, or shows the no-SMS tip. PaymentObserver handles the payment reply: on "0000" the
 * SDK exits with SUCCESS or the success page opens when a URL was given, otherwise
 * CashierPayErrorHandler takes the error.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentSms;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.paysdk.pay.fastpay.request.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.password.net.PayPwdHelper;

/**
 * 极速支付短信验证码
 */
public class FastPaySmsFragment extends SmsBaseFragment implements View.OnClickListener {
    public static final String TAG = "FastPaySmsFragment";
    /**
     * Sends both the resend-SMS and the payment requests.
     */
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    private FastPaymentSms fastPaymentSms;
    /**
     * Sent back with the SMS code so the payment request names this payment.
     */
    private String singleClickPaySerialNo ;
    private ResponseCallback<NetResponse> mPaymentObserver;
    /**
     * Page to open after success; empty means the SDK exits directly.
     */
    private String successUrl;
    //首次恢复时是否弹出键盘
    protected boolean isInitShowKeyBoard = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set and must carry fastPaymentSms, which is dereferenced straight
        // away.
        singleClickPaySerialNo = getArguments().getString("singleClickPaySerialNo");
        fastPaymentSms = (FastPaymentSms) getArguments().getParcelable("fastPaymentSms");
        successUrl = getArguments().getString("url");
        // Whether the first SMS was already sent comes from the parcel rather than from a request
        // here.
        isFirstSendSuccess = fastPaymentSms.isSendSmsStatus();
        mBaseActivity = (BaseActivity) getActivity();
        mPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        // mSmsObserver is the base class field handed to the resend request in onClick.
        mSmsObserver = new SmsObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard only on the first resume after it exists; later resumes leave it as
        // it is.
        if (null != smsCodeNewPaySafeKeyboardPopWindow && isInitShowKeyBoard){
            isInitShowKeyBoard = false;
            smsCodeNewPaySafeKeyboardPopWindow.showKeyboard();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        smsTipInit();
        mBtnNext.setText("确定");
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
    }

    /**
     * 短信提示
     */
    private void smsTipInit() {
        // A non-empty masked phone from the parcel replaces the default before the tip is shown.
        if(!TextUtils.isEmpty(fastPaymentSms.getHidePhone())){
            hidePhone = fastPaymentSms.getHidePhone();
        }
        showPhoneTip();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            // The keyboard is hidden and a progress view shown before the resend request goes out.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            bundle.putString("smsType", fastPaymentSms.getSmsType());
            mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1030, mSmsObserver, SmsResponseInfo.class);

        } else if (i == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            mCode = mEditTextSmsCode.getText().toString().trim();
            // Empty input and a badly formed code show different toasts and send nothing.
            if (SmsCodeValidator.isNotEmpty(mCode)) {
                if (SmsCodeValidator.isValidSmsCode(mCode)){
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                    Bundle bundle = new Bundle();
                    // Serial number, uuid, signature, sign time and SMS type are sent unchanged
                    // from the arguments together with the typed code.
                    bundle.putString("singleClickPaySerialNo", singleClickPaySerialNo);
                    bundle.putString("uuidStr", fastPaymentSms.getUuidStr());
                    bundle.putString("signature", fastPaymentSms.getSignature());
                    bundle.putString("signTime", fastPaymentSms.getSignTime());
                    bundle.putString("smsType", fastPaymentSms.getSmsType());
                    bundle.putString("smsCode", mCode);
                    mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1029, mPaymentObserver, FastPaymentResponse.class);
                }else {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
                }
            }else {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
            }
        } else if (i == R.id.paysdk2_no_sms_protoy) {
            // Shows the explanation for users who got no SMS, titled from PayConfig.
            SdkPopWindow popWindowUtil = new SdkPopWindow(mBaseActivity, -1,
                    -2);
            popWindowUtil.initCustomPop(PayConfig.getInstance().customPopTitle, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindowUtil.showPopWindow(rootView);
        }
    }

    class PaymentObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse state) {
            // The progress view is dismissed before the validity check, so it closes even when the
            // fragment is no longer valid.
            ProgressView.getInstance().dismissProgress();
            if (ActivityStateUtil.isActivityInvalid(getActivity(), FastPaySmsFragment.this)) {
                return;
            }

            // A null reply only shows a toast; the user stays on this screen.
            if(state == null){
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
            }else{
                if ("0000".equals(state.getResponseCode())) {
                    executeSinglePaySuccess();
                } else {
                    String errorCode = state.getResponseCode();
                    String errorMsg = state.getResponseMsg();
                    new CashierPayErrorHandler(FastPaySmsFragment.this, mBaseActivity).handleFastPaySmsError(errorCode,errorMsg);
                }
            }


        }
    }


    /**
     * With no success URL the SDK exits with SUCCESS; otherwise PayPwdHelper opens that page with
     * a default text.
     */
    private void executeSinglePaySuccess() {
        if (TextUtils.isEmpty(successUrl)) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else {
            new PayPwdHelper().openLotteryPage(getActivity(), successUrl, R.string.paysdk_fastpay_h5_default_text);
        }
    }
}

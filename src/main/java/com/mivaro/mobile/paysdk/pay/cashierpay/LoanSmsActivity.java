/*
 * Runs the loan-pay SMS step. The activity installs LoanSmsFragment with the launching intent's
 * extras, and the fragment reads the payment response and mode key from them in onCreate.
 * SmsBaseFragment.onCreateView then calls the overridden initData, which wires both buttons to
 * onClick. The get-code button sends request 1025 with the order id and mode key, and the
 * inherited SmsObserver handles the reply. The next button checks the typed code, sends request
 * 1024 and exits the SDK with SUCCESS when the response code is "0000".
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SmsCodeValidator;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.LoanPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * 易贷支付短信验证页
 */
public class LoanSmsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is built only on first creation, so a recreated activity with saved state
        // does not get a second fragment from here.
        if (savedInstanceState == null) {
            LoanSmsFragment fragment = new LoanSmsFragment();
            fragment.setArguments(getIntent().getExtras());
            initFragment(fragment, LoanSmsFragment.class.getSimpleName());
        }
    }

    /**
     * 发送验证码（1025），输入后提交支付（1024）
     */
    public static class LoanSmsFragment extends SmsBaseFragment implements View.OnClickListener {

        /**
         * Read from the "loanPaymentResponse" argument. It supplies the order id for both requests
         * and the uuid, signature and sign time for the pay request, so a missing argument fails
         * on first use.
         */
        private LoanPaymentResponse loanPaymentResponse;
        private String payModeKey;
        /**
         * Each request has its own helper, typed by the response class that request parses into.
         */
        private final SdkLoanNetHelper<SmsResponseInfo> smsHelper = new SdkLoanNetHelper<>();
        private final SdkLoanNetHelper<LoanPaymentResponse> payHelper = new SdkLoanNetHelper<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            loanPaymentResponse = getArguments().getParcelable("loanPaymentResponse");
            payModeKey = getArguments().getString("payModeKey");
            // Created here, before onCreateView runs initData, so the get-code click always has a
            // callback to pass.
            mSmsObserver = new SmsObserver();
        }

        @Override
        protected void initData() {
            super.initData();
            // Nothing in this fragment sets isFirstSendSuccess, so this first call shows the
            // no-phone tip until a send succeeds.
            showPhoneTip();
            mBtnGetSmsCode.setOnClickListener(this);
            mBtnNext.setOnClickListener(this);
            mProtocolView.setVisibility(View.GONE);
        }

        /**
         * A new bundle is built on each call, so the extra keys added for the pay request never
         * carry over into a later code request.
         */
        private Bundle baseBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("payOrderId", loanPaymentResponse.getPayOrderId());
            bundle.putString("payModeKey", payModeKey);
            return bundle;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.epp_getsms_code) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                smsHelper.sendNetRequest(baseBundle(), 1025, mSmsObserver, SmsResponseInfo.class);
            } else if (v.getId() == R.id.next) {
                hideNewPaySafeKeyboardPopWindow();
                mCode = mEditTextSmsCode.getText().toString().trim();
                // A rejected code stops here with a toast and no request. The next button is
                // already enabled only at six trimmed characters, and SmsCodeValidator applies its
                // own check on top of that.
                if (!SmsCodeValidator.isValidSmsCode(mCode)) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
                    return;
                }
                Bundle bundle = baseBundle();
                bundle.putString("uuidStr", loanPaymentResponse.getUuidStr());
                bundle.putString("signature", loanPaymentResponse.getSignature());
                bundle.putString("signTime", loanPaymentResponse.getSignTime());
                bundle.putString("smsCode", mCode);
                // smsBean is set only by SmsObserver after a successful send, so smsType is left
                // out if the user submits without requesting a code on this page.
                if (smsBean != null) {
                    bundle.putString("smsType", smsBean.getSmsType());
                }
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                payHelper.sendNetRequest(bundle, 1024, new ResponseCallback<NetResponse>() {
                    @Override
                    public void onUpdate(NetResponse response) {
                        ProgressView.getInstance().dismissProgress();
                        // The progress view is dismissed first so it never stays up; the callback
                        // then stops if the page is gone or there is no response.
                        if (ActivityStateUtil.isActivityInvalid(getActivity(), LoanSmsFragment.this) || response == null) {
                            return;
                        }
                        // Only "0000" ends the SDK with success. Any other code shows the server
                        // message, if there is one, and leaves the user on the page to try again.
                        if ("0000".equals(response.getResponseCode())) {
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        } else if (!TextUtils.isEmpty(response.getResponseMsg())) {
                            ToastUtil.showMessage(response.getResponseMsg());
                        }
                    }
                }, LoanPaymentResponse.class);
            }
        }
    }
}

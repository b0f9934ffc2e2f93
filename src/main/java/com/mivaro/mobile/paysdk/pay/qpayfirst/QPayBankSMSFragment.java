/*
 * Takes the SMS code for card signing and submits it together with payment. The SMS-entry UI comes
 * from SmsBaseFragment, and this class configures its inherited fields in onCreate and its buttons
 * in initData. The get-code button resends the SMS through smsHelper, with replies going to the
 * inherited SmsObserver. Next validates the code and sends the sign-and-pay request through
 * payHelper; a "0000" reply exits the SDK with success.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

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
import com.mivaro.mobile.paysdk.pay.cashierpay.SmsBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay.SmsAndPayResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * 快捷支付二次签约的短信验证：签约短信已发出，输入验证码后签约并支付
 */
public class QPayBankSMSFragment extends SmsBaseFragment implements View.OnClickListener {

    /**
     * Holds the fragment arguments, or an empty bundle when none were given. Each request sends
     * its own copy of it, so per-request keys such as smsCode never reach args.
     */
    private Bundle args;
    /**
     * Two helpers are used because each is typed to the response class its request parses.
     */
    private final SdkChannelNetHelper<SmsResponseInfo> smsHelper = new SdkChannelNetHelper<>();
    private final SdkChannelNetHelper<SmsAndPayResponse> payHelper = new SdkChannelNetHelper<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments() == null ? new Bundle() : getArguments();
        // QPaySignCardFragment opens this fragment after its sign-SMS request returns "0000". That
        // is why the masked phone is read from the arguments and the first send is treated as
        // already successful.
        hidePhone = args.getString("maskPhone");
        isFirstSendSuccess = true;
        // Bundle.getLong returns 0 when "payMoney" is absent.
        payMoney = args.getLong("payMoney");
        mSmsObserver = new SmsObserver();
    }

    @Override
    protected void initData() {
        super.initData();
        showPhoneTip();
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // The protocol view is hidden because this screen shows no agreement.
        mProtocolView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.epp_getsms_code) {
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            // Resending sends a copy of args and shows a progress view; the reply is handled by
            // mSmsObserver.
            smsHelper.sendNetRequest(new Bundle(args), 1002, mSmsObserver, SmsResponseInfo.class);
        } else if (v.getId() == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            mCode = mEditTextSmsCode.getText().toString().trim();
            // An invalid code only shows a toast, and no request is sent.
            if (!SmsCodeValidator.isValidSmsCode(mCode)) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
                return;
            }
            Bundle bundle = new Bundle(args);
            bundle.putString("smsCode", mCode);
            // The session id is added only when smsBean holds SMS info. Otherwise the request goes
            // out without it.
            if (smsBean != null && smsBean.getSmsInfo() != null) {
                bundle.putString("smsSessionId", smsBean.getSmsInfo().getSmsSessionId());
            }
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
            payHelper.sendNetRequest(bundle, 1003, new ResponseCallback<NetResponse>() {
                @Override
                public void onUpdate(NetResponse response) {
                    // The progress view is dismissed before the validity check, so it does not
                    // stay up when the page has gone.
                    ProgressView.getInstance().dismissProgress();
                    if (ActivityStateUtil.isActivityInvalid(getActivity(), QPayBankSMSFragment.this) || response == null) {
                        return;
                    }
                    // Success ends the whole SDK with a success result. Any other code shows the
                    // server message, if there is one, and leaves the user here to retry.
                    if ("0000".equals(response.getResponseCode())) {
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    } else if (!TextUtils.isEmpty(response.getResponseMsg())) {
                        ToastUtil.showMessage(response.getResponseMsg());
                    }
                }
            }, SmsAndPayResponse.class);
        }
    }
}

/*
 * Verifies the payment by SMS for this cashier flow. onCreate reads the cashier bean from the
 * arguments and creates the net helper and two observers; initData shows the masked-phone tip and
 * wires the click listeners. A tap on get-code sends request 1032 with the pay mode key and order
 * number, and its reply goes to the inherited SmsObserver. A tap on next validates the typed code
 * and sends request 1031 with it; PaymentObserver then exits the SDK on "0000" or passes the error
 * to CashierPenghuaPayErrorHandler. Each request shows a progress view that its observer is
 * expected to dismiss.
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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.penghua.PengHuaPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkPenghuaCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierPenghuaPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

/**
 * 收银台 发送短信界面
 */
public class PenghuaPaySmsFragment extends SmsBaseFragment implements View.OnClickListener {


    /**
     * Its pay mode key and the order's outOrderNo go into both requests this fragment sends.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private ResponseCallback<NetResponse> mPaymentObserver;
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    public static final String TAG = "PenghuaPaySmsFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the parcelable under "cashierBean", the same key the prepare
        // activity puts on its intent.
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        mBaseActivity = (BaseActivity) getActivity();
        // Always true here, whereas SingleClickPaySmsFragment takes this value from the server's
        // send status.
        isFirstSendSuccess = true;
        mPrepareNetDataHelperBuilder = new SdkPenghuaCashierNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        // Fills the inherited field that receives the send-code response.
        mSmsObserver = new SmsObserver();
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
        // hidePhone is replaced only when the security object exists and has a non-empty phone;
        // showPhoneTip runs either way.
        if (cashierPrepaResponseInfoBean.getSecurity() != null && !TextUtils.isEmpty(cashierPrepaResponseInfoBean.getSecurity().getHidePhone())) {
            hidePhone = cashierPrepaResponseInfoBean.getSecurity().getHidePhone();
        }
        showPhoneTip();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.epp_getsms_code) {
            hideNewPaySafeKeyboardPopWindow();
            // The progress view stays up until an observer dismisses it.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
            bundle.putString("outOrderNo", cashierPrepaResponseInfoBean.getOrderInfo().getOutOrderNo());
            mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1032, mSmsObserver, SmsResponseInfo.class);
        } else if (viewId == R.id.next) {
            hideNewPaySafeKeyboardPopWindow();
            // The code is trimmed before it is checked. Empty input and invalid input show
            // different toasts, and only a valid code sends the request.
            mCode = mEditTextSmsCode.getText().toString().trim();
            if (!SmsCodeValidator.isNotEmpty(mCode)) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
            } else if (SmsCodeValidator.isValidSmsCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                Bundle bundle = new Bundle();
                bundle.putString("outOrderNo", cashierPrepaResponseInfoBean.getOrderInfo().getOutOrderNo());
                bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
                bundle.putString("smsCode", mCode);

                mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1031, mPaymentObserver, PengHuaPaymentResponse.class);
            } else {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
            }
        } else if (viewId == R.id.paysdk2_no_sms_protoy) {
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(PayConfig.getInstance().noSmsPopTitle, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindow.showPopWindow(rootView);
        }
    }

    class PaymentObserver implements ResponseCallback<NetResponse> {
        @Override
        public void onUpdate(NetResponse returnValue) {
            // Dismissed before the validity check, so the spinner also closes when the fragment is
            // no longer usable.
            ProgressView.getInstance().dismissProgress();
            if (!ActivityStateUtil.isActivityInvalid(getActivity(), PenghuaPaySmsFragment.this)) {
                if (returnValue == null) {
                    // A null response only shows a toast, and the fragment stays open so the user
                    // can try again.
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                } else if ("0000".equals(returnValue.getResponseCode())) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else {
                    // The raw code and message are handed to the handler together with the
                    // fragment manager, which it can use to show dialogs.
                    String errorCode = returnValue.getResponseCode();
                    String errorMsg = returnValue.getResponseMsg();
                    CashierPenghuaPayErrorHandler handleError = new CashierPenghuaPayErrorHandler(getActivity());
                    handleError.handleSmsError(getFragmentManager(), errorCode, errorMsg);
                }

            }
        }
    }



}

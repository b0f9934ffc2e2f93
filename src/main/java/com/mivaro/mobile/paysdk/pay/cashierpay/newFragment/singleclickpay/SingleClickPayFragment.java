/*
 * Runs a payment with no visible controls that starts with IfaaAuthManager authentication.
 * onCreate loads the payment data and then starts authentication with the server response from
 * singleClickPayPwdInfo. A non-empty success string is stored as ifaaMessage, a progress view
 * appears and the pay request is sent. An empty string, or a gotoPwd callback, opens the password
 * activity instead and finishes this one. A cancel leaves the SDK with ABORT. Back presses are
 * always consumed. On errors the progress view is dismissed, and then either the error handler or
 * a network error dialog is shown.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.ifaa.IfaaAuthManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.base.SingleClickPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierSingleClickPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.request.NewFastPayNetHelper;

/**
 * @说明 极速支付
 */
public class SingleClickPayFragment extends SingleClickPayHandlerFragment {

    /**
     * Nothing in this class sets the field to true, so interceptBackPressed always returns true
     * here.
     */
    private boolean isBackAble = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payNetDataHelperBuilder = new NewFastPayNetHelper<>();
        mPaymentObserver = new SingleClickPayHandlerFragment.PaymentObserver();
        // initData runs after prepareData and reads singleClickPayPwdInfo.
        prepareData(getArguments());
        initData();
    }

    private void initData() {
        IfaaAuthManager.getInstance().startAuth(getActivity(), singleClickPayPwdInfo.getIfaaServerResponse(), new IfaaAuthManager.IfaaAuthCallback() {
            @Override
            public void success(String str) {
                // An empty or null success string falls back to the password activity instead of
                // paying.
                if (TextUtils.isEmpty(str)) {
                    switchActivity();
                } else {
                    ifaaMessage = str;
                    // The progress view is shown with false as its third argument and is dismissed
                    // in onErrorResponse.
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str), false, null);
                    sendPayRequest();
                }
            }

            public void fail(String failCode) {

            }

            @Override
            public void gotoPwd() {
                switchActivity();
            }

            @Override
            public void cancel(int i) {
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent layout only blocks clicks through interceptViewClickListener. It has
        // nothing for the user to interact with.
        View rootView = inflater.inflate(R.layout.paysdk2_fragment_transparent, null);
        interceptViewClickListener(rootView);
        return rootView;
    }

    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    private void switchActivity() {
        Intent intent = new Intent(getActivity(), SingleClickPayEnteryActivity.class);
        // The cashier bean and the isPreEbuy flag are passed under the keys "cashierBean" and
        // "isPreEbuy" so the password activity can carry on the same payment.
        intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
        intent.putExtra("isPreEbuy", isPreEbuy);
        startActivity(intent);
        // The current activity is finished, so the password screen replaces it in the back stack.
        getActivity().finish();
    }

    /********************************** handle error **********************************/
    @Override
    protected void onErrorResponse(String resultCode, String resultDesc) {
        super.onErrorResponse(resultCode, resultDesc);
        ProgressView.getInstance().dismissProgress();
        // A non-empty code goes to the error handler. An empty code is treated as a network
        // failure and shows resultDesc in a dialog.
        if (!resultCode.equals("")) {
            handlerError(resultCode, resultDesc);
        } else {
            showNetError(resultDesc);
        }
    }

    /**
     * @说明 错误处理
     */
    private void handlerError(String resultCode, String resultDesc) {
        // This handler is built on directBaseActivity and gets no left-button listener.
        CashierSingleClickPayErrorHandler errorHandler = new CashierSingleClickPayErrorHandler(directBaseActivity, cashierPrepaResponseInfoBean);
        errorHandler.handleSingleClickPayError(getFragmentManager(), ifaaMessage, resultCode, resultDesc);
    }

    /**
     * @说明 网络异常错误弹窗
     */
    private void showNetError(String errDesc) {
        Bundle data = new Bundle();
        CustomDialog.setLeftBtnTxt(data, R.string.paysdk_front_back);
        CustomDialog.setContent(data, errDesc);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        // The dialog can't be cancelled, so only its left button closes it, and that button also
        // leaves the SDK with ABORT.
        CustomDialog.show(getFragmentManager(), data).setCancelable(false);
    }
}

/*
 * Runs a direct payment as soon as the fragment is created, using the cashier response and flags
 * passed in its arguments. Without fingerprint it sends the front-cashier pay request at once.
 * With fingerprint it first authenticates through IfaaAuthManager, and the result decides what
 * happens next: pay, start a signing SMS request, or hand off to DirectPayEnteryActivity.
 * SecSignObserver handles the signing response by building a bundle from the response and the
 * stored payment fields and opening QPaySecActivity. Errors that carry a server code go to
 * CashierDirectPayErrorHandler; errors without one show a dialog whose button exits the SDK as
 * aborted.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.ifaa.IfaaAuthManager;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierDirectPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;

import java.util.ArrayList;

public class DirectPayFragment extends NewPayHandlerFragment {
    /**
     * Stays false throughout this class, so interceptBackPressed always returns true.
     */
    private boolean isBackAble = false;
    /**
     * Source of every order, pay mode and discount value sent by this class; it is also passed
     * whole to the next activity.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private boolean isFingerprint;
    /**
     * Pay mode chosen in the cashier response; its codes are copied into PayModeBean for the
     * request and into CardBinCheck for the next screen.
     */
    private DirectPayModeBean directPayModeBean;
    private ArrayList<SalesModeBean> salesModeStamp;
    private String[] merchantOrderNos;
    private ArrayList<VirtualTicketBean> selectedCoupons;
    private boolean isSecSign;
    /**
     * Set when the signing request is built and forwarded unchanged in the QPaySecActivity bundle.
     */
    private long payMoney;
    /**
     * Holds the instalment count as text; onCreate replaces the default, so an instalment value of
     * 6 becomes "6".
     */
    private String mInstallments = "1";
    private ArrayList<EppCombPayInfo> otherCombPayInfo;
    private ResponseCallback<NetResponse> mSecSignObserver;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observers are created before initData runs because initData may send a request
        // straight away.
        frontPayNetDataHelperBuilder = new SdkFrontCashierNetHelper();
        mPaymentObserver = new PaymentObserver();
        mSecSignObserver = new SecSignObserver();
        // The argument bundle must be present and carry this bean; otherwise the reads that follow
        // throw.
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierPrepaResponseInfoBean");
        isFingerprint = getArguments().getBoolean("isFingerprint", false);
        isSecSign = getArguments().getBoolean("isSecSign", false);
        directPayModeBean = this.cashierPrepaResponseInfoBean.getCurrentPayMode();

        salesModeStamp = cashierPrepaResponseInfoBean.getSalesModeStamp();
        selectedCoupons = cashierPrepaResponseInfoBean.getSelectedCoupons();
        otherCombPayInfo = cashierPrepaResponseInfoBean.getEppCombPayInfo();

        mInstallments = cashierPrepaResponseInfoBean.getInstalments() + "";
        // A null order info makes this line throw, and getOrderInfo is read again later when the
        // signing request is built.
        merchantOrderNos = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();

        // Must run last, since both of its branches read the fields filled above.
        initData();
    }

    private void initData() {
        if (isFingerprint) {
            IfaaAuthManager.getInstance().startAuth(getActivity(), cashierPrepaResponseInfoBean.getIfaaServerResponse(), new IfaaAuthManager.IfaaAuthCallback() {
                @Override
                public void success(String msg) {
                    // An empty success message gives no token to send, so control moves to the
                    // password entry activity instead.
                    if (TextUtils.isEmpty(msg)) {
                        switchActivity();
                    } else {
                        // Kept for later steps: sendSecSignSmsReq adds it to the request, and
                        // handlerError passes it to the error handler.
                        ifaaMessage = msg;
                        if (isSecSign) {
                            // 去快捷安全校验
                            executeSecSign();
                        } else {
                            // The false argument keeps the progress view from being dismissed by
                            // the user while the pay request is in flight.
                            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str), false, null);
                            sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);

                        }

                    }
                }

                public void fail(String msg) {
                }

                @Override
                public void gotoPwd() {
                    StatisticsUtil.onClickEvent("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_finger_pwd_code));
                    switchActivity();
                }

                @Override
                public void cancel(int cancelType) {
                    // Every cancel type ends the SDK with the ABORT result.
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
        } else {
            // Without fingerprint an empty password is set before paying, so no fingerprint
            // message is involved.
            pwd = "";
            sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.paysdk2_fragment_transparent, null);
        interceptViewClickListener(rootView);
        return rootView;
    }


    @Override
    public boolean interceptBackPressed() {
        return !isBackAble;
    }

    private void switchActivity() {
        // Carries the bean and the isSecSign flag to the entry activity, then finishes the current
        // activity so it does not remain behind it.
        Intent intent = new Intent(getActivity(), DirectPayEnteryActivity.class);
        intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
        intent.putExtra("isSecSign", isSecSign);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 安全校验
     */
    private void executeSecSign() {
        // 网络检查
        if (!FunctionUtils.isNetConnect()) {
            // With no connection only a toast is shown, no progress view appears and no request is
            // sent.
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
        } else {
            sendSecSignSmsReq();
        }
    }
    private void sendSecSignSmsReq() {
        // Optional keys below are added only when their values are non-null or, for the merchant
        // ids, non-empty.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, null);
        Bundle params = new Bundle();
        params.putString("signScene", "SecondQuickSignPay");
        params.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        params.putString("signTypeFlag", cashierPrepaResponseInfoBean.getSignTypeFlag());
        params.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        params.putString("installment", cashierPrepaResponseInfoBean.getInstalments() + "");
        if (null != merchantOrderNos && merchantOrderNos.length > 0) {
            params.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        if (!TextUtils.isEmpty(ifaaMessage)) {
            params.putString("ifaaMessage", ifaaMessage);
        }
        if (null != salesModeStamp) {
            params.putParcelableArrayList("salesModeStamp", salesModeStamp);
        }
        if (null != selectedCoupons) {
            params.putParcelableArrayList("selectedCoupons", selectedCoupons);
        }
        if (null != otherCombPayInfo) {
            params.putParcelableArrayList("otherCombPayInfo", otherCombPayInfo);
        }

        // payMoney is kept as a long for the QPaySecActivity bundle but given to PayModeBean as
        // text, for example 1250 becomes "1250".
        payMoney = directPayModeBean.getPayMoney();
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayTypeCode(directPayModeBean.getPayTypeCode());
        payModeBean.setRcsCode(directPayModeBean.getRcsCode());
        payModeBean.setPayChannelCode(directPayModeBean.getPayChannelCode());
        payModeBean.setProviderCode(directPayModeBean.getProviderCode());
        payModeBean.setQuickAuthId(directPayModeBean.getQuickAuthId());
        payModeBean.setBankName(directPayModeBean.getBankName());
        payModeBean.setQuickAuthType(directPayModeBean.getQuickAuthType());
        // This quick pay scene differs from the signScene parameter set above, which is
        // "SecondQuickSignPay".
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney(payMoney + "");
        params.putParcelable("payModeBean", payModeBean);


        SdkChannelNetHelper netUtilMonitor = new SdkChannelNetHelper();
        // Request 1037 is parsed into SecSignSmsResponseInfo and delivered to
        // SecSignObserver.onUpdate.
        netUtilMonitor.sendNetRequest(params, 1037, mSecSignObserver, SecSignSmsResponseInfo.class);
    }

    public class SecSignObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse response) {
            // Late responses are dropped when the host activity is no longer valid for this
            // fragment; the check only runs if directBaseActivity is set.
            if (null != directBaseActivity && ActivityStateUtil.isActivityInvalid(directBaseActivity, DirectPayFragment.this)) {
                return;
            }

            // Dismissed before any branch so the loading view never outlives the response.
            ProgressView.getInstance().dismissProgress();

            if (null == response) {
                // A null response and a response with an error both use an empty result code,
                // which onErrorResponse turns into the exit dialog.
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            if (null != response.getError()) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
            } else {
                SecSignSmsResponseInfo signInfo = (SecSignSmsResponseInfo) response.getResponseData();
                // Only "0000" counts as success; any other code goes with its message to the error
                // handler.
                if ("0000".equals(response.getResponseCode())) {
                    jumpQpaySec(signInfo);
                } else {
                    String result_code = response.getResponseCode();
                    String result_desc = response.getResponseMsg();
                    onErrorResponse(result_code, result_desc);
                }
            }
        }
    }

    private void jumpQpaySec(SecSignSmsResponseInfo signInfo) {
        Intent intent = new Intent(getActivity(), QPaySecActivity.class);
        Bundle mBundle = new Bundle();
        // A propCheckResult of "1" adds the SMS and pay-mode data; any other value sends only the
        // original payOrderId.
        if ("1".equals(signInfo.getPropCheckResult())) {
            if (null != signInfo.getSignSmsResultDto() && null != signInfo.getSignSmsResultDto().getSmsInfo()) {
                String phoneNum = signInfo.getSignSmsResultDto().getSmsInfo().getHidePhone();
                // The toast names the masked phone when the response has one and falls back to a
                // generic message when it does not.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, phoneNum));
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    mBundle.putString("maskPhone", phoneNum);
                }
            }
            //组场分期数
            mBundle.putString("installment", mInstallments);
            //需要验证短信的id
            mBundle.putParcelable("cashierSms", signInfo.getSignSmsResultDto());
            // Built from the current pay mode, but the later put with the same key replaces it
            // when the response carries signBankPropertyDto.
            mBundle.putParcelable("cardBinCheck", createCardBinCheck());
            // The SMS result's payOrderId is skipped when empty or the literal text "null", so in
            // that case the key is absent.
            if (null != signInfo.getSignSmsResultDto() && !TextUtils.isEmpty(signInfo.getSignSmsResultDto().getPayOrderId()) && !"null".equals(signInfo.getSignSmsResultDto().getPayOrderId())) {
                mBundle.putString("payOrderId", signInfo.getSignSmsResultDto().getPayOrderId());
            }
            fillPayMode(mBundle);

        } else {
            //安全校验失败了
            mBundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        }
        // These keys are set in both branches, after the branch-specific ones.
        mBundle.putLong("payMoney", payMoney);
        mBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        if (null != signInfo.getSignBankPropertyDto()) {
            mBundle.putParcelable("cardBinCheck", signInfo.getSignBankPropertyDto());
        }
        mBundle.putString("propCheckResult", signInfo.getPropCheckResult());
        mBundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        mBundle.putBoolean("isFrontCashier", true);

        if (null != merchantOrderNos && merchantOrderNos.length > 0) {
            mBundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        mBundle.putString("quickAuthId", directPayModeBean.getQuickAuthId());
        mBundle.putString("quickAuthType", directPayModeBean.getQuickAuthType());
        mBundle.putString("cardNum", signInfo.getBankCardNum());
        mBundle.putString("signScene", signInfo.getSignScene());
        mBundle.putString("uuidStr", signInfo.getUuidStr());
        mBundle.putString("signature", signInfo.getSignature());
        mBundle.putString("signTime", signInfo.getSignTime());
        mBundle.putString("signTypeFlag", signInfo.getSignTypeFlag());

        intent.putExtras(mBundle);
        // Unlike switchActivity, this fragment's activity is not finished after starting the next
        // one.
        getActivity().startActivity(intent);
    }

    private CardBinCheck createCardBinCheck() {
        // Combines the routing codes and bank name from the pay mode with the card type from the
        // cashier response.
        CardBinCheck cardBinCheck = new CardBinCheck();
        cardBinCheck.setPayChannelCode(directPayModeBean.getPayChannelCode());
        cardBinCheck.setPayTypeCode(directPayModeBean.getPayTypeCode());
        cardBinCheck.setProviderCode(directPayModeBean.getProviderCode());
        cardBinCheck.setRcsCode(directPayModeBean.getRcsCode());
        cardBinCheck.setBankName(directPayModeBean.getBankName());
        cardBinCheck.setCardType(cashierPrepaResponseInfoBean.getCardType());
        return cardBinCheck;
    }

    /**
     * 填充入参
     */
    private void fillPayMode(Bundle params) {
        //随机立减优惠信息
        if (null != salesModeStamp) {
            // Each list is added only when present, so the receiver sees a missing key rather than
            // a null list.
            params.putParcelableArrayList("salesModeStamp", salesModeStamp);
        }
        if (null != selectedCoupons) {
            params.putParcelableArrayList("selectedCoupons", selectedCoupons);
        }
        if (null != otherCombPayInfo) {
            params.putParcelableArrayList("otherCombPayInfo", otherCombPayInfo);
        }
    }

    @Override
    protected void onErrorResponse(String resultCode, String resultDesc) {
        super.onErrorResponse(resultCode, resultDesc);
        ProgressView.getInstance().dismissProgress();
        // An empty code marks a local failure (no response or a transport error) and leads to the
        // dialog; any server code goes to handlerError.
        if (!resultCode.equals("")) {
            handlerError(resultCode, resultDesc);
        } else {
            showNetError(resultDesc);
        }
    }

    private void handlerError(String resultCode, String resultDesc) {
        // A new handler is built for each error, using the host activity and the full cashier
        // response.
        CashierDirectPayErrorHandler  directPayErrorHandler = new CashierDirectPayErrorHandler(directBaseActivity, cashierPrepaResponseInfoBean);
        directPayErrorHandler.handleDirectPayError(getFragmentManager(), ifaaMessage, resultCode, resultDesc);
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are recorded only for the fingerprint flow; onPause ends the page that
        // onResume started.
        if (isFingerprint) {
            PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_ebuy_direct_finger_pay));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFingerprint) {
            PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.paysdk_static_ebuy_direct_finger_pay), "DirectPayFragment");
        }
    }
    private void showNetError(String message) {
        Bundle bundle = new Bundle();
        // The dialog's only button dismisses it and exits the SDK with ABORT.
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
        CustomDialog.setContent(bundle, message);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog db = CustomDialog.show(getFragmentManager(), bundle);
        // Made not cancelable, so the button is the expected way to leave it.
        db.setCancelable(false);
    }
}

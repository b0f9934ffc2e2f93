/*
 * Submits payments for several cashier flows and routes each server reply to the next screen or
 * dialog. The flows are the standard channel, the front cashier, loan payment and the 鹏华 payment.
 * Callers first store context through prepareParam and setPwdParam. The send methods then copy the
 * shared fields into a Bundle and hand it to a net helper with a request code and an observer: the
 * chosen channel, the promotion, the password or ifaaMessage, the card CVV2 and expiry, and the
 * dialogMap flags. The observer classes read the reply: on "0000" they take exactly one branch,
 * such as SMS check, re-signing, an anti-fraud confirmation, a retry dialog, card-info entry,
 * certificate install or the success page; other codes go to onErrorResponse. Several dialog
 * buttons call back into sendPayRequest or sendFrontCashierPayRequest after setting a flag in
 * dialogMap, so a request can be resubmitted with the user's confirmation attached.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.cert.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.AppInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PayLeadChecker;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.FrontSmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.LoanSmsActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.SMSCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.ScapInstallActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.LoanPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.penghua.PengHuaPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkAddBCNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.common.ContinuePayDialog;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.SdkToastDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.MonitorSwitch;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;
import com.mivaro.mobile.paysdk.pay.fastpay.FastPayGuideHelper;
import com.mivaro.mobile.paysdk.pay.password.fastpay.FastPayGuideActivity;
import com.mivaro.mobile.paysdk.pay.password.fingerprint.FingerPrintGuideActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySingCardInfoFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;
import com.mivaro.mobile.paysdk.pay.sdkllogin_pay.LoginPaySuccessActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付提交处理Fragment
 *
 */
public class NewPayHandlerFragment extends NewPayBaseFragment {
    /***
     * 信用卡及借贷记卡支付网络请求
     */
    protected SdkNetDataHelperBuilder<PaymentResponse> mPrepareNetDataHelperBuilder;
    /**
     * Built fresh by jumpAddCardRequest each time the user chooses to add a card from the front
     * cashier's continue-pay dialog; its reply goes to PrepareCashier.
     */
    protected SdkNetDataHelperBuilder<CashierResponseInfoBean> addCardNetDataHelperBuilder;
    /**
     * Sends the loan payment built by sendLoanPayRequest with request code 1023; the result is
     * delivered to loanPaymentObserver.
     */
    protected SdkNetDataHelperBuilder<LoanPaymentResponse> loanPayNetDataHelperBuilder;
    /**
     * Sends the 鹏华 payment with request code 1031; sendPenghuaPayRequest passes mPaymentObserver
     * to it as the callback.
     */
    protected SdkNetDataHelperBuilder<PengHuaPaymentResponse> penghuaPayNetDataHelperBuilder;
    /**
     * Carries front-cashier submissions (request code 1001) from sendFrontCashierPayRequest; the
     * reply goes to mPaymentObserver like the standard flow.
     */
    protected SdkNetDataHelperBuilder<PaymentResponse> frontPayNetDataHelperBuilder;
    /**
     * Callback for the standard, front-cashier and 鹏华 submissions; it is dereferenced without a
     * null check, so it must be assigned before any of those send methods run.
     */
    protected ResponseCallback<NetResponse> mPaymentObserver;

    /**
     * Replaced with a new PrepareCashier on each jumpAddCardRequest call, so only the latest
     * add-card request has a live callback field.
     */
    private ResponseCallback<NetResponse> mPrepareCashier;
    /**
     * 借贷款支付观察者
     */
    protected ResponseCallback<NetResponse> loanPaymentObserver;
    protected ResponseCallback<NetResponse> willPaymentObserver;
    /**选中的支付方式下标*/
    private int checkModule;
    /**
     * Sent as payPwd only when ifaaMessage is empty; sendSecSignSmsReq and createScapBundle send
     * it unconditionally.
     */
    protected String pwd;// 密码
    /**
     * Sent as simplePass in the standard flow; the value "2" switches isPayPwd on in setPwdParam.
     */
    protected String pwdTag;// 密码类型
    /**
     * Chosen in prepareParam; if the selected channel has no promotion, this keeps whatever value
     * it held before, so a later prepareParam call does not clear it.
     */
    private Promotion currentPromotion;
    // 当前支付渠道
    PayChannelInfoBean mCurrentPayChannel;

    /**
     * Merchant order ids forwarded on standard requests and on screens opened from this fragment;
     * null or empty arrays are simply left out of the bundles.
     */
    private String[] merchantOrderNos;
    /**
     * 分期期数
     */
    private String mInstallments;
    /**
     * Passed through as signTypeFlag in both second-signing SMS requests.
     */
    protected String signTypeFlag;

    /**
     * Amount in the last request built here, parsed from the channel or order strings; later
     * screens read it (SMS check, second signing, bind-user success page), so it reflects
     * whichever send method ran most recently.
     */
    private long payMoney;
    /**
     * Becomes true once setPwdParam sees pwdTag "2"; nothing in this class sets it back to false.
     * It is forwarded to the SMS screen and the success fragment.
     */
    private boolean isPayPwd = false;
    /**
     * When non-empty, every send method except the 鹏华 one puts this in the request instead of
     * payPwd and simplePass.
     */
    protected String ifaaMessage;

    /**
     * Filled by the card-info fragment callback; included in later standard and front-cashier
     * submissions only when non-empty.
     */
    private String mCvv2;
    private String mExpDate;

    /**
     * Holds the cashier data for the standard and front flows; the sendFrontCashierPayRequest and
     * sendPenghuaPayRequest methods overwrite it with their argument.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private CashierLoanResponseInfoBean cashierLoanResponseInfoBean;
    /**
     * Set when a submission starts; PaymentObserver and PenghuaPaymentObserver subtract it from
     * the reply time to report module time cost.
     */
    private long startTime = 0;
    /**
     * Arguments for NewPaySuccessFragment, rebuilt by fillBundle on each standard success.
     */
    private Bundle pwdBundle;
	/**
	 * Statistics label; onCreate sets the default and sendPenghuaPayRequest replaces it, so later
	 * statistics from the same fragment use the 鹏华 label.
	 */
	private String moduleName;
    protected NewPayBaseFragment currentFragment;
    /**
     * Last view state captured by saveStateToArguments or read back by restoreStateFromArguments.
     */
    protected Bundle savedState;
    protected boolean isInitShowKeyBoard = true;
    /**
     * Records which confirmation dialogs the user accepted. The keys are "csiAntiFraudGoPay" and
     * "payFailGoPay". Entries are only ever put with true and never removed, so after one
     * acceptance every later submission from this fragment carries the flag as true.
     */
    private Map<String, Boolean> dialogMap = new HashMap<>();
    /**
     * Creates an empty arguments Bundle up front. setArguments is only allowed before the fragment
     * is attached, and saveStateToArguments later writes the saved view state into this Bundle.
     */
    public NewPayHandlerFragment() {
        super();
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// Default statistics label for the submission module; sendPenghuaPayRequest may later
    	// replace it.
    	moduleName = "sdk2.0-支付-提交支付";
        // Points currentFragment at this instance by default.
        currentFragment = this;
    }

    /**
     * 密码界面视图更新,暂时决定只在密码弹窗以及快付通密码弹窗中显示提示
     * @param rootView
     */
    public void initPwdCommonView(View rootView) {
        if (rootView == null) {
            return;
        }

        TextView tvTip = (TextView) rootView.findViewById(R.id.sheet_pay_iffa_tip);

        if (tvTip != null && !TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
            tvTip.setText("本次校验指纹与开通时录入指纹不一致，指纹支付暂时锁定，支付成功后重新启用");
        } else if (tvTip != null) {
            tvTip.setText("");
        }
    }


    /**
     * Stores the order context and selects the channel at index checkModule of getPayModeStamp, so
     * the index must lie within that list. The promotion is taken from the channel. For
     * installment pay types a non-null Rxf promotion takes precedence over the ordinary one.
     */
    protected void prepareParam(CashierResponseInfoBean cashierPrepaResponseInfoBean, int checkModule, String mInstallments, String[] merchantOrderNos) {
        this.cashierPrepaResponseInfoBean = cashierPrepaResponseInfoBean;
        this.merchantOrderNos = merchantOrderNos;
        this.checkModule = checkModule;
        this.mInstallments = mInstallments;
        mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkModule);


        if (mCurrentPayChannel.getPromotion() != null) {
            currentPromotion = mCurrentPayChannel.getPromotion();
        }

        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
            if (mCurrentPayChannel.getRxfPromotion() != null)
                currentPromotion = mCurrentPayChannel.getRxfPromotion();
        }

    }

    /**
     * Stores the loan cashier data used by sendLoanPayRequest, createScapBundle and
     * LoanPaymentObserver.
     */
    protected void prepareParam(CashierLoanResponseInfoBean cashierLoanResponseInfoBean) {
        this.cashierLoanResponseInfoBean = cashierLoanResponseInfoBean;

    }


    /**
     * 构造请求报文并广播统计
     */
    protected void sendPayRequest() {
        // Start time and module start for the statistics that PaymentObserver closes with
        // onModuleTimeCost.
        startTime = System.currentTimeMillis();
        StatisticsUtil.onModuleStart(moduleName);
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);

        // Fingerprint-style verification and password are alternatives: a non-empty ifaaMessage
        // replaces both payPwd and simplePass.
        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("simplePass", pwdTag);
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }
        bundle.putString("rcsCode", mCurrentPayChannel.getRcsCode());
        bundle.putString("providerCode", mCurrentPayChannel.getProviderCode());
        bundle.putString("payTypeCode", mCurrentPayChannel.getPayTypeCode());
        bundle.putString("payChannelCode", mCurrentPayChannel.getPayChannelCode());
        // payChannelIdx is optional and only sent when the channel carries one.
        if (!TextUtils.isEmpty(mCurrentPayChannel.getPayChannelIdx())) {
            bundle.putString("payChannelIdx", mCurrentPayChannel.getPayChannelIdx());
        }
        if (!FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount())
                && Long.parseLong(mCurrentPayChannel.getFinalPayAmount()) == 0) {
            bundle.putLong("payMoney", 0);
            payMoney = 0;
        }
        // The amount comes from getRxfPayMoney for installment types or quick-pay installment, and
        // from getFinalPayAmount otherwise. Both are parsed with Long.parseLong, so a non-numeric
        // string throws NumberFormatException. For example, FinalPayAmount "1999" on a plain card
        // channel gives payMoney 1999 both in the bundle and in the field.
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) || mCurrentPayChannel.isSupportQuickPayInstallment()) {
            bundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getRxfPayMoney()));
            payMoney = Long.parseLong(mCurrentPayChannel.getRxfPayMoney());
        } else {
            bundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getFinalPayAmount()));
            payMoney = Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
        }


        // Quick-pay authorisation details are added only for channels that have a QpayStamp.
        if (mCurrentPayChannel.getQpayStamp() != null) {
            bundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            bundle.putString("bankName", mCurrentPayChannel.getQpayStamp().getBankName());
            bundle.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }

        // Sales entries are derived from the promotion for the chosen installment count by
        // FunctionUtils.getAllSalesBean.
        if (currentPromotion != null)
            bundle.putParcelableArrayList("salesModeStamp",
                    FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));

        if (merchantOrderNos != null && merchantOrderNos.length > 0)
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null)
            bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());


        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0)
            bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());


       	if(currentPromotion!=null&&currentPromotion.getInterestDiscount()!=null)
    		bundle.putParcelable("paydisCount", currentPromotion.getInterestDiscount());

        // The "sdkSwitch" preference defaults to true. When it is on and isRxfMxqSale holds, only
        // coupons whose installment period equals mInstallments are sent. For example,
        // mInstallments "6" and coupons for periods "3", "6" and "12" send just the "6" coupon.
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "sdkSwitch", true) && isRxfMxqSale()) {
            ArrayList<CoupondsSalse> selectedCoupons = new ArrayList<>();
            for (CoupondsSalse tempSalse : currentPromotion.getCouponInfos()) {
                if (mInstallments.equals(tempSalse.getInstallmentPeriods())) {
                    selectedCoupons.add(tempSalse);
                }
            }
            bundle.putParcelableArrayList("coupondsSalses", selectedCoupons);
        }

        // Missing dialog flags are sent as false, so the server always receives both keys.
        if (dialogMap.containsKey("csiAntiFraudGoPay")) {
            bundle.putBoolean("csiAntiFraudGoPay", dialogMap.get("csiAntiFraudGoPay"));
        } else {
        	bundle.putBoolean("csiAntiFraudGoPay", false);
        }

        if(dialogMap.containsKey("payFailGoPay")){
        	bundle.putBoolean("payFailGoPay", dialogMap.get("payFailGoPay"));
        } else {
            bundle.putBoolean("payFailGoPay", false);
        }

        // The card-info values are sent only after the user has entered them in
        // QPaySingCardInfoFragment.
        if (!TextUtils.isEmpty(mCvv2))
            bundle.putString("cvv2", mCvv2);
        if (!TextUtils.isEmpty(mExpDate))
            bundle.putString("expDate", mExpDate);

        // needCert is always sent. Signing happens only when FunctionUtils.isLocalContainsSn finds
        // a local certificate among the server's serial list (a non-empty result). The signData
        // string is put first and then read back from the bundle, so the SHA-1/PKCS#1 signature
        // covers exactly the value sent.
        bundle.putBoolean("needCert", cashierPrepaResponseInfoBean.getSecurity().isNeedCert());
        if (cashierPrepaResponseInfoBean.getSecurity().isNeedCert()) {
            String[] snList = cashierPrepaResponseInfoBean.getSecurity().getCerSeirlNumberList();
            String sn = FunctionUtils.isLocalContainsSn(getActivity(), snList);
            if (!sn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", sn);
                bundle.putString("signData", SnScapController.getInstance().buildQueryParams(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId()));
                bundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(),
                        "SCAP_CERT_PASSWORD", bundle.getString("signData", ""), sn,
                        CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
            }
        }
        bundle.putString("cashierType", "1");

        // Request code 1001 is shared with the front-cashier submission; the reply goes to
        // mPaymentObserver.
        mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1001, mPaymentObserver, PaymentResponse.class);
    }

    /**
     * 构造前置收银台支付请求报文
     */
    protected void sendFrontCashierPayRequest(CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        this.cashierPrepaResponseInfoBean = cashierPrepaResponseInfoBean;
        startTime = System.currentTimeMillis();
        StatisticsUtil.onModuleStart(moduleName);
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());

        // Same dialogMap convention as sendPayRequest: an absent key is sent as false.
        if(dialogMap.containsKey("csiAntiFraudGoPay"))
            bundle.putBoolean("csiAntiFraudGoPay", dialogMap.get("csiAntiFraudGoPay"));
        else
            bundle.putBoolean("csiAntiFraudGoPay",false);

        if(dialogMap.containsKey("payFailGoPay"))
            bundle.putBoolean("payFailGoPay",dialogMap.get("payFailGoPay"));
		else 
        	bundle.putBoolean("payFailGoPay", false);

        if (!TextUtils.isEmpty(mCvv2)) {
            bundle.putString("cvv2", mCvv2);
        }
        if (!TextUtils.isEmpty(mExpDate)) {
            bundle.putString("expDate", mExpDate);
        }

        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("simplePass", cashierPrepaResponseInfoBean.getSimplePass());
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }

        // The bundle carries payMoney only when the order amount parses to 0; the field payMoney
        // is then set from the order's final amount for later screens.
        if (!FunctionUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getFinalPayAmount())
                && Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getFinalPayAmount()) == 0) {
            bundle.putLong("payMoney", 0);
            payMoney = 0;
        }
        payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getFinalPayAmount());

        // Same certificate lookup and signing as sendPayRequest, keyed on this bean's payOrderId.
        bundle.putBoolean("needCert", cashierPrepaResponseInfoBean.getSecurity().isNeedCert());
        if (cashierPrepaResponseInfoBean.getSecurity().isNeedCert()) {
            String[] snList = cashierPrepaResponseInfoBean.getSecurity().getCerSeirlNumberList();
            String sn = FunctionUtils.isLocalContainsSn(getActivity(), snList);
            if (!sn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", sn);
                bundle.putString("signData", SnScapController.getInstance().buildQueryParams(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId()));
                bundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(),
                        "SCAP_CERT_PASSWORD", bundle.getString("signData", ""), sn,
                        CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
            }
        }
        frontPayNetDataHelperBuilder.sendNetRequest(bundle, 1001, mPaymentObserver, PaymentResponse.class);
    }

    /***
     * 构造借贷款支付网络请求报文
     *
     */
    protected void sendLoanPayRequest() {
        Bundle bundle = new Bundle();
        // payOrderId and merchantOrderIds are optional here and omitted when absent.
        if (cashierLoanResponseInfoBean.getOrderInfo().getPayOrderId() != null) {
            bundle.putString("payOrderId", cashierLoanResponseInfoBean.getOrderInfo().getPayOrderId());
        }
        if (cashierLoanResponseInfoBean.getOrderInfo().getMerchantOrderIds() != null
                && cashierLoanResponseInfoBean.getOrderInfo().getMerchantOrderIds().length > 0) {
            bundle.putStringArray("merchantOrderIds", cashierLoanResponseInfoBean.getOrderInfo().getMerchantOrderIds());
        }
        bundle.putString("payModeKey", cashierLoanResponseInfoBean.getPayModeKey());

        if (TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("payPwd", pwd);
            bundle.putString("simplePass", cashierLoanResponseInfoBean.getSimplePass());
        } else {
            bundle.putString("ifaaMessage", ifaaMessage);
        }


        // Certificate signing follows the same rule as the other flows: it happens only when a
        // local certificate matches the server's list.
        bundle.putBoolean("needCert", cashierLoanResponseInfoBean.getSecurity().isNeedCert());
        if (cashierLoanResponseInfoBean.getSecurity().isNeedCert()) {
            String[] snList = cashierLoanResponseInfoBean.getSecurity().getCerSeirlNumberList();
            String sn = FunctionUtils.isLocalContainsSn(getActivity(), snList);
            if (!sn.equals("")) {
                bundle.putBoolean("isNeedCert", true);
                bundle.putString("sn", sn);
                bundle.putString("signData", SnScapController.getInstance().buildQueryParams(cashierLoanResponseInfoBean.getOrderInfo().getPayOrderId()));
                bundle.putString("signValue", SnScapController.getInstance().signHash(getActivity(),
                        "SCAP_CERT_PASSWORD", bundle.getString("signData", ""), sn,
                        CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
            }
        }
        loanPayNetDataHelperBuilder.sendNetRequest(bundle, 1023, loanPaymentObserver, LoanPaymentResponse.class);
    }

    /**
     * 构造鹏华网络请求报文
     */
    protected void sendPenghuaPayRequest(CashierResponseInfoBean ospResponseInfoBean) {
        startTime = System.currentTimeMillis();
        moduleName = "sdk2.0-鹏华支付-提交支付";
        StatisticsUtil.onModuleStart(moduleName);
        cashierPrepaResponseInfoBean = ospResponseInfoBean;
        Bundle bundle = new Bundle();
        bundle.putString("outOrderNo", cashierPrepaResponseInfoBean.getOrderInfo().getOutOrderNo());
        bundle.putString("payPwd", pwd);
        bundle.putString("simplePass", cashierPrepaResponseInfoBean.getSimplePass());
        bundle.putString("payModeKey", cashierPrepaResponseInfoBean.getPayModeKey());
        penghuaPayNetDataHelperBuilder.sendNetRequest(bundle, 1031, mPaymentObserver, PengHuaPaymentResponse.class);
    }

    /***
     * 构造发送免密签约短信请求报文
     *
     */
    private void sendMySecSignSmsReq() {
    	if(getActivity() instanceof DirectPayEnteryActivity || getActivity() instanceof NewPayEnteryActivity)
    		ProgressView.getInstance().showSheetProgressView(getActivity(),ResUtil.getString(R.string.paysdk_loading),false);
         else
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, null);
        if (isPreEbuy()) {
           sendFrontSecSignSmsReq();
        } else {
            sendSecSignSmsReq();
        }

    }

    /**构造前置收银台验证免密签约短信请求报文
     *
     */
    private void sendFrontSecSignSmsReq() {
        Bundle bundle = new Bundle();
        bundle.putString("payModeKey",cashierPrepaResponseInfoBean.getPayModeKey());
        bundle.putString("signScene","RepeatQuickSignPay");
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        bundle.putString("signTypeFlag", signTypeFlag);
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);

        String[] merchantOrderIds = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();

        if (merchantOrderIds != null && merchantOrderIds.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderIds);
        }

        DirectPayModeBean directPayModeBean = cashierPrepaResponseInfoBean.getCurrentPayMode();

        ArrayList<SalesModeBean> temps = cashierPrepaResponseInfoBean.getSalesModeStamp();
        ArrayList<VirtualTicketBean> coupon = cashierPrepaResponseInfoBean.getSelectedCoupons();
        ArrayList<EppCombPayInfo> eppCombPayInfo = cashierPrepaResponseInfoBean.getEppCombPayInfo();

        if (temps != null) {
            bundle.putParcelableArrayList("salesModeStamp", temps);
        }

        if (coupon != null) {
            bundle.putParcelableArrayList("selectedCoupons", coupon);
        }
        if (eppCombPayInfo != null) {
            bundle.putParcelableArrayList("otherCombPayInfo", eppCombPayInfo);
        }

        // payMoney is updated here so that jumpQpaySec can forward the amount used in the signing
        // request.
        payMoney = directPayModeBean.getPayMoney();

        PayModeBean payMode = new PayModeBean();
        payMode.setPayTypeCode(directPayModeBean.getPayTypeCode());
        payMode.setRcsCode(directPayModeBean.getRcsCode());
        payMode.setPayChannelCode(directPayModeBean.getPayChannelCode());
        payMode.setProviderCode(directPayModeBean.getProviderCode());

        payMode.setQuickAuthId(directPayModeBean.getQuickAuthId());
        payMode.setBankName(directPayModeBean.getBankName());
        payMode.setQuickAuthType(directPayModeBean.getQuickAuthType());

        // The request scene is "RepeatQuickSignPay" while the nested pay mode uses "QuickSignPay";
        // both strings are sent as they stand.
        payMode.setQuickPayScene("QuickSignPay");
        payMode.setPayMoney(""+payMoney);


        bundle.putParcelable("payModeBean", payMode);

        // Request code 1037 with a new SecSignObserver, whose success path opens QPaySecActivity
        // through jumpQpaySec.
        new SdkChannelNetHelper<SecSignSmsResponseInfo>().sendNetRequest
                (bundle, 1037, new SecSignObserver(), SecSignSmsResponseInfo.class);

    }

    /**
     * 构造免密签约短信请求报文
     *
     */
    private void sendSecSignSmsReq() {
        Bundle bundle = new Bundle();
        bundle.putString("signScene", "RepeatQuickSignPay");
        if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId())) {
            bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        } else {
            bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        }
        bundle.putString("signTypeFlag", signTypeFlag);
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);

        if (merchantOrderNos != null && merchantOrderNos.length > 0)
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);

        bundle.putString("payPwd", pwd);
        bundle.putString("simplePass", pwdTag);
        // Uses getFinalPayAmount even for installment channels, unlike sendPayRequest; the value
        // becomes payMoney for the signing screen.
        payMoney =  Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
        if (currentPromotion != null)
            bundle.putParcelableArrayList("salesModeStamp",
                    FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));

        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }

        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }

        PayModeBean payMode = new PayModeBean();
        payMode.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
        payMode.setRcsCode(mCurrentPayChannel.getRcsCode());
        payMode.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
        payMode.setProviderCode(mCurrentPayChannel.getProviderCode());
        // Quick-auth fields go into the pay mode only when the channel has a QpayStamp.
        if (mCurrentPayChannel.getQpayStamp() != null) {
            payMode.setQuickAuthId(mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            payMode.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
            payMode.setQuickAuthType(mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
        payMode.setQuickPayScene("QuickSignPay");
        payMode.setPayMoney(""+payMoney);
        bundle.putParcelable("payModeBean", payMode);
        new SdkChannelNetHelper<SecSignSmsResponseInfo>().sendNetRequest(bundle, 1037, new SecSignObserver(), SecSignSmsResponseInfo.class);
    }

    /**
     * Re-requests the cashier data with SNPay's pay bundle using request code 0. A network failure
     * reaches errorListener and a server reply reaches PrepareCashier, which opens the add-card
     * screen in front-cashier mode.
     */
    private void jumpAddCardRequest() {
        addCardNetDataHelperBuilder = new SdkAddBCNetHelper<CashierResponseInfoBean>();
        mPrepareCashier = new PrepareCashier();
        addCardNetDataHelperBuilder.sendNetRequestWithErrorListener(SNPay.getInstance().getPayBundle(), 0,
                mPrepareCashier, errorListener, CashierResponseInfoBean.class);
    }

    /***
     * 构造证书Bundle
     * @param uuidStr 标识
     * @param signature 签名
     * @param signTime 时间戳
     * @return bundle
     */
    protected Bundle createScapBundle(String uuidStr, String signature, String signTime) {
        Bundle scapBundle = new Bundle();
        scapBundle.putString("payOrderId",SNPay.getInstance().getPayOrderId());
         if(cashierPrepaResponseInfoBean!=null)
             scapBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
         else if(cashierLoanResponseInfoBean!=null)
             scapBundle.putString("payModeKey", cashierLoanResponseInfoBean.getPayModeKey());
         scapBundle.putString("installment", mInstallments);
         scapBundle.putString("payPwd", pwd);
         scapBundle.putString("simplePass", pwdTag);
         scapBundle.putInt("checkedModel", checkModule);
         scapBundle.putString("uuidStr",uuidStr);
         scapBundle.putString("signature",signature);
         scapBundle.putString("signTime",signTime);
         if (merchantOrderNos != null && merchantOrderNos.length > 0)
            scapBundle.putStringArray("merchantOrderIds", merchantOrderNos);
       if(mCurrentPayChannel!=null){
         scapBundle.putString("rcsCode", mCurrentPayChannel.getRcsCode());
         scapBundle.putString("providerCode", mCurrentPayChannel.getProviderCode());
         scapBundle.putString("payTypeCode", mCurrentPayChannel.getPayTypeCode());
         scapBundle.putString("payChannelCode", mCurrentPayChannel.getPayChannelCode());
         if (!FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount())
                 && Long.parseLong(mCurrentPayChannel.getFinalPayAmount()) == 0) {
             scapBundle.putLong("payMoney", 0);
             payMoney = 0;
         }
         // Same amount rule as sendPayRequest: the Rxf money for installment or quick-pay
         // installment channels, the final amount otherwise. It also updates the payMoney field.
         if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) || mCurrentPayChannel.isSupportQuickPayInstallment()) {
             scapBundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getRxfPayMoney()));
             payMoney = Long.parseLong(mCurrentPayChannel.getRxfPayMoney());
         } else {
             scapBundle.putLong("payMoney", Long.parseLong(mCurrentPayChannel.getFinalPayAmount()));
             payMoney = Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
         }

         if (mCurrentPayChannel.getQpayStamp() != null) {
             scapBundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
             // quickAuthType is left out when empty, unlike in sendPayRequest where it is always
             // written.
             String quickAuthType = mCurrentPayChannel.getQpayStamp().getQuickAuthType();
             if(!TextUtils.isEmpty(quickAuthType))
                 scapBundle.putString("quickAuthType", quickAuthType);
             scapBundle.putString("bankName",mCurrentPayChannel.getQpayStamp().getBankName());
         }
         if (currentPromotion != null)
             scapBundle.putParcelableArrayList("salesModeStamp",
                     FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
         if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null)
        	 	scapBundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());

    	 	if(currentPromotion!=null&&currentPromotion.getInterestDiscount()!=null)
    	 		scapBundle.putParcelable("paydisCount", currentPromotion.getInterestDiscount());
         
         if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0)
             scapBundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
             
       // Same installment-coupon filter as sendPayRequest, controlled by the "sdkSwitch"
       // preference.
       if ( SdkPreferenceUtil.getBoolean( CashierApplication.getInstance(), "sdkSwitch", true )&& isRxfMxqSale() ) {
           ArrayList<CoupondsSalse> selectedCoupons = new ArrayList<>();
            for (CoupondsSalse tempSalse : currentPromotion.getCouponInfos()) {
                 if (mInstallments.equals(tempSalse.getInstallmentPeriods())) {
                     selectedCoupons.add(tempSalse);
              }
           }
           scapBundle.putParcelableArrayList("coupondsSalses", selectedCoupons);
         }
       }
         return  scapBundle;
     }

    /***
     * 是否为分期支付且带有分期优惠券
     */
    public boolean isRxfMxqSale() {
        return FunctionUtils.isInstallmentPayType(mCurrentPayChannel
                .getPayTypeCode())
                && currentPromotion != null
                && currentPromotion.getCouponInfos() != null
                && currentPromotion.getCouponInfos().size() > 0;
    }

    /**
     * 设置密码参数
     *
     * @param password
     */
    protected void setPwdParam(String password, String pwdTag) {
        pwd = password;
        this.pwdTag = pwdTag;
        if("2".equals(pwdTag))
        	isPayPwd = true;

    }

    /**
     * Dialog offered when the server suggests another way to finish a failed payment. Type "2"
     * hides the price and makes the recommend button open card binding. Any other type shows "¥
     * amount" and resubmits with payFailGoPay set. In the front cashier the other-way button is
     * hidden and cancel is labelled as going back.
     */
    private void showPayFailGoPayDialog(final PaymentResponse responseDate){
    	Bundle bundle = new Bundle();
    	bundle.putString("title",responseDate.getPayFailGoPayMsg());
    	bundle.putString("bankName",responseDate.getPayFailGoPayButton());
    	bundle.putInt("bankNameColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
    	bundle.putBoolean("markShow", true);
        if (isPreEbuy()) {
            bundle.putBoolean("otherWayShow", false);
            bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_front_back));
        } else {
            bundle.putBoolean("otherWayShow", true);
            bundle.putString("cancelTxt", ResUtil.getString(R.string.paysdk_cancel));
        }
        if("2".equals(responseDate.getPayFailGoPayType())){
        	bundle.putBoolean("priceShow", false);
        } else {
        	bundle.putBoolean("priceShow", true);
        	bundle.putString("priceTxt", "\u00A5 " + responseDate.getPayFailGoPayAmount());
        }
        bundle.putString("payWay", ResUtil.getString(R.string.paysdk_continue_dailig_otherway));
        bundle.putInt("payWayColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        bundle.putInt("cancelTxtColor", ResUtil.getColor(R.color.paysdk_text_color_blue));
        // Type "2" binds a card: the front cashier fetches fresh cashier data first with a
        // progress over the dialog, while the sheet flow opens QPayFirstActivity directly. Other
        // types mark the dialog as paying and resubmit. The route follows whether the bean has a
        // payModeKey.
        ContinuePayDialog.setRecommendBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("2".equals(responseDate.getPayFailGoPayType())) {
                    if(isPreEbuy()){ //前置收银台绑卡
                        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, ContinuePayDialog
                                .getInstance().getRootView());
                        jumpAddCardRequest();
                    } else {
                        toAddCard(true, false, cashierPrepaResponseInfoBean);
                    }
                } else {
                    ContinuePayDialog.getInstance().setPaying();
                    dialogMap.put("payFailGoPay", true);
                    if(TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey()))
                        sendPayRequest();
                    else
                        sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);//前置收银台支付

                }
            }
        });

        // Moves to channel selection: the no-password list with SNPay's tips when a password was
        // already verified, the normal list otherwise.
        ContinuePayDialog.setOtherWayBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContinuePayDialog.getInstance().dismissDialog();
                if (SNPay.getInstance().hasVerifyPwd) {
                    SDKUtils.toNoPwdNewChannel(baseSheetActivity, checkModule, SNPay.getInstance().payModeTips);
                } else {
                    SDKUtils.toPayNewChannel(baseSheetActivity, checkModule);
                }
            }
        });
        ContinuePayDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContinuePayDialog.getInstance().dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        // Not cancelable, so the user must pick one of the three buttons.
        ContinuePayDialog.show(getFragmentManager(), bundle).setCancelable(false);
    }
    /**
     * 银行卡列表再添加
     *
     */
    private void toAddCard(boolean isShowDialog, boolean isFrontCashier, CashierResponseInfoBean frontRes) {
        if (isShowDialog) {
            ContinuePayDialog.getInstance().dismissDialog();
        }

        // 跳转添加银行卡界面
        Intent intent = null;
        if (baseSheetActivity != null) {
            intent = new Intent(baseSheetActivity, QPayFirstActivity.class);
        } else {
            intent = new Intent(directBaseActivity, QPayFirstActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", frontRes);
        bundle.putBoolean("isFrontCashier", isFrontCashier);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Detects the card-info fragment by its tag "QPaySingCardInfoFragment" in the direct
     * activity's fragment manager when one exists, else in the sheet activity's.
     */
    private boolean isCardInfoFragmentShow() {
        QPaySingCardInfoFragment cardInfoFragment;
        if (directBaseActivity != null) {
            cardInfoFragment = (QPaySingCardInfoFragment) directBaseActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment");
        } else {
            cardInfoFragment = (QPaySingCardInfoFragment) baseSheetActivity.getSupportFragmentManager().findFragmentByTag("QPaySingCardInfoFragment");
        }
        if (cardInfoFragment != null) {
            return true;
        }
        return false;
    }

    /**
     * 验证卡信息 ，跳转至卡信息页
     */
    private void toCardInfoFragment(final PaymentResponse responseDate) {
        if (isCardInfoFragmentShow()) {
            sendCardInfoInfo(responseDate.getCheckCvv2OrExpDateTips());
        } else {
            hideCurrentDialog();
            QPaySingCardInfoFragment cardInfoFragment = new QPaySingCardInfoFragment();
            Bundle cardInfo = new Bundle();
            cardInfo.putString("titleName", responseDate.getCheckCvv2OrExpDateTips());
            cardInfo.putBoolean("needCvv2", responseDate.isNeedCvv2());
            cardInfo.putBoolean("needDate", responseDate.isNeedExpDate());
            cardInfoFragment.setArguments(cardInfo);
            cardInfoFragment.setGetCardInfoListener(new QPaySingCardInfoFragment.getCardInfoListener() {

                @Override
                public void onCloseCallBack() {
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);

                }

                @Override
                public void onCardInfoCallBack(String cvv2, String expDate, Handler handler) {
                    mCvv2 = cvv2;
                    mExpDate = expDate;
                    mHandler = handler;

                    if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {
                    	sendPayRequest();
                    }else{
                    	sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);//前置收银台支付
                    }
                }
            });

            if (directBaseActivity != null) {
                directBaseActivity.addFragment(cardInfoFragment, "QPaySingCardInfoFragment", true);
            } else {
                baseSheetActivity.addFragment(cardInfoFragment, "QPaySingCardInfoFragment", true);
            }
        }
    }
    /**
     * Supplied by the card-info fragment's callback; sendCardInfoInfo posts to it, so it is set
     * only after the user has submitted card info once.
     */
    private Handler mHandler;

    /**
     * Closes only dialogs that are in a loading state: a CustomDialog whose right button is
     * disabled and a ContinuePayDialog whose pay status is set.
     */
    private void hideCurrentDialog(){
        if(CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled()){
            CustomDialog.dismissDialog();
        }
        if(ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()){
            ContinuePayDialog.getInstance().dismissDialog();
        }
    }

    /**
     * An empty message tells the card-info fragment to close, while a non-empty one is shown as an
     * error and keeps it open. For example, the server-error text after a failed request keeps the
     * fragment visible for another attempt.
     */
    public void sendCardInfoInfo(String msg) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(msg)) {
            bundle.putBoolean("isFragmentClose", true);
        } else {
            bundle.putString("errorMsg", msg);
            bundle.putBoolean("isFragmentClose", false);
        }
        message.setData(bundle);
        mHandler.sendMessage(message);
    }




    /***
     * 处理免密支付引导
     *
     * @param responseInfo
     * @return 是否展示了引导
     */
    public boolean executeDirectPayLead(final PaymentResponse responseInfo) {
        boolean haveLead = true;
        if(PayLeadChecker.getInstance().isOpenOrUpdateScpLead(responseInfo.getLeadInfo())){
        	FastPayGuideHelper.getInstance().showGuide(getActivity(), responseInfo.getLeadInfo().getLeadType(), responseInfo.getSingleClickPayLeadInfo());
        } else if(!SNPay.getInstance().isDirectPay && PayLeadChecker.getInstance().isSingleClickPayLead(responseInfo.getLeadInfo())){
            Intent intent = new Intent(getActivity(), FastPayGuideActivity.class);
            intent.putExtra("singleClickPayLeadInfo",cashierPrepaResponseInfoBean.getSingleClickPayBackLeadInfo());
            startActivity(intent);
        } else if (!SNPay.getInstance().isDirectPay && PayLeadChecker.getInstance().isFingerPrintLead(responseInfo.getLeadInfo())) {
            startActivity(new Intent(getActivity(), FingerPrintGuideActivity.class));
        } else {
            haveLead = false;
        }
        return haveLead;
    }

    /**
     * 切换为无密支付方式
     *
     * @param msg
     * @param tips
     */
    private void toNoPwdBranch(String msg, final String tips) {
        if (TextUtils.isEmpty(msg)) {
            msg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
        }
        Bundle bundle = new Bundle();
        if (directBaseActivity != null || getActivity() instanceof DirectPayEnteryActivity) {
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
            CustomDialog.setContent(bundle, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    CustomDialog.dismissDialog();
                    SNPay.getInstance().setDisableReason(tips);
                    SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
                }
            });
        } else {
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.setContent(bundle, msg);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_select_other_payment);
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    CustomDialog.dismissDialog();
                    SDKUtils.toNoPwdNewChannel(baseSheetActivity, checkModule, tips);
                }
            });
        }
        CustomDialog.show(getFragmentManager(), bundle).setCancelable(false);
    }

    /**
     * Hook for error display; it is empty here. The observers call it with the server code and
     * message, with ("", server-error text) on transport failures, and with ("", "") after
     * AppInfoUtil has already shown an error dialog.
     */
    protected void onErrorResponse(String errorCode, String msg) {
    }


    /**
     * Anti-fraud confirmation. The continue button shows loading on the dialog, sets
     * csiAntiFraudGoPay and resubmits through the route matching payModeKey; the exit button
     * aborts the SDK.
     */
    public void showCsiAntiFraudDialog(final PaymentResponse responseInfo) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_continue);
        CustomDialog.setLeftBtnColor(bundle, R.color.paysdk_color_little_black);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
        CustomDialog.setWarning(bundle, true);
        CustomDialog.setTitle(bundle, R.string.paysdk_card_sign_dialog_title);
        CustomDialog.setTitleColor(bundle, R.color.paysdk_color_little_black);
        CustomDialog.setTitleBold(bundle, true);
        CustomDialog.setContent(bundle, responseInfo.getCsiAntiFraudMsg());
    	CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// The dialog stays open in a loading state; PaymentObserver resets or dismisses it
            	// when the reply arrives.
            	CustomDialog.getInstance().setleftBtnLoading();
                dialogMap.put("csiAntiFraudGoPay", true);
                if (TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey()))
                    sendPayRequest();
                else
                    sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getFragmentManager(), bundle).setCancelable(false);
    }

    /**
     * Offers to restart payment after a promotion failure: cancel aborts and the right button
     * calls SDKUtils.reCommonPay. This dialog keeps the default cancelable setting.
     */
    private void showPayAgainDialog(String message) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_payagain_text);
        CustomDialog.setContent(bundle, message);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.reCommonPay(getActivity());

            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    // 弹出再次签约的窗口
    private void showSignAgainDialog(String message) {
        Bundle bundle = new Bundle();
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_signagain_text);
        CustomDialog.setContent(bundle, message);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_select_other_payment);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                if (isPreEbuy()) {
                    SNPay.getInstance().setDisableReason(SNPay.getInstance().payModeTips);
                    SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
                } else {
                    if (SNPay.getInstance().hasVerifyPwd) {
                        SDKUtils.toNoPwdNewChannel(baseSheetActivity, checkModule, SNPay.getInstance().payModeTips);
                    } else {
                        SDKUtils.toPayNewChannel(baseSheetActivity, checkModule);
                    }
                }
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendMySecSignSmsReq();
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }


    /**
     * Front-cashier mode holds whenever a direct base activity is set or the hosting activity is a
     * DirectPayEnteryActivity.
     */
    private boolean isPreEbuy() {
        return directBaseActivity != null || getActivity() instanceof DirectPayEnteryActivity;
    }

    /**
     * Collects everything NewPaySuccessFragment needs into pwdBundle. isFirstSimplePwd and
     * singleClickPayLeadInfo come from the cashier bean and the rest comes from the payment reply.
     */
    private void fillBundle(String payOrderId, PaymentResponse responseDate) {
    	pwdBundle = new Bundle();
    	pwdBundle.putString("payOrderId", payOrderId);
		pwdBundle.putString("uuid", responseDate.getUuid());
		pwdBundle.putBoolean("isPayPwd", isPayPwd);
	    pwdBundle.putBoolean("isFirstSimplePwd", cashierPrepaResponseInfoBean.getSecurity().isIsFirstSimplePwd());
		pwdBundle.putString("totalFee", responseDate.getFinalPayAmount());
		pwdBundle.putBoolean("leadJotPay", responseDate.isLeadJotPay());
		pwdBundle.putString("jotPayTip", responseDate.getJotPayTip());
		pwdBundle.putString("jotPayAgreement", responseDate.getJotPayAgreement());
		pwdBundle.putBoolean("leadFingerprint", responseDate.isLeadFingerprint());
		pwdBundle.putParcelable("leadInfo", responseDate.getLeadInfo());
		pwdBundle.putParcelable("singleClickPayLeadInfo", cashierPrepaResponseInfoBean.getSingleClickPayBackLeadInfo());
		pwdBundle.putParcelable("singleClickPayNewLeadInfo", responseDate.getSingleClickPayLeadInfo());
    }

    /**
     * Handles the add-card cashier reply only while the host is usable. On "0000" it opens card
     * binding in front-cashier mode with the fresh bean; otherwise it shows the server message or
     * a generic error.
     */
    private class PrepareCashier implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse response) {
            if (directBaseActivity != null || !(ActivityStateUtil.isActivityInvalid(baseSheetActivity, NewPayHandlerFragment.this))) {
                ProgressView.getInstance().dismissProgress();
                if (response != null && "0000".equals(response.getResponseCode())) {
                    CashierResponseInfoBean bean = (CashierResponseInfoBean) response.getData();
                    toAddCard(true,true, bean);
                } else {
                    ToastUtil.showMessage(response != null && !TextUtils.isEmpty(response.getResponseMsg())
                            ? response.getResponseMsg() : ResUtil.getString(R.string.paysdk2_server_wrong));
                }
            }
        }

    }

    /**
     * 添加银行卡请求错误监听
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
        }
    };

    /**
     * 跳转快捷支付二次签约页面
     *
     * @param security
     */
    private void jumpQpaySec(SecSignSmsResponseInfo security) {
        if (getActivity() != null) {
        	Intent intent = new Intent(getActivity(), QPaySecActivity.class);
        	Bundle bundle = new Bundle();
			if("1".equals(security.getPropCheckResult())){
				if (security.getSignSmsResultDto() != null && security.getSignSmsResultDto().getSmsInfo() != null) {
					String maskPhone = security.getSignSmsResultDto().getSmsInfo().getHidePhone();
					if (TextUtils.isEmpty(maskPhone)) {
						ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
					} else {
						ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone));
					}

					if (!TextUtils.isEmpty(maskPhone)) {
						bundle.putString("maskPhone", maskPhone);
					}
				}

				bundle.putString("installment", mInstallments);
				bundle.putParcelable("cashierSms", security.getSignSmsResultDto());

				CardBinCheck cardBinCheck = createCardBinCheck();
				bundle.putParcelable("cardBinCheck", cardBinCheck);


				// A payOrderId returned by the server replaces the one sent, unless it is empty or
				// the literal text "null".
				if(security.getSignSmsResultDto() != null && !TextUtils.isEmpty(security.getSignSmsResultDto().getPayOrderId())&&!"null".equals(security.getSignSmsResultDto().getPayOrderId())){//服务端若返回最新的payOrderId，就使用该支付订单
					bundle.putString("payOrderId", security.getSignSmsResultDto().getPayOrderId());
				}

				fillPayMode(bundle);

			}else{
    			if(!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId()))
  				  bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
  				else
  				  bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
            }
			bundle.putLong("payMoney", payMoney);
    		bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
    		if(security.getSignBankPropertyDto()!=null){
				bundle.putParcelable("cardBinCheck", security.getSignBankPropertyDto());
			}
    		bundle.putString("propCheckResult", security.getPropCheckResult());

			bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
			bundle.putBoolean("isFrontCashier",isPreEbuy());
            if (merchantOrderNos != null && merchantOrderNos.length > 0)
            	bundle.putStringArray("merchantOrderIds", merchantOrderNos);

            // Quick-auth ids come from the channel's QpayStamp in the sheet flow and from the
            // bean's current pay mode in the front cashier.
            if (!isPreEbuy()) {
                if (mCurrentPayChannel.getQpayStamp() != null) {
                    bundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                    bundle.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
                }
            } else {
                DirectPayModeBean cashierBeanPayMode = cashierPrepaResponseInfoBean.getCurrentPayMode();
                bundle.putString("quickAuthId", cashierBeanPayMode.getQuickAuthId());
                bundle.putString("quickAuthType", cashierBeanPayMode.getQuickAuthType());
            }

            bundle.putString("cardNum",security.getBankCardNum());
            bundle.putString("signScene", security.getSignScene());

            bundle.putString("uuidStr",security.getUuidStr());
            bundle.putString("signature",security.getSignature());
            bundle.putString("signTime",security.getSignTime());
            bundle.putString("signTypeFlag", security.getSignTypeFlag());
        	bundle.putInt("checkedModel", checkModule);
        	intent.putExtras(bundle);

        	getActivity().startActivity(intent);
        }
    }

    /**
     * Fills card-bin data from mCurrentPayChannel and its QpayStamp in the sheet flow, or from the
     * bean's current pay mode and card type in the front cashier. The sheet branch reads
     * getQpayStamp without a null check.
     */
    private CardBinCheck createCardBinCheck(){
		CardBinCheck cardBinCheck = new CardBinCheck();
		if(!isPreEbuy()){
			cardBinCheck.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
			cardBinCheck.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
			cardBinCheck.setProviderCode(mCurrentPayChannel.getProviderCode());
			cardBinCheck.setRcsCode(mCurrentPayChannel.getRcsCode());

			cardBinCheck.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
			cardBinCheck.setCardType(mCurrentPayChannel.getQpayStamp().getType());
		}else{

			DirectPayModeBean cashierBeanPayMode = cashierPrepaResponseInfoBean.getCurrentPayMode();
			cardBinCheck.setPayChannelCode(cashierBeanPayMode.getPayChannelCode());
			cardBinCheck.setPayTypeCode(cashierBeanPayMode.getPayTypeCode());
			cardBinCheck.setProviderCode(cashierBeanPayMode.getProviderCode());
			cardBinCheck.setRcsCode(cashierBeanPayMode.getRcsCode());

			cardBinCheck.setBankName(cashierBeanPayMode.getBankName());
			cardBinCheck.setCardType(cashierPrepaResponseInfoBean.getCardType());
		}

    	return cardBinCheck;
    }


    /**
     * Adds promotion lists for the signing screen: in the sheet flow derived from currentPromotion
     * as in sendPayRequest, in the front cashier copied from the cashier bean.
     */
    private void fillPayMode(Bundle bundle) {
        if (!isPreEbuy()) {
            if (currentPromotion != null)
                bundle.putParcelableArrayList("salesModeStamp",
                        FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));

            if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null &&
                    currentPromotion.getEppCouponsInfo().getCouponsInfo() != null)
                bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());

            if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0)
                bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());

        } else {

            ArrayList<SalesModeBean> temps = cashierPrepaResponseInfoBean.getSalesModeStamp();
            ArrayList<VirtualTicketBean> coupon = cashierPrepaResponseInfoBean.getSelectedCoupons();
            ArrayList<EppCombPayInfo> eppCombPayInfo = cashierPrepaResponseInfoBean.getEppCombPayInfo();

            if (temps != null) {
                bundle.putParcelableArrayList("salesModeStamp", temps);
            }

            if (coupon != null) {
                bundle.putParcelableArrayList("selectedCoupons", coupon);
            }
            if (eppCombPayInfo != null) {
                bundle.putParcelableArrayList("otherCombPayInfo", eppCombPayInfo);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores any view state that saveStateToArguments stored before the view was destroyed.
        restoreStateFromArguments();
    }

    /**
     * 支付结果观察者
     */
    public class PaymentObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse response) {
            // Proceeds when a direct activity exists; otherwise it proceeds only when
            // ActivityStateUtil reports the sheet activity still valid for this fragment.
            if (directBaseActivity != null || !(ActivityStateUtil.isActivityInvalid(baseSheetActivity, NewPayHandlerFragment.this))) {
                ProgressView.getInstance().dismissProgress();
            	String monitorTime = "";
                if (response == null) {
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
        			if(CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled())
        				CustomDialog.getInstance().reset();
        			if(ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus())
        				ContinuePayDialog.getInstance().reset();
        			if(isCardInfoFragmentShow()){
						sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
					}
                } else if(response.getVolleyError() != null){
                	onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                    VolleyError error = response.getVolleyError();
                    // This URL is used only as the label in the network-error statistic.
                    String url = PayConfig.getInstance().baseUrl + "pays/submitPays.do";
					if(CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled())
						CustomDialog.getInstance().reset();
					if(ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus())
						ContinuePayDialog.getInstance().reset();
					if(isCardInfoFragmentShow()){
						sendCardInfoInfo(ResUtil.getString(R.string.paysdk2_server_wrong));
					}
                    StatisticsUtil.onNetError(moduleName, url, error.getClass().getSimpleName(),
                            " $ " + error.getMessage());
                } else {

                	long timeEnd = System.currentTimeMillis();
                	StatisticsUtil.onModuleTimeCost(moduleName, (timeEnd - startTime));
                    final PaymentResponse responseDate = (PaymentResponse) response.getData();
                    // With monitoring on, the time is measured from SNPay's payment start and
                    // later sent as "T" or "F" by startSdkMonitor.
                    if (MonitorSwitch.getInstance().isOpen()) {
                        long endTime = System.currentTimeMillis();
                        long paymentStartTime = SNPay.getInstance().getPaymentStartStime();
                        monitorTime = String.valueOf(endTime - paymentStartTime);
                    }
                    if(ContinuePayDialog.getInstance() != null && ContinuePayDialog.getInstance().getPayStatus()){
                    	ContinuePayDialog.getInstance().dismissDialog();
                    }
                    if ("0000".equals(response.getResponseCode())) {
                        if(!TextUtils.isEmpty(responseDate.getPayOrderId())){
                            SNPay.getInstance().setPayOrderId(responseDate.getPayOrderId());
                        }
                        if(isPreEbuy() && !TextUtils.isEmpty(responseDate.getPaySuccessUrl())) {
                            SNPay.getInstance().setPaySuccessUrl(responseDate.getPaySuccessUrl());
                        }

						// Branch priority matters, because a reply may set several flags and only
						// the first match runs. The order is: SMS after password-free failure,
						// second signing, anti-fraud, pay again, pay-fail-go-pay, card info,
						// no-password switch, certificate, bind-user lead, SMS, then success.
						if(responseDate.isPayFailGoSms()){ //免密支付失败走验证码验证
							Intent intent = null;
							if(TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey()))
								intent= getSmsIntent(responseDate);
							else
								intent = getFrontSmsIntent(responseDate);
							startActivity(intent);
						}else if ( responseDate.getNeedSecondSignPay() != null && "1".equals( responseDate.getNeedSecondSignPay() ) ) {
                            showSignAgainDialog( responseDate.getNeedSecondSignPayMsg() );
                            if (!TextUtils.isEmpty( responseDate.getPayOrderId() )) {
                                SNPay.getInstance().setPayOrderId( responseDate.getPayOrderId() );
                            }
                            if (responseDate.isSwitchPayModeNoPwd()) {
                                SNPay.getInstance().hasVerifyPwd = true;
                                SNPay.getInstance().payModeTips = responseDate.getPayModeTips();
                            }
                        } else if (responseDate.isNeedCsiAntiFraud()) {
                           showCsiAntiFraudDialog(responseDate);
                        } else if(responseDate.getNeedPayAgain() != null && responseDate.getNeedPayAgain().equals("1")){
                            showPayAgainDialog(responseDate.getPromotionFailTips());
                        } else if(!TextUtils.isEmpty(responseDate.getPayFailGoPayType()) && !"0".equals(responseDate.getPayFailGoPayType())) {
                            if(CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled())
                                CustomDialog.dismissDialog();
                            showPayFailGoPayDialog(responseDate);
                            if (responseDate.isSwitchPayModeNoPwd()) {
								SNPay.getInstance().hasVerifyPwd = true;
								SNPay.getInstance().payModeTips = responseDate.getPayModeTips();
							}
                        }
                        else if ( responseDate.isNeedCvv2() || responseDate.isNeedExpDate() ) {
                            toCardInfoFragment(responseDate);

                        } else if(responseDate.isSwitchPayModeNoPwd()){
							toNoPwdBranch(responseDate.getSwitchPayModePrompt(), responseDate.getPayModeTips());
						} else if(responseDate.isNeedCert()){
                            String payOrderId = responseDate.getPayOrderId();
							SNPay.getInstance().setPayOrderId( payOrderId );
                            SdkToastDialog.show(getFragmentManager(), responseDate.getCertInstallMsg(), 4000L, new SdkToastDialog.TimeEndListener() {
                                @Override
                                public void timeEnd() {
                                    FragmentActivity context = getActivity();
                                    Intent intent = new Intent(context, ScapInstallActivity.class);
                                    Bundle bundle = createScapBundle(responseDate.getUuidStr(), responseDate.getSignature(), responseDate.getSignTime());
                                    bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        }else if (PayLeadChecker.getInstance().isBindUserLead(responseDate.getLeadInfo())) {
                            Intent goLogin = new Intent(getActivity(), LoginPaySuccessActivity.class);
                            Bundle bn = new Bundle();
                            bn.putLong("payMoney",payMoney);
                            bn.putBoolean("bindSmsSwitch",responseDate.isBindSmsSwitch());

                            goLogin.putExtras(bn);
                            startActivity(goLogin);
                            getActivity().finish();
						}
						else if (responseDate.isNeedSms()) { //需要验证短信
                            Intent intent = null;
							if(TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey()))
								intent= getSmsIntent(responseDate);
							else
								intent = getFrontSmsIntent(responseDate);
                            startActivity(intent);
                        }
                        else { //支付成功
                            String payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
							if(!TextUtils.isEmpty(responseDate.getPayOrderId())) {
                                payOrderId = responseDate.getPayOrderId();
								SNPay.getInstance().setPayOrderId( responseDate.getPayOrderId() );
							}
                            SDKUtils.startSdkMonitor("T", monitorTime);
                            if(directBaseActivity != null){
                                if(!executeDirectPayLead(responseDate)){
									SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
								}
							} else {
								NewPaySuccessFragment paySuccessFragment = new NewPaySuccessFragment();
								fillBundle(payOrderId, responseDate);
								paySuccessFragment.setArguments(pwdBundle);
								baseSheetActivity.addFragment(paySuccessFragment, NewPaySuccessFragment.class.getSimpleName(), true);
							}
                        }
                    } else {
						// Failure with a reply: the loading dialog is closed and a returned
						// payOrderId is stored on the bean, so a retry submits against the updated
						// order.
						if(CustomDialog.getInstance() != null && CustomDialog.getInstance().isRightBtnDisabled())
							CustomDialog.dismissDialog();
                    	//支付没有完成，更新payOrderId
                    	if(!TextUtils.isEmpty(responseDate.getPayOrderId()))
                    		cashierPrepaResponseInfoBean.getOrderInfo().setPayOrderId(responseDate.getPayOrderId());
                    	SDKUtils.startSdkMonitor("F", monitorTime);
						// 支付结果提示
                        String errorCode = response.getResponseCode();
                        String msg = response.getResponseMsg();
                        // With extra error data, AppInfoUtil shows its own dialog and
                        // onErrorResponse receives empty strings; otherwise it receives the server
                        // code and message.
                        if (!TextUtils.isEmpty(response.getErrorExtra())) {
                        	AppInfoUtil.showErrorDialog(getActivity(), msg, response.getErrorExtra());
                            onErrorResponse("", "");
                        } else {
                            onErrorResponse(errorCode, msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Extras for SMSCheckActivity in the standard flow, including channel index, amount, password
     * type and installments; note that the bean key is "chasierBean" here.
     */
    private Intent getSmsIntent(PaymentResponse responseDate){
		Intent intent = new Intent(getActivity(), SMSCheckActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("chasierBean", cashierPrepaResponseInfoBean);
		bundle.putInt("checkedModel", checkModule);
		bundle.putParcelable("paySms", responseDate);
		bundle.putLong("payMoney", payMoney);
		bundle.putBoolean("isPayPwd", isPayPwd);
		bundle.putString("installment", mInstallments);
		bundle.putString("simplePass", pwdTag);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Extras for FrontSmsCheckActivity: only the cashier bean and the payment reply.
	 */
	private Intent getFrontSmsIntent(PaymentResponse responseDate){
		Intent intent = new Intent(getActivity(), FrontSmsCheckActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
		bundle.putParcelable("paySms", responseDate);
		intent.putExtras(bundle);
		return intent;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving on both onSaveInstanceState and onDestroyView keeps the arguments current whether
        // the view is torn down by a config change or by a back-stack replacement.
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }

    /**
     * 将视图状态保存到arguments中
     */
    public void saveStateToArguments() {
        if (getView() != null) {
            savedState = saveState();
        }
        if (savedState != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putBundle("internalSavedViewState8954201239547", savedState);
            }
        }
    }

    /**
     * 从arguments中恢复视图状态
     *
     * @return 是否恢复成功
     */
    public boolean restoreStateFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            savedState = arguments.getBundle("internalSavedViewState8954201239547");
            if (savedState != null) {
                restoreState();
                return true;
            }
        }
        return false;
    }

    public void restoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    /**
     * Empty hook that receives the restored view state.
     */
    public void onRestoreState(Bundle savedInstanceState) {
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    /**
     * Empty hook that fills the Bundle which saveStateToArguments stores.
     */
    protected void onSaveState(Bundle outState) {
    }

    /**
     * 借贷款网络请求观察者
     */
    public class LoanPaymentObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse response) {
            if (!(ActivityStateUtil.isActivityInvalid(baseSheetActivity, NewPayHandlerFragment.this))) {
                ProgressView.getInstance().dismissProgress();
                if (response == null) {
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                } else {
                    final LoanPaymentResponse loanPaymentResponse = (LoanPaymentResponse) response.getData();
                    if ("0000".equals(response.getResponseCode())) {
                        if(loanPaymentResponse.isNeedCert()){
                            String payOrderId = loanPaymentResponse.getPayOrderId();
							SNPay.getInstance().setPayOrderId( payOrderId );
                            // Same 4000 ms certificate notice as the standard flow, but the
                            // ScapInstallActivity extras carry the loan bean under
                            // "loanCashierBean".
                            SdkToastDialog.show(getFragmentManager(), loanPaymentResponse.getCertInstallMsg(), 4000L, new SdkToastDialog.TimeEndListener() {
                                @Override
                                public void timeEnd() {
                                    FragmentActivity context = getActivity();
                                    Intent intent = new Intent(context, ScapInstallActivity.class);
                                    Bundle bundle = createScapBundle(loanPaymentResponse
                                            .getUuidStr(), loanPaymentResponse.getSignature(), loanPaymentResponse.getSignTime());
                                    bundle.putParcelable("loanCashierBean", cashierLoanResponseInfoBean);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        } else if ( loanPaymentResponse.isNeedSms() ) {
                            Intent intent = new Intent(getActivity(), LoanSmsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable( "loanPaymentResponse", loanPaymentResponse );
                            bundle.putString( "payModeKey", cashierLoanResponseInfoBean.getPayModeKey() );
                            bundle.putParcelable( "cashierBean", cashierLoanResponseInfoBean );
                            intent.putExtras( bundle );
                            startActivity( intent );
                        } else {//支付成功
                            if(!TextUtils.isEmpty(loanPaymentResponse.getPayOrderId())){
                                SNPay.getInstance().setPayOrderId(loanPaymentResponse.getPayOrderId());
                            }

                            baseSheetActivity.addFragment(new PaySuccessEasyFragment(), PaySuccessEasyFragment.class.getSimpleName(), true);
                        }
                    } else {
                    	// The reply data may be absent on failure, so it is checked before reading
                    	// the order id.
                    	if(loanPaymentResponse != null && !TextUtils.isEmpty(loanPaymentResponse.getPayOrderId())){
                            cashierLoanResponseInfoBean.getOrderInfo().setPayOrderId(loanPaymentResponse.getPayOrderId());
                        }
                        // 支付结果提示
                        String errorCode = response.getResponseCode();
                        String msg = response.getResponseMsg();
                        onErrorResponse(errorCode, msg);
                    }

                }

            }
        }

    }

    /**
     * 鹏华支付结果观察者
     */
    public class PenghuaPaymentObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse response) {
            if (!(ActivityStateUtil.isActivityInvalid(baseSheetActivity, NewPayHandlerFragment.this))) {
                ProgressView.getInstance().dismissProgress();
                if (response == null) {
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                } else if (response.getVolleyError() != null) {
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                    VolleyError error = response.getVolleyError();
                    String url = PayConfig.getInstance().baseUrl + "pengHua/phSubmitPays.do";
                    StatisticsUtil.onNetError(moduleName, url, error.getClass().getSimpleName(),
                            " $ " + error.getMessage());
                } else {
                	long timeEnd = System.currentTimeMillis();
                	StatisticsUtil.onModuleTimeCost(moduleName, (timeEnd - startTime));
                    final PengHuaPaymentResponse responseDate = (PengHuaPaymentResponse) response.getData();

                    if ("0000".equals(response.getResponseCode())) {
                        baseSheetActivity.addFragment(new PaySuccessEasyFragment(), PaySuccessEasyFragment.class.getSimpleName(), true);
                    } else {
                       String errorCode = response.getResponseCode();
                       String msg = response.getResponseMsg();
                       onErrorResponse(errorCode, msg);
                    }
                }
            }
        }
    }


    /**
     * Handles the second-signing SMS replies. A null reply and a transport error both report the
     * generic server error. Otherwise the sign-again dialog is dismissed; "0000" opens
     * QPaySecActivity through jumpQpaySec, and other codes are reported as in PaymentObserver.
     */
    public class SecSignObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse response) {
            if (directBaseActivity != null || !(ActivityStateUtil.isActivityInvalid(baseSheetActivity, NewPayHandlerFragment.this))) {
                ProgressView.getInstance().dismissProgress();
                if (response == null) {
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                } else if(response.getVolleyError() != null){
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                } else {
					CustomDialog.dismissDialog();
                    final SecSignSmsResponseInfo responseDate = (SecSignSmsResponseInfo) response.getData();
                    if ("0000".equals(response.getResponseCode())) {
                        jumpQpaySec(responseDate);
                    } else {
                        String errorCode = response.getResponseCode();
                        String msg = response.getResponseMsg();
                        if (!TextUtils.isEmpty(response.getErrorExtra())) {
                        	AppInfoUtil.showErrorDialog(getActivity(), msg, response.getErrorExtra());
                            onErrorResponse("", "");
                        } else {
                            onErrorResponse(errorCode, msg);
                        }
                    }
                }
            }
        }
    }

}

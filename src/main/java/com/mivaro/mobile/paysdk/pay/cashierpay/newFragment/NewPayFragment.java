/*
 * Renders the main pay sheet for one pay channel and starts payment from it. onCreate reads the
 * cashier response and the selected channel index from the arguments, and prepare derives the
 * channel, its promotion, the order ids and the security flags from them. onCreateView binds the
 * views, and onActivityCreated or onRestoreState then runs formatShow and showPay to fill in
 * protocols, amounts, promotion rows and the channel text. The pay button leads to commitPay,
 * which chooses between a no-password request, fingerprint authentication followed by a pay or
 * second-sign request, and a password screen. unAbleAiew and enableView, with the isPaying and
 * isBackAble flags, lock and unlock the screen around pending requests.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.ifaa.IfaaAuthManager;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify.VerifyDensePwdFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.verify.VerifySimplePwdFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newView.NewPaySalseView;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.LoanProtocolManager;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierNewPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingButton;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayDelegateGuideActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NewPayFragment extends NewPayHandlerFragment implements View.OnClickListener {
    /**
     * Cap on promotion rows shown one by one. When showPay builds more rows than this, it adds
     * only the first two and then one extra row carrying the sum of the remaining rows' amounts.
     */
    private static final int PROMOTION_MAX_NUM = 3;
    public static final String TAG = "NewPayFragment";

    /**
     * Cashier response taken from the "cashierBean" argument. It is handed unchanged to every
     * screen and activity opened from here and is written back in onSaveState.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;

    /**
     * Index into the cashier response's pay mode list that selects mCurrentPayChannel.
     * replaceChannelFragment overwrites it with NewStrs.SDKDEFAULTMODULE before opening the
     * channel list.
     */
    private int checkedModel;

    private SheetPayTitleBar payTitleBar;
    private TextView payMoneyTv;
    private TextView origalMoneyTv;
    private SheetPayLoadingButton bottomButton;
    private LinearLayout changeLinearLayout;
    private TextView channelNameTv;
    private LinearLayout paySalseLinearLayout;
    private LinearLayout paySalseContainer;
    private LinearLayout payForeignLinearLayout;
    private TextView foreignDescTextView;
    private View foreignLine;
    private TextView fastPayErrorLab;

    /**
     * Set by prepare from the pay mode list. onCreate reads its name right after prepare, and most
     * methods below use it without a null check, so it is expected to be set before the view is
     * created.
     */
    private PayChannelInfoBean mCurrentPayChannel;

    /**
     * The channel's promotion, or its rxf promotion when the pay type is an installment type and
     * that promotion exists. It stays null when the channel has neither. It feeds the sales,
     * coupon and combined-pay extras and the promotion rows.
     */
    private Promotion currentPromotion;

    /**
     * The first four format strings are loaded in onCreate. The two wayWard formats are built
     * there from the channel name plus a resource string, and initCreditPay fills them with
     * String.format.
     */
    private String mPayTipFormat;
    private String mBankTipFormat;
    private String resPayFormat;
    private String orignalMoneyFormat;
    private String wayWardPayFormat;
    private String wayWardNoPayFormat;

    /**
     * Installment count sent with every request and screen. It starts at "1", and initCreditPay
     * replaces it with the channel's own value for installment-capable channels, so it can become
     * whatever the channel returns, including null.
     */
    private String mInstallments = "1";

    /**
     * Receives the reply to the second-sign SMS request sent by sendSecSignSmsReq.
     */
    private ResponseCallback<NetResponse> mSecSignObserver;
    /**
     * Merchant order ids from the order info. Most callers add them to extras only when the array
     * is non-empty, but showNextFragment puts the array as is.
     */
    private String[] merchantOrderNos;
    /**
     * Amount to pay, handed to StringUtil.fenToYuan for display. It stays 0 until showPay parses
     * it from the channel. commitPay compares it with the jot amount, and the second-sign request
     * and guide screens receive it.
     */
    private long payMoney;
    private String payOrderId;
    private View rootView;
    /**
     * Verification or password fragment chosen by showNextFragment.
     */
    private NewPayBaseFragment targetFragment;

    private TextView protolTextViewRxf;//日兴付协议
    private TextView protolTextViewRxd;//日兴贷协议
    private TextView protolTextViewLqd;//柜台分期协议
    private TextView protolTextViewHwg;//海外购协议
    private TextView protolTextViewBankDelegate;//银行委托代扣协议
    private TextView protolTextViewDelegate;//委托代扣协议
    private TextView protolTextViewJointProtocal; //联立协议
    private TextView protolTextViewJointTip;
    private LinearLayout jointProtocalLay;

    /**
     * False while unAbleAiew has locked the screen; interceptBackPressed then consumes the back
     * press so the pending request is not abandoned.
     */
    private boolean isBackAble = true;
    /**
     * Set by unAbleAiew and cleared by enableView or when the pay or second-sign response arrives.
     */
    private boolean isPaying = false;
    private LinearLayout payAccountLinearLayout;
    private TextView accountTextView;
    private ImageView paySalseArrow;
    private ImageView redDotImageView;
    /**
     * Read from the optional "isFirst" argument and written back in onSaveState. checkRedPot shows
     * the channel red dot only while it is true, and changePayChannel clears it for good.
     */
    private boolean isFirst;

    private View channelLine;
    private View accountLine;
    private View payBottomLine;
    /**
     * Security flags copied from the cashier response by prepare and again by
     * showNextFragment(true). When the response has no security block they stay false or null, and
     * commitPay then skips every no-password path.
     */
    private boolean isOpenPhonePwd;
    private boolean isOpenJotPay;
    private String jotAmount;
    private boolean isFaceFreePayOpen;
    /**
     * From the "hasVerifyPwd" argument, false by default. When true, commitPay pays without asking
     * for a password ahead of every other check.
     */
    private boolean hasVerifyPwd;

    /**
     * Opens the step after a successful second-sign SMS request. A channel whose stamp has sign
     * type flag "3" goes to the delegate guide through jumpGateWay. Any other channel opens
     * QPaySecActivity with extras that depend on the reply's propCheckResult.
     */
    private void jumpQpaySec(SecSignSmsResponseInfo secSignSmsResponseInfo) {
        if ("3".equals(mCurrentPayChannel.getQpayStamp().getSignTypeFlag())) {
            jumpGateWay();
        } else {
            Intent intent = new Intent(getActivity(), QPaySecActivity.class);
            Bundle bundle = new Bundle();
            // With propCheckResult "1", the SMS details, a card description built from the
            // channel, the reply's pay order id and the promotion lists are forwarded. Any other
            // result forwards only this fragment's payOrderId.
            if ("1".equals(secSignSmsResponseInfo.getPropCheckResult())) {
                if (secSignSmsResponseInfo.getSignSmsResultDto() != null && secSignSmsResponseInfo.getSignSmsResultDto().getSmsInfo() != null) {
                    String maskPhone = secSignSmsResponseInfo.getSignSmsResultDto().getSmsInfo().getHidePhone();
                    // The toast names the masked phone when the reply carries one and otherwise
                    // shows the generic sent message. Only a non-empty masked phone is added to
                    // the extras.
                    ToastUtil.showMessage(TextUtils.isEmpty(maskPhone) ? getString(R.string.paysdk_sms_send_success)
                            : getString(R.string.paysdk_phone_send_success, maskPhone));
                    if (!TextUtils.isEmpty(maskPhone)) {
                        bundle.putString("maskPhone", maskPhone);
                    }
                }
                bundle.putString("installment", mInstallments);
                bundle.putParcelable("cashierSms", secSignSmsResponseInfo.getSignSmsResultDto());
                CardBinCheck cardBinCheck = new CardBinCheck();
                cardBinCheck.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
                cardBinCheck.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
                cardBinCheck.setProviderCode(mCurrentPayChannel.getProviderCode());
                cardBinCheck.setRcsCode(mCurrentPayChannel.getRcsCode());
                cardBinCheck.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
                cardBinCheck.setCardType(mCurrentPayChannel.getQpayStamp().getType());
                bundle.putParcelable("cardBinCheck", cardBinCheck);
                // The literal string "null" is treated like an absent id, so no such text is
                // forwarded as a pay order id.
                if (secSignSmsResponseInfo.getSignSmsResultDto() != null && !TextUtils.isEmpty(secSignSmsResponseInfo.getSignSmsResultDto().getPayOrderId()) && !"null".equals(secSignSmsResponseInfo.getSignSmsResultDto().getPayOrderId())) {
                    bundle.putString("payOrderId", secSignSmsResponseInfo.getSignSmsResultDto().getPayOrderId());
                }
                // getAllSalesBean picks the sales entries for the current installment count; the
                // same three promotion extras are also built by jumpGateWay and sendSecSignSmsReq.
                if (currentPromotion != null)
                    bundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
                if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
                    bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
                }
                if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                    bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
                }
            } else {
                bundle.putString("payOrderId", payOrderId);
            }
            // The extras from here on are set on both propCheckResult branches.
            bundle.putLong("payMoney", payMoney);
            bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
            // Reuses the "cardBinCheck" key, so the bank property from the reply replaces the
            // channel-built card description put earlier.
            if (secSignSmsResponseInfo.getSignBankPropertyDto() != null) {
                bundle.putParcelable("cardBinCheck", secSignSmsResponseInfo.getSignBankPropertyDto());
            }

            bundle.putString("propCheckResult", secSignSmsResponseInfo.getPropCheckResult());
            bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
            bundle.putBoolean("isFrontCashier", false);

            if (merchantOrderNos != null && merchantOrderNos.length > 0) {
                bundle.putStringArray("merchantOrderIds", merchantOrderNos);
            }

            if (mCurrentPayChannel.getQpayStamp() != null) {
                bundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                bundle.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
            }
            bundle.putString("cardNum", secSignSmsResponseInfo.getBankCardNum());
            bundle.putString("signScene", secSignSmsResponseInfo.getSignScene());
            bundle.putString("uuidStr", secSignSmsResponseInfo.getUuidStr());
            bundle.putString("signature", secSignSmsResponseInfo.getSignature());
            bundle.putString("signTime", secSignSmsResponseInfo.getSignTime());
            bundle.putString("signTypeFlag", secSignSmsResponseInfo.getSignTypeFlag());

            // checkedModel is put on the intent directly; putExtras then merges in the bundle,
            // whose keys do not include it.
            intent.putExtra("checkedModel", checkedModel);

            intent.putExtras(bundle);
            // Starts the activity from the host activity while this fragment stays in place
            // underneath.
            getActivity().startActivity(intent);
        }
    }

    /**
     * Opens the delegate guide screen with the pay order id, the guide and limit texts, the
     * activity texts, the order ids and the promotion lists. createDelegatePayMode adds the
     * channel codes and payMoney. It is only reached from jumpQpaySec when the channel's stamp has
     * flag "3", so getQpayStamp is non-null here.
     */
    private void jumpGateWay() {
        Intent intent = new Intent(getActivity(), QPayDelegateGuideActivity.class);
        intent.putExtra("payOrderId", payOrderId);//支付订单号
        intent.putExtra("guideSignDoc", mCurrentPayChannel.getQpayStamp().getGuideSignDoc());//引导签约文案
        intent.putExtra("increaseLimitDoc", mCurrentPayChannel.getQpayStamp().getIncreaseLimitDoc());//调额文案
        intent.putExtra("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        intent.putExtra("installment", mInstallments);

        intent.putExtra("activityNameTemp", mCurrentPayChannel.getQpayStamp().getActivityNameTemp());//活动名称
        intent.putExtra("activityDetailTemp", mCurrentPayChannel.getQpayStamp().getActivityDetailTemp());//活动描述


        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            intent.putExtra("merchantOrderIds", merchantOrderNos);
        }
        // Adds rcsCode, providerCode, payTypeCode, payChannelCode, payMoney and, when a stamp
        // exists, the quick-auth fields.
        createDelegatePayMode(intent);
        if (currentPromotion != null)
            intent.putParcelableArrayListExtra("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            intent.putParcelableArrayListExtra("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            intent.putParcelableArrayListExtra("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }
        intent.putExtra("checkedModel", checkedModel);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The format strings, the net helper and both observers must exist before prepare runs and
        // before any request can be sent.
        super.onCreate(savedInstanceState);
        mPayTipFormat = ResUtil.getString(R.string.paysdk2_str_pay_tip_new);
        mBankTipFormat = ResUtil.getString(R.string.paysdk2_str_format_tail_new);
        resPayFormat = ResUtil.getString(R.string.paysdk_money_rmb);
        orignalMoneyFormat = ResUtil.getString(R.string.paysdk_pay_orignal_money);
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        // Wraps the base payment observer so isPaying is cleared before the base class handles the
        // reply. onResume can then unlock the screen if the user returns after the response.
        mPaymentObserver = new PaymentObserver() {
            @Override
            public void onUpdate(NetResponse response) {
                isPaying = false;
                super.onUpdate(response);
            }
        };
        mSecSignObserver = new SecSignObserver();
        // Without arguments prepare is skipped, yet the wayWard lines below still read
        // mCurrentPayChannel, so callers must always pass the cashier bean and channel index.
        if (getArguments() != null) {
            checkedModel = getArguments().getInt("checkedModel");
            hasVerifyPwd = getArguments().getBoolean("hasVerifyPwd", false);
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
            if (getArguments().containsKey("isFirst"))
                isFirst = getArguments().getBoolean("isFirst");
            prepare();
        }
        // Must follow prepare because it uses the selected channel's name.
        wayWardPayFormat = mCurrentPayChannel.getName() + ResUtil.getString(R.string.paysdk2_rxf_channel);
        wayWardNoPayFormat = mCurrentPayChannel.getName() + ResUtil.getString(R.string.paysdk2_rxf_channel_no);
    }

    /**
     * Derives the per-channel state from the cashier response: pay order id, selected channel,
     * promotion, merchant order ids and security flags. Example: an installment pay type that has
     * both a promotion and an rxf promotion ends up with the rxf promotion. A non-installment
     * channel keeps its plain promotion.
     */
    private void prepare() {
        payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
        mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
        if (mCurrentPayChannel.getPromotion() != null)
            currentPromotion = mCurrentPayChannel.getPromotion();

        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
            if (mCurrentPayChannel.getRxfPromotion() != null) {
                currentPromotion = mCurrentPayChannel.getRxfPromotion();
            }
        }

        merchantOrderNos = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();

        // Without a security block the four flags keep their defaults, false and null.
        if (cashierPrepaResponseInfoBean.getSecurity() != null) {
            isOpenPhonePwd = cashierPrepaResponseInfoBean.getSecurity().isIsOpenPhonePwd();
            isOpenJotPay = cashierPrepaResponseInfoBean.getSecurity().isIsOpenJotPay();
            jotAmount = cashierPrepaResponseInfoBean.getSecurity().getJotAmount();
            isFaceFreePayOpen = cashierPrepaResponseInfoBean.getSecurity().isIsFaceFreePwd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and keeps the root in rootView, which initView then reads.
        rootView = inflater.inflate(R.layout.sheet_pay_main_fragment, null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    /**
     * Looks up every view from rootView and registers this fragment as the click listener for the
     * rows, the pay button and the protocol links. It ends with enableView, so the screen starts
     * unlocked.
     */
    private void initView() {
        fastPayErrorLab = (TextView) getView(rootView, R.id.sheet_pay_main_fastpayerror_lab);
        payAccountLinearLayout = (LinearLayout) getView(rootView, R.id.sheet_pay_main_account_layout);
        accountTextView = (TextView) getView(rootView, R.id.sheet_pay_main_account_name_tv);
        accountLine = getView(rootView, R.id.sheet_pay_main_account_line);

        payForeignLinearLayout = (LinearLayout) getView(rootView, R.id.sheet_pay_foreign_desc_linear);
        foreignDescTextView = (TextView) getView(rootView, R.id.sheet_pay_foreign_container);
        foreignLine = getView(rootView, R.id.sheet_pay_foreign_desc_line);

        paySalseLinearLayout = (LinearLayout) getView(rootView, R.id.sheet_pay_salse_linear);
        paySalseContainer = (LinearLayout) getView(rootView, R.id.sheet_pay_salse_container);

        bottomButton = (SheetPayLoadingButton) getView(rootView, R.id.sheet_pay_main_btn);

        changeLinearLayout = (LinearLayout) getView(rootView, R.id.sheet_pay_main_changeChannel_ll);

        payMoneyTv = (TextView) getView(rootView, R.id.sheet_pay_main_money_tv);
        origalMoneyTv = (TextView) getView(rootView, R.id.sheet_pay_main_orignal_money_tv);
        channelNameTv = (TextView) getView(rootView, R.id.sheet_pay_main_changeChannel_name_tv);
        redDotImageView = (ImageView) getView(rootView, R.id.paysdk2_channel_red_dot);
        payTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_main_titlebar);
        protolTextViewRxf = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_rxf);
        protolTextViewRxd = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_rxd);
        protolTextViewLqd = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_lqd);
        protolTextViewHwg = (TextView) getView(rootView, R.id.sheet_pay_main_protoltv_hwg);
        protolTextViewBankDelegate = (TextView) getView(rootView, R.id.sheet_pay_bank_delegate_protoltv);
        protolTextViewDelegate = (TextView) getView(rootView, R.id.sheet_pay_delegate_protoltv);
        jointProtocalLay = (LinearLayout) getView(rootView, R.id.joint_protocal_lay);
        protolTextViewJointTip = (TextView) getView(rootView, R.id.sheet_pay_joint_tiptv);
        protolTextViewJointProtocal = (TextView) getView(rootView, R.id.sheet_pay_joint_protoltv);

        payBottomLine = getView(rootView, R.id.sheet_pay_bottom_line);

        paySalseArrow = (ImageView) getView(rootView, R.id.sheet_pay_salse_arrow);
        channelLine = getView(rootView, R.id.sheet_pay_main_salse_line);

        paySalseLinearLayout.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        changeLinearLayout.setOnClickListener(this);
        protolTextViewRxf.setOnClickListener(this);
        protolTextViewRxd.setOnClickListener(this);
        protolTextViewLqd.setOnClickListener(this);
        protolTextViewHwg.setOnClickListener(this);
        protolTextViewBankDelegate.setOnClickListener(this);
        protolTextViewDelegate.setOnClickListener(this);
        protolTextViewJointProtocal.setOnClickListener(this);

        // The title bar gets its right icon only when a help link exists; the title bar callback
        // set in formatShow opens that link for flag 1.
        if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getHelpLink())) {
            payTitleBar.initTitleRight(R.drawable.paysdk_helpcenter);
        }
        enableView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // formatShow and showPay need both the views from onCreateView and the state from
        // onCreate; onRestoreState runs the same pair.
        super.onActivityCreated(savedInstanceState);
        formatShow();
        showPay();
    }

    private void formatShow() {
        // Adds the strike-through flag on top of the existing paint flags so the original amount
        // reads as a crossed-out price.
        origalMoneyTv.setPaintFlags(origalMoneyTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        origalMoneyTv.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        // The fast-pay tip appears only when the response has a non-empty tip and
        // PayKernelApplication does not ask to hide it.
        if (cashierPrepaResponseInfoBean.getSingleClickPayInfo() != null && !TextUtils.isEmpty(cashierPrepaResponseInfoBean.getSingleClickPayInfo().getSingleClickPayTips()) && !PayKernelApplication.isHideFastPayTip()) {
            fastPayErrorLab.setVisibility(View.VISIBLE);
            fastPayErrorLab.setText(cashierPrepaResponseInfoBean.getSingleClickPayInfo().getSingleClickPayTips());
        }
        if (mCurrentPayChannel != null) {
            // Of the four protocol lines checked next, at most one is shown: the joint layout
            // first, then the lqd line for BOF_CREDITPAYMENT channels with a protocol URL, then
            // the hwg line when the order has an overseas protocol, then the rxd line when the
            // channel's show flag is set. Each choice sets the button to loading status 3.
            showJointProtocal();
            // Reads the visibility that showJointProtocal has just set.
            if (jointProtocalLay.getVisibility() == View.VISIBLE) {
                bottomButton.setSdkLoadingStatus(3);
            } else if ("BOF_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode()) && !TextUtils.isEmpty(mCurrentPayChannel.getProtocolUrl())) {// 柜台分期
                bottomButton.setSdkLoadingStatus(3);
                protolTextViewLqd.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getOverseasProtocol())) {
                bottomButton.setSdkLoadingStatus(3);
                protolTextViewHwg.setVisibility(View.VISIBLE);
            } else if (mCurrentPayChannel.isShowFlag()) {
                bottomButton.setSdkLoadingStatus(3);
                protolTextViewRxd.setVisibility(View.VISIBLE);
                // Keeps the layout's default text when the channel gives no personal loan protocol
                // name.
                if (!TextUtils.isEmpty(mCurrentPayChannel.getPersonalLoanProtocol())) {
                    protolTextViewRxd.setText(mCurrentPayChannel.getPersonalLoanProtocol());
                }
            }

            // Runs after the protocol choice, so its status 4 replaces status 3 whenever the
            // channel needs a second sign.
            showSecSign();

            // The bank deal and entrust protocol lines are handled separately and can be shown
            // alongside the line chosen above.
            if (mCurrentPayChannel.getQpayStamp() != null) {// 代扣的银行协议和委托扣款协议
                showDelegateProtocal();
            }
        }

        payTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {

            @Override
            public void onTitleBarClickListener(int flag) {
                // Flag 0 leaves the SDK with the ABORT result and flag 1 opens the help link;
                // other flags do nothing.
                switch (flag) {
                    case 0:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case 1:
                        ActivityStateUtil.openUrl(getActivity(), cashierPrepaResponseInfoBean.getHelpLink());
                        break;
                }
            }
        });
    }

    private void showSecSign() {
        // Changes the button status only when a second sign is needed and otherwise leaves it as
        // formatShow set it.
        if (needSign()) {
            bottomButton.setSdkLoadingStatus(4);
        }
    }

    /**
     * Shows the bank deal and entrust protocol lines for channels that have a stamp, each
     * formatted from the paysdk_first_protal template with its deal name. When a deal object
     * exists but its name is empty, the line is still shown with the layout's own text. When the
     * object is null, the line is hidden.
     */
    private void showDelegateProtocal() {
        String bankDealStr = ResUtil.getString(R.string.paysdk_first_protal);
        if (mCurrentPayChannel.getQpayStamp().getDealInfo() != null) {
            if (!TextUtils.isEmpty(mCurrentPayChannel.getQpayStamp().getDealInfo().getDealName())) {
                bankDealStr = String.format(bankDealStr, mCurrentPayChannel.getQpayStamp().getDealInfo().getDealName());
                protolTextViewBankDelegate.setText(bankDealStr);
            }
            protolTextViewBankDelegate.setVisibility(View.VISIBLE);
        } else {
            protolTextViewBankDelegate.setVisibility(View.GONE);
        }

        String delegateStr = ResUtil.getString(R.string.paysdk_first_protal);
        if (mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo() != null) {
            if (!TextUtils.isEmpty(mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo().getDealName())) {
                delegateStr = String.format(delegateStr, mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo().getDealName());
                protolTextViewDelegate.setText(delegateStr);
            }
            protolTextViewDelegate.setVisibility(View.VISIBLE);
        } else {
            protolTextViewDelegate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the joint protocol block only when the channel's protocol info has a non-empty title.
     * The tip is set from the protocol copy, and the link text is the template filled with the
     * title. Each time the block is shown, an exposure event is recorded with the protocol
     * tracking map.
     */
    private void showJointProtocal() {
        String delegateStr = ResUtil.getString(R.string.paysdk_first_protal);
        if (mCurrentPayChannel != null && mCurrentPayChannel.getProtocolInfo() != null) {
            String jointTip = mCurrentPayChannel.getProtocolInfo().getProtocolProCopy();
            String protocolTitle = mCurrentPayChannel.getProtocolInfo().getProtocolTitle();

            if (!TextUtils.isEmpty(protocolTitle)) {
                delegateStr = String.format(delegateStr, protocolTitle);
                protolTextViewJointTip.setText(jointTip);
                protolTextViewJointProtocal.setText(delegateStr);
                jointProtocalLay.setVisibility(View.VISIBLE);
                StatisticsUtil.exposureEvent(getProtocalClickMap());
            } else {
                jointProtocalLay.setVisibility(View.GONE);
            }
        } else {
            jointProtocalLay.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the channel has a stamp whose sign type flag is non-empty and not "1".
     * Example: no stamp, flag "" or flag "1" give false, while flag "2" or "3" gives true. It
     * decides the button status, the password screen type, commitPay's no-password path and the
     * IFAA follow-up.
     */
    private boolean needSign() {
        return mCurrentPayChannel.getQpayStamp() != null && !TextUtils.isEmpty(mCurrentPayChannel.getQpayStamp().getSignTypeFlag()) && !"1".equals(mCurrentPayChannel.getQpayStamp().getSignTypeFlag());
    }

    private void showPay() {
        // Must run first: it may copy finalPayAmount into rxfPayMoney, which the installment
        // branch below reads, and it may set mInstallments used further down.
        initCreditPay();
        // Plain channels take the amount from finalPayAmount. Installment pay types and channels
        // supporting quick-pay installments take it from rxfPayMoney. An empty value leaves
        // payMoney at 0 and the text unchanged.
        if (!(FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) || mCurrentPayChannel.isSupportQuickPayInstallment())) {
            if (!FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount())) {
                payMoney = Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
                payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan("" + payMoney)));
            }
        } else {
            if (!FunctionUtils.isEmpty(mCurrentPayChannel.getRxfPayMoney())) {
                payMoney = Long.parseLong(mCurrentPayChannel.getRxfPayMoney());
                payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan("" + payMoney)));
            }
        }

        // The struck-through order total is shown when the promotion has sales info that is
        // channel-wide, matches the current installment count or has a no-channel entry. It is
        // also shown when the promotion has coupon info or a non-empty combined-pay list.
        if (currentPromotion != null) {
            if (currentPromotion.getEppSalesInfoV2() != null) {
                SalesModeBean salesModeBean = FunctionUtils.getInstalmentSalesBean(currentPromotion.getEppSalesInfoV2());
                if (salesModeBean != null) {
                    if (salesModeBean.getInstalmentPeriods().contains(mInstallments)) {// 分期优惠
                        origalMoneyTv.setVisibility(View.VISIBLE);
                        origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
                    } else {
                        salesModeBean = FunctionUtils.getNoChannelSalesBean(currentPromotion.getEppSalesInfoV2());
                        if (salesModeBean != null) {
                            origalMoneyTv.setVisibility(View.VISIBLE);
                            origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
                        }
                    }
                } else {// 渠道通用
                    origalMoneyTv.setVisibility(View.VISIBLE);
                    origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
                }
            }
            if (currentPromotion.getEppCouponsInfo() != null) {
                origalMoneyTv.setVisibility(View.VISIBLE);
                origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
            }
            if (currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                origalMoneyTv.setVisibility(View.VISIBLE);
                origalMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee())));
            }
        }

        // For a zero final amount, the change-channel row and its lines are hidden and the amount
        // shows fenToYuan("0"), overriding the text set above.
        if (!FunctionUtils.isEmpty(mCurrentPayChannel.getFinalPayAmount()) && Long.parseLong(mCurrentPayChannel.getFinalPayAmount()) == 0) {// 金额等于0
            changeLinearLayout.setVisibility(View.GONE);
            channelLine.setVisibility(View.GONE);
            accountLine.setVisibility(View.GONE);
            payMoneyTv.setText(String.format(orignalMoneyFormat, StringUtil.fenToYuan("0")));
        }

        // The promotion area starts hidden and is shown below only if at least one row was built.
        paySalseLinearLayout.setVisibility(View.GONE);
        payBottomLine.setVisibility(View.GONE);
        // Rows are built in a fixed order: first coupon info, interest discount, the first
        // EPP_TONGBAN combined pay, the first EPP_REWARD combined pay, the coupon total, the sales
        // total, then one random sale. floatList holds each row's amount at the same index, with 0
        // for rows that carry no amount.
        if (currentPromotion != null || cashierPrepaResponseInfoBean.getOrderRandomSales() != null) {
            NewPaySalseView salseView = new NewPaySalseView(paySalseContainer);
            salseView.removeExitView();
            List<View> viewList = new ArrayList<View>();
            List<Float> floatList = new ArrayList<Float>();
            if (currentPromotion != null && currentPromotion.getCouponInfos() != null && currentPromotion.getCouponInfos().size() > 0) {
                CoupondsSalse salse = currentPromotion.getCouponInfos().get(0);
                viewList.add(salseView.createChild(8, salse.getCouponName(), salse.getCouponTypeName()));
                floatList.add(0f);
            }
            if (currentPromotion != null && currentPromotion.getInterestDiscount() != null) {
                viewList.add(salseView.createChild(7, currentPromotion.getInterestDiscount().getActivityName(), currentPromotion.getInterestDiscount().getActivityLable()));
                floatList.add(0f);
            }

            if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                // Only the first matching entry is used. Its amount string goes through
                // Float.parseFloat, so a non-numeric amount throws NumberFormatException.
                for (EppCombPayInfo combPayInfo : currentPromotion.getEppCombPayInfo()) {
                    if ("EPP_TONGBAN".equals(combPayInfo.getPayTypeCode())) {
                        viewList.add(salseView.createChild(6, combPayInfo.getAvailableAmount(), ""));
                        floatList.add(Float.parseFloat(combPayInfo.getAvailableAmount()));
                        break;
                    }
                }
            }
            if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                for (EppCombPayInfo combPayInfo : currentPromotion.getEppCombPayInfo()) {
                    if ("EPP_REWARD".equals(combPayInfo.getPayTypeCode())) {
                        viewList.add(salseView.createChild(4, combPayInfo.getAvailableAmount(), ""));
                        floatList.add(Float.parseFloat(combPayInfo.getAvailableAmount()));
                        break;
                    }
                }
            }
            if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getTotalAmount() != null
                    && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
                viewList.add(salseView.createChild(1, currentPromotion.getEppCouponsInfo().getTotalAmount(), ""));
                floatList.add(Float.parseFloat(currentPromotion.getEppCouponsInfo().getTotalAmount()));
            }
            // Mirrors the original-price rules above. An instalment sales bean adds the sales
            // total only when its periods contain mInstallments or a no-channel bean exists.
            // Without an instalment bean, the channel-wide total is added when sales info exists.
            if (currentPromotion != null) {
                SalesModeBean salesModeBean = FunctionUtils.getInstalmentSalesBean(currentPromotion.getEppSalesInfoV2());
                if (salesModeBean != null) {// 分期优惠
                    if (salesModeBean.getInstalmentPeriods().contains(mInstallments)) {
                        viewList.add(salseView.createChild(2, currentPromotion.getEppSalesInfoV2().getTotalAmount(), ""));
                        floatList.add(Float.parseFloat(currentPromotion.getEppSalesInfoV2().getTotalAmount()));
                    } else {
                        salesModeBean = FunctionUtils.getNoChannelSalesBean(currentPromotion.getEppSalesInfoV2());
                        if (salesModeBean != null) {
                            viewList.add(salseView.createChild(2, currentPromotion.getEppSalesInfoV2().getTotalAmount(), ""));
                            floatList.add(Float.parseFloat(currentPromotion.getEppSalesInfoV2().getTotalAmount()));
                        }
                    }
                } else if (currentPromotion.getEppSalesInfoV2() != null) {
                    viewList.add(salseView.createChild(2, currentPromotion.getEppSalesInfoV2().getTotalAmount(), ""));//渠道优惠
                    floatList.add(Float.parseFloat(currentPromotion.getEppSalesInfoV2().getTotalAmount()));
                }
            }

            // Set to 1 when the order-level random sale is added, so the channel-level one below
            // is skipped and at most one random sale row appears.
            int is = 0;
            if (cashierPrepaResponseInfoBean.getOrderRandomSales() != null && cashierPrepaResponseInfoBean.getOrderRandomSales().isIsOrderRandomSales() && currentPromotion != null && currentPromotion.isHasOrderRandomSales()) {
                viewList.add(salseView.createChild(3, "", cashierPrepaResponseInfoBean.getOrderRandomSales().getActivityName()));
                floatList.add(0f);
                is = 1;
            }

            if (currentPromotion != null && currentPromotion.getChannelRandomSales() != null && currentPromotion.getChannelRandomSales().isIsChannelRandomSales() && is == 0) {
                viewList.add(salseView.createChild(3, "", currentPromotion.getChannelRandomSales().getActivityName()));
                floatList.add(0f);
            }

            // 超过上限时只展示前两项，其余合计展示
            if (viewList.size() > PROMOTION_MAX_NUM) {
                // Worked example with five rows whose amounts are 0, 0, 3.5, 2 and 0: the first
                // two rows are added, and the summary row gets "" + 5.5f, which is "5.5".
                int i = 0;
                float temp = 0f;
                for (View view : viewList) {
                    if (i >= 2) {
                        temp += floatList.get(i);
                    } else {
                        paySalseContainer.addView(view);
                    }
                    i++;
                }
                paySalseContainer.addView(salseView.createChild(5, "" + temp, ""));
            } else {
                for (View view : viewList) {
                    paySalseContainer.addView(view);
                }
            }

            if (viewList.size() > 0) {
                paySalseLinearLayout.setVisibility(View.VISIBLE);
                payBottomLine.setVisibility(View.VISIBLE);
            }
        }
        // The channel text is bank name plus card type plus the part of endNum after its last '*'.
        // Example: "****1234" gives index 3, so "1234" fills the tail format. An endNum without
        // '*' gives -1 and is used whole. A quick-pay installment count other than null or "1" is
        // appended.
        if (mCurrentPayChannel.getQpayStamp() != null) { // 代扣信息
            StringBuilder stringBuilder = new StringBuilder();
            String endNum = mCurrentPayChannel.getQpayStamp().getEndNum();
            stringBuilder.append(mCurrentPayChannel.getQpayStamp().getBankName() + mCurrentPayChannel.getQpayStamp().getTypecn())
                    .append(String.format(mBankTipFormat, endNum.substring(endNum.lastIndexOf("*") + 1)));
            if (mCurrentPayChannel.isSupportQuickPayInstallment() && !(mCurrentPayChannel.getInstallments() == null || "1".equals(mCurrentPayChannel.getInstallments()))) {
                stringBuilder.append(" ");
                stringBuilder.append(String.format(getResources().getString(R.string.paysdk2_credit_card_installment), mCurrentPayChannel.getInstallments()));
            }
            channelNameTv.setText(String.format(mPayTipFormat, stringBuilder.toString()));
        } else if (!FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
            channelNameTv.setText(String.format(mPayTipFormat, mCurrentPayChannel.getName()));
        }

        // The pay mode list passed in is not read; the red dot depends on isFirst and the
        // response's red point flag.
        checkRedPot(cashierPrepaResponseInfoBean.getPayModeStamp());
        showAccountView();

        // The foreign currency row and its line are hidden when the order has no foreign currency
        // text.
        if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getForeignCurrency())) {
            foreignDescTextView.setText(cashierPrepaResponseInfoBean.getOrderInfo().getForeignCurrency());
        } else {
            payForeignLinearLayout.setVisibility(View.GONE);
            foreignLine.setVisibility(View.GONE);
        }
    }

    /**
     * 外部调起时显示账户信息
     */
    private void showAccountView() {
        // The account row appears only when the SDK was started from outside. It shows the first
        // account user, and the text is left unchanged when the list is missing or empty.
        // Otherwise the row and the channel line are hidden.
        if (SNPay.getInstance().isFromExternal()) {
            if (cashierPrepaResponseInfoBean != null && cashierPrepaResponseInfoBean.getEppAccountUserInfoList() != null && cashierPrepaResponseInfoBean.getEppAccountUserInfoList().size() > 0) {
                String userAccount = (cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0)).getUserAccount();
                accountTextView.setText(userAccount);
            }
        } else {
            payAccountLinearLayout.setVisibility(View.GONE);
            channelLine.setVisibility(View.GONE);
        }
    }

    private void checkRedPot(ArrayList<PayChannelInfoBean> payMode) {
        // The dot is visible only when isFirst is true and FunctionUtils.needShowRedDot accepts
        // the response's red point flag; every other case leaves it invisible.
        if (!isFirst) {
            redDotImageView.setVisibility(View.INVISIBLE);
        } else {
            if (FunctionUtils.needShowRedDot(cashierPrepaResponseInfoBean.getRedPointFlag())) {
                redDotImageView.setVisibility(View.VISIBLE);
            } else {
                redDotImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean isRxfMxqSale() {
        // True for installment pay types whose promotion has at least one coupon info entry.
        return FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode()) && currentPromotion != null && currentPromotion.getCouponInfos() != null && currentPromotion.getCouponInfos().size() > 0;
    }

    /**
     * Sets the amount and installment count for installment pay types and quick-pay installment
     * channels, and writes the channel text for installment pay types. When rxfTag is not "1",
     * rxfPayMoney is overwritten with finalPayAmount. Example: a channel with installments "6"
     * sets mInstallments to "6" and shows wayWardPayFormat filled with "6".
     */
    private void initCreditPay() {
        if (FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())) {
            if (!"1".equals(mCurrentPayChannel.getRxfTag()))
                mCurrentPayChannel.setRxfPayMoney(mCurrentPayChannel.getFinalPayAmount());
            if (mCurrentPayChannel.isCanInstallment()) {
                mInstallments = mCurrentPayChannel.getInstallments();
                if (!TextUtils.isEmpty(mInstallments) && !"1".equals(mCurrentPayChannel.getInstallments())) {
                    new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardPayFormat, mCurrentPayChannel.getInstallments()));
                } else {
                    // With a count of "1" or empty, a channel that does not support installments
                    // switches this screen to the channel list through replaceChannelFragment.
                    // Otherwise the installment name, or a default resource, fills
                    // wayWardNoPayFormat.
                    if (!mCurrentPayChannel.isSupportInstallments()) {
                        replaceChannelFragment();
                    } else if (!TextUtils.isEmpty(mCurrentPayChannel.getInstallmentsName())) {
                        new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, mCurrentPayChannel.getInstallmentsName()));
                    } else {
                        new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, ResUtil.getString(R.string.paysdk2_installment_payment)));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mCurrentPayChannel.getInstallmentsName())) {
                    new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, mCurrentPayChannel.getInstallmentsName()));
                } else {
                    new FunctionUtils().formatRxfColor(channelNameTv, String.format(wayWardNoPayFormat, ResUtil.getString(R.string.paysdk2_installment_payment)));
                }
            }
        }
        // Quick-pay installment channels get the same amount copy and installment count but keep
        // the text showPay writes from their stamp.
        if (mCurrentPayChannel.isSupportQuickPayInstallment()) {
            if (!"1".equals(mCurrentPayChannel.getRxfTag()))
                mCurrentPayChannel.setRxfPayMoney(mCurrentPayChannel.getFinalPayAmount());
            mInstallments = mCurrentPayChannel.getInstallments();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tracked element records its click map before acting; the protocol links record
        // theirs inside wapActivity.
        int id = v.getId();
        if (id == R.id.sheet_pay_salse_linear) {
            toSalseFragment();
        } else if (id == R.id.sheet_pay_main_btn) {
            StatisticsUtil.clickEvent(getCommitClickMap());
            commitPay();
        } else if (id == R.id.sheet_pay_main_changeChannel_ll) {
            StatisticsUtil.clickEvent(getPayChannelClickMap());
            changePayChannel();
        } else if (id == R.id.sheet_pay_main_protoltv_rxf) {
            wapActivity(mCurrentPayChannel.getProtocolUrl());
        } else if (id == R.id.sheet_pay_main_protoltv_rxd) {
            Bundle bundle = new Bundle();
            // Loads the loan protocol for the first account's account number.
            bundle.putString("userNo", cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).getAccountNo());
            LoanProtocolManager.getInstance().getLoanProtocol(baseSheetActivity, bundle);
        } else if (id == R.id.sheet_pay_main_protoltv_lqd) {
            wapActivity(mCurrentPayChannel.getProtocolUrl());
        } else if (id == R.id.sheet_pay_main_protoltv_hwg) {
            if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getOverseasProtocol()))//海淘协议
                wapActivity(cashierPrepaResponseInfoBean.getOrderInfo().getOverseasProtocol());
        } else if (id == R.id.sheet_pay_bank_delegate_protoltv) {
            // The bank deal, entrust and joint links are only visible when showDelegateProtocal or
            // showJointProtocal found the matching objects, so those getters are non-null when
            // these views can be tapped.
            wapActivity(mCurrentPayChannel.getQpayStamp().getDealInfo().getDealURL());
        } else if (id == R.id.sheet_pay_delegate_protoltv) {
            wapActivity(mCurrentPayChannel.getQpayStamp().getEntrustProtocolInfo().getDealURL());
        } else if (id == R.id.sheet_pay_joint_protoltv) {
            wapActivity(mCurrentPayChannel.getProtocolInfo().getProtocolLink());
        }
    }

    /**
     * Pushes the promotion detail fragment with the cashier bean, the channel index and the
     * current installment count.
     */
    private void toSalseFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", checkedModel);
        bundle.putString("mInstallments", mInstallments);
        NewPaySalseFragment payFragment = new NewPaySalseFragment();
        payFragment.setArguments(bundle);
        baseSheetActivity.addFragmentWithAnim(payFragment, NewPaySalseFragment.class.getSimpleName(), true);
    }

    /**
     * Decision order: without a second sign, hasVerifyPwd pays without password, then face-free
     * pay, then jot pay when payMoney is within jotAmount. Example: jotAmount "20000" with
     * payMoney 15000 pays directly, while payMoney 25000 falls through. Everything else goes to
     * fingerprint or a password screen.
     */
    private void commitPay() {
        if (!needSign()) {
            long amount = 0;
            // An empty jotAmount leaves the limit at 0, so jot pay then covers only a payMoney of
            // 0 or less.
            if (!FunctionUtils.isEmpty(jotAmount)) {
                amount = Long.parseLong(jotAmount);
            }
            if (hasVerifyPwd) {
                executeNoPwd(false, amount);
                return;
            } else if (isFaceFreePayOpen) {
                executeNoPwd(true, amount);
                return;
            } else if (isOpenJotPay) {
                if (payMoney <= amount) {
                    executeNoPwd(true, amount);
                    return;
                }
            }
        }

        // The fingerprint path needs the response to allow it, the device check to pass, the token
        // status to equal 2 and a non-empty IFAA server response. If the response allows
        // fingerprint but a device or token check fails, the token is invalidated and the password
        // screen opens.
        if (cashierPrepaResponseInfoBean.isFingerprint()) {
            if (EpaUtil.isFingerprintSupported(1)
                    && EpaUtil.checkFingerprintStatus(1, cashierPrepaResponseInfoBean.getFingerPrintToken()) == 2
                    && !TextUtils.isEmpty(cashierPrepaResponseInfoBean.getIfaaServerResponse())) {
                PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_pay));
                IfaaAuthManager.getInstance().startAuth(getActivity(), cashierPrepaResponseInfoBean.getIfaaServerResponse(), new IfaaAuthManager.IfaaAuthCallback() {

                    @Override
                    public void success(String ifaaRespond) {
                        PageStatUtil.onPageEnd(NewPayFragment.this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_pay), TAG);
                        // An empty IFAA result falls back to the password screen. Otherwise the
                        // screen is locked, ifaaMessage is kept for the request and the error
                        // handler, and the flow goes to a second sign or a direct pay.
                        if (TextUtils.isEmpty(ifaaRespond)) {
                            showNextFragment(false);
                        } else {
                            unAbleAiew();
                            ifaaMessage = ifaaRespond;
                            if (needSign()) {
                                executeSecSign();
                            } else {
                                ProgressView.getInstance().showSheetProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str), false);
                                // prepareParam must precede sendPayRequest. When
                                // PayKernelApplication.isEpa is true the request is sent from a
                                // new thread, otherwise on the calling thread.
                                prepareParam(cashierPrepaResponseInfoBean, checkedModel, mInstallments, merchantOrderNos);
                                if (PayKernelApplication.isEpa()) {
                                    new Thread() {
                                        public void run() {
                                            sendPayRequest();
                                        }
                                    }.start();
                                } else {
                                    sendPayRequest();
                                }
                            }
                        }

                    }

                    public void fail(String error) {

                    }

                    @Override
                    public void gotoPwd() {
                        PageStatUtil.onPageEnd(NewPayFragment.this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_finger_pay), TAG);
                        StatisticsUtil.onClickEvent("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_standard_finger_pwd_code));
                        showNextFragment(false);
                    }

                    @Override
                    public void cancel(int result) {

                    }
                });
            } else {
                EpaUtil.invalidateToken(cashierPrepaResponseInfoBean.getFingerPrintToken());
                showNextFragment(false);
            }
        } else {
            showNextFragment(false);
        }
    }

    /**
     * Sends the pay request without a password. The network check comes first so nothing is locked
     * when it fails. setPwdParam gets ("", "") for a verified password or jot pay within the
     * limit, and ("", "3") for face-free pay. The button status and lock are set before the
     * request so repeated taps cannot send it twice.
     */
    private void executeNoPwd(boolean isJot, long amoutInt) {
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        bottomButton.setSdkLoadingStatus(1);
        unAbleAiew();
        if (!isJot) {
            setPwdParam("", "");
        } else if (isFaceFreePayOpen) {
            setPwdParam("", "3");
        } else if (isOpenJotPay) {
            if (payMoney <= amoutInt) {
                setPwdParam("", "");
            }
        }

        prepareParam(cashierPrepaResponseInfoBean, checkedModel, mInstallments, merchantOrderNos);
        if (PayKernelApplication.isEpa()) {
            new Thread() {
                public void run() {
                    sendPayRequest();
                }
            }.start();
        } else {
            sendPayRequest();
        }
    }

    /**
     * Only reached after IFAA success has locked the screen, so a missing network both shows a
     * toast and unlocks the screen again.
     */
    private void executeSecSign() {
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            enableView();
            return;
        }
        sendSecSignSmsReq();
    }

    /**
     * Sends the second-sign SMS request with scene "SecondQuickSignPay", the order, installment
     * and promotion data, and the IFAA result when present. A PayModeBean carries the channel
     * codes, the stamp's auth data, scene "QuickSignPay" and payMoney as a string. The reply goes
     * to mSecSignObserver.
     */
    private void sendSecSignSmsReq() {
        ProgressView.getInstance().showSheetProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false);
        Bundle bundle = new Bundle();
        bundle.putString("signScene", "SecondQuickSignPay");
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("signTypeFlag", mCurrentPayChannel.getQpayStamp().getSignTypeFlag());
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", mInstallments);
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        if (!TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("ifaaMessage", ifaaMessage);
        }

        if (currentPromotion != null)
            bundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));

        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            bundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            bundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
        payModeBean.setRcsCode(mCurrentPayChannel.getRcsCode());
        payModeBean.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
        payModeBean.setProviderCode(mCurrentPayChannel.getProviderCode());
        if (mCurrentPayChannel.getQpayStamp() != null) {
            payModeBean.setQuickAuthId(mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            payModeBean.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
            payModeBean.setQuickAuthType(mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney("" + payMoney);
        bundle.putParcelable("payModeBean", payModeBean);
        new SdkChannelNetHelper<SecSignSmsResponseInfo>().sendNetRequest(bundle, 1037, mSecSignObserver, SecSignSmsResponseInfo.class);
    }

    /**
     * Handles the second-sign reply: it clears isPaying, and then acts only if a direct activity
     * exists or the sheet activity is still valid.
     */
    public class SecSignObserver implements ResponseCallback<NetResponse> {

        @Override
        public void onUpdate(NetResponse netResponse) {
            isPaying = false;
            if (directBaseActivity != null || !ActivityStateUtil.isActivityInvalid(baseSheetActivity, NewPayFragment.this)) {
                ProgressView.getInstance().dismissProgress();
                // A null reply or a transport error calls onErrorResponse with an empty code,
                // which only dismisses progress and unlocks the screen. Code "0000" continues to
                // jumpQpaySec, and any other code goes through handlerError with the server's code
                // and message.
                if (netResponse == null) {
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                    return;
                }
                if (netResponse.getError() != null) {
                    onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                    return;
                }
                SecSignSmsResponseInfo secSignSmsResponseInfo = (SecSignSmsResponseInfo) netResponse.getData();
                if ("0000".equals(netResponse.getResponseCode())) {
                    jumpQpaySec(secSignSmsResponseInfo);
                } else {
                    String statusCode = netResponse.getResponseCode();
                    String errorDesc = netResponse.getResponseMsg();
                    onErrorResponse(statusCode, errorDesc);
                }
            }
        }

    }

    private void createDelegatePayMode(Intent intent) {
        intent.putExtra("rcsCode", mCurrentPayChannel.getRcsCode());
        intent.putExtra("providerCode", mCurrentPayChannel.getProviderCode());
        intent.putExtra("payTypeCode", mCurrentPayChannel.getPayTypeCode());
        intent.putExtra("payChannelCode", mCurrentPayChannel.getPayChannelCode());
        intent.putExtra("payMoney", payMoney);
        if (mCurrentPayChannel.getQpayStamp() != null) {
            intent.putExtra("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            intent.putExtra("bankName", mCurrentPayChannel.getQpayStamp().getBankName());
            intent.putExtra("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
    }

    /**
     * Opens the verification screen. With dissmiss true, the security flags are first re-read from
     * the cashier response. A second sign chooses the simple or dense verify fragment by
     * isSecondSignSimplePass; otherwise isOpenPhonePwd chooses NewSimpleFragment over
     * NewDenseFragment.
     */
    public void showNextFragment(boolean dissmiss) {
        if (dissmiss) {
            if (cashierPrepaResponseInfoBean.getSecurity() != null) {
                isOpenPhonePwd = cashierPrepaResponseInfoBean.getSecurity().isIsOpenPhonePwd();
                isOpenJotPay = cashierPrepaResponseInfoBean.getSecurity().isIsOpenJotPay();
                jotAmount = cashierPrepaResponseInfoBean.getSecurity().getJotAmount();
                isFaceFreePayOpen = cashierPrepaResponseInfoBean.getSecurity().isIsFaceFreePwd();
            }
        }
        if (needSign()) {
            if (cashierPrepaResponseInfoBean.getSecurity().isSecondSignSimplePass()) {
                targetFragment = new VerifySimplePwdFragment();
            } else {
                targetFragment = new VerifyDensePwdFragment();
            }
        } else if (isOpenPhonePwd) {
            targetFragment = new NewSimpleFragment();
        } else {
            targetFragment = new NewDenseFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", checkedModel);
        bundle.putString("mInstallments", mInstallments);
        bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        targetFragment.setArguments(bundle);
        toTargetFragment(targetFragment);
    }

    /**
     * Clears isFirst before opening the channel list, so the red dot stays hidden for this
     * instance and onSaveState persists false.
     */
    private void changePayChannel() {
        isFirst = false;
        redDotImageView.setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", checkedModel);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putString("mInstallments", mInstallments);
        NewPayChannelFragment channelFragment = new NewPayChannelFragment();
        channelFragment.setArguments(bundle);
        toTargetFragment(channelFragment);
    }

    private void toTargetFragment(NewPayBaseFragment fragment) {
        // Every target is added under the NewPayBaseFragment class name as its tag.
        baseSheetActivity.addFragmentWithAnim(fragment, NewPayBaseFragment.class.getSimpleName(), true);
    }

    /**
     * Called from initCreditPay during showPay. It resets checkedModel to the default module and
     * replaces this fragment with the channel list without animation, passing false where
     * toTargetFragment passes true.
     */
    private void replaceChannelFragment() {
        Bundle bundle = new Bundle();
        checkedModel = NewStrs.SDKDEFAULTMODULE;
        bundle.putInt("checkedModel", checkedModel);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putString("mInstallments", mInstallments);
        NewPayChannelFragment channelFragment = new NewPayChannelFragment();
        channelFragment.setArguments(bundle);
        baseSheetActivity.replaceFragment(channelFragment, NewPayBaseFragment.class.getSimpleName(), false);
    }

    /**
     * Unlocks the title bar, pay button, channel and promotion rows and five protocol links, and
     * clears both flags. The hwg and joint protocol links are not touched by either this or
     * unAbleAiew.
     */
    private void enableView() {
        payTitleBar.setTitleBarClickStatus(true);
        bottomButton.setClickable(true);
        changeLinearLayout.setClickable(true);
        paySalseLinearLayout.setClickable(true);
        protolTextViewRxf.setClickable(true);
        protolTextViewRxd.setClickable(true);
        protolTextViewLqd.setClickable(true);
        protolTextViewDelegate.setClickable(true);
        protolTextViewBankDelegate.setClickable(true);
        isBackAble = true;
        isPaying = false;
    }

    /**
     * Locks the same controls enableView unlocks and sets isPaying, which keeps onResume from
     * unlocking while a request is pending.
     */
    private void unAbleAiew() {
        isBackAble = false;
        isPaying = true;
        bottomButton.setClickable(false);
        payTitleBar.setTitleBarClickStatus(false);
        changeLinearLayout.setClickable(false);
        paySalseLinearLayout.setClickable(false);
        protolTextViewRxf.setClickable(false);
        protolTextViewRxd.setClickable(false);
        protolTextViewLqd.setClickable(false);
        protolTextViewDelegate.setClickable(false);
        protolTextViewBankDelegate.setClickable(false);
    }

    /**
     * Records the protocol click, including the visible protocol titles, before opening the URL in
     * WapViewActivity with protolTag set.
     */
    private void wapActivity(String protolUrl) {
        StatisticsUtil.clickEvent(getProtocalClickMap());
        Intent intent = new Intent(getActivity(), WapViewActivity.class);
        intent.putExtra("url", protolUrl);
        intent.putExtra("protolTag", true);
        startActivity(intent);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Uses the same keys onCreate reads from its arguments.
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        outState.putInt("checkedModel", checkedModel);
        outState.putBoolean("isFirst", isFirst);
        super.onSaveState(outState);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Rebuilds the displayed content from the restored state, the same pair onActivityCreated
        // runs.
        formatShow();
        showPay();
    }

    @Override
    protected void onErrorResponse(String statusCode, String errorMsg) {
        super.onErrorResponse(statusCode, errorMsg);
        ProgressView.getInstance().dismissProgress();
        // An empty code skips the error handler, which is how SecSignObserver signals a null reply
        // or transport error. The screen is unlocked in both cases.
        if (!statusCode.equals("")) {
            handlerError(statusCode, errorMsg);
        }
        enableView();
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns true, consuming the back press, while the screen is locked.
        if (!isBackAble) {
            return true;
        }
        return false;
    }

    private void handlerError(String statusCode, String errorMsg) {
        // The error handler gets this fragment, the sheet activity, the cashier response, the
        // channel index and the IFAA result. Its left-button callback does nothing.
        CashierNewPayErrorHandler errorHandler = new CashierNewPayErrorHandler(this, baseSheetActivity, cashierPrepaResponseInfoBean);
        errorHandler.setCheckedModel(checkedModel);
        errorHandler.setHandlerInterface(new CashierNewPayErrorHandler.PayErrorHandlerInterface() {

            @Override
            public void onLeftListener() {
            }
        });
        errorHandler.handlePayError(statusCode, errorMsg, ifaaMessage);
    }

    /**
     * The three click maps share a fixed page id and differ in module and element ids; addExtMap
     * appends the order and protocol fields.
     */
    private Map<String, String> getPayChannelClickMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageid", "JR010101003100010001");
        map.put("modid", "div20191118154507370");
        map.put("eleid", "pit20191118215501938");

        addExtMap(map);
        return map;
    }

    private Map<String, String> getProtocalClickMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageid", "JR010101003100010001");
        map.put("modid", "div20191118200332413");
        map.put("eleid", "pit20191118200400359");

        addExtMap(map);
        return map;
    }

    private Map<String, String> getCommitClickMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageid", "JR010101003100010001");
        map.put("modid", "div20191118154854299");
        map.put("eleid", "pit20191118154909408");

        addExtMap(map);
        return map;
    }

    /**
     * Adds payOrderId, or the first merchant order id when payOrderId is empty. It also adds the
     * pay type code, the protocol user status and the joined protocol titles. Any exception is
     * logged, so a tracking failure never stops the click or exposure that uses the map.
     */
    private void addExtMap(Map<String, String> map) {
        try {
            if (!TextUtils.isEmpty(payOrderId)) {
                map.put("payOrderId", payOrderId);
            } else {
                String[] orders = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
                if (orders != null && orders.length > 0) {
                    map.put("payOrderId", orders[0]);
                }
            }
            if (mCurrentPayChannel != null) {
                map.put("payTypeCode", mCurrentPayChannel.getPayTypeCode());
            }

            if (mCurrentPayChannel != null && mCurrentPayChannel.getProtocolInfo() != null && mCurrentPayChannel.getProtocolInfo().getUserStatus() != null) {
                map.put("userStatus", mCurrentPayChannel.getProtocolInfo().getUserStatus());
            }
            map.put("protocolTitle", getExtProtocols());
        } catch (Exception e) {
            LogUtil.error(e.toString());
        }
    }

    /**
     * Joins the texts of the visible, non-empty protocol lines, plus the joint protocol title
     * whenever it is non-null, with "|". Example: rxd "A", bank deal "B" and title "C" give
     * "A|B|C". One entry has no separator, and no entries give "".
     */
    private String getExtProtocols() {
        StringBuilder builder = new StringBuilder();
        Vector<String> vector = new Vector<String>();
        if (protolTextViewRxd.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(protolTextViewRxd.getText())) {
            vector.add(protolTextViewRxd.getText().toString());
        }
        if (protolTextViewLqd.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(protolTextViewLqd.getText())) {
            vector.add(protolTextViewLqd.getText().toString());
        }
        if (protolTextViewHwg.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(protolTextViewHwg.getText())) {
            vector.add(protolTextViewHwg.getText().toString());
        }
        if (protolTextViewBankDelegate.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(protolTextViewBankDelegate.getText())) {
            vector.add(protolTextViewBankDelegate.getText().toString());
        }
        if (protolTextViewDelegate.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(protolTextViewDelegate.getText())) {
            vector.add(protolTextViewDelegate.getText().toString());
        }
        if (mCurrentPayChannel != null && mCurrentPayChannel.getProtocolInfo() != null && mCurrentPayChannel.getProtocolInfo().getProtocolTitle() != null) {
            vector.add(mCurrentPayChannel.getProtocolInfo().getProtocolTitle());
        }

        int total = vector.size();
        for (int i = 0; i < total; i++) {
            if (i != total - 1) {
                builder.append(vector.get(i)).append("|");
            } else {
                builder.append(vector.get(i));
            }
        }
        return builder.toString();
    }

    @Override
    public void onResume() {
        // Re-enables the screen when it returns from another activity or screen, undoing
        // unAbleAiew, unless a pay or second-sign request is still pending. The two page starts
        // pair with the two page ends in onPause.
        super.onResume();
        if (!isPaying) {
            enableView();
        }
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.sdk_static_pay_home));
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_home));
    }

    @Override
    public void onPause() {
        // Ends the same two page statistics that onResume starts, before the base pause.
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.sdk_static_pay_home), TAG);
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_home), TAG);
        super.onPause();
    }
}

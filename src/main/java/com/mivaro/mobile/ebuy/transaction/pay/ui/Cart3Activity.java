/*
 * Lets the user choose how to pay one order, whose id arrives as the "orderId" extra, and then
 * starts that payment. Startup reads the extras, builds a PayInfo and PayAssistant, and sends a
 * pay-methods task; its result either builds the list at once or first triggers a PayQueryManager
 * pay-modes query whose bank cards, coin and single-click entries are merged in. onNetResult
 * routes each task reply by id, and the adapter listener keeps the pay button and agreement row in
 * step with the selection. The pay button hands the selection to excutePay, which dispatches by
 * PayType; PayAssistant reports failures and cancels through mPayResultListener.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.TradeSwitchs;
import com.mivaro.mobile.ebuy.transaction.common.dialog.PayLinkDialog;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSCustomDialog2;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.ebuy.transaction.pay.adapter.Cart3Adapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.AliPayResult;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3CODPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3EppPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3PayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.CreditPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.QueryPayMethodsResult;
import com.mivaro.mobile.ebuy.transaction.pay.task.EppAddCardTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.EppPaySubmitTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.QueryBOFAdTextTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.QueryCoinPayTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.QueryPayMethodsTask;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
import com.mivaro.mobile.ebuy.transaction.pay.view.SelectBankCardDialog;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.view.TSCustomDialog;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.LoanProtocol;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModeStamp;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModesOrderInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModesResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaySdkQueryResult;
import com.mivaro.mobile.paysdk.pay.PayQueryManager;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayResult;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付选择页
 *
 */
public class Cart3Activity extends TradeActivity {
    /**
     * Task ids are given to each task by setId and matched again in onNetResult, so every task
     * this activity starts needs its own distinct value here.
     */
    private static final int TASK_QUERY_PAY_METHODS = 3;
    private static final int TASK_EPP_ADD_CARD = 4;
    private static final int TASK_EPP_PAY_SUBMIT = 5;
    private static final int TASK_QUERY_BOF_ADTEXT = 6;
    private static final int TASK_QUERY_COIN_PARAM = 7;


    /**
     * Required. initData finishes the activity when it is missing or empty, and initPayAssistant
     * copies it into mPayInfo, which every order task then reads.
     */
    private String mOrderId;
    /**
     * When set, the back key finishes the page directly instead of showing the cancel dialog.
     */
    private boolean isSecondPay;
    /**
     * Set just before opening a web page (BOF activation or identity completion). onResume
     * consumes it once, so the pay modes are queried again after the user returns.
     */
    private boolean isRefreshOnResume;
    /**
     * isCredit and isRXD come from the launch extras and, in the three-argument showPayTypeList,
     * cut the whole list down to one matching credit entry plus the coin entry.
     */
    private boolean isCredit;
    private boolean isRXD;
    /**
     * Expand state reported by the adapter on a coin toggle and fed back into setExpand after the
     * rebuild, so the list keeps its expanded or collapsed state.
     */
    private boolean isExpand;
    /**
     * Chooses which parameter string queryEppPayInfos sends, and is also passed to the adapter,
     * the bottom text, the add-card task and single-click pay. onQueryCoinResult and
     * queryCoinPaySign reset it to false when the coin query cannot be used.
     */
    private boolean isSelectCoin;

    private ViewHolder mViewHodler;

    /**
     * Kept from the pay-methods task so later pay-modes callbacks can rebuild the list. The wallet
     * entries read their amount from it, and toCompleteIdentity reads its token and source id from
     * it.
     */
    private QueryPayMethodsResult mQueryPayResult;

    private PayAssistant mPayAssistant;
    private PayInfo mPayInfo;
    /**
     * Assigned only when a pay-modes response carries order info, which is the only path that
     * builds EPP_ADD_CARD entries. That is why hasRealNameBonus can read it when an add-card entry
     * is paid.
     */
    private PayModesOrderInfo mPayModesOrderInfo;
    private SelectBankCardDialog mSelectBankCardDialog;
    private Cart3Adapter mCart3Adapter;
    private List<Cart3PayInfo> mCart3PayInfoList;
    /**
     * Business number from the last pay-modes response; the add-card and pay-submit tasks both
     * send it.
     */
    private String mQueryBizNo;
    /**
     * mCoinParam is the plain parameter string from the pay-methods result. mCoinParamUsed is the
     * coin variant returned by QueryCoinPayTask; once fetched it is reused, so the coin task runs
     * only while it is still empty.
     */
    private String mCoinParam;
    private String mCoinParamUsed;
    /**
     * Entry handed back by the adapter on a coin toggle. After the list is rebuilt it is used to
     * select the same bank card and the same payment entry again.
     */
    private Cart3PayInfo mSelectInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart3, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.shoppingcart_cart3_title);
        setHeaderTitleTextSize(17);
        setHeaderTitleTextColor(getResources().getColor(R.color.color_222222));
        setHeaderTitleStyle(Typeface.BOLD);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100084/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart3));
        // Runs after setContentView because initView looks up the views by id from that layout.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshOnResume) {
            // The flag is cleared before querying, so later resumes without a new web visit do not
            // query again.
            isRefreshOnResume = false;
            queryEppPayInfos();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.shoppingcart_cart3_page_title);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Replies whose task id matches none of the constants fall through to default and are
        // ignored.
        switch (task.getId()) {
            case TASK_QUERY_PAY_METHODS:
                onQueryPayMethodsResult(result);
                break;


            case TASK_EPP_ADD_CARD:
                onEppAddCardResult(result);
                break;

            case TASK_EPP_PAY_SUBMIT:
                onEppPaySubmitResult(result);
                break;

            case TASK_QUERY_BOF_ADTEXT:
                onQueryBOFAdTextResult(result);
                break;

            case TASK_QUERY_COIN_PARAM:
                onQueryCoinResult(result);
                break;

            default:
                break;
        }
    }

    /**
     * Order matters: initData sets mOrderId, initPayAssistant builds mPayInfo from it, and
     * sendQueryPayMethodsRequest reads mPayInfo.mOrderId.
     */
    private void init() {
        initData();
        initView();
        initPayAssistant();

        sendQueryPayMethodsRequest();
    }

    /**
     * Three guards (no intent, no extras, empty "orderId") each show the same toast, record the
     * same failure statistic and finish the page.
     */
    private void initData() {
        final Intent i = getIntent();
        if (i == null) {
            displayToast(R.string.network_parser_error);
            TSStatisticTool.fail(getString(R.string.ts_pay_statistic_cart3),
                    getClass().getName(),
                    "",
                    "spps-gwc3-20001",
                    getString(R.string.ts_pay_statistic_cart3_page_err),
                    null,
                    TSStatisticTool.ModuleTypeEnum.PAY);
            finish();
            return;
        }

        Bundle bundle = i.getExtras();
        if (bundle == null) {
            displayToast(R.string.network_parser_error);
            TSStatisticTool.fail(getString(R.string.ts_pay_statistic_cart3),
                    getClass().getName(),
                    "",
                    "spps-gwc3-20001",
                    getString(R.string.ts_pay_statistic_cart3_page_err),
                    null,
                    TSStatisticTool.ModuleTypeEnum.PAY);
            finish();
            return;
        }

        mOrderId = bundle.getString("orderId");
        if (TextUtils.isEmpty(mOrderId)) {
            displayToast(R.string.network_parser_error);
            TSStatisticTool.fail(getString(R.string.ts_pay_statistic_cart3),
                    getClass().getName(),
                    "",
                    "spps-gwc3-20001",
                    getString(R.string.ts_pay_statistic_cart3_page_err),
                    null,
                    TSStatisticTool.ModuleTypeEnum.PAY);
            finish();
            return;
        }
        // Bundle.getBoolean returns false for absent keys, so all three modes are off unless the
        // caller sets them.
        isSecondPay = bundle.getBoolean("second_pay");
        isCredit = bundle.getBoolean("credit_pay");
        isRXD = bundle.getBoolean("credit_rxd_pay");

    }

    private void initView() {
        // Every view reference is looked up once here and kept in the holder; the price row and
        // pay bar start invisible until data arrives.
        mViewHodler = new ViewHolder();
        mViewHodler.svCart3Root = (ScrollView) findViewById(R.id.sv_cart3_root);
        mViewHodler.rlOrderPrice = findViewById(R.id.rl_order_price);
        mViewHodler.tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mViewHodler.rlOrderPrice.setVisibility(View.INVISIBLE);
        // The description is built each time the node is initialised, so screen readers announce
        // whatever price tvOrderPrice holds at that moment, not the price at setup.
        mViewHodler.rlOrderPrice.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(
                        TSCommonUtil.getString(R.string.accessibility_cart3_real_pay_price, mViewHodler.tvOrderPrice.getText()));
            }
        });

        mViewHodler.lvPayTypes = (ListView) findViewById(R.id.lv_pay_types);
        mViewHodler.rlRxdAgreement = findViewById(R.id.rl_rxd_agreement);
        mViewHodler.cbRxdAgreement = (CheckBox) findViewById(R.id.cb_rxd_protocol);
        mViewHodler.cbRxdAgreement.setEnabled(true);
        mViewHodler.cbRxdAgreement.setChecked(false);
        // Copies the checkbox state onto the selected pay info so it survives a change of
        // selection; changedPayInfo reads it back through isCheckProtocol.
        mViewHodler.cbRxdAgreement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                mViewHodler.cbRxdAgreement.setChecked(checked);
                mCart3Adapter.getSelectedPayInfo().setCheckProtocol(checked);
            }
        });
        mViewHodler.tvRxdAgreement = (TextView) findViewById(R.id.tv_rxd_agreement);
        mViewHodler.rlRxdAgreement.setVisibility(View.GONE);
        mViewHodler.tvRxdAgreement.setText(Html.fromHtml(getString(R.string.ts_cart3_rxd_protocol_agreement)));
        // RXD entries fetch their protocol page through searchProtocolTask; bank cards that have a
        // deal open their deal URL directly. Any other selection ignores the click.
        mViewHodler.tvRxdAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCart3Adapter.getSelectedPayInfo().isRXDPay()) {
                    searchProtocolTask();
                } else if (mCart3Adapter.getSelectedPayInfo().isBankCard() && mCart3Adapter.getSelectedPayInfo().hasBankDeal()) {
                    new SuningBaseIntent(Cart3Activity.this).toWebView(mCart3Adapter.getSelectedPayInfo().getDealURL());
                }
            }
        });

        mViewHodler.mLlPay = (LinearLayout) findViewById(R.id.ll_pay);
        mViewHodler.btPay = (Button) findViewById(R.id.bt_pay);
        mViewHodler.mLlPay.setVisibility(View.INVISIBLE);
        mViewHodler.btPay.setVisibility(View.INVISIBLE);
        mViewHodler.btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment is blocked while the agreement row is shown and unchecked; the toast
                // names the RXD protocol or the bank deal, and the method returns without paying.
                if (mViewHodler.rlRxdAgreement.getVisibility() == View.VISIBLE && !mViewHodler.cbRxdAgreement.isChecked()) {
                    if (mCart3Adapter.getSelectedPayInfo().isRXDPay()) {
                        displayToast(getString(R.string.ts_cart3_rxd_protocol_tips,
                                mCart3Adapter.getSelectedPayInfo().getPersonalLoanProtocol()));
                    } else if (mCart3Adapter.getSelectedPayInfo().isBankCard() && mCart3Adapter.getSelectedPayInfo()
                            .hasBankDeal()) {
                        displayToast(getString(R.string.ts_cart3_rxd_protocol_tips,
                                mCart3Adapter.getSelectedPayInfo().getDealName()));
                    }
                    return;
                }

                // A COD entry wraps several offline options, so the sub-option the user picked is
                // paid instead. excutePay has no case for the plain COD type, so passing the
                // wrapper would do nothing.
                Cart3PayInfo info;
                if (mCart3Adapter.getSelectedPayInfo() instanceof Cart3CODPayInfo) {
                    info = ((Cart3CODPayInfo) mCart3Adapter.getSelectedPayInfo()).getSelectPayInfo();
                } else {
                    info = mCart3Adapter.getSelectedPayInfo();
                }
                excutePay(info);
            }
        });
    }

    /**
     * Two async steps: user info is fetched first, then its customer number goes into the JSON
     * sent to queryProtocol. A missing customer number, a failed user query, a non-matching status
     * or an empty URL all show the same failure toast.
     */
    private void searchProtocolTask() {

        getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
                    displayToast(R.string.ts_cart3_rxd_get_protocol_fail);
                    return;
                }
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("merchantNo", "RE5006");
                    jo.put("buyerMerchantUserNo", userInfo.custNum);
                    PayQueryManager.getInstance().queryProtocol(jo.toString(), new PayQueryManager.ProtocolCallback() {
                        @Override
                        public void onCompeleted(PaySdkQueryResult paySdkQueryResult) {
                            // The SDK callback may arrive after the page started finishing;
                            // starting a web view from a finishing activity is skipped.
                            if (isFinishing()) {
                                return;
                            }
                            // Only the "0000" status opens a page, and only when the returned
                            // protocol has a non-empty URL.
                            if (paySdkQueryResult != null && "0000".equals(paySdkQueryResult.getStatus())) {
                                LoanProtocol protocol = (LoanProtocol) paySdkQueryResult.getObj();
                                if (!TextUtils.isEmpty(protocol.getUrl())) {
                                    new SuningBaseIntent(Cart3Activity.this).toWebView(protocol.getUrl());
                                } else {
                                    displayToast(R.string.ts_cart3_rxd_get_protocol_fail);
                                }
                            } else {
                                displayToast(R.string.ts_cart3_rxd_get_protocol_fail);
                            }

                        }
                    });
                } catch (JSONException e) {
                    // A JSON failure is only logged, so the user gets no toast in that case.
                    SuningLog.d("searchProtocolTask JSONException");
                }

            }

            @Override
            public void onQueryFail(int errorCode, String msg) {
                displayToast(R.string.ts_cart3_rxd_get_protocol_fail);
            }
        });

    }

    /**
     * Passing null, as the failed-query path does, hides the price row; an empty amount hides it
     * too.
     */
    private void showOrderPriceView(QueryPayMethodsResult payMethodsResult) {
        //当查询支付方式的结果返回，才显示实付金额，否则不显示，或者返回的实付为空也不显示
        if (payMethodsResult != null && !TextUtils.isEmpty(payMethodsResult.getPayAmt())) {
            mViewHodler.rlOrderPrice.setVisibility(View.VISIBLE);
            mViewHodler.tvOrderPrice.setText(getString(R.string.act_cart2_rmb_prefix, payMethodsResult.getPayAmt()));
        } else {
            mViewHodler.rlOrderPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of eight format strings from three tests: whether a pay price exists, whether a
     * sale price exists, and which of the deductible and coin amounts apply. Example: a plain
     * Cart3PayInfo with pay price "10.00" and no sale price has no deductible or coin amount, so
     * text11 is filled with the button text and "10.00".
     */
    private String getBottomText(Cart3PayInfo info) {

        boolean isCoin = isSelectCoin;

        String text;
        String canDeductAmt=null;
        String coinlbAmt = null;
        // Only Epp entries carry deductible and coin amounts, converted from fen to yuan; for
        // other entries both stay null, so only the price-only formats can be chosen.
        if(info instanceof Cart3EppPayInfo){
            Cart3EppPayInfo eppPayInfo=(Cart3EppPayInfo) info;
            canDeductAmt=TSCommonUtil.changeFenToYuan(eppPayInfo.getAvailableAmount());
            coinlbAmt=TSCommonUtil.changeFenToYuan(eppPayInfo.getCoinAmount());
        }
        // With no pay price the button shows only the pay-type text, whatever the other amounts
        // are.
        if (TextUtils.isEmpty(info.getPayPrice())) {
            text = getString(R.string.act_cart3_pay_btn_text3, info.getPayTypeBtnText());
        } else if (TextUtils.isEmpty(info.getSalePrice())) {
            if (!Utils.isEmpty(canDeductAmt)) {
                // The coin amount appears only when coin deduction is selected and the amount is
                // non-empty; otherwise the deductible-only format is used.
                if(!Utils.isEmpty(coinlbAmt)&&isCoin){
                    text=getString(R.string.act_cart3_pay_btn_text7, info.getPayTypeBtnText(),
                            info.getPayPrice(),coinlbAmt,canDeductAmt);
                }else{
                    text = getString(R.string.act_cart3_pay_btn_text6, info.getPayTypeBtnText(),
                            info.getPayPrice(), canDeductAmt);
                }
            } else {
                if(isCoin&&!Utils.isEmpty(coinlbAmt)){
                    text=getString(R.string.act_cart3_pay_btn_text8, info.getPayTypeBtnText(),
                            info.getPayPrice(), coinlbAmt);
                }else{
                    text=getString(R.string.act_cart3_pay_btn_text11, info.getPayTypeBtnText(),
                            info.getPayPrice());
                }
            }
        } else {
            if (!Utils.isEmpty(canDeductAmt)) {
                if(!Utils.isEmpty(coinlbAmt)&&isCoin){
                    text=getString(R.string.act_cart3_pay_btn_text9, info.getPayTypeBtnText(),
                            info.getPayPrice(),coinlbAmt, info.getSalePrice(), canDeductAmt);
                }else{
                    text = getString(R.string.act_cart3_pay_btn_text5, info.getPayTypeBtnText(),
                            info.getPayPrice(), info.getSalePrice(), canDeductAmt);
                }
            } else {
                if(isCoin&&!Utils.isEmpty(coinlbAmt)){
                    text=getString(R.string.act_cart3_pay_btn_text10, info.getPayTypeBtnText(),
                            info.getPayPrice(), coinlbAmt,info.getSalePrice());
                }else{
                    text=getString(R.string.act_cart3_pay_btn_text12, info.getPayTypeBtnText(),
                            info.getPayPrice(), info.getSalePrice());
                }
            }

        }
        return text;
    }

    private void setButtonText(Cart3PayInfo info) {
    }

    /**
     * The first call reveals the pay bar and button, which initView hid until a payment entry is
     * selected.
     */
    private void setBottomPayBtnText(String text, boolean hasBankDeal) {
        if (mViewHodler.btPay.getVisibility() == View.INVISIBLE) {
            mViewHodler.mLlPay.setVisibility(View.VISIBLE);
            mViewHodler.btPay.setVisibility(View.VISIBLE);
        }

        // 金额显示大号字体，文本提示小号字体
        if (hasBankDeal) {
            mViewHodler.btPay.setText(getString(R.string.act_cart3_pay_btn_text4));
        } else {
            mViewHodler.btPay.setText(TSCommonUtil.highlight(text, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_32px),
                    getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px)));
        }
    }

    private void initPayAssistant() {
        // mPayInfo is shared with PayAssistant; sendPayRequest and excutePay change its type and
        // extra fields before each payment.
        mPayInfo = new PayInfo(mOrderId, PayFrom.CART3, null);
        mPayAssistant = new PayAssistant(this, mPayInfo);
        mPayAssistant.setOnPayResultListener(mPayResultListener);
    }

    private void sendQueryPayMethodsRequest() {
        QueryPayMethodsTask task = new QueryPayMethodsTask(mPayInfo.mOrderId);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY,
                getClass().getName(),
                "spps-gwc3-20008",
                R.string.ts_pay_statistic_cart3_module_20008_err);
        task.setId(TASK_QUERY_PAY_METHODS);
        task.setLoadingType(2);
        // The reply comes back through onNetResult as TASK_QUERY_PAY_METHODS.
        executeNetTask(task);
    }

    private void onQueryPayMethodsResult(SuningNetResult result) {
        // A reply for a page that is already finishing is dropped.
        if (isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            mQueryPayResult = (QueryPayMethodsResult) result.getData();
            // An empty parameter string means no pay-modes query is possible, so the list is built
            // from this result alone. Otherwise the loading view stays up until the
            // queryEppPayInfos callback hides it.
            mCoinParam=mQueryPayResult.getEppParamStr();
            if(TextUtils.isEmpty(mQueryPayResult.getEppParamStr()))
            {
                showPayTypeList(mQueryPayResult);
                hideLoadingView();
            }else{
                queryEppPayInfos();
            }
        } else {
            // A failed query falls back to the switch-controlled wallet entries only.
            showPayTypeList();
            hideLoadingView();
        }
    }

    private void sendQueryBOFAdTextRequest() {
        QueryBOFAdTextTask task = new QueryBOFAdTextTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY,
                getClass().getName(),
                "spps-gwc3-20010",
                R.string.ts_pay_statistic_cart3_module_20010_err);
        task.setId(TASK_QUERY_BOF_ADTEXT);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * Only the first unactivated BOF entry gets the promotion text; an empty promotion or a failed
     * reply changes nothing.
     */
    private void onQueryBOFAdTextResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String promotion = (String) result.getData();
            if (TextUtils.isEmpty(promotion)) {
                return;
            }

            // 未激活易付金支付方式插入营销文案
            for (Cart3PayInfo payInfo : mCart3PayInfoList) {
                if (payInfo.isUnActivatedBOF()) {
                    payInfo.setPayTypePromotion(promotion);
                    mCart3Adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Non-empty data is cached as the coin parameter and the pay modes are queried again with it.
     * Empty data or a failure rolls the coin selection back: the flag is cleared, the adapter's
     * coin and loading state are reset, and any server message is shown.
     */
    private void onQueryCoinResult(SuningNetResult result) {
        if (isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            String resultData= (String) result.getData();
            if(!TextUtils.isEmpty(resultData)){
                mCoinParamUsed=resultData;
                queryEppPayInfos();
            }else{
                hideLoadingView();
                isSelectCoin=false;
                mCart3Adapter.resetCoinInfo();
                mCart3Adapter.resetLoadingComplete();
                if(!TextUtils.isEmpty(result.getErrorMessage())){
                    SuningToaster.showMessage(Cart3Activity.this, result.getErrorMessage());
                }
            }
        }else{
            hideLoadingView();
            isSelectCoin=false;
            mCart3Adapter.resetCoinInfo();
            mCart3Adapter.resetLoadingComplete();
            if(!TextUtils.isEmpty(result.getErrorMessage())){
                SuningToaster.showMessage(Cart3Activity.this, result.getErrorMessage());
            }
        }
    }


    /**
     * Sends the coin parameter when coin deduction is selected, else the plain one. The
     * DeviceFpManager token is pushed to PayKernelApplication before the query.
     */
    private void queryEppPayInfos() {
        String param;
        if(isSelectCoin){
            param=mCoinParamUsed;
        }else{
            param=mCoinParam;
        }
        PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
        PayQueryManager.getInstance().queryPayModes(param, new PayQueryManager.PayModesCallback() {
            @Override
            public void onCompeleted(PaySdkQueryResult paySdkQueryResult) {
                // The full list, with bank cards, coin and single-click entries, is built only for
                // status "0000" with order info; every other outcome shows the list from the
                // pay-methods result alone.
                if (paySdkQueryResult.getStatus().equals("0000")) {
                    PayModesResponseBean payModesResponseBean = (PayModesResponseBean) paySdkQueryResult.getObj();
                    if (payModesResponseBean.getOrderInfo() == null) {
                        showPayTypeList(mQueryPayResult);
                    } else {
                        mQueryBizNo = payModesResponseBean.getQueryBizNo();
                        mPayModesOrderInfo = payModesResponseBean.getOrderInfo();
                        showPayTypeList(mQueryPayResult, mPayModesOrderInfo, payModesResponseBean);
                    }
                } else {
                    showPayTypeList(mQueryPayResult);
                }
                // Runs on every branch, after the new adapter is in place, so the spinner always
                // clears.
                hideLoadingView();
                mCart3Adapter.resetLoadingComplete();
            }
        });

    }


    /**
     * Builds the combined list in two groups: wallet entries (bank card, other Epp modes, coin,
     * single-click) first, then the other pay types and the COD wrapper. Only one bank card is
     * placed in the list; all cards go into the select-card dialog. The entry at
     * getSelectPaymentIndex, or the first, is selected.
     */
    private void showPayTypeList(QueryPayMethodsResult payMethodsResult, PayModesOrderInfo payModesOrderInfo, PayModesResponseBean payModesResponseBean) {

        Cart3EppPayInfo cart3EppPayInfo;
        Cart3EppPayInfo cart3CPayInfo;
        Cart3PayInfo coinInfo = null;//金币抵扣
        mCart3PayInfoList = new ArrayList<Cart3PayInfo>();

        ArrayList<PayModeStamp> payModeStamps = payModesResponseBean.getPayModeStamp();
        String operationTips=payModesResponseBean.getSnPayOperatingTips();
        List<PayModeStamp> mergeStamps = new ArrayList<PayModeStamp>();
        // Set when any credit entry or shown RXD entry exists; further down it is one of the two
        // conditions that drop the huabei entries.
        boolean isRXDPayMerge = false;//信用卡，任性贷合并
        if (payModeStamps != null && !payModeStamps.isEmpty()) {

            for (PayModeStamp stamp : payModeStamps) {
                if (stamp != null) {
                    cart3EppPayInfo = new Cart3EppPayInfo(stamp);
                    // RXD stamps that are not to be shown are dropped here and never reach the
                    // list or the dialog.
                    if (cart3EppPayInfo.isCreditPay() || (cart3EppPayInfo.isRXDPay() && cart3EppPayInfo.isShowRXD())) {
                        isRXDPayMerge = true;
                    }
                    if (cart3EppPayInfo.isRXDPay() && !cart3EppPayInfo.isShowRXD()) {
                        continue;
                    }
                    mergeStamps.add(stamp);
                }
            }

        }
        List<Cart3PayInfo> eppPayInfos = new ArrayList<>();
        boolean hasSingleClick=false;
        Cart3PayInfo cPayInfo=null;//处理单击支付
        // A single-click entry is built only when the response carries one and the pay-methods
        // result allows single pay; it is inserted later only if it reports isSupportSingleCPay.
        if(payModesResponseBean.getSingleClickPayInfo()!=null&&payMethodsResult.supportSinglePay()){
            cPayInfo=new Cart3EppPayInfo(payModesResponseBean.getSingleClickPayInfo());
            cart3CPayInfo=(Cart3EppPayInfo)cPayInfo;
            hasSingleClick=cart3CPayInfo.isSupportSingleCPay();
        }

        List<Cart3EppPayInfo> banksCard = new ArrayList<>();
        List<Cart3EppPayInfo> recommendCards = new ArrayList<>();

        // Position is the index in mergeStamps of the first bank-card stamp, or 0 once a checked
        // card is seen; it marks where the one shown bank card goes.
        int position = -1;
        //添加银行卡逻辑处理
        if (mergeStamps.isEmpty()) {
            eppPayInfos.add(getEppAddCardPay(payModesOrderInfo));
        } else {
            List<Cart3EppPayInfo> usedBanksCard = new ArrayList<>();
            for (PayModeStamp stamp : mergeStamps) {
                Cart3EppPayInfo cart3PayInfo = new Cart3EppPayInfo(stamp);

                // 特殊处理有信用支付的营销文案查询（易付金商户号，重新查询）
                if (cart3PayInfo.isUnActivatedBOF()) {
                    // Sent once for each unactivated BOF stamp. onQueryBOFAdTextResult later fills
                    // the promotion of the first such entry in the list.
                    sendQueryBOFAdTextRequest();
                }

                if (cart3PayInfo.isBankCard()) {
                    if (position == -1) {
                        position = mergeStamps.indexOf(stamp);
                    }
                    // The checked card goes to the front of banksCard, so index 0 is what the list
                    // shows unless a saved selection points elsewhere.
                    if (cart3PayInfo.isChecked()) {//如果被选中，置于第一个，位置为0
                        position = 0;
                        banksCard.add(0, cart3PayInfo);
                    } else {
                        if (cart3PayInfo.isUsable()) {//被使用的那些卡，可能过期，放在一个集合，再添加到可使用的卡的集合后面
                            banksCard.add(cart3PayInfo);
                        } else {
                            usedBanksCard.add(cart3PayInfo);
                        }
                    }
                } else if (cart3PayInfo.isCoinPay()) {
                    coinInfo = cart3PayInfo;
                } else if (cart3PayInfo.isRecommendCard()) {
                    // 推荐卡设置推荐文案
                    cart3PayInfo.setPayTypePromotion(stamp.getRecommendTips());
                    recommendCards.add(cart3PayInfo);
                } else {
                    if (cart3PayInfo.isChecked()) {
                        eppPayInfos.add(0, cart3PayInfo);
                    } else {
                        eppPayInfos.add(cart3PayInfo);
                    }
                }
            }

            // Unusable cards are appended after the usable ones, so the default index 0 lands on a
            // checked or usable card whenever one exists.
            banksCard.addAll(usedBanksCard);//添加过期的卡

            if (!banksCard.isEmpty()) {
                int bankIndex = 0; // 默认选第一个卡
                if (mSelectInfo != null && mSelectInfo.isBankCard()) {//如果用户单独修改了卡，则显示用户修改完的卡
                    // 应该由用户选择的银行卡 来排队
                    bankIndex = getSelectBankIndex(banksCard);
                }
                Cart3EppPayInfo bankCard = banksCard.get(bankIndex);
                // Position counts mergeStamps, which also holds coin and recommend stamps not
                // added to eppPayInfos, so it can exceed the list size. Example: stamps [coin,
                // recommend, bank] give position 2 with eppPayInfos empty, clamped to 0.
                if (position > eppPayInfos.size()) {
                    position = eppPayInfos.size(); // 防止角标位置越界
                }
                //如果没有可用的卡
                if (!bankCard.isUsable()) {
                    eppPayInfos.add(position, getEppAddCardPay(payModesOrderInfo));
                } else {
                    eppPayInfos.add(position, bankCard);
                }

                createSelectBankCardDialog(banksCard, bankIndex, payModesResponseBean.getBindCardDoc());
            } else {
                // With no bank cards the add-card entry comes first, followed by any recommended
                // cards from index 1.
                eppPayInfos.add(0, getEppAddCardPay(payModesOrderInfo));
                if (!recommendCards.isEmpty()) {
                    eppPayInfos.addAll(1, recommendCards);
                }
            }
        }
        if (!eppPayInfos.isEmpty()) {
            eppPayInfos.get(0).setShowGroupName(true);
            if (coinInfo != null) {
                eppPayInfos.add(coinInfo);
            }
            // With four or more wallet entries none is marked as end of group here; the whole list
            // is passed to setExpand further down.
            if(eppPayInfos.size()<4){
                eppPayInfos.get(eppPayInfos.size() - 1).setIsEndOfGroup(true);
            }
            // The single-click entry goes right after the first wallet entry, or at the end when
            // there is only one.
            if(hasSingleClick){//添加单击
                if(eppPayInfos.size()>=2){
                    eppPayInfos.add(1,cPayInfo);
                }else{
                    eppPayInfos.add(cPayInfo);
                }
            }

            mCart3PayInfoList.addAll(0, eppPayInfos);
        }
        showOrderPriceView(payMethodsResult);
        // True when any card after the first has promotion text; the adapter receives it as a
        // flag.
        boolean hasPeongJuan = false;
        if (!banksCard.isEmpty()) {
            for (int i = 1; i < banksCard.size(); i++) {
                if (!TextUtils.isEmpty(banksCard.get(i).getPayTypePromotion())) {
                    hasPeongJuan = true;
                    break;
                }
            }
        }
        //老频道进入，只展示相应的支付方式，其他全部不展示
        if (isCredit) {
            Cart3PayInfo creditInfo = null;
            for (Cart3PayInfo payInfo : mCart3PayInfoList) {
                if (payInfo.isCreditPay() && payInfo.isUsable()) {
                    creditInfo = payInfo;
                    break;
                }
            }
            if (creditInfo != null) {
                creditInfo.setShowGroupName(true);
                mCart3PayInfoList.clear();
                if (coinInfo != null) {
                    mCart3PayInfoList.add(creditInfo);
                    coinInfo.setIsEndOfGroup(true);
                    mCart3PayInfoList.add(coinInfo);
                }else{
                    creditInfo.setIsEndOfGroup(true);
                    mCart3PayInfoList.add(creditInfo);
                }
            }
        } else if (isRXD) {
            Cart3PayInfo creditInfo = null;
            for (Cart3PayInfo payInfo : mCart3PayInfoList) {
                if (payInfo.isRXDPay() && payInfo.isShowRXD()) {
                    creditInfo = payInfo;
                    break;
                }
            }
            // For RXD mode the first shown RXD entry must also be usable before the list is cut
            // down.
            if (creditInfo != null && creditInfo.isUsable()) {
                creditInfo.setShowGroupName(true);
                mCart3PayInfoList.clear();
                if (coinInfo != null) {
                    mCart3PayInfoList.add(creditInfo);
                    coinInfo.setIsEndOfGroup(true);
                    mCart3PayInfoList.add(coinInfo);
                }else{
                    creditInfo.setIsEndOfGroup(true);
                    mCart3PayInfoList.add(creditInfo);
                }
            }
        }

        List<Cart3PayInfo> otherPayInfos = new ArrayList<>();
        //支付宝
        if (payMethodsResult.supportAli()) {
            otherPayInfos.add(new Cart3PayInfo(PayType.ALIPAY, payMethodsResult.getPayAmt()));
        }
        //花呗和信用支付 任性贷与信用支付合并 不展示花呗
        if (!payMethodsResult.hasRxPayCreditPayFlag() || !isRXDPayMerge) {
            addHuabeiPayType(payMethodsResult, otherPayInfos);
        }
        //微信
        if (payMethodsResult.supportWx()) {

            Cart3PayInfo cart3WxInfo = new Cart3PayInfo(PayType.WXPAY, payMethodsResult.getPayAmt());
            cart3WxInfo.setWxOtherPayFlag(payMethodsResult.supportWXOtherPay());
            otherPayInfos.add(cart3WxInfo);
        }
//       银联
        if (payMethodsResult.supportUnionPay()) {
            Cart3PayInfo cart3PayInfo = new Cart3PayInfo(PayType.UNIONPAY, payMethodsResult.getPayAmt());
            SwitchManager switchManager = SwitchManager.getInstance(this);
            // The description comes from the switch URL only when the switch value is "1"; the
            // default "0" leaves it unset.
            if ("1".equals(switchManager.getSwitchValue("CIFUnionContent_a", "0"))) {
                cart3PayInfo.setPayTypeDesc(switchManager.getSwitchUrl("CIFUnionContent_a"));
            }
            otherPayInfos.add(cart3PayInfo);
        }
//      华付通
        if (payMethodsResult.supportOtherPay()) {
            // add other type
            otherPayInfos.add(new Cart3PayInfo(PayType.OTHER_PAY, payMethodsResult.getPayAmt(), payMethodsResult.supportWXOtherPay()));
        }

        //线下支付
        List<Cart3PayInfo> codPayInfos = payMethodsResult.getSupppotCods(payMethodsResult.getPayAmt());
        if (!codPayInfos.isEmpty()) {
            otherPayInfos.add(new Cart3CODPayInfo(PayType.COD, payMethodsResult.getPayAmt(), codPayInfos));
        }
        if (!otherPayInfos.isEmpty()) {
            otherPayInfos.get(0).setShowGroupName(true);
            otherPayInfos.get(otherPayInfos.size() - 1).setIsEndOfGroup(true);
            mCart3PayInfoList.addAll(otherPayInfos);
        }

        // Without a saved selection the first entry is selected; the list is not empty on this
        // path because the wallet group always holds at least an add-card entry.
        int index = 0;
        if (mSelectInfo != null) {
            //获取保存时选择的支付方式的位置
            index = getSelectPaymentIndex();
        }
        mCart3Adapter = new Cart3Adapter(this, mCart3PayInfoList.get(index), mCart3PayInfoList,
                codPayInfos, !banksCard.isEmpty(), payModesResponseBean.getBindCardDoc(), hasPeongJuan, mAdapterListener,isSelectCoin);
        // The show-more button is offered only outside the credit and RXD modes and with more than
        // three wallet entries.
        boolean showMoreBtn = !isCredit && !isRXD && eppPayInfos.size() > 3;
        mCart3Adapter.setExpand(showMoreBtn, isExpand, eppPayInfos);//展示更多处理逻辑
        mCart3Adapter.setSNPayOperatingTips(operationTips);
        mViewHodler.lvPayTypes.setAdapter(mCart3Adapter);
        // Calls the listener directly so the pay button and agreement row match the initial
        // selection.
        mAdapterListener.changedPayInfo(mCart3PayInfoList.get(index));
    }


    /**
     * Returns the index of the first usable card whose bank number matches the saved selection; 0
     * when there is no match or no saved selection.
     */
    private int getSelectBankIndex(List<Cart3EppPayInfo> bankCard) {
        int index = 0;
        // 应该由用户选择的银行卡 来排队
        if (bankCard != null && mSelectInfo != null) {
            for (int i = 0; i < bankCard.size(); i++) {
                if (bankCard.get(i).getBankNum().equals(mSelectInfo.getBankNum()) && bankCard.get(i).isUsable()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Only Epp entries are compared, and only when the saved selection is an Epp entry; otherwise
     * 0. Scanning in order, a bank-card entry with a different number stops the search with 0;
     * otherwise the first usable entry with the same Epp pay type wins.
     */
    private int getSelectPaymentIndex() {
        int index = 0;
        for (int i = 0; i < mCart3PayInfoList.size(); i++) {
            Cart3PayInfo mCart3PayInfo = mCart3PayInfoList.get(i);
            if (mCart3PayInfo instanceof Cart3EppPayInfo && mSelectInfo instanceof Cart3EppPayInfo) {
                if ((mSelectInfo.isBankCard() && mCart3PayInfo.isBankCard()) && !(mCart3PayInfo.getBankNum().equals(mSelectInfo.getBankNum()))) {
                    break;
                }
                if (((Cart3EppPayInfo) mSelectInfo).getEppPayType().equals(((Cart3EppPayInfo) mCart3PayInfo).getEppPayType()) && mCart3PayInfo.isUsable()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    /**
     * Appends the huabei entry and the credit entry to whatever list is passed in, despite the
     * parameter name. The credit entry starts with the first period in its list as its
     * CreditPayInfo, which excutePay later reads for the period count and free-interest flag.
     */
    private void addHuabeiPayType(QueryPayMethodsResult payMethodsResult, List<Cart3PayInfo> eppPayInfos) {
        Cart3PayInfo cart3PayInfo;
        if (payMethodsResult.supportAliCreditMethodPay()) {
            cart3PayInfo = new Cart3PayInfo(PayType.AL_HUABEI_PAY, payMethodsResult.getPayAmt());
            cart3PayInfo.setCreditPayMethodFlag(payMethodsResult.supportAliCreditMethodPay());
            eppPayInfos.add(cart3PayInfo);
        }

        if (payMethodsResult.supportAliCreditPay()) {
            cart3PayInfo = new Cart3PayInfo(PayType.AL_CREDIT_PAY, payMethodsResult.getPayAmt());
            cart3PayInfo.setCreditPayMergeShowFlag(payMethodsResult.supportCreditPayMerge());
            cart3PayInfo.setAliCreditPayFlag(payMethodsResult.supportAliCreditPay());
            cart3PayInfo.setPeriodList(payMethodsResult.getPeriodList());
            if (cart3PayInfo.getPeriodList() != null && !cart3PayInfo.getPeriodList().isEmpty()) {
                cart3PayInfo.setCreditPayInfo((CreditPayInfo) cart3PayInfo.getPeriodList().get(0));
            }
            cart3PayInfo.setFreeInterestText(payMethodsResult.getFreeInterestText());
            eppPayInfos.add(cart3PayInfo);
        }
    }





    /**
     * Used when no pay-modes query is possible. The other pay types form one group and the
     * switch-controlled wallet entries are inserted before them as a separate group, so the first
     * wallet entry, when present, is selected. Huabei is always offered here.
     */
    private void showPayTypeList(QueryPayMethodsResult result) {
        mCart3PayInfoList = new ArrayList<Cart3PayInfo>();
        //支付宝
        if (result.supportAli()) {
            mCart3PayInfoList.add(new Cart3PayInfo(PayType.ALIPAY, result.getPayAmt()));
        }
        //支付宝花呗
        addHuabeiPayType(result, mCart3PayInfoList);
       //微信
        if (result.supportWx()) {
            mCart3PayInfoList.add(new Cart3PayInfo(PayType.WXPAY, result.getPayAmt()));
        }

        // 银联
        if (result.supportUnionPay()) {
            Cart3PayInfo cart3PayInfo = new Cart3PayInfo(PayType.UNIONPAY, result.getPayAmt());
            SwitchManager switchManager = SwitchManager.getInstance(this);
            if ("1".equals(switchManager.getSwitchValue("CIFUnionContent_a", "0"))) {
                cart3PayInfo.setPayTypeDesc(switchManager.getSwitchUrl("CIFUnionContent_a"));
            }
            mCart3PayInfoList.add(cart3PayInfo);
        }
        // other 华付通
        if (result.supportOtherPay()) {
            mCart3PayInfoList.add(new Cart3PayInfo(PayType.OTHER_PAY, result.getPayAmt()));
        }

        //线下支付
        List<Cart3PayInfo> codPayInfos = result.getSupppotCods(result.getPayAmt());
        if (!codPayInfos.isEmpty()) {
            mCart3PayInfoList.add(new Cart3CODPayInfo(PayType.COD, result.getPayAmt(), codPayInfos));
        }
        if (!mCart3PayInfoList.isEmpty()) {
            mCart3PayInfoList.get(0).setShowGroupName(true);
            mCart3PayInfoList.get(mCart3PayInfoList.size() - 1).setIsEndOfGroup(true);
        }

        List<Cart3PayInfo> eppPayInfos = new ArrayList<>();

        //易付通wap
        Cart3PayInfo info = getEppWapPay();
        if (info != null) {
            eppPayInfos.add(info);
        }
        //易付通sdk
        info = getEppSdkPay();
        if (info != null) {
            eppPayInfos.add(info);
        }

        if (!eppPayInfos.isEmpty()) {
            eppPayInfos.get(0).setShowGroupName(true);
            eppPayInfos.get(eppPayInfos.size() - 1).setIsEndOfGroup(true);
            mCart3PayInfoList.addAll(0, eppPayInfos);
        }
        showOrderPriceView(result);
        mCart3Adapter = new Cart3Adapter(this, mCart3PayInfoList.get(0), mCart3PayInfoList, codPayInfos, mAdapterListener);
        mViewHodler.lvPayTypes.setAdapter(mCart3Adapter);
        mAdapterListener.changedPayInfo(mCart3PayInfoList.get(0));
    }

    /**
     * Fallback after a failed pay-methods query: only the switch-controlled wallet entries are
     * offered. With neither switch on there is nothing to pay with, so the page finishes.
     */
    private void showPayTypeList() {
        mCart3PayInfoList = new ArrayList<Cart3PayInfo>();

        //易付通wap
        Cart3PayInfo info = getEppWapPay();
        if (info != null) {
            mCart3PayInfoList.add(info);
        }
        //易付通sdk
        info = getEppSdkPay();
        if (info != null) {
            mCart3PayInfoList.add(info);
        }

        if (mCart3PayInfoList.isEmpty()) {
            finish();
            return;
        }
        mCart3PayInfoList.get(0).setShowGroupName(true);
        mCart3PayInfoList.get(mCart3PayInfoList.size() - 1).setIsEndOfGroup(true);

        // No amount is known on this path, so the price row stays hidden.
        showOrderPriceView(null);

        mCart3Adapter = new Cart3Adapter(this, mCart3PayInfoList, mAdapterListener);
        mViewHodler.lvPayTypes.setAdapter(mCart3Adapter);
        mAdapterListener.changedPayInfo(mCart3PayInfoList.get(0));
    }

    /**
     * Off unless its switch is "1" (default "0"). The description is the default prompt, or the
     * switch URL when the content switch is "1". Amount is empty when no pay-methods result
     * exists.
     */
    private Cart3PayInfo getEppWapPay() {
        Cart3PayInfo info = null;
        SwitchManager switchManager = SwitchManager.getInstance(this);
        if ("1".equals(switchManager.getSwitchValue("CIFEppPay_a", "0"))) {
            info = new Cart3PayInfo(PayType.EPAY_WAP, mQueryPayResult == null ? "" : mQueryPayResult.getPayAmt());
            if (!"1".equals(switchManager.getSwitchValue("CIFEppContent_a", "0"))) {
                info.setPayTypeDesc(TSCommonUtil.getString(R.string.epp_wap_pay_text_prompt));
            } else {
                info.setPayTypeDesc(switchManager.getSwitchUrl("CIFEppContent_a"));
            }
        }
        return info;
    }

    /**
     * The amount is the order total converted from fen to yuan; a non-empty real-name text becomes
     * the entry's promotion and records a click event.
     */
    private Cart3PayInfo getEppAddCardPay(PayModesOrderInfo payModesOrderInfo) {
        Cart3PayInfo cart3PayInfo = new Cart3PayInfo(PayType.EPP_ADD_CARD, TSCommonUtil.changeFenToYuan(payModesOrderInfo.getTotalFee()));
        if (!TextUtils.isEmpty(payModesOrderInfo.getRealCertDoc())) {
            StatisticsTools.setClickEvent("1232031");
            cart3PayInfo.setPayTypePromotion(payModesOrderInfo.getRealCertDoc());
        }
        return cart3PayInfo;
    }

    /**
     * Unlike the WAP entry, this switch defaults to "1", so the SDK entry is offered unless the
     * switch turns it off.
     */
    private Cart3PayInfo getEppSdkPay() {
        Cart3PayInfo info = null;
        SwitchManager switchManager = SwitchManager.getInstance(this);
        if ("1".equals(switchManager.getSwitchValue("CIFEppSDKPay_a", "1"))) {
            info = new Cart3PayInfo(PayType.EPAY_SDK, mQueryPayResult == null ? "" : mQueryPayResult.getPayAmt());
            if (!"1".equals(switchManager.getSwitchValue("CIFEppSDKContent_a", "0"))) {
                info.setPayTypeDesc(TSCommonUtil.getString(R.string.epp_wap_pay_text_prompt));
            } else {
                info.setPayTypeDesc(switchManager.getSwitchUrl("CIFEppSDKContent_a"));
            }
        }
        return info;
    }

    /**
     * The dialog lists every card with the shown card preselected. Choosing a card replaces the
     * first bank-card entry in the list, keeping the group header when it sits at index 0, and
     * refreshes the adapter and bottom bar; choosing add-card sends the add-card task and records
     * statistics.
     */
    private void createSelectBankCardDialog(List<Cart3EppPayInfo> bankCard, int bankIndex, String doc) {
        mSelectBankCardDialog = new SelectBankCardDialog(this, doc, bankCard, bankCard.get(bankIndex),
                new SelectBankCardDialog.DialogClickListener() {
                    @Override
                    public void onItemClicked(boolean isAddCard, Cart3EppPayInfo cart3EppPayInfo) {
                        if (!isAddCard) { // 换卡逻辑
                            int index = 0;
                            // 找到银行卡位置
                            for (int i = 0; i < mCart3PayInfoList.size(); i++) {
                                if (mCart3PayInfoList.get(i).isBankCard()) {
                                    index = i;
                                    break;
                                }
                            }

                            // 替换银行卡信息
                            mCart3PayInfoList.remove(index);
                            if (index == 0) {
                                cart3EppPayInfo.setShowGroupName(true);
                            }
                            mCart3PayInfoList.add(index, cart3EppPayInfo);
                            mCart3Adapter.notify(cart3EppPayInfo, index, mCart3PayInfoList);
                            mAdapterListener.changedPayInfo(cart3EppPayInfo);
                        } else { // 添加卡的逻辑
                            sendEppAddCardRequest(mQueryBizNo);

                            if (hasShowAlipay()) {
                                StatisticsTools.setClickEvent("773001017");
                                StatisticsTools.setSPMClick("773", "1", "773001017", "", "");
                            }

                            StatisticsTools.setClickEvent("773001013");
                            StatisticsTools.setSPMClick("773", "1", "773001013", "", "");
                        }
                    }
                });
    }

    /**
     * The coin flag travels with the request so the card-binding order reflects the current coin
     * choice.
     */
    public void sendEppAddCardRequest(String bizNo) {
        EppAddCardTask task = new EppAddCardTask(mPayInfo.mOrderId, bizNo, isSelectCoin);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY,
                getClass().getName(),
                "spps-gwc3-20009",
                R.string.ts_pay_statistic_cart3_module_20009_err);
        task.setId(TASK_EPP_ADD_CARD);
        executeNetTask(task);
    }

    /**
     * On success the returned order string is handed to SNPay.addBankCard, with PayAssistant's
     * cashier listener set first so results reach it. A failure shows a toast only when the server
     * sent a message.
     */
    private void onEppAddCardResult(SuningNetResult result) {
        if (result.isSuccess()) {
            PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
            SNPay.getInstance().setCashierInterface(mPayAssistant.mPayListener2);
            String order = (String) result.getData();
            Bundle bundle = new Bundle();
            bundle.putString("orderInfo", order);
            bundle.putString("appId", "120000");
            SNPay.getInstance().addBankCard(bundle, Cart3Activity.this);
        } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        }
    }

    private void sendEppPaySubmitRequest(String queryBizNo, String bankCardIndex) {
        EppPaySubmitTask task = new EppPaySubmitTask(mPayInfo.mOrderId, queryBizNo, bankCardIndex);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY,
                getClass().getName(),
                "spps-gwc3-20003",
                R.string.ts_pay_statistic_cart3_module_20003_err);
        task.setId(TASK_EPP_PAY_SUBMIT);
        executeNetTask(task);
    }

    /**
     * Same hand-off as adding a card, but through directPay; a failure without a server message
     * falls back to a fixed toast.
     */
    private void onEppPaySubmitResult(SuningNetResult result) {
        if (result.isSuccess()) {
            PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
            SNPay.getInstance().setCashierInterface(mPayAssistant.mPayListener2);
            String order = (String) result.getData();
            Bundle bundle = new Bundle();
            bundle.putString("orderInfo", order);
            bundle.putString("appId", "120000");
            SNPay.getInstance().directPay(bundle, Cart3Activity.this);
        } else {
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(result.getErrorMessage());
            } else {
                displayToast(R.string.pay_order_fail_bzj02);
            }
        }
    }



    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("1221603");
        StatisticsTools.setSPMClick("773", "1", "773001003", "", "");
        // Returning true consumes the key either way; a first-time pay asks before leaving.
        if (isSecondPay) {
            finish();
        } else {
            onPayOrderCanceled();
        }
        return true;
    }

    /***
     * 支付取消(返回键、左上角返回按钮)
     */
    private void onPayOrderCanceled() {
        // The right button keeps the user on this page and only records statistics; the left
        // button opens the order page through TransactionIntent.toOrder.
        new PayLinkDialog(this,
                TSCommonUtil.getString(R.string.act_cart2_dialog_cod_title),
                "",
                TSCommonUtil.getString(R.string.act_cart2_dialog_cod_msg),
                TSCommonUtil.getString(R.string.act_cart2_dialog_cod_btn_right),
                TSCommonUtil.getString(R.string.act_cart2_dialog_cod_btn_left),
                new PayLinkDialog.BtnClickListener() {
                    @Override
                    public void onClick(boolean isRightButton) {
                        if (isRightButton) {
                            // 继续支付
                            StatisticsTools.setClickEvent("1232014");
                            StatisticsTools.setSPMClick("773", "4", "773004002", "", "");
                        } else {
                            StatisticsTools.setClickEvent("1232013");
                            StatisticsTools.setSPMClick("773", "4", "773004001", "", "");
                            TransactionIntent.toOrder(Cart3Activity.this);
                        }
                    }

                    @Override
                    public void onClickLink() {

                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayAssistant handles results of the pages it launched; before initPayAssistant ran there
        // is nothing to forward.
        if (mPayAssistant != null) {
            mPayAssistant.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected static class ViewHolder {
        ScrollView svCart3Root;
        View rlOrderPrice;
        TextView tvOrderPrice;
        ListView lvPayTypes;
        Button btPay;
        LinearLayout mLlPay;
        View rlRxdAgreement;
        CheckBox cbRxdAgreement;
        TextView tvRxdAgreement;
    }

    /**
     * Called by the adapter on each selection change and directly after every list build.
     */
    private Cart3Adapter.AdapterListener mAdapterListener = new Cart3Adapter.AdapterListener() {
        @Override
        public void changedPayInfo(Cart3PayInfo cart3PayInfo) {

            // RXD entries with the protocol flag take priority over bank deals for the agreement
            // row; with neither, the row is hidden, which also lifts the pay-button check.
            boolean hasDeal = cart3PayInfo.isBankCard() && cart3PayInfo.hasBankDeal();
            setBottomPayBtnText(getBottomText(cart3PayInfo), hasDeal);

            // 如果有个人信用贷协议 需要显示
            if (cart3PayInfo.isRXDPay() && cart3PayInfo.isShowRXDProtocol()) {
                mViewHodler.tvRxdAgreement.setText(getString(R.string.ts_cart3_protocol_format, cart3PayInfo.getPersonalLoanProtocol()));
                mViewHodler.rlRxdAgreement.setVisibility(View.VISIBLE);
            } else if (hasDeal) {
                mViewHodler.tvRxdAgreement.setText(getString(R.string.ts_cart3_protocol_format, cart3PayInfo.getDealName()));
                mViewHodler.rlRxdAgreement.setVisibility(View.VISIBLE);
            } else {
                mViewHodler.rlRxdAgreement.setVisibility(View.GONE);
            }
            // Restores the box from the adapter's selected entry, so a box ticked earlier stays
            // ticked when the user returns to that entry.
            mViewHodler.cbRxdAgreement.setChecked(mCart3Adapter.getSelectedPayInfo().isCheckProtocol());

            // For the COD wrapper the root view scrolls to the bottom; the scroll is posted with a
            // 100 ms delay so it runs after the list has redrawn.
            if (cart3PayInfo.getPayType() == PayType.COD) {
                mViewHodler.svCart3Root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewHodler.svCart3Root.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
            }
        }

        @Override
        public void showActivateBOFDialog() {
            new TSCustomDialog2(Cart3Activity.this, "", Cart3Activity.this.getString(R.string.act_cart3_pay_activate_bof_title),
                    Cart3Activity.this.getString(R.string.act_cart3_pay_activate_bof_btn_cancel),
                    Cart3Activity.this.getString(R.string.act_cart3_pay_activate_bof_btn_confirm),
                    new TSCustomDialog2.OnDialogClickListener() {
                        @Override
                        public void onBtnClick(boolean isLeftClick) {
                            // Only the right button opens the web page, and it sets the refresh
                            // flag so the pay modes are queried again when the user comes back.
                            if (!isLeftClick) {
                                isRefreshOnResume = true;
                                new SuningBaseIntent(Cart3Activity.this).toWebView(SuningUrl.PASSPORT_SUNING_COM
                                        + "ids/trustLogin?sysCode=epp&mode=restrict&targetUrl=" + SuningUrl.HQ_SUNING_COM
                                        + "bof/app/hFiveBuy/myLqb.htm");
                            }
                        }
                    }, true).show();
        }

        @Override
        public void showSelectBankCardDialog() {
            mSelectBankCardDialog.show();
        }

        @Override
        public void changeCoinPayment(boolean selectCoin,boolean expand,final Cart3PayInfo cart3PayInfo) {
            // The state is stored before any query because queryEppPayInfos and the coin reply
            // both read it. A coin selection without a cached parameter fetches one first; every
            // other case re-queries directly. The loading view is hidden in those replies.
            isSelectCoin = selectCoin;
            isExpand=expand;
            mSelectInfo=cart3PayInfo;
            showLoadingView();
            if(isSelectCoin&&(TextUtils.isEmpty(mCoinParamUsed))){
                queryCoinPaySign();
            }else{
                queryEppPayInfos();
            }

        }

        @Override
        public void selectRecommendCard() {
            sendEppAddCardRequest(mQueryBizNo);
        }
    };

    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(PayAssistant payAssistant) {
            return false;

        }

        @Override
        public void onPayFail(PayAssistant payAssistant, String errorCode, String errorMessage) {

            // Failure dialogs are not shown on a finishing page.
            if (Cart3Activity.this.isFinishing()) {
                return;
            }
            // This code asks for a bound card; a missing message gets a default text before the
            // dialog flow starts.
            if ("E04_01_7401".equals(errorCode)) { //绑卡
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = TSCommonUtil.getString(R.string.act_cart3_pay_need_bind_epp);
                }
                showBindEppDialog(errorMessage);
            } else if ("EppPayFailure".equals(errorCode)) {
                // The Epp failure dialog takes the two-argument form when an ALIPAY entry is
                // already in the list.
                if (hasShowAlipay()) {//显示支付宝入口埋点
                    payAssistant.showEppFailDialog(errorMessage, false);
                } else {
                    payAssistant.showEppFailDialog(errorMessage);
                }
            } else if (mPayInfo.mPayType == PayType.AL_CREDIT_PAY && payAssistant.isHasFreeInterestFlag()) { //易付通蚂蚁花呗支付失败特殊弹窗
                // Confirming reloads the pay methods from the start with
                // sendQueryPayMethodsRequest.
                new TSCustomDialog(Cart3Activity.this, "", errorMessage, TSCommonUtil.getString(R.string.coupon_btn_confirm),
                        new TSCustomDialog.OnDialogClickListener() {
                            @Override
                            public void onBtnClick(boolean isLeftClick) {
                                sendQueryPayMethodsRequest();
                            }
                        }, false).show();

            } else if (mPayInfo.mPayType == PayType.ALIPAY && new AliPayResult(errorCode).isCart3ToOrder()) {
                //支付宝支付失败提示跳转订单h5页
                new TSCustomDialog(Cart3Activity.this, "", errorMessage, TSCommonUtil.getString(R.string.pay_to_order),
                        new TSCustomDialog.OnDialogClickListener() {
                            @Override
                            public void onBtnClick(boolean isLeftClick) {
                                TransactionIntent.toOrder(Cart3Activity.this);
                            }
                        }, false).show();
            } else if (mPayInfo.mPayType == PayType.WXPAY && mPayInfo.mPayFrom == PayFrom.CART3) {
                //微信支付失败提示跳转原生订单页
                new TSCustomDialog(Cart3Activity.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx_tips)
                        , TSCommonUtil.getString(R.string.app_dialog_confirm), null, false).show();
            } else {
                // Fallback toast for every other failure, with a default text when no message
                // came.
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = Cart3Activity.this.getString(R.string.pay_order_fail);
                }
                Cart3Activity.this.displayToast(errorMessage);
            }
        }

        @Override
        public void onPayCancel(PayAssistant payAssistant) {
            // After cancelling an EPAY_SDK or UNIONPAY payment, ALIPAY is offered in a dialog, but
            // only when the list does not already show it and its trade switch is on.
            if ((mPayInfo.mPayType == PayType.EPAY_SDK || mPayInfo.mPayType == PayType.UNIONPAY)
                    && !hasShowAlipay() && TradeSwitchs.isAlipayOn()) {
                Cart3Activity.this.showAliPayDialog();
            }

        }
    };

    /**
     * Scans the current list, so the answer changes whenever the list is rebuilt.
     */
    private boolean hasShowAlipay() {
        boolean isShowAliPay = false;
        for (Cart3PayInfo cart3PayInfo : mCart3PayInfoList) {
            if (cart3PayInfo.getPayType() == PayType.ALIPAY) {
                isShowAliPay = true;
                break;
            }
        }
        return isShowAliPay;
    }

    private void queryCoinPaySign() {
        // Offline, the coin selection is rolled back exactly as onQueryCoinResult does on failure,
        // but without any message.
        if(!isNetworkAvailable()){
            hideLoadingView();
            isSelectCoin=false;
            mCart3Adapter.resetCoinInfo();
            mCart3Adapter.resetLoadingComplete();
        }else{
            QueryCoinPayTask queryCoinPayTask = new QueryCoinPayTask(mOrderId);
            queryCoinPayTask.setId(TASK_QUERY_COIN_PARAM);
            executeNetTask(queryCoinPayTask);
        }

    }


    /**
     * Queries pay availability through PayAssistant and hands the message plus the ALIPAY and
     * WXPAY support flags, or false for both when the query fails, to the three-argument form.
     */
    private void showBindEppDialog(String error) {
        QueryPayCallback callback = new QueryPayCallback() {
            @Override
            public void onQuerySuccess(QueryPayResult queryPayResult) {
                showBindEppDialog(error, queryPayResult.supportAli(), queryPayResult.supportWx());
            }

            @Override
            public void onQueryFail() {
                showBindEppDialog(error, false, false);
            }
        };
        mPayAssistant.queryPay(callback);

    }

    private void showBindEppDialog(String error, boolean hasAliPay, boolean hasWxPay) {

    }

    private void showAliPayDialog() {
        QueryPayCallback callback = new QueryPayCallback() {
            @Override
            public void onQuerySuccess(QueryPayResult queryPayResult) {
                // The dialog appears only on a live page and only when the query reports ALIPAY
                // support; a failed query does nothing.
                if (!Cart3Activity.this.isFinishing()) {
                    if (queryPayResult.supportAli()) {
                        StatisticsTools.setClickEvent("773001001");
                        StatisticsTools.setSPMClick("773", "7", "773007001", "", "");

                        new TSCustomDialog2(Cart3Activity.this, "",
                                TSCommonUtil.getString(R.string.act_cart3_alipay_dialog_title),
                                TSCommonUtil.getString(R.string.act_cart3_alipay_dialog_left),
                                TSCommonUtil.getString(R.string.act_cart3_alipay_dialog_right),
                                new TSCustomDialog2.OnDialogClickListener() {
                                    @Override
                                    public void onBtnClick(boolean isLeftClick) {
                                        if (!isLeftClick) {
                                            // These statistics read mPayType before sendPayRequest
                                            // switches it to ALIPAY, so they record the method
                                            // that was cancelled.
                                            StatisticsTools.setClickEvent(mPayInfo.mPayType == PayType.UNIONPAY ? "773001003" : "773001002");
                                            //银联 -- >点击支付宝
                                            if (mPayInfo.mPayType == PayType.UNIONPAY) {//银联入口 到支付宝涨点击次数
                                                StatisticsTools.setClickEvent("772002003");
                                                StatisticsTools.setSPMClick("772", "2", "772002003", "", "");
                                            } else {
                                                StatisticsTools.setClickEvent("773006002");
                                                StatisticsTools.setSPMClick("772", "6", "773006002", "", "");
                                            }
                                            sendPayRequest(PayType.ALIPAY);
                                        }
                                    }
                                }, true).show();
                    }
                }

            }

            @Override
            public void onQueryFail() {

            }
        };
        mPayAssistant.queryPay(callback);

    }


    private void sendPayRequest(PayType payType) {
        // The type must be updated first because PayAssistant pays with whatever type mPayInfo
        // holds when excutePay runs.
        mPayInfo.updatePayType(payType);
        mPayAssistant.excutePay();
    }

    //重置支付参数为默认值
    private void resetPayInfo() {
        // Clears the huabei channel and credit period fields so values set for one payment cannot
        // carry into the next, since excutePay sets them only for AL_HUABEI_PAY and AL_CREDIT_PAY.
        if (mPayAssistant.getPayInfo() != null) {
            mPayAssistant.getPayInfo().enablePayChannels = null;
            mPayAssistant.getPayInfo().periodNum = null;
            mPayAssistant.getPayInfo().freeInterestFlag = null;
        }
    }

    /**
     * Starts the payment for the selected entry: PayAssistant for the wallet and third-party
     * types, execChangeCodTask for offline options, a separate page for OTHER_PAY, the submit or
     * add-card task for Epp entries. Types without a case, such as the COD wrapper, do nothing.
     * hasShowAlipay is read once up front for the statistics.
     */
    private void excutePay(Cart3PayInfo payInfo) {
        resetPayInfo();
        boolean hasShowAli = hasShowAlipay();
        switch (payInfo.getPayType()) {
            case EPAY_WAP:
                sendPayRequest(PayType.EPAY_WAP);
                //用户点击易付通WAP支付运营埋点
                StatisticsTools.setClickEvent("1221601");
                StatisticsTools.setSPMClick("773", "1", "773001001", "", "");
                break;
            case EPAY_SDK:
                sendPayRequest(PayType.EPAY_SDK);
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001006");
                    StatisticsTools.setSPMClick("773", "1", "773001006", "", "");
                }
                StatisticsTools.setClickEvent("1221601");
                StatisticsTools.setSPMClick("773", "1", "773001001", "", "");
                break;
            case ALIPAY:
                sendPayRequest(PayType.ALIPAY);
                //点击易付通支付宝
                StatisticsTools.setClickEvent("773001007");
                StatisticsTools.setSPMClick("773", "1", "773001007", "", "");
                break;
            case AL_HUABEI_PAY:
                //花呗类型设置参数 enablePayChannels = pcredit
                if (mPayAssistant.getPayInfo() != null) {
                    // The channel must be in place before sendPayRequest, which starts the payment
                    // with the current PayInfo.
                    mPayAssistant.getPayInfo().enablePayChannels = "pcredit";
                }
                sendPayRequest(PayType.AL_HUABEI_PAY);            //用户点击易付通蚂蚁花呗运营埋点
                StatisticsTools.setClickEvent("773001024");
                StatisticsTools.setSPMClick("773", "1", "773001023", "", "");
                break;
            case AL_CREDIT_PAY:
                //设置分期数和分期手续费免息 periodNum 分期数  freeInterestFlag 免息标志
                if (mPayAssistant.getPayInfo() != null && payInfo.getCreditPayInfo() != null) {
                    mPayAssistant.getPayInfo().periodNum = payInfo.getCreditPayInfo().getPeriodNum();
                    mPayAssistant.getPayInfo().freeInterestFlag = payInfo.getCreditPayInfo().getFreeInterestFlag();
                }
                sendPayRequest(PayType.AL_CREDIT_PAY);
                //用户点击易付通蚂蚁分期运营埋点
                StatisticsTools.setClickEvent("773001025");
                StatisticsTools.setSPMClick("773", "1", "773001024", "", "");
                break;
            case WXPAY:
                sendPayRequest(PayType.WXPAY);
                //用户点击易付通微信支付运营埋点
                StatisticsTools.setClickEvent("773001026");
                StatisticsTools.setSPMClick("773", "1", "773001025", "", "");
                break;
            case UNIONPAY:
                sendPayRequest(PayType.UNIONPAY);
                // 点击易付通银联支付(点击支付宝)运营埋点
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001008");
                    StatisticsTools.setSPMClick("773", "1", "773001008", "", "");
                }
                //用户点击易付通银联支付运营埋点
                StatisticsTools.setClickEvent("1221602");
                StatisticsTools.setSPMClick("773", "1", "773001002", "", "");
                break;
            case OTHER_PAY:
                // OTHER_PAY does not go through PayAssistant; another page is opened with the
                // order id and price.
                TransactionIntent.toOtherPay(this, mPayInfo.mOrderId, mPayInfo.mOrderPrice, false);
                // 点击其他微信支付 （点击支付宝）
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001009");
                    StatisticsTools.setSPMClick("773", "1", "773001009", "", "");
                }
                //用户点击易付通其他微信支付(定向支付)运营埋点
                StatisticsTools.setClickEvent("773001005");
                StatisticsTools.setSPMClick("773", "1", "773001005", "", "");
                break;
            case COD_CASH:
                // 执行线下支付
                mPayAssistant.execChangeCodTask(PayType.COD_CASH);
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001010");
                    StatisticsTools.setSPMClick("773", "1", "773001010", "", "");
                }
                StatisticsTools.setClickEvent("1232035");
                break;
            case COD_POS:
                // 执行线下支付
                mPayAssistant.execChangeCodTask(PayType.COD_POS);
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001010");
                    StatisticsTools.setSPMClick("773", "1", "773001010", "", "");
                }
                StatisticsTools.setClickEvent("1232035");
                break;

            case COD_SCAN:
                // 执行线下支付
                mPayAssistant.execChangeCodTask(PayType.COD_SCAN);
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001010");
                    StatisticsTools.setSPMClick("773", "1", "773001010", "", "");
                }
                StatisticsTools.setClickEvent("1232035");
                break;
            case COD_SCAN_SHIP:
                // 执行线下支付
                mPayAssistant.execChangeCodTask(PayType.COD_SCAN_SHIP);
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001010");
                    StatisticsTools.setSPMClick("773", "1", "773001010", "", "");
                }
                StatisticsTools.setClickEvent("1232035");
                break;
            case EPP_SUB:
                Cart3EppPayInfo info=(Cart3EppPayInfo)payInfo;
                // Single-click entries pay through PayAssistant with the coin flag set first;
                // other Epp entries send the submit task, passing the entry's pay-modes string.
                if(info.isSupportSingleCPay()){
                    mPayAssistant.setSelectCoin(isSelectCoin);
                    sendPayRequest(PayType.EPP_SINGLE_CLICK_PAY);
                    //用户点击单击支付运营埋点
                    StatisticsTools.setClickEvent("773001023");
                    StatisticsTools.setSPMClick("773", "1", "773001022", "", "");
                }else{
                    sendEppPaySubmitRequest(mQueryBizNo, ((Cart3EppPayInfo) payInfo).getPayModes());
                }
                ((Cart3EppPayInfo)payInfo).setClickEvent(hasShowAli);
                break;
            case EPP_ADD_CARD:
                // With a real-name text present, the add-card request waits for the dialog's left
                // button; the statistics below are recorded at once either way.
                if (hasRealNameBonus()) {
                    showCompleteIdentityDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsTools.setClickEvent("1232029");
                            StatisticsTools.setSPMClick("773", "3", "773003001", "", "");
                            sendEppAddCardRequest(mQueryBizNo);
                        }
                    });
                } else {
                    sendEppAddCardRequest(mQueryBizNo);
                }
                if (hasShowAli) {
                    StatisticsTools.setClickEvent("773001017");
                    StatisticsTools.setSPMClick("773", "1", "773001017", "", "");
                }
                StatisticsTools.setClickEvent("773001013");
                StatisticsTools.setSPMClick("773", "1", "773001013", "", "");
                break;

        }
    }

    /**
     * Safe to read here only because EPP_ADD_CARD entries exist just on the path that sets
     * mPayModesOrderInfo first.
     */
    private boolean hasRealNameBonus() {
        return !TextUtils.isEmpty(mPayModesOrderInfo.getRealCertDoc());
    }

    private void showCompleteIdentityDialog(View.OnClickListener onClickListener) {
        // The left button runs the supplied add-card listener; the right button records statistics
        // and opens identity completion.
        TSCommonUtil.displayDialog(this,
                "",
                getString(R.string.act_cart3_dialog_identity_msg, mPayModesOrderInfo.getRealCertDoc()),
                TSCommonUtil.getString(R.string.act_cart3_dialog_identity_left), onClickListener,
                TSCommonUtil.getString(R.string.act_cart3_dialog_identity_right), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("1232030");
                        StatisticsTools.setClickEvent("773003002");
                        StatisticsTools.setSPMClick("773", "3", "772003002", "", "");
                        toCompleteIdentity();
                    }
                });
    }

    private void toCompleteIdentity() {
        // The URL carries the token and source id from the pay-methods result; the refresh flag
        // makes onResume query the pay modes again when the user returns.
        new SuningBaseIntent(this).toWebView(SuningUrl.MPAY_SUNING_COM_HTTPS + "epwm/completeIdentity/completeIndex.htm?tokenId="
                + mQueryPayResult.getTokenId() + "&source=" + mQueryPayResult.getSourceId());
        isRefreshOnResume = true;
    }
}

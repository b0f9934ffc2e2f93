/*
 * Drives payment of one order through whichever channel the PayInfo's PayType names, or picks a
 * channel first when no type is set. Most channels start with a network task tagged with an id.
 * onResult routes the reply by that id to a channel handler, which passes signed data to the
 * Alipay, WeChat, Epay cashier or UnionPay SDK, or opens a screen. SDK outcomes come back through
 * CashierInterface listeners, SafeHandler, a WeChat result listener, or onActivityResult, and are
 * reported to OnPayResultListener. When no listener takes over success, the order-complete screen
 * opens through TransactionIntent.toCart4. Set the listener and the coin flag before calling
 * excutePay, and have the host activity forward onActivityResult so intent-borne results are
 * reported.
 */
package com.mivaro.mobile.ebuy.transaction.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.dialog.PayLinkDialog;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.AliPayResult;
import com.mivaro.mobile.ebuy.transaction.pay.model.WXPayResultInfo;
import com.mivaro.mobile.ebuy.transaction.pay.task.AliPayTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.ChangeCodTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.EpaySdkNewTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.EpaySdkTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.EpayWapNewTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.EpayWapTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.EppPaySubmitTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.EppTelePayTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.PreparePayTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.QueryPayTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.UnionPayNewTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.UnionPayTask;
import com.mivaro.mobile.ebuy.transaction.pay.task.WXPayTask;
import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity;
import com.mivaro.mobile.ebuy.transaction.pay.ui.EppWapPayActivity;
import com.mivaro.mobile.ebuy.transaction.pay.util.SuningFunctionUtils;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.mobile.ebuy.transaction.service.util.TSWXPayManager;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayResult;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAssistant implements SuningNetTask.OnResultListener {

    /**
     * Compared with the "pay_result" extra in onActivityResult; any other non-empty value is
     * reported as a failure.
     */
    private static final String UNION_PAY_SUCCESS = "success";
    private static final String UNION_PAY_CANCAEL = "cancel";

    /**
     * Sent with WXPayTask and set again as PayReq.appId in wxPayV2, so both requests carry the
     * same app id.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Each request task is tagged with one of these ids through setId, and onResult uses the id to
     * choose its handler, so every value must be distinct.
     */
    private static final int TASK_EPAY_WAP_PAY = 1;
    private static final int TASK_EPAY_SDK_PAY = 2;
    private static final int TASK_UNION_PAY = 3;
    private static final int TASK_PREPARE_PAY = 5;
    private static final int TASK_TELE_PAY = 6;
    private static final int TASK_QUERY_PAY = 8;
    private static final int TASK_CHANGE_COD = 9;
    private static final int TASK_ALI_PAY = 10;
    private static final int TASK_EPP_PAY_SUBMIT = 11;
    private static final int TASK_WX_PAY = 12;
    /**
     * Host screen used to start activities, show and hide the loading view, and check isFinishing
     * before results are shown.
     */
    private Activity mActivity;
    /**
     * Order data shared by every path: order id, price, prepare type, pay source and pay type.
     * selectPayType and execChangeCodTask change its pay type through updatePayType.
     */
    private PayInfo mPayInfo;
    /**
     * May be null; most result paths check it before calling.
     */
    private OnPayResultListener mListener;

    /**
     * Cached query-pay result; once a query succeeds, queryPay returns this value without a new
     * request for the rest of this assistant's life.
     */
    private QueryPayResult mPayMethod;
    // 是否选择慧币支付标识
    private boolean isSelectCoin;

    //支付拓展字段--支付渠道和分期数
    private String enablePayChannels;
    private String periodNum;

    /**
     * The SafeHandler is created here with the no-argument Handler constructor, which binds it to
     * the calling thread's Looper. Build the assistant on a thread that has a Looper, normally the
     * main thread, so Alipay results posted from the worker thread run there.
     */
    public PayAssistant(Activity activity, PayInfo payInfo) {
        mActivity = activity;
        mPayInfo = payInfo;
        mHandler = new SafeHandler(this);
    }

    /**
     * Drives the host's loading view for every task started through executeNetTask, but only when
     * the host is a SuningBaseActivity.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            // A loading type of 0 shows no loading view when the task starts.
            if (mActivity instanceof SuningBaseActivity && task.getLoadingType() != 0) {
                ((SuningBaseActivity) mActivity).showLoadingView(task.isLoadingCancelable());
            }
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            // A loading type of 2 leaves the loading view visible after the task finishes; a
            // cancel hides it whatever the type.
            if (mActivity instanceof SuningBaseActivity && task.getLoadingType() != 2) {
                ((SuningBaseActivity) mActivity).hideLoadingView();
            }
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (mActivity instanceof SuningBaseActivity) {
                ((SuningBaseActivity) mActivity).hideLoadingView();
            }
        }

    };

    /**
     * The result listener and lifecycle callbacks are attached before execute so the task's start
     * and result both reach this class; a null task is ignored.
     */
    private void executeNetTask(SuningJsonTask task) {
        if (task != null) {
            task.setOnResultListener(this);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    /**
     * Results of canceled tasks are dropped before dispatch, so no listener callback fires for
     * them.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (task.isCanceled()) {
            return;
        }

        // The union-pay, Epay SDK and prepare-pay results are also collected by CustomLogManager,
        // after their handler runs.
        switch (task.getId()) {
            case TASK_UNION_PAY:
                onUnionPayResult(result);
                CustomLogManager.get(TransactionApplication.getApplication()).
                        collect(task, TSCommonUtil.getString(R.string.cp_pay), "");
                break;
            case TASK_EPAY_WAP_PAY:
                onEpayWapPayResult(result);
                break;
            case TASK_EPAY_SDK_PAY:
                onEpaySDKPayResult(result);
                CustomLogManager.get(TransactionApplication.getApplication()).
                        collect(task, TSCommonUtil.getString(R.string.cp_pay), "");
                break;
            case TASK_QUERY_PAY:
                // Only sendQueryPayRequest tags a task with TASK_QUERY_PAY, so the cast matches
                // the task that carries the caller's callback.
                onQueryPayResult((QueryPayTask) task, result);
                break;
            case TASK_CHANGE_COD:
                onChangeCodResult(result);
                break;
            case TASK_ALI_PAY:
                onAliPayResult(result);
                break;
            case TASK_WX_PAY:
                onWXPayResult(result);
                break;
            case TASK_EPP_PAY_SUBMIT:
                onEppPaySubmitResult(result);
                break;
            case TASK_TELE_PAY:
                onTelePayResult(result);
                break;
            case TASK_PREPARE_PAY:
                onPreparePayResult(result);//准备支付结果
                CustomLogManager.get(TransactionApplication.getApplication()).
                        collect(task, TSCommonUtil.getString(R.string.cp_pay), "");
                break;
            default:
                break;
        }
    }

    /**
     * With no pay type set, selectPayType picks one, possibly after an asynchronous user query;
     * otherwise the stored type is dispatched at once.
     */
    public void excutePay() {
        if (mPayInfo.mPayType == null) {
            selectPayType();
        } else {
            excutePay(mPayInfo.mPayType);
        }
    }

    /**
     * When true, the Epay SDK requests send coin flag "1" instead of "0"; it must be set before
     * the request is sent.
     */
    public void setSelectCoin(boolean isSelectCoin) {
        this.isSelectCoin = isSelectCoin;
    }

    /**
     * True only after an Alipay request that carries a period number with freeInterestFlag "1";
     * reset at the start of every excutePay dispatch.
     */
    private boolean hasFreeInterestFlag;
    private void excutePay(PayType payType) {
        setHasFreeInterestFlag(false);//每个支付方法都会走这里，因此放开始处。
        // Pay types with no case here start nothing, and no listener callback fires for them.
        switch (payType) {
            case ALIPAY:
                sendAliPayRequest();
                break;
            // Uses order info already held in PayInfo, so no server round trip is made, and the
            // payment loading flag comes from PayInfo.
            case ALIPAY_WITH_ORDERINFO:
                aliPayV2(mPayInfo.orderInfo, mPayInfo.isShowPayLoading);
                break;
            case AL_HUABEI_PAY:
                // Sends channels only; with no period number, hasFreeInterestFlag ends false.
                sendAliPayRequest(mPayInfo.enablePayChannels, null, null);
                break;
            case AL_CREDIT_PAY:
                // Sends period number and free-interest flag; for example period "6" with flag "1"
                // sets hasFreeInterestFlag true.
                sendAliPayRequest(null, mPayInfo.periodNum, mPayInfo.freeInterestFlag);

                break;
            case WXPAY:
                sendWXPayRequest();
                break;
            case WXPAY_WITH_ORDERINFO:
                wxPayV1(mPayInfo.orderInfo);
                break;
            // Takes the same request path as WXPAY.
            case WXPAY_WAP:
                sendWXPayRequest();
                break;
            case EPAY_WAP:
                sendEpayWapPayRequest();
                break;
            case EPAY_SDK:
                sendEpaySDKPayRequest();
                break;
            case UNIONPAY:
                sendUnionPayRequest();
                break;
            case TELE:
                sendTelePayRequest();
                break;
            case PREPARE_PAY://易付宝准备支付
                sendPreparePayRequest();
                break;
            // These types need no payment call here and go straight to the order-complete screen
            // for the order id.
            case COD_CASH:
            case COD_POS:
            case COD_SCAN:
            case STORE_PAY:
            case EPAY_WAP_HAS_PAY:
            case COUPON_HAS_PAY:
                TransactionIntent.toCart4(mActivity, mPayInfo.mOrderId);
                break;
            // The two booleans become the credit_pay and credit_rxd_pay extras of the Cart3
            // screen.
            case EPP_SUB_CREDIT:
                toCart3(true, false);
                break;
            case EPP_RXD:
                toCart3(false, true);
                break;
            //放心花额度单点参数传法
            case EPP_RXD_RENT:
                // Submits with empty channel info and click type.
                sendEppPaySubmitRequest("", "");
                break;
            //易付宝单点参数传法
            case EPP_SINGLE_CLICK_PAY:
                // Passes type "1" where the plain EPAY_SDK path passes "0".
                sendEpaySDKPayRequest("1");
                break;
        }
    }

    //放心花额度单点参数传法
    private void sendEppPaySubmitRequest(String channelInfo, String clickType) {
        // The order id and the two strings are handed to EppPaySubmitTask; its result returns
        // through onResult under TASK_EPP_PAY_SUBMIT.
        EppPaySubmitTask task = new EppPaySubmitTask(mPayInfo.mOrderId, channelInfo, clickType);
        // The statistic module is tagged with the host activity's class name, or PayAssistant's
        // when there is no activity, together with a module code and error string.
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20003", R.string.ts_pay_statistic_cart3_module_20003_err);
        task.setId(TASK_EPP_PAY_SUBMIT);
        executeNetTask(task);
    }

    /**
     * On success the result data is order info, which goes to SNPay.directPay; the cashier then
     * reports through mPayListener2.
     */
    private void onEppPaySubmitResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // The device fingerprint token and the cashier listener are set before directPay so
            // the SDK call already has them.
            PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
            com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(mPayListener2);
            String orderInfo = (String) result.getData();
            Bundle bundle = new Bundle();
            bundle.putString("orderInfo", orderInfo);
            bundle.putString("appId", "120000");
            com.mivaro.mobile.paysdk.pay.SNPay.getInstance().directPay(bundle, mActivity);
        } else {
            // An empty server message is replaced by a fixed resource string before the failure is
            // reported.
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_byj02);
                }
                mListener.onPayFail(PayAssistant.this, "", errMsg);
            }
        }
    }

    /**
     * Checks run in order: the Epay-SDK config switch, then the Cart3 flag or config, then a
     * user-info query. The two EPAY_SDK branches store that type in PayInfo, so a later
     * excutePay() dispatches it without choosing again.
     */
    private void selectPayType() {
        if (CartConstants.toEppSdk()) { //根据易付宝配置进入易付宝页面，由易付宝页面进去额度页
            mPayInfo.updatePayType(PayType.EPAY_SDK);
            excutePay(mPayInfo.mPayType);
        } else if (mPayInfo.toCart3 || CartConstants.toCart3()) {
            toCart3();
        } else {
            TransactionApplication.getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    // For example, eppActiveStat "1" leads to EPAY_SDK; a null user or any other
                    // value such as "0" opens Cart3, as does a failed query.
                    if (userInfo != null && ("1".equals(userInfo.eppActiveStat))) {
                        mPayInfo.updatePayType(PayType.EPAY_SDK);
                        excutePay(mPayInfo.mPayType);
                    } else {
                        toCart3();
                    }
                }

                @Override
                public void onQueryFail(int errCode, String errMsg) {
                    toCart3();
                }
            });
        }
    }

    /**
     * Opens the Cart3 screen with both credit flags false.
     */
    private void toCart3() {
        toCart3(false, false);
    }

    private void toCart3(boolean credit_pay, boolean credit_rxd_pay) {
        Intent intent = new Intent(mActivity, Cart3Activity.class);
        intent.putExtra("orderId", mPayInfo.mOrderId);
        // A null order price is sent as an empty string.
        intent.putExtra("orderPrice", mPayInfo.mOrderPrice == null ? "" : mPayInfo.mOrderPrice);
        // second_pay is added only for order payments or payments started from MYEBUY; otherwise
        // the extra is absent.
        if (mPayInfo.isOrder() || mPayInfo.mPayFrom == PayFrom.MYEBUY) {
            intent.putExtra("second_pay", true);
        }
        intent.putExtra("hwg_order", mPayInfo.isHwg);
        intent.putExtra("credit_pay", credit_pay);
        intent.putExtra("credit_rxd_pay", credit_rxd_pay);
        mActivity.startActivity(intent);
    }

    private void sendQueryPayRequest(QueryPayCallback callback) {
        QueryPayTask task = new QueryPayTask(mPayInfo.mOrderId);
        task.setId(TASK_QUERY_PAY);
        // The callback rides on the task so onQueryPayResult can call the one that started this
        // request.
        task.setCallback(callback);
        executeNetTask(task);
    }

    private void onQueryPayResult(QueryPayTask task, SuningNetResult result) {
        // If the host is finishing, neither callback method is called.
        if (!mActivity.isFinishing()) {
            QueryPayCallback callback = task.getCallback();
            if (result.isSuccess()) {
                // Caching here lets later queryPay calls answer without a request.
                mPayMethod = (QueryPayResult) result.getData();
                callback.onQuerySuccess(mPayMethod);
            } else {
                callback.onQueryFail();
            }
        }
    }

    /**
     * The Alipay link is offered only when the pay type is not PREPARE_PAY, the sdkAlipay config
     * is on, and the query result reports supportAli. The query may hit the network unless
     * mPayMethod is already cached.
     */
    public void showEppFailDialog(final String errorMessage) {
        if (mPayInfo.mPayType != PayType.PREPARE_PAY && CartConstants.sdkAlipay()) {
            queryPay(new QueryPayCallback() {

                @Override
                public void onQuerySuccess(QueryPayResult rlt) {
                    showEppFailDialog(errorMessage, rlt.supportAli());
                }

                @Override
                public void onQueryFail() {
                    showEppFailDialog(errorMessage, false);
                }

            });
        } else {
            showEppFailDialog(errorMessage, false);
        }
    }

    public void showEppFailDialog(final String errorMessage, boolean isShowLinkText) {
        if (!mActivity.isFinishing()) {
            // An empty link text is passed when the link is not offered.
            String linkText = isShowLinkText ? TSCommonUtil.getString(R.string.act_cart2_use_alipay) : "";
            PayLinkDialog dialog = new PayLinkDialog(mActivity, "", linkText, errorMessage, mActivity.getString(R.string.cart_settle_i_know), "",
                    new PayLinkDialog.BtnClickListener() {

                        @Override
                        public void onClickLink() {
                            // Tapping the link records a click event and starts an Alipay request
                            // with no channel, period or flag.
                            StatisticsTools.setClickEvent("1232020");
                            sendAliPayRequest();
                        }

                        @Override
                        public void onClick(boolean isCancelClick) {
                            // Dismissing the dialog opens the order screen only for payments
                            // started from CART2.
                            if (mPayInfo.mPayFrom == PayFrom.CART2) {
                                TransactionIntent.toOrder(mActivity);
                            }
                        }

                    });
            dialog.show();
        }
    }

    /**
     * Plain Alipay request with no channel, period or free-interest flag, so hasFreeInterestFlag
     * ends false.
     */
    public void sendAliPayRequest() {
        sendAliPayRequest(null, null, null);
    }

    // 支持指定支付渠道（花呗）及分期支付
    public void sendAliPayRequest(String enablePayChannels, String periodNum, String freeInterestFlag) {
        // The free-interest flag counts only with a period number: period "3" with flag "1" gives
        // true; period "3" with flag "0" gives false; an empty period gives false for any flag.
        if (!Utils.isEmpty(periodNum)) {
            if ("1".equals(freeInterestFlag)) {
               setHasFreeInterestFlag(true);
            } else {
               setHasFreeInterestFlag(false);
            }
        } else {
            setHasFreeInterestFlag(false);
        }
        // The same channel, period and flag strings travel to the server with the order id and
        // prepare type.
        AliPayTask task = new AliPayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType, enablePayChannels, periodNum, freeInterestFlag);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20006", R.string.ts_pay_statistic_cart3_module_20006_err);
        task.setId(TASK_ALI_PAY);
        executeNetTask(task);
    }

    /**
     * On success the data is the signed order string for the Alipay SDK.
     */
    private void onAliPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // Server-started Alipay payments run with the SDK loading view off.
            aliPayV2(String.valueOf(result.getData()), false);
        } else {
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_eaj02);
                }
                mListener.onPayFail(PayAssistant.this, "", errMsg);
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler and handled on the thread that built this assistant.
     */
    private void aliPayV2(final String payInfo, final boolean isShowPayLoading) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Message msg = new Message();
                // Message.obj carries the result map from payV2; SafeHandler casts it back to
                // Map<String, String>.
                msg.obj = alipay.payV2(payInfo, isShowPayLoading);
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        new Thread(payRunnable).start();
    }

    /**
     * Holds the assistant weakly so a queued Alipay result does not keep it, or its activity,
     * reachable. If the assistant is gone or the activity is finishing, the result is dropped and
     * no listener callback fires.
     */
    private static class SafeHandler extends Handler {

        private WeakReference<PayAssistant> payAssistantWR;

        SafeHandler(PayAssistant payAssistant) {
            payAssistantWR = new WeakReference<>(payAssistant);
        }

        @Override
        public void handleMessage(Message msg) {
            PayAssistant payAssistant = payAssistantWR.get();
            if (payAssistant != null && !payAssistant.mActivity.isFinishing()) {
                // AliPayResult reads the SDK result map; success, cancel and every other status
                // each take their own branch.
                AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);

                if (aliPayResult.isSuccess()) {
                    // A listener returning true takes over success; with no listener, or false,
                    // the order-complete screen opens. Every listener-checked success path below
                    // follows this rule.
                    if (payAssistant.mListener == null || !payAssistant.mListener.onPaySuccess(payAssistant)) {
                        TransactionIntent.toCart4(payAssistant.mActivity, payAssistant.mPayInfo.mOrderId);
                    }
                } else if (aliPayResult.isCancel()) {
                    if (payAssistant.mListener != null) {
                        payAssistant.mListener.onPayCancel(payAssistant);
                    }
                } else {
                    if (payAssistant.mListener != null) {
                        payAssistant.mListener.onPayFail(payAssistant, aliPayResult.getResultStatus(), aliPayResult.getErrorMsg());
                    }
                }
            }
        }
    }

    /**
     * Assigned once in the constructor.
     */
    private SafeHandler mHandler;

    /**
     * If the activity is gone, fails at once. A PINGO source or an installed WeChat sends the
     * server request. Otherwise an order id with no prepare type, outside CART3, falls back to the
     * Epay SDK; every other case fails, with a toast only for WAP.
     */
    public void sendWXPayRequest() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // PINGO skips the install check here; wxPayV2 checks again before calling WeChat.
            if (mPayInfo.mPayFrom == PayFrom.PINGO || ShareUtil.getWXapi(mActivity).isWXAppInstalled()) {
                WXPayTask task = new WXPayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType, WX_APP_ID);
                task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20012", R.string.ts_pay_statistic_cart3_module_20012_err);
                task.setId(TASK_WX_PAY);
                executeNetTask(task);
            } else if (!TextUtils.isEmpty(mPayInfo.mOrderId) && TextUtils.isEmpty(mPayInfo.mPrepareType) && mPayInfo.mPayFrom != PayFrom.CART3) {
                sendEpaySDKPayRequest();
            } else {
                if (mPayInfo.mPayFrom == PayFrom.WAP) {
                    SuningToaster.showMessage(mActivity, R.string.ts_pay_order_fail_wx_tips);
                }
                mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx_tips));
            }
        } else {
            mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
        }
    }

    /**
     * On success the data is a WXPayResultInfo holding the fields that wxPayV2 checks.
     */
    private void onWXPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            wxPayV2((WXPayResultInfo) result.getData());
        } else {
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.ts_pay_order_fail_wx01);
                }
                mListener.onPayFail(PayAssistant.this, "", errMsg);
            }
        }
    }

    /**
     * Used when the order info is already in PayInfo; the string is parsed as JSON into
     * WXPayResultInfo and sent through the same checks as a server result.
     */
    private void wxPayV1(String payInfo) {
        // Empty order info fails with its own message before any parsing.
        if (TextUtils.isEmpty(payInfo)) {
            mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx04));
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(payInfo);
            } catch (JSONException e) {
                SuningLog.e(e.getMessage());
            }
            if (json != null) {
                WXPayResultInfo info = new WXPayResultInfo(json);
                wxPayV2(info);
            }
        }
    }

    /**
     * All six fields must be non-empty; a null info or any empty field fails with the same
     * message. The result listener is registered before the request goes to WeChat so the later
     * reply reaches this assistant.
     */
    private void wxPayV2(WXPayResultInfo info) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (info == null) {
                mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
            } else if (!TextUtils.isEmpty(info.partnerId) && !TextUtils.isEmpty(info.prepayId) && !TextUtils.isEmpty(info.packageValue)
                    && !TextUtils.isEmpty(info.nonceStr) && !TextUtils.isEmpty(info.timeStamp) && !TextUtils.isEmpty(info.sign)) {
                TSWXPayManager.getInstance().setOnWxPayResultListener(new TSWXPayManager.OnWxPayResultListener() {
                    @Override
                    public void onPayResult(int errCode, String errStr) {
                        if (mListener != null) {
                            // WeChat response codes: 0 success, -1 general error, -2 user cancel;
                            // other codes produce no callback.
                            switch (errCode) {
                                case 0:
                                    if (!mListener.onPaySuccess(PayAssistant.this)) {
                                        TransactionIntent.toCart4(mActivity, mPayInfo.mOrderId);
                                    }
                                    break;
                                case -1:
                                    mListener.onPayFail(PayAssistant.this, errCode + "", errStr);
                                    break;
                                case -2:
                                    mListener.onPayCancel(PayAssistant.this);
                                    break;
                            }
                        }
                    }
                });
                IWXAPI wxapi = ShareUtil.getWXapi(mActivity);
                // For PINGO without WeChat installed, an order id falls back to the Epay SDK; with
                // no order id, a toast is shown and the failure reported.
                if (mPayInfo.mPayFrom == PayFrom.PINGO && !wxapi.isWXAppInstalled()) {
                    if (!TextUtils.isEmpty(mPayInfo.mOrderId)) {
                        sendEpaySDKPayRequest();
                    } else {
                        SuningToaster.showMessage(mActivity, R.string.ts_pay_order_fail_wx06);
                        mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx05));
                    }
                } else {
                    // Fields are copied unchanged from the server response; appId is the same
                    // constant sent with WXPayTask.
                    PayReq req = new PayReq();
                    req.appId = WX_APP_ID;
                    req.partnerId = info.partnerId;
                    req.prepayId = info.prepayId;
                    req.packageValue = info.packageValue;
                    req.nonceStr = info.nonceStr;
                    req.timeStamp = info.timeStamp;
                    req.sign = info.sign;
                    wxapi.sendReq(req);
                }
            } else {
                mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
            }
        } else {
            mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
        }
    }

    private void sendEpayWapPayRequest() {
        // An order id holding a comma, such as "1001,1002", takes the multi-order task, and a
        // single id takes the plain task. The same test appears in the Epay SDK and union-pay
        // paths; mOrderId must be non-null here.
        if (mPayInfo.mOrderId.contains(",")) {
            EpayWapNewTask task = new EpayWapNewTask(mPayInfo.mOrderId);
            task.setId(TASK_EPAY_WAP_PAY);
            executeNetTask(task);
        } else {
            EpayWapTask task = new EpayWapTask(mPayInfo.mOrderId);
            task.setId(TASK_EPAY_WAP_PAY);
            executeNetTask(task);
        }
    }

    /**
     * On success the data is a URL that is opened in EppWapPayActivity; that activity's outcome is
     * not reported through this class.
     */
    private void onEpayWapPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String url = String.valueOf(result.getData());
            Intent intent = new Intent();
            intent.setClass(mActivity, EppWapPayActivity.class);
            intent.putExtra("order_info", url);
            intent.putExtra("order_id", mPayInfo.mOrderId);
            // finish_if_cancel is true for order payments or payments from MYEBUY.
            boolean resultIsFatal = mPayInfo.isOrder();
            resultIsFatal = resultIsFatal || mPayInfo.mPayFrom == PayFrom.MYEBUY;
            intent.putExtra("finish_if_cancel", resultIsFatal);
            mActivity.startActivity(intent);
        } else {
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_bwj02);
                }
                mListener.onPayFail(PayAssistant.this, "", errMsg);
            }
        }
    }

    /**
     * Sends the prepare type along with the order id; its result returns under TASK_PREPARE_PAY.
     */
    private void sendPreparePayRequest() {
        PreparePayTask task = new PreparePayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20007", R.string.ts_pay_statistic_cart3_module_20007_err);
        task.setId(TASK_PREPARE_PAY);
        executeNetTask(task);
    }

    private void onPreparePayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String signData = String.valueOf(result.getData());
            // Passes true as the second argument, where the Epay SDK paths pass false, and reports
            // through mPayListener2.
            SuningFunctionUtils.turnToYfbSDKPay2(signData, true, mPayListener2, mActivity);
        } else {
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_byj02);
                }
                mListener.onPayFail(PayAssistant.this, "", errMsg);
            }
        }
    }

    /**
     * No statistic module is set on this task.
     */
    private void sendTelePayRequest() {
        EppTelePayTask task = new EppTelePayTask(mPayInfo.mOrderId);
        task.setId(TASK_TELE_PAY);
        executeNetTask(task);
    }

    private void onTelePayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // Success goes straight to the order-complete screen; onPaySuccess is not called on
            // this path.
            TransactionIntent.toCart4(mActivity, mPayInfo.mOrderId);
        } else {
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_dh001a);
                }
                mListener.onPayFail(PayAssistant.this, "", errMsg);
            }
        }
    }

    /**
     * 易付宝支付
     */
    private void sendEpaySDKPayRequest() {
        sendEpaySDKPayRequest("0");
    }

    /**
     * type is "0" for the plain Epay SDK path and "1" for EPP_SINGLE_CLICK_PAY; coinFlag follows
     * setSelectCoin.
     */
    private void sendEpaySDKPayRequest(String type) {
        String coinFlag = "0";
        if (isSelectCoin) {
            coinFlag = "1";
        }
        // Multi-order ids get EpaySdkNewTask with module 20002; single ids get EpaySdkTask with
        // module 20001.
        if (mPayInfo.mOrderId.contains(",")) {
            EpaySdkNewTask task = new EpaySdkNewTask(mPayInfo.mOrderId, type);
            task.setCoinFlag(coinFlag);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20002", R.string.ts_pay_statistic_cart3_module_20002_err);
            task.setId(TASK_EPAY_SDK_PAY);
            executeNetTask(task);
        } else {
            EpaySdkTask task = new EpaySdkTask(mPayInfo.mOrderId, type);
            task.setCoinFlag(coinFlag);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20001", R.string.ts_pay_statistic_cart3_module_20001_err);
            task.setId(TASK_EPAY_SDK_PAY);
            executeNetTask(task);
        }
    }

    private void onEpaySDKPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // The comma test must match sendEpaySDKPayRequest, because the two task types return
            // different data: a sign string here, a name/value pair below.
            if (mPayInfo.mOrderId.contains(",")) {
                String signData = (String) result.getData();
                SuningFunctionUtils.turnToYfbSDKPay2(signData, false, mPayListener2, mActivity);
            } else {
                // The pair's name holds the cashier data and its value the cashier version.
                NameValuePair rlt = (NameValuePair) result.getData();
                String data = rlt.getName();
                String version = rlt.getValue();
                // "2.0" opens the newer cashier reporting through mPayListener2, "1.0" the older
                // one through mPayListener, and any other version is reported as a failure.
                if ("2.0".equals(version)) {
                    //易付宝2.0网页收银台
                    SuningFunctionUtils.turnToYfbSDKPay2(data, false, mPayListener2, mActivity);
                } else if ("1.0".equals(version)) {
                    //易付宝1.0sdk收银台
                    SuningFunctionUtils.turnToYfbSDKPay(data, mPayListener, mActivity);
                } else {
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.act_cart2_error_default));
                    }
                }
            }
        } else {
            if (mListener != null) {
                String errMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_bdj02);
                }
                mListener.onPayFail(PayAssistant.this, "", errMsg);
            }
        }
    }

    /**
     * Result listener for the version-1.0 cashier only. Failures report a fixed message and ignore
     * extData; no statistics events are recorded.
     */
    private CashierInterface mPayListener = new CashierInterface() {

        @Override
        public void onCashierUpdate(SNPay.SDKResult rtnCode, Map<String, Object> extData) {
            switch (rtnCode) {
                case SUCCESS:
                    if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
                        TransactionIntent.toCart4(mActivity, mPayInfo.mOrderId);
                    }
                    break;
                // Login-needed outcomes are reported as code "5015" with an empty message.
                case NEEDLOGON:
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "5015", "");
                    }
                    break;
                case FAILURE:
                case ERROR:
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.act_cart3_sdk_v1_deprecated));
                    }
                    break;
                case ABORT:
                    if (mListener != null) {
                        mListener.onPayCancel(PayAssistant.this);
                    }
                    break;
            }
        }

    };

    /**
     * Result listener for the version-2.0 cashier, prepare pay and the EPP submit path. Unlike
     * mPayListener, failures read extData through onEppPayFailure, and each outcome records a
     * click event after the listener call.
     */
    public com.mivaro.mobile.paysdk.pay.CashierInterface mPayListener2 = new com.mivaro.mobile.paysdk.pay.CashierInterface() {

        @Override
        public void onCashierUpdate(com.mivaro.mobile.paysdk.pay.SNPay.SDKResult rtnCode, Map<String, Object> extData) {
            switch (rtnCode) {
                case SUCCESS:
                    // The success event is recorded even when the listener takes over success.
                    if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
                        TransactionIntent.toCart4(mActivity, mPayInfo.mOrderId);
                    }
                    // 2.0
                    StatisticsTools.setClickEvent("1232025");
                    break;
                case NEEDLOGON:
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "5015", "");
                    }
                    break;
                case FAILURE:
                case ERROR:
                    // extData must be non-null here, since onEppPayFailure reads it directly.
                    onEppPayFailure(extData);
                    StatisticsTools.setClickEvent("1232026");// 2.0
                    break;
                case ABORT:
                    if (mListener != null) {
                        mListener.onPayCancel(PayAssistant.this);
                    }
                    StatisticsTools.setClickEvent("1232027");// 2.0
                    break;
            }
        }

    };

    /**
     * Builds the message from payErrorMsg in the cashier data, then routes it by pay source.
     */
    private void onEppPayFailure(Map<String, Object> rtnData) {
        // A missing key gives null, which falls to the default message below.
        String errMsg = (String) rtnData.get("payErrorMsg");
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = TSCommonUtil.getString(R.string.pay_order_fail_edp02);
        } else {
            // Only a server-supplied message gets the PayInfo suffix; the default message does
            // not.
            errMsg += mPayInfo.getMsgSuffix();
        }
        // Payments from CART2, ORDER, ORDER_DETAIL or MYEBUY get the failure dialog and no
        // onPayFail call; other sources are reported with code "EppPayFailure".
        if (mPayInfo.mPayFrom == PayFrom.CART2 || mPayInfo.mPayFrom == PayFrom.ORDER || mPayInfo.mPayFrom == PayFrom.ORDER_DETAIL || mPayInfo.mPayFrom == PayFrom.MYEBUY) {
            showEppFailDialog(errMsg);
        } else {
            if (mListener != null) {
                mListener.onPayFail(PayAssistant.this, "EppPayFailure", errMsg);
            }
        }
    }

    /**
     * Both task variants share module code 20004 and differ only in error string and endpoint
     * task.
     */
    private void sendUnionPayRequest() {
        if (mPayInfo.mOrderId.contains(",")) {
            UnionPayNewTask task = new UnionPayNewTask(mPayInfo.mOrderId);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20004", R.string.ts_pay_statistic_cart3_module_20004_err);
            task.setId(TASK_UNION_PAY);
            executeNetTask(task);
        } else {
            UnionPayTask task = new UnionPayTask(mPayInfo.mOrderId);
            // Single-order requests use the alternate error string for the same module code.
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20004", R.string.ts_pay_statistic_cart3_module_20004_err_02);
            task.setId(TASK_UNION_PAY);
            executeNetTask(task);
        }
    }

    /**
     * On success the data is a transaction number handed to the union-pay screen; its result comes
     * back later through onActivityResult.
     */
    private void onUnionPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String tn = String.valueOf(result.getData());
            if (!TextUtils.isEmpty(tn)) {
                // "00" is passed through unchanged as the mode argument of turnToUnionPay.
                SuningFunctionUtils.turnToUnionPay(tn, "00", mActivity);
            } else {
                SuningToaster.showMessage(mActivity, TSCommonUtil.getString(R.string.act_cart2_error_default));
            }
        } else {
            // Failure data, when present, is a pair of error code (name) and message (value), with
            // a default message when the value is empty.
            if (result.getData() != null) {
                BasicNameValuePair errorData = (BasicNameValuePair) result.getData();
                String errMsg = errorData.getValue();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = TSCommonUtil.getString(R.string.pay_order_fail_blj02);
                }
                if (mListener != null) {
                    mListener.onPayFail(PayAssistant.this, errorData.getName(), errMsg);
                }
            } else {
                // Without failure data, only a toast with the server message is shown.
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            }

        }
    }

    /**
     * Ignores requestCode and resultCode and reads only the "pay_result" extra; a null intent or
     * empty extra reports nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            String str = intent.getStringExtra("pay_result");
            if (!TextUtils.isEmpty(str)) {
                if (str.equals(UNION_PAY_SUCCESS)) {
                    if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
                        TransactionIntent.toCart4(mActivity, mPayInfo.mOrderId);
                    }
                } else if (str.equals(UNION_PAY_CANCAEL)) {
                    if (mListener != null) {
                        mListener.onPayCancel(PayAssistant.this);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.pay_order_fail_elp02));
                    }
                }
            }
        }
    }

    /**
     * Changes the order to the given cash-on-delivery type on the server.
     */
    public void execChangeCodTask(PayType payType) {
        // The pay type is stored first so getCodType reflects the new type when the task is built.
        mPayInfo.updatePayType(payType);
        ChangeCodTask task = new ChangeCodTask(mPayInfo.mOrderId, mPayInfo.getCodType());
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : PayAssistant.class.getName(), "spps-gwc3-20011", R.string.bps_emodule_change_code);
        task.setId(TASK_CHANGE_COD);
        executeNetTask(task);
    }

    /**
     * Success opens the order-complete screen without calling onPaySuccess; failure only shows a
     * toast, and only when the server sent a message.
     */
    private void onChangeCodResult(SuningNetResult result) {
        if (result.isSuccess()) {
            TransactionIntent.toCart4(mActivity, mPayInfo.mOrderId);
        } else {
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            }
        }
    }

    /**
     * Answers synchronously from the cache when a previous query succeeded; otherwise the callback
     * fires after the network result, or never if the host is finishing.
     */
    public void queryPay(QueryPayCallback callback) {
        if (mPayMethod != null) {
            callback.onQuerySuccess(mPayMethod);
        } else {
            sendQueryPayRequest(callback);
        }
    }

    /**
     * Replaces any earlier listener; null is allowed and most paths check for it.
     */
    public void setOnPayResultListener(OnPayResultListener listener) {
        mListener = listener;
    }

    /**
     * Joins fixed tags and device fields with "|": versionName "a" and channelID "b" give
     * "MOBILE|02|01|a|b". A null field is appended as the text "null" by StringBuilder.
     */
    public static String getClientInfo() {
        DeviceInfoService deviceInfoService = TransactionApplication.getDeviceInfoService();
        StringBuilder buffer = new StringBuilder();
        buffer.append("MOBILE|");
        buffer.append("02|");  // 渠道
        buffer.append("01|");  // 操作系统
        buffer.append(deviceInfoService.versionName).append("|");  // 客户端版本
        buffer.append(deviceInfoService.channelID);            // 售点机构

        return buffer.toString();
    }

    /**
     * Returns the same PayInfo held here, so changes made through it are seen by later pay calls.
     */
    public PayInfo getPayInfo() {
        return mPayInfo;
    }

    public void setEnablePayChannels(String channels) {
        enablePayChannels = channels;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }
    /**
     * Contract for payment outcomes; every call passes this assistant so one listener can serve
     * several.
     */
    public interface OnPayResultListener {
        /**
         * @return 是否接管成功处理，返回 true 表示接受，否则不接受
         */
        boolean onPaySuccess(PayAssistant payAssistant);

        /**
         * errCode may be empty, a server code, the SDK status string, a WeChat code such as "-1",
         * "5015", or "EppPayFailure"; errMsg can be empty for login-needed outcomes.
         */
        void onPayFail(PayAssistant payAssistant, String errCode, String errMsg);

        void onPayCancel(PayAssistant payAssistant);
    }

    /**
     * Reflects only the most recent dispatch; every excutePay call resets it before any Alipay
     * request sets it.
     */
    public boolean isHasFreeInterestFlag() {
        return hasFreeInterestFlag;
    }

    /**
     * Also written internally by excutePay and sendAliPayRequest, so a value set here is replaced
     * by the next payment.
     */
    public void setHasFreeInterestFlag(boolean flag) {
        hasFreeInterestFlag = flag;
    }
}

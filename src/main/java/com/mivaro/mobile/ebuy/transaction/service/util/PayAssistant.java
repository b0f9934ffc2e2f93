/*
 * Runs one payment for one order across several channels and reports the outcome to a single
 * listener. excutePay picks a channel from the PayInfo pay type, or from configuration and the
 * user's account state when no type is set. It then either opens a page or sends a network task
 * tagged with a TASK_* id, and onResult uses that id to hand the server reply to the method that
 * launches the matching SDK. SDK outcomes return through the CashierInterface fields, the
 * TSWXPayManager listener, SafeHandler (for the Alipay result) and onActivityResult (for
 * UnionPay). Each outcome becomes an OnPayResultListener success, cancel or fail call, and an
 * unintercepted success goes to toCart4. Register the listener with setOnPayResultListener before
 * excutePay, because several paths call it directly.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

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
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.AliPayResult;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayResult;
import com.mivaro.mobile.ebuy.transaction.pay.model.WXPayResultInfo;
import com.mivaro.mobile.ebuy.transaction.service.task.AliPayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.ChangeCodTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpaySdkNewTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpaySdkTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpayWapNewTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpayWapTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EppPaySubmitTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EppTelePayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.PreparePayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.QueryPayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.UnionPayNewTask;
import com.mivaro.mobile.ebuy.transaction.service.task.UnionPayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.WXPayTask;
import com.mivaro.mobile.ebuy.transaction.service.view.PayLinkDialog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉起微信、支付宝、翼分期等支付的辅助类
 * 1、先通过调用接口获得
 * 2、再通过获得的信息拉起各相应的支付SDK
 * 3、处理各支付SDK的返回结果，调用相应的监听器
 */

public class PayAssistant implements SuningNetTask.OnResultListener {
	/**
	 * Ids passed to setId on each network task. onResult switches on them to route a reply, so
	 * every id must stay distinct from the others.
	 */
	private static final int TASK_EPAY_SDK_PAY = 2;
	/**
	 * Values for mThirdPayType, which getThirdPayType returns. In this class onUnionPayResult
	 * stores EFB_THIRD_PAY and wxPayV2 stores WX_THIRD_PAY.
	 */
	private static final String ALI_THIRD_PAY = "2";
	/**
	 * CARD_DEFICIENCY is the error code passed to onPayFail when a cashier UPDATE arrives on the
	 * CART3 page. DISABLE_REASON is the result-map key whose value becomes that failure message.
	 */
	private static final String CARD_DEFICIENCY = "cardDeficiency";
	private static final String DISABLE_REASON = "disableReason";
	private static final String EFB_THIRD_PAY = "1";
	private static final String WX_THIRD_PAY = "3";
	/**
	 * Compared with the "pay_result" extra in onActivityResult. UNION_PAY_SUCCESS is the other
	 * value that the method recognizes.
	 */
	private static final String UNION_PAY_CANCAEL = "cancel";
	/**
	 * Error code passed to onPayFail by sendWXPayRequest when WeChat is not installed and no
	 * fallback channel applies.
	 */
	public static final String UNINSTAL_ERROR = "20190312";
	private final static int TASK_EPAY_WAP_PAY = 1;
	private final static int TASK_UNION_PAY = 3;
	private final static int TASK_CHANGE_COD = 9;
	private final static int TASK_QUERY_PAY = 8;
	private final static int TASK_PREPARE_PAY = 5;
	private final static int TASK_TELE_PAY = 6;
	private final static int TASK_ALI_PAY = 10;
	private final static int TASK_EPP_PAY_SUBMIT = 11;
	private final static int TASK_WX_PAY = 12;
	private static final String UNION_PAY_SUCCESS = "success";
	/**
	 * Receives every outcome and may be null. Success paths treat a null listener as "not
	 * intercepted" and open toCart4.
	 */
	private OnPayResultListener mListener;
	private PayInfo mPayInfo;
	private Activity mActivity;
	/**
	 * Set to true right after WeChat or UnionPay is launched. It is cleared when that app's result
	 * comes back, so a host can tell that the user left for an external payment app.
	 */
	private boolean isToThirdPay;
	private String mThirdPayType;
	private String enablePayChannels;
	private String periodNum;
	/**
	 * Set by sendAliPayRequest and reset to false at the start of every excutePay(PayType). It
	 * therefore describes only the most recent Alipay request.
	 */
	private boolean hasFreeInterestFlag;
	/**
	 * Read when sendEpaySDKPayRequest builds its task, where it turns useCoinFlag into "1". It
	 * must be set before excutePay to have an effect.
	 */
	private boolean isSelectCoin;

	/**
	 * Cashier callback for SNPay orders that come from submit, prepare, multi-order and
	 * version-2.0 replies. It fires the statistics click events, sends failures through
	 * onEppPayFailure and handles UPDATE. An unintercepted success opens toCart4.
	 */
	public CashierInterface mPayListener2 = new CashierInterface() {
		@Override
		public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> map) {
			switch (sdkResult) {
				case SUCCESS:
					// onPaySuccess returns true when the caller takes over navigation. A false
					// return or a null listener falls through to toCart4.
					if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
						toCart4();
					}
					StatisticsTools.setClickEvent("1232025");
					break;
				case ABORT:
					if (mListener != null) {
						mListener.onPayCancel(PayAssistant.this);
					}
					StatisticsTools.setClickEvent("1232027");
					break;
				case FAILURE:
				case ERROR:
					onEppPayFailure(map);
					StatisticsTools.setClickEvent("1232026");
					break;
				case UPDATE:
					if (mListener != null) {
						// For UPDATE the map must be non-null. Its DISABLE_REASON entry supplies
						// the message, and a string resource is used when that entry is empty.
						String cardDeficiency = (String) map.get(DISABLE_REASON);
						if (TextUtils.isEmpty(cardDeficiency)) {
							cardDeficiency = TSCommonUtil.getString(R.string.ts_cart3_card_deficiency);
						}
						// 非cart3页面按取消处理
						if (mPayInfo.mPayFrom != PayFrom.CART3) {
							mListener.onPayCancel(PayAssistant.this);
						} else {
							// cart3 页面回调错误message
							mListener.onPayFail(PayAssistant.this, CARD_DEFICIENCY, cardDeficiency);
						}

					}
					break;
				case NEEDLOGON:
					if (mListener != null) {
						// A login-required result is reported as a failure with the fixed code
						// "5015" and an empty message, and the caller decides how to react.
						mListener.onPayFail(PayAssistant.this, "5015", "");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Toggles the loading view, but only when the activity is a SuningBaseActivity. onStart shows
	 * it unless the task's loading type is 0, onFinished hides it unless the type is 2, and
	 * onCanceled always hides it.
	 */
	private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

		@Override
		public <T> void onCanceled(SuningNetTask<T> task) {
			if (mActivity instanceof SuningBaseActivity) {
				((SuningBaseActivity) mActivity).hideLoadingView();
			}
		}

		@Override
		public <T> void onFinished(SuningNetTask<T> task) {
			if (mActivity instanceof SuningBaseActivity
					&& task.getLoadingType() != 2) {
				((SuningBaseActivity) mActivity).hideLoadingView();
			}
		}

		@Override
		public <T> void onStart(SuningNetTask<T> task) {
			if (mActivity instanceof SuningBaseActivity
					&& task.getLoadingType() != 0) {
				((SuningBaseActivity) mActivity).showLoadingView(task.isLoadingCancelable());
			}
		}
	};

	/**
	 * Cashier callback used only for replies whose SDK version is "1.0" (see onEpaySDKPayResult).
	 * FAILURE and ERROR report a fixed string resource instead of the map's message. It sends no
	 * statistics, and an UPDATE result falls into the default branch.
	 */
	private com.mivaro.mobile.paysdk.pay.CashierInterface mPayListener = new com.mivaro.mobile.paysdk.pay.CashierInterface() {
		@Override
		public void onCashierUpdate(com.mivaro.mobile.paysdk.pay.SNPay.SDKResult sdkResult, Map<String, Object> map) {
			switch (sdkResult) {
				case SUCCESS:
					if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
						toCart4();
					}
					break;
				case ABORT:
					if (mListener != null) {
						mListener.onPayCancel(PayAssistant.this);
					}
					break;
				case FAILURE:
				case ERROR:
					if (mListener != null) {
						mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.act_cart3_sdk_v1_deprecated));
					}
					break;
				case NEEDLOGON:
					if (mListener != null) {
						mListener.onPayFail(PayAssistant.this, "5015", "");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Final step for a success that was not intercepted, and for store pay, COD, already-paid
	 * types, a successful tele pay and a successful COD change. It needs mOrderId to be set.
	 */
	public void toCart4() {
		TransactionIntent.toNewCart4(mActivity, mPayInfo.mOrderId);
	}

	/**
	 * 获取客户端渠道信息
	 */
	public static String getClientInfo() {
		DeviceInfoService deviceInfoService = TSService.getmSNApplication().getDeviceInfoService();
		return "MOBILE|" + "02" + "|" + "01" + "|" + deviceInfoService.versionName + "|" + deviceInfoService.channelID;
	}

	/**
	 * Sets the device fingerprint token and registers the callback on the SNPay singleton before
	 * calling pay, so the result reaches cashierInterface. replaceAll with the regex "\\\\"
	 * removes every single backslash, turning {\"a\":1} into {"a":1}. The order data is sent under
	 * the key "authInfo".
	 */
	public static void turnToYfbSDKPay(String orderInfo, com.mivaro.mobile.paysdk.pay.CashierInterface cashierInterface, Activity activity) {
		PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
		com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(cashierInterface);
		Bundle bundle = new Bundle();
		bundle.putString("authInfo", orderInfo.replaceAll("\\\\", ""));
		bundle.putString("appId", "120000");
		com.mivaro.mobile.paysdk.pay.SNPay.getInstance().pay(bundle, activity);
	}

	/**
	 * Same launch sequence, but the data goes under "orderInfo". The "order_two_pairs" key is
	 * added with an empty value only when isOrderTwoPairs is true, so its presence alone carries
	 * the flag.
	 */
	public static void turnToYfbSDKPay2(String orderInfo, boolean isOrderTwoPairs, CashierInterface cashierInterface, Activity activity) {
		PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
		SNPay.getInstance().setCashierInterface(cashierInterface);
		Bundle bundle = new Bundle();
		bundle.putString("orderInfo", orderInfo.replaceAll("\\\\", ""));
		bundle.putString("appId", "120000");
		if (isOrderTwoPairs) {
			bundle.putString("order_two_pairs", "");
		}
		SNPay.getInstance().pay(bundle, activity);
	}

	/**
	 * Variant that adds businessType and isFromEbuy=true only when businessType is non-empty. With
	 * a null or "" businessType the bundle holds just orderInfo and appId.
	 */
	public static void turnToYfbSDKPay2(String orderInfo, String businessType, CashierInterface cashierInterface, Activity activity) {
		PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
		SNPay.getInstance().setCashierInterface(cashierInterface);
		Bundle bundle = new Bundle();
		bundle.putString("orderInfo", orderInfo.replaceAll("\\\\", ""));
		bundle.putString("appId", "120000");
		if (!TextUtils.isEmpty(businessType)) {
			bundle.putString("businessType", businessType);
			bundle.putBoolean("isFromEbuy", true);
		}
		SNPay.getInstance().pay(bundle, activity);
	}


	/**
	 * 拉起银联的支付界面
	 */
	public static void turnToUnionPay(String tn, String type, Activity activity) {
		UPPayAssistEx.startPay(activity, null, null, tn, type);
	}

	/**
	 * The no-argument Handler constructor binds SafeHandler to the calling thread's Looper.
	 * Construct this object on a thread that has a Looper, normally the main thread, so Alipay
	 * results are delivered there.
	 */
	public PayAssistant(Activity activity, PayInfo info) {
		mActivity = activity;
		mPayInfo = info;
		mHandler = new SafeHandler(this);
	}

	/**
	 * Makes this object the task's result listener and loading-view driver before execution, so
	 * the reply is routed through onResult. A null task is ignored.
	 */
	private void executeNetTask(SuningJsonTask task) {
		if (task != null) {
			task.setOnResultListener(this);
			task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
			task.execute();
		}
	}

	@Override
	public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
		if (task.isCanceled()) {
			return;
		}
		switch (task.getId()) {
			case TASK_EPAY_WAP_PAY:
				onEpayWapPayResult(result);
				break;
			case TASK_EPAY_SDK_PAY:
				onEpaySDKPayResult(result);
				CustomLogManager.get(TSService.getmSNApplication().getApplication()).collect(task, TSCommonUtil.getString(R.string.pay_go_pay), "");
				break;
			case TASK_UNION_PAY:
				onUnionPayResult(result);
				CustomLogManager.get(TSService.getmSNApplication().getApplication()).collect(task, TSCommonUtil.getString(R.string.pay_go_pay), "");
				break;
			case TASK_ALI_PAY:
				onAliPayResult(result);
				break;
			case TASK_WX_PAY:
				onWXPayResult(result);
				break;
			case TASK_PREPARE_PAY:
				onPreparePayResult(result);
				CustomLogManager.get(TSService.getmSNApplication().getApplication()).collect(task, TSCommonUtil.getString(R.string.pay_go_pay), "");
				break;
			case TASK_TELE_PAY:
				onTelePayResult(result);
				break;
			case TASK_EPP_PAY_SUBMIT:
				onEppPaySubmitResult(result);
				break;
			case TASK_CHANGE_COD:
				onChangeCodResult(result);
				break;
			case TASK_QUERY_PAY:
				onQueryPayResult((QueryPayTask) task, result);
				break;

			default:
				break;
		}

	}

	/**
	 * Public entry point. A null pay type must go to selectPayType, because a switch on a null
	 * enum in excutePay(PayType) would throw.
	 */
	public void excutePay() {
		if (mPayInfo.mPayType == null) {
			// payType为空时根据配置和用户翼支付状态选择支付方式
			selectPayType();
		} else {
			excutePay(mPayInfo.mPayType);
		}
	}

	/**
	 * 在拉起翼支付前，判断是否翼支付用户，进而选择对应的支付方式
	 */
	private void selectPayType() {
		// 配置直接走翼支付SDK时不再查询用户信息
		if (PayConstants.toEppSdk()) {
			mPayInfo.updatePayType(PayType.EPAY_SDK);
			excutePay(mPayInfo.mPayType);
		} else if (mPayInfo.toCart3 || PayConstants.toCart3()) {
			toCart3();
		} else {
			TSService.getmSNApplication().getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {

				@Override
				public void onQueryFail(int errorCode, String errorMessage) {
					toCart3();
				}

				@Override
				public void onQuerySuccess(UserInfo info) {
					if (info != null && "1".equals(info.eppActiveStat)) {
						mPayInfo.updatePayType(PayType.EPAY_SDK);
						excutePay(mPayInfo.mPayType);
					} else {
						toCart3();
					}
				}
			});
		}
	}

	public void setSelectCoin(boolean selectCoin) {
		isSelectCoin = selectCoin;
	}

	/**
	 * Maps each pay type to a server request, a direct SDK launch or a page. ALIPAY_WITH_ORDERINFO
	 * and WXPAY_WITH_ORDERINFO skip the server and use mPayInfo.orderInfo as it is. Types not
	 * listed do nothing.
	 */
	private void excutePay(PayType payType) {
		setHasFreeInterestFlag(false);
		switch (payType) {
			case ALIPAY:
				sendAliPayRequest();
				break;
			case AL_HUABEI_PAY:
				// AL_HUABEI_PAY sends only the pay channels, and AL_CREDIT_PAY sends only the
				// period and free-interest flag. Both values come from mPayInfo, not from this
				// object's setters.
				sendAliPayRequest(mPayInfo.enablePayChannels, null, null);
				break;
			case AL_CREDIT_PAY:
				sendAliPayRequest(null, mPayInfo.periodNum, mPayInfo.freeInterestFlag);
				break;
			case ALIPAY_WITH_ORDERINFO:
				aliPayV2(mPayInfo.orderInfo, mPayInfo.isShowPayLoading);
				break;
			case WXPAY:
				sendWXPayRequest();
				break;
			case WXPAY_WAP:
				sendWXPayRequest();
				break;
			case WXPAY_WITH_ORDERINFO:
				wxPayV1(mPayInfo.orderInfo);
				break;
			case EPP_RXD_RENT:
				sendEppPaySubmitRequest("", "");
				break;
			case UNIONPAY:
				sendUnionPayRequest();
				break;
			case EPAY_WAP:
				sendEpayWapPayRequest();
				break;
			case EPAY_SDK:
				sendEpaySDKPayRequest();
				break;
			case EPP_SINGLE_CLICK_PAY:
				// Same SDK request as EPAY_SDK, but with business type "1" instead of the default
				// "0".
				sendEpaySDKPayRequest("1");
				break;
			case EPP_SUB_CREDIT:
				// Both credit types skip the server request and open the cart3 page. Only the
				// credit_pay or credit_rxd_pay flag in the bundle changes.
				toCart3(true, false);
				break;
			case EPP_RXD:
				// 融信贷
				toCart3(false, true);
				break;
			case PREPARE_PAY:
				sendPreparePayRequest();
				break;
			case TELE:
				sendTelePayRequest();
				break;
			case STORE_PAY:
				toCart4();
				break;
			case COD_CASH:
			case COD_POS:
			case COD_SCAN:
				toCart4();
				break;
			case COUPON_HAS_PAY:
			case EPAY_WAP_HAS_PAY:
				toCart4();
				break;
			default:
				break;
		}
	}

	/**
	 * 提交翼支付支付请求的Task
	 */
	private void sendEppPaySubmitRequest(String enablePayChannel, String isLoveBuy) {
		// The statistics module tag falls back to a fixed class name when mActivity is null. The
		// code and message resource identify this request in the PAY module statistics.
		EppPaySubmitTask task = new EppPaySubmitTask(mPayInfo.mOrderId, enablePayChannel, isLoveBuy);
		task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
				: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20003", R.string.ts_pay_statistic_cart3_module_20003_err);
		task.setId(TASK_EPP_PAY_SUBMIT);
		executeNetTask(task);
	}

	/**
	 * 提交结果处理，成功后直接拉起翼支付SDK
	 */
	private void onEppPaySubmitResult(SuningNetResult result) {
		// On success the reply string is passed, without backslash stripping, to SNPay.directPay
		// rather than pay, with mPayListener2 as the callback. Failures use the server message, or
		// a string resource when it is empty.
		if (result.isSuccess()) {
			PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
			SNPay.getInstance().setCashierInterface(mPayListener2);
			String data = (String) result.getData();
			Bundle bundle = new Bundle();
			bundle.putString("orderInfo", data);
			bundle.putString("appId", "120000");
			SNPay.getInstance().directPay(bundle, mActivity);
		} else if (mListener != null) {
			String failMsg = result.getErrorMessage();
			if (TextUtils.isEmpty(failMsg)) {
				failMsg = TSCommonUtil.getString(R.string.pay_order_fail_byj02);
			}
			mListener.onPayFail(PayAssistant.this, "", failMsg);
		}
	}

	private void toCart3() {
		toCart3(false, false);
	}

	/**
	 * 跳转PayCart3，供引导开通翼支付页面
	 */
	private void toCart3(boolean isCredit, boolean isCreditRxd) {
		Bundle bundle = new Bundle();
		bundle.putString("orderId", mPayInfo.mOrderId);
		bundle.putString("orderPrice", mPayInfo.mOrderPrice == null ? "" : mPayInfo.mOrderPrice);
		if (mPayInfo.isOrder() || mPayInfo.mPayFrom == PayFrom.MYEBUY) {
			bundle.putBoolean("second_pay", true);
		}
		bundle.putBoolean("hwg_order", mPayInfo.isHwg);
		bundle.putBoolean("credit_pay", isCredit);
		bundle.putBoolean("credit_rxd_pay", isCreditRxd);
		BaseModule.pageRouter(mActivity, 0, 274001, bundle);
	}

	/*
	 * 用于查询支付方式的task
	 */
	private void sendQueryPayRequest(QueryPayCallback queryCallback) {
		QueryPayTask task = new QueryPayTask(mPayInfo.mOrderId);
		task.setId(TASK_QUERY_PAY);
		task.setCallback(queryCallback);
		executeNetTask(task);
	}

	/**
	 * A successful reply is cached in mPayMethod, so later queryPay calls answer without a
	 * request. If the activity is finishing, neither callback method runs.
	 */
	private void onQueryPayResult(QueryPayTask task, SuningNetResult result) {
		if (mActivity.isFinishing()) {
			return;
		}
		QueryPayCallback queryCallback = task.getCallback();
		if (result.isSuccess()) {
			mPayMethod = (QueryPayResult) result.getData();
			queryCallback.onQuerySuccess(mPayMethod);
		} else {
			queryCallback.onQueryFail();
		}
	}

	/**
	 * 处理支付失败情况的统一方法
	 */
	public void showEppFailDialog(final String failMsg) {
		if (mPayInfo.mPayType != PayType.PREPARE_PAY && PayConstants.sdkAlipay()) {
			/*
			 * 非预付交易且开关控制使用sdk支付宝的情况下
			 */
			queryPay(new QueryPayCallback() {
				@Override
				public void onQuerySuccess(QueryPayResult queryPayResult) {
					showEppFailDialog(failMsg, queryPayResult.supportAli());
				}

				@Override
				public void onQueryFail() {
					// 查询失败默认不支持
					showEppFailDialog(failMsg, false);
				}
			});
		} else {
			// 预付交易失败不可支付宝，sdk开关切掉则不可支付宝
			showEppFailDialog(failMsg, false);
		}
	}

	/**
	 * The link text is empty unless isAliPay is true. The confirm button sends CART2 callers to
	 * the order list, and the link starts a plain Alipay request without installment arguments.
	 * Nothing is shown when the activity is finishing.
	 */
	public void showEppFailDialog(final String failMsg, final boolean isAliPay) {
		if (mActivity.isFinishing()) {
			return;
		}
		PayLinkDialog errorDialog = new PayLinkDialog(mActivity, "",
				isAliPay ? TSCommonUtil.getString(R.string.act_cart2_use_alipay) : "", failMsg,
				mActivity.getString(R.string.ts_sdk_i_know), "", new PayLinkDialog.BtnClickListener() {

			@Override
			public void onClick(boolean isCancel) {
				if (mPayInfo.mPayFrom == PayFrom.CART2) {
					TransactionIntent.toOrder(mActivity);
				}
			}

			@Override
			public void onClickLink() {
				StatisticsTools.setClickEvent("1232020");
				sendAliPayRequest();
			}
		});
		errorDialog.show();
	}

	/**
	 * 不带分期参数的支付宝支付请求
	 */
	public void sendAliPayRequest() {
		sendAliPayRequest(null, null, null);
	}

	/**
	 * 需要构造AliPayTask,进行请求支付宝
	 */
	public void sendAliPayRequest(String enablePayChannels, String periodNum, String freeInterestFlag) {
		// 包含分期是免息时，金融支付标志位置为true，外部会根据标志位定制弹框
		if (!CouponCommonUtil.isEmpty(periodNum) && "1".equals(freeInterestFlag)) {
			setHasFreeInterestFlag(true);
		} else {
			setHasFreeInterestFlag(false);
		}
		AliPayTask task = new AliPayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType, enablePayChannels, periodNum, freeInterestFlag);
		task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
				: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20006", R.string.ts_pay_statistic_cart3_module_20006_err);
		task.setId(TASK_ALI_PAY);
		executeNetTask(task);
	}

	/**
	 * On success the reply data becomes the Alipay order string and the SDK starts without its own
	 * loading view. On failure the server message is used, or a string resource when it is empty.
	 */
	private void onAliPayResult(SuningNetResult result) {
		if (result.isSuccess()) {// 请求SDK进行支付宝支付
			aliPayV2(String.valueOf(result.getData()), false);
		} else if (mListener != null) {
			String failMsg = result.getErrorMessage();
			if (TextUtils.isEmpty(failMsg)) {
				failMsg = TSCommonUtil.getString(R.string.pay_order_fail_eaj02);
			}
			mListener.onPayFail(PayAssistant.this, "", failMsg);
		}
	}

	/**
	 * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
	 * is posted to mHandler, which handles it on the Looper thread that created this object.
	 */
	private void aliPayV2(final String orderInfo, final boolean isShowPayLoading) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivity);
				Message msg = new Message();
				msg.obj = alipay.payV2(orderInfo, isShowPayLoading);
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 需要构造WXPayTask，请求接口获取微信支付所需的数据
	 */
	public void sendWXPayRequest() {
		if (mActivity == null || mActivity.isFinishing()) {
			mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
			return;
		}
		if (mPayInfo.mPayFrom == PayFrom.PINGO || ShareUtil.getWXapi(mActivity).isWXAppInstalled()) {
			WXPayTask task = new WXPayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType,
					"YOUR_WX_APP_ID");
			task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
					: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20012", R.string.ts_pay_statistic_cart3_module_20012_err);
			task.setId(TASK_WX_PAY);
			executeNetTask(task);
		} else {
			if (TextUtils.isEmpty(mPayInfo.mOrderId) || !TextUtils.isEmpty(mPayInfo.mPrepareType) || mPayInfo
					.mPayFrom == PayFrom.CART3) {
				if (mPayInfo.mPayFrom == PayFrom.WAP) {
					SuningToaster.showMessage(mActivity, R.string.ts_pay_order_fail_wx_tips);
				}
				mListener.onPayFail(PayAssistant.this, UNINSTAL_ERROR, TSCommonUtil.getString(R.string
						.ts_pay_order_fail_wx_tips));
			} else {
				sendEpaySDKPayRequest();
			}
		}
	}

	/**
	 * A successful reply carries a WXPayResultInfo, which wxPayV2 validates before building the
	 * request.
	 */
	private void onWXPayResult(SuningNetResult result) {
		if (result.isSuccess()) {
			WXPayResultInfo wxPayResultInfo = (WXPayResultInfo) result.getData();
			wxPayV2(wxPayResultInfo);
		} else if (mListener != null) {
			String failMsg = result.getErrorMessage();
			if (TextUtils.isEmpty(failMsg)) {
				failMsg = TSCommonUtil.getString(R.string.ts_pay_order_fail_wx01);
			}
			mListener.onPayFail(PayAssistant.this, "", failMsg);
		}
	}

	/**
	 * 不请求接口，以传入信息为准，进行微信支付
	 */
	private void wxPayV1(final String wxOrderInfo) {
		if (TextUtils.isEmpty(wxOrderInfo)) {
			mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx04));
			return;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(wxOrderInfo);
		} catch (JSONException e) {
			SuningLog.e(e.getMessage());
		}
		if (jsonObject != null) {
			WXPayResultInfo wxPayResultInfo = new WXPayResultInfo(jsonObject);
			wxPayV2(wxPayResultInfo);
		}
	}

	/**
	 * All six fields (partnerId, prepayId, packageValue, nonceStr, timeStamp, sign) must be
	 * non-empty. The listener is registered on the TSWXPayManager singleton before sendReq so the
	 * result comes back to this instance. The WeChat result codes 0, -1 and -2 map to success,
	 * fail and cancel; any other code is ignored.
	 */
	private void wxPayV2(WXPayResultInfo wxPayResultInfo) {
		if (mActivity == null || mActivity.isFinishing()) {
			mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
			return;
		}
		if (wxPayResultInfo == null) {
			mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
		} else if (TextUtils.isEmpty(wxPayResultInfo.partnerId)
				|| TextUtils.isEmpty(wxPayResultInfo.prepayId)
				|| TextUtils.isEmpty(wxPayResultInfo.packageValue)
				|| TextUtils.isEmpty(wxPayResultInfo.nonceStr)
				|| TextUtils.isEmpty(wxPayResultInfo.timeStamp)
				|| TextUtils.isEmpty(wxPayResultInfo.sign)) {
			mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
		} else {
			TSWXPayManager.getInstance().setOnWxPayResultListener(new TSWXPayManager.OnWxPayResultListener() {

				@Override
				public void onPayResult(int code, String message) {
					if (mListener != null) {
						// Cleared only inside the non-null listener branch, because the flag is
						// meant for the host that awaits this result.
						isToThirdPay = false;
						switch (code) {
							case 0:
								if (!mListener.onPaySuccess(PayAssistant.this)) {
									toCart4();
								}
								break;
							case -1:
								mListener.onPayFail(PayAssistant.this, code + "", message);
								break;
							case -2:
								mListener.onPayCancel(PayAssistant.this);
								break;
						}
					}
				}
			});
			IWXAPI msgApi = ShareUtil.getWXapi(mActivity);

			// A PINGO payment without WeChat switches to the Epay SDK when an order id exists.
			// Otherwise it shows a toast and fails. In both cases no WeChat request is sent.
			if (mPayInfo.mPayFrom == PayFrom.PINGO && !msgApi.isWXAppInstalled()) {
				// 未安装微信时有订单号则改走翼支付SDK
				if (!TextUtils.isEmpty(mPayInfo.mOrderId)) {
					sendEpaySDKPayRequest();
				} else {
					SuningToaster.showMessage(mActivity, R.string.ts_pay_order_fail_wx06);
					mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx05));
				}
				return;
			}
			PayReq request = new PayReq();
			request.appId = "YOUR_WX_APP_ID";
			request.partnerId = wxPayResultInfo.partnerId;
			request.prepayId = wxPayResultInfo.prepayId;
			request.packageValue = wxPayResultInfo.packageValue;
			request.nonceStr = wxPayResultInfo.nonceStr;
			request.timeStamp = wxPayResultInfo.timeStamp;
			request.sign = wxPayResultInfo.sign;
			msgApi.sendReq(request);
			// Marked only after sendReq, so the host sees isToThirdPay together with the WX type
			// once WeChat has actually been asked to pay.
			isToThirdPay = true;
			mThirdPayType = WX_THIRD_PAY;
		}
	}

	/**
	 * 需要构造EpayWapTask，进行请求翼支付WAP方式支付信息
	 */
	private void sendEpayWapPayRequest() {
		// An order id containing a comma selects the "New" task, and a plain id uses the
		// single-order task. Both report under TASK_EPAY_WAP_PAY, so onEpayWapPayResult handles
		// either reply.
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
	 * On success the reply data goes to the WAP payment page under "order_info". finish_if_cancel
	 * is true for existing orders and MYEBUY entries.
	 */
	private void onEpayWapPayResult(SuningNetResult result) {
		if (result.isSuccess()) {// 跳转WAP支付页面
			String wapData = String.valueOf(result.getData());
			Bundle bundle = new Bundle();
			bundle.putString("order_info", wapData);
			bundle.putString("order_id", mPayInfo.mOrderId);
			bundle.putBoolean("finish_if_cancel", mPayInfo.isOrder()
					|| mPayInfo.mPayFrom == PayFrom.MYEBUY);
			BaseModule.pageRouter(mActivity, 0, 274004, bundle);
		} else if (mListener != null) {
			String failMsg = result.getErrorMessage();
			if (TextUtils.isEmpty(failMsg)) {
				failMsg = TSCommonUtil.getString(R.string.pay_order_fail_bwj02);
			}
			mListener.onPayFail(PayAssistant.this, "", failMsg);
		}
	}

	/**
	 * 需要构造PrepareTask，进行请求接口获取支付信息
	 */
	private void sendPreparePayRequest() {
		PreparePayTask task = new PreparePayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType);
		task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
				: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20007", R.string.ts_pay_statistic_cart3_module_20007_err);
		task.setId(TASK_PREPARE_PAY);
		executeNetTask(task);
	}

	/**
	 * Expects a String[] of at least two entries: the order info and a two-pairs marker. For
	 * example, {"x","1"} launches without order_two_pairs, while {"x","0"} or {"x",null} adds it.
	 */
	private void onPreparePayResult(SuningNetResult result) {
		if (result.isSuccess()) {// 请求支付SDK进行支付
			if (result.getData() instanceof String[]) {
				String[] data = (String[]) result.getData();
				String orderInfo = data[0];
				String orderTwoPairs = data[1];
				turnToYfbSDKPay2(orderInfo, !"1".equals(orderTwoPairs), mPayListener2, mActivity);// 翼支付支付sdk
			}
		} else if (mListener != null) {
			String failMsg = result.getErrorMessage();
			if (TextUtils.isEmpty(failMsg)) {
				failMsg = TSCommonUtil.getString(R.string.pay_order_fail_byj02);
			}
			mListener.onPayFail(PayAssistant.this, "", failMsg);
		}
	}

	/**
	 * 通知后台电话支付，成功后跳转支付完成页
	 */
	private void sendTelePayRequest() {
		EppTelePayTask task = new EppTelePayTask(mPayInfo.mOrderId);
		task.setId(TASK_TELE_PAY);
		executeNetTask(task);
	}

	/**
	 * A successful tele-pay notification opens the completion page directly. No SDK is involved.
	 */
	private void onTelePayResult(SuningNetResult result) {
		if (result.isSuccess()) {// 跳转支付完成，电话支付界面
			toCart4();
		} else if (mListener != null) {
			String failMsg = result.getErrorMessage();
			if (TextUtils.isEmpty(failMsg)) {
				failMsg = TSCommonUtil.getString(R.string.pay_order_fail_dh001a);
			}
			mListener.onPayFail(PayAssistant.this, "", failMsg);
		}
	}

	/*
	 * 需要构造EpaySdkTask，进行请求翼支付SDK所需的订单信息
	 */
	private void sendEpaySDKPayRequest() {
		sendEpaySDKPayRequest("0");
	}

	private void sendEpaySDKPayRequest(String businessType) {
		/* 【积分抵现】0 - 不使用积分抵现，1 - 使用积分抵现 */
		String useCoinFlag = "0";
		if (isSelectCoin) {
			useCoinFlag = "1";
		}

		// As with WAP, a comma in the order id selects EpaySdkNewTask. The two tasks carry
		// different statistics codes but share the same task id.
		if (mPayInfo.mOrderId.contains(",")) {
			EpaySdkNewTask task = new EpaySdkNewTask(mPayInfo.mOrderId, businessType);
			task.setCoinFlag(useCoinFlag);
			task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
					: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20002", R.string.ts_pay_statistic_cart3_module_20002_err);
			task.setId(TASK_EPAY_SDK_PAY);
			executeNetTask(task);
		} else {
			EpaySdkTask task = new EpaySdkTask(mPayInfo.mOrderId, businessType);
			task.setCoinFlag(useCoinFlag);
			task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
					: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20001", R.string.ts_pay_statistic_cart3_module_20001_err);
			task.setId(TASK_EPAY_SDK_PAY);
			executeNetTask(task);
		}

	}

	/**
	 * A multi-order reply is a plain String and always goes to the SDK 2.0 launch. A single-order
	 * reply is a NameValuePair whose name is the pay info and whose value is the SDK version.
	 * "2.0" uses mPayListener2, "1.0" uses turnToYfbSDKPay with mPayListener, and any other
	 * version fails with a default message.
	 */
	private void onEpaySDKPayResult(SuningNetResult result) {
		if (result.isSuccess()) {
			if (mPayInfo.mOrderId.contains(",")) {
				turnToYfbSDKPay2((String) result.getData(), false, mPayListener2, mActivity);
			} else {
				NameValuePair nameValuePair = (NameValuePair) result.getData();
				String payInfo = nameValuePair.getName();
				String paySdkVersion = nameValuePair.getValue();
				if ("2.0".equals(paySdkVersion)) {
					turnToYfbSDKPay2(payInfo, false, mPayListener2, mActivity);// 翼支付支付sdk2.0
				} else if ("1.0".equals(paySdkVersion)) {
					turnToYfbSDKPay(payInfo, mPayListener, mActivity);// 翼支付支付sdk
				} else {
					if (mListener != null) {
						mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.act_cart2_error_default));
					}
				}
			}

		} else if (mListener != null) {
			String failMsg = result.getErrorMessage();
			if (TextUtils.isEmpty(failMsg)) {
				failMsg = TSCommonUtil.getString(R.string.pay_order_fail_bdj02);
			}
			mListener.onPayFail(PayAssistant.this, "", failMsg);
		}
	}

	/**
	 * The SDK's payErrorMsg gets the PayInfo suffix appended, or a string resource is used when it
	 * is empty. CART2, ORDER, ORDER_DETAIL and MYEBUY origins see the failure dialog; other
	 * origins get onPayFail with the code "EppPayFailure".
	 */
	private void onEppPayFailure(Map<String, Object> resultMap) {
		String msg = (String) resultMap.get("payErrorMsg");
		String failureMsg;
		if (TextUtils.isEmpty(msg)) {
			failureMsg = TSCommonUtil.getString(R.string.pay_order_fail_edp02);
		} else {
			failureMsg = msg + mPayInfo.getMsgSuffix();
		}
		if (mPayInfo.mPayFrom == PayFrom.CART2 || mPayInfo.mPayFrom == PayFrom.ORDER
				|| mPayInfo.mPayFrom == PayFrom.ORDER_DETAIL || mPayInfo.mPayFrom == PayFrom.MYEBUY) {
			// 订单列表、订单详情、订单填写页进入
			showEppFailDialog(failureMsg);
		} else if (mListener != null) {
			mListener.onPayFail(PayAssistant.this, "EppPayFailure", failureMsg);
		}
	}

	/**
	 * 需要构造UnionPayTask，进行向后台请求流水号tn和发送自己的订单信息
	 */
	private void sendUnionPayRequest() {
		if (mPayInfo.mOrderId.contains(",")) {
			UnionPayNewTask task = new UnionPayNewTask(mPayInfo.mOrderId);
			task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
					: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20004", R.string.ts_pay_statistic_cart3_module_20004_err);
			task.setId(TASK_UNION_PAY);
			executeNetTask(task);
		} else {
			UnionPayTask task = new UnionPayTask(mPayInfo.mOrderId);
			task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
					: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20004", R.string.ts_pay_statistic_cart3_module_20004_err_02);
			task.setId(TASK_UNION_PAY);
			executeNetTask(task);
		}

	}

	/**
	 * A non-empty trade number marks the third-party state and launches UnionPay, and an empty one
	 * only shows a toast. On failure, a BasicNameValuePair in the data supplies the error code
	 * (name) and message (value); without that data, only the server message is shown as a toast.
	 */
	private void onUnionPayResult(SuningNetResult result) {
		if (result.isSuccess()) {
			String tn = String.valueOf(result.getData());
			if (!TextUtils.isEmpty(tn)) {
				isToThirdPay = true;
				mThirdPayType = EFB_THIRD_PAY;
				turnToUnionPay(tn, "00", mActivity);
			} else {
				SuningToaster.showMessage(mActivity, TSCommonUtil.getString(R.string.act_cart2_error_default));
			}
		} else {// 请求失败
			if (result.getData() != null) {
				BasicNameValuePair nameValuePair = (BasicNameValuePair) result.getData();
				String failMsg = nameValuePair.getValue();
				if (TextUtils.isEmpty(failMsg)) {
					failMsg = TSCommonUtil.getString(R.string.pay_order_fail_blj02);
				}
				if (mListener != null) {
					mListener.onPayFail(PayAssistant.this, nameValuePair.getName(), failMsg);
				}
			} else {
				SuningToaster.showMessage(mActivity, result.getErrorMessage());
			}
		}
	}

	/**
	 * The host activity must forward its result here for UnionPay outcomes. The method does
	 * nothing when the intent or its "pay_result" extra is missing. Otherwise it clears
	 * isToThirdPay and maps success, cancel or any other value to the listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		/*
		 * 根据返回的pay_result判断支付结果
		 */
		String str = data.getStringExtra("pay_result");
		if (TextUtils.isEmpty(str)) {
			return;
		}
		isToThirdPay = false;

		if (str.equals(UNION_PAY_SUCCESS)) {// 成功
			if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
				toCart4();
			}
		} else if (str.equals(UNION_PAY_CANCAEL)) {// 取消
			if (mListener != null) {
				mListener.onPayCancel(PayAssistant.this);
			}
		} else {// 失败
			if (mListener != null) {
				mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.pay_order_fail_elp02));
			}
		}
	}


	/**
	 * 需要构造ChangeCodTask，切换到货付款
	 */
	public void execChangeCodTask(PayType payType) {
		mPayInfo.updatePayType(payType);
		ChangeCodTask task = new ChangeCodTask(mPayInfo.mOrderId, mPayInfo.getCodType());
		task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName()
				: "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant", "spps-gwc3-20011", R.string.bps_emodule_change_code);
		task.setId(TASK_CHANGE_COD);
		executeNetTask(task);
	}

	/**
	 * Lets the host, for example when it resumes, tell whether WeChat or UnionPay is still
	 * expected to report back.
	 */
	public boolean isToThirdPay() {
		return isToThirdPay;
	}

	public void setToThirdPay(boolean isToThirdPay) {
		this.isToThirdPay = isToThirdPay;
	}

	public String getThirdPayType() {
		return mThirdPayType;
	}

	private void onChangeCodResult(SuningNetResult result) {
		if (result.isSuccess()) {
			toCart4();
		} else {
			String msg = result.getErrorMessage();
			if (!TextUtils.isEmpty(msg)) {
				SuningToaster.showMessage(mActivity, result.getErrorMessage());
			}
		}
	}

	/**
	 * 查询支付方式
	 */
	public void queryPay(final QueryPayCallback callback) {
		if (mPayMethod != null) {
			callback.onQuerySuccess(mPayMethod);
		} else {
			sendQueryPayRequest(callback);
		}
	}

	/**
	 * define call back for pay and cancel
	 *
	 */

	public interface OnPayResultListener {
		/**
		 * 支付成功回调
		 *
		 * @return 是否拦截后续处理
		 */
		boolean onPaySuccess(PayAssistant assistant);

		/**
		 * 支付取消回调
		 */
		void onPayCancel(PayAssistant assistant);

		/**
		 * 支付失败回调
		 */
		void onPayFail(PayAssistant assistant, String errorCode, String errorMsg);
	}

	public void setOnPayResultListener(OnPayResultListener paylistener) {
		this.mListener = paylistener;
	}

	/**
	 * Holds the assistant through a WeakReference, so a pending Alipay message does not keep it
	 * and its activity alive. A message is dropped when the assistant has been collected or its
	 * activity is finishing.
	 */
	private static class SafeHandler extends Handler {
		private WeakReference<PayAssistant> payAssistantWR;

		SafeHandler(PayAssistant assistant) {
			payAssistantWR = new WeakReference<>(assistant);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			PayAssistant assistant = payAssistantWR.get();
			if (assistant == null || assistant.mActivity.isFinishing()) {
				return;
			}

			// msg.obj is the Map returned by PayTask.payV2. A success goes to the listener or
			// toCart4, and a cancel goes to onPayCancel. Any other result is reported with the
			// Alipay result status as the error code.
			AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
			if (aliPayResult.isSuccess()) {
				if (assistant.mListener == null || !assistant.mListener.onPaySuccess(assistant)) {
					assistant.toCart4();
				}
			} else if (aliPayResult.isCancel()) {
				if (assistant.mListener != null) {
					assistant.mListener.onPayCancel(assistant);
				}
			} else if (assistant.mListener != null) {
				assistant.mListener.onPayFail(assistant, aliPayResult.getResultStatus(), aliPayResult.getErrorMsg());
			}
		}
	}

	/**
	 * Assigned in the constructor. aliPayV2 posts to it from its worker thread.
	 */
	private SafeHandler mHandler;

	/*
	 * 【分期】支付宝分期免息支付需要的参数
	 */
	public void setEnablePayChannels(String enablePayChannels) {
		this.enablePayChannels = enablePayChannels;
	}

	public void setPeriodNum(String periodNum) {
		this.periodNum = periodNum;
	}

	/**
	 * Cache of the last successful pay-method query. It is written only by onQueryPayResult and
	 * read by queryPay.
	 */
	private QueryPayResult mPayMethod;

	public PayInfo getPayInfo() {
		return mPayInfo;
	}

	/**
	 * True only when the latest sendAliPayRequest carried a period with the free-interest flag
	 * "1".
	 */
	public boolean isHasFreeInterestFlag() {
		return hasFreeInterestFlag;
	}

	public void setHasFreeInterestFlag(boolean hasFreeInterestFlag) {
		this.hasFreeInterestFlag = hasFreeInterestFlag;
	}
}

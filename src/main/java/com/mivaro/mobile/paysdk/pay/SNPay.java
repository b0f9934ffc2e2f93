/*
 * Entry point and shared state for the cashier flows. Each start method checks the isSDKStart
 * flag, sets it, and opens its prepare activity with the caller's Bundle. Screens then fill in
 * result fields and sdkResult through the setters. cashierUpdate clears the flag, hands sdkResult
 * plus a result map to the registered CashierInterface, and calls close; reset also drops the
 * activity stack and kernel state. A callback registered while a flow runs is held in
 * cashierCacheInterface and passed to setCashierInterface again by the restart paths in pay,
 * pengHuaPay and externalPay.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.kernel.AuthManager;
import com.mivaro.mobile.paysdk.kernel.AccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.BusinessCallManager;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.state.KernelStateManager;
import com.mivaro.mobile.paysdk.kernel.password.flow.PayPwdController;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SignUtil;
import com.mivaro.mobile.paysdk.pay.cashierpay.AddBankCardPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.DirectPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.LoanPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.PenghuaCashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.log.PayCallBackExcepBean;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SNPay {

	public String payModeTips;

	private boolean isSDKStart = false;
	private boolean isFromExternal;
	private long paymentStartStime = 0L;
	private long paymentEndTime = 0L;
	private String paymentName;
	private boolean isFirstQuickPayment;
	private String bindingCellPhone;
	private boolean isActivated;
	private String authFlag;
	private String userName;
	private String idCardNum;
	private String payOrderId;
	private String paySuccessUrl;

	// 报错log
	private PayCallBackExcepBean payCallBackExcepBean;
	/**
	 * Both start as empty strings, and resetResultMap puts them back to empty rather than null, so
	 * the result map carries "" when no error was set.
	 */
	private String payErrorCode = "";
	private String payErrorMsg = "";

	/**
	 * Every start method except pengHuaPay forces both markers to false, and close does not touch
	 * them.
	 */
	private boolean fromTransferSdk;

	private boolean fromRechargeSdk;

	private String disableReason;

	public String getPayErrorCode() {
		return payErrorCode;
	}

	public void setPayErrorCode(String payErrorCode) {
		this.payErrorCode = payErrorCode;
	}

	public String getPayErrorMsg() {
		return payErrorMsg;
	}

	public void setPayErrorMsg(String payErrorMsg) {
		this.payErrorMsg = payErrorMsg;
	}

	public boolean isUnbindAccount;
	public boolean isDirectPay;
	public boolean hasVerifyPwd;

	/**
	 * Set by jumpToCashierPrepare and directPay, and nulled by close.
	 */
	private Bundle payBundle;

	/**
	 * 流程的唯一单例
	 */
	private static SNPay instance = null;

	/**
	 * 获取单例
	 *
	 * @return SNPay
	 */
	public synchronized static SNPay getInstance() {
		if (instance == null) {
			instance = new SNPay();
		}
		return instance;
	}

	/**
	 * 传递支付结果
	 */
	public void cashierUpdate() {
		// close runs after the callback returns, so the map is built from fields that are still
		// set. Afterwards the interface, bundle and result fields are wiped.
		setSDKStart(false);
		if (cashierInterface != null) {
			cashierInterface.onCashierUpdate(sdkResult, getResultMap());
		} else {
			LogUtil.error("SNPay", "cashierInterface ==null");
		}
		// 关闭操作
		close();
	}

	/**
	 * 关闭操作，除SDKStart外静态属性重置
	 */
	private void close() {
		// Also restores global kernel settings: signing falls back to type "MD5" with flag "0",
		// and the external SDK version and ad URL are nulled. isSDKStart, sdkResult,
		// cashierCacheInterface and the transfer and recharge markers are left untouched.
		isFromExternal = false;
		isDirectPay = false;
		isUnbindAccount = false;
		hasVerifyPwd = false;
		paySuccessUrl = null;
		payModeTips = null;

		PayKernelApplication.exSDKVersion = null;
		PayKernelApplication.setAdUrl(null);
		SignUtil.signType = "MD5";
		SignUtil.setFlag("0");
		paymentStartStime = 0L;
		paymentEndTime = 0L;
		paymentName = "";

		cashierInterface = null;

		payCallBackExcepBean = null;

		payBundle = null;

		resetResultMap();
		LogUtil.debug("SNPay", "close");
	}

	/**
	 * 完整关闭操作，除close操作外，另外对SD流程信息进行重置
	 */
	void reset() {
		// Activities are not finished here; the stack only loses its references. The kernel state
		// and the random AES pass are cleared before the flag, and close runs last.
		// CashierApplication.setmContext calls this.
		NewStrs.clearnStatic();
		PayActivityStack.getInstance().clearActivities();
		KernelStateManager.getInstance().clear();
		AesCrypto.clearRandomPass();
		setSDKStart(false);
		close();
	}

	private void resetResultMap() {
		bindingCellPhone = null;
		isActivated = false;
		isFirstQuickPayment = false;
		authFlag = null;
		userName = null;
		idCardNum = null;
		payOrderId = null;
		payErrorCode = "";
		payErrorMsg = "";

		disableReason = "";
	}

	/**
	 * 结果类型
	 */
	public enum SDKResult {
		SUCCESS,
		/** 失败 */
		FAILURE,
		/** 放弃 */
		ABORT,
		/** 未登录 */
		NEEDLOGON,
		ERROR,

		/** 需要升级 */
		UPDATE,
		SINGLECLICKERR
	}

	/**
	 * cashierInterface is the callback cashierUpdate notifies, and cashierCacheInterface holds one
	 * registered mid-flow. sdkResult is not reset by close, so it keeps the last value until
	 * setSdkResult is called again.
	 */
	private CashierInterface cashierCacheInterface;
	private CashierInterface cashierInterface;
	private SDKResult sdkResult;

	/**
	 * <pre>
	 * 构建Map，放入相关支付返回结果
	 * bindingCellPhone : 绑定的手机号
	 * isActivated : 用户是否已激活
	 * isFirstQuickPayment : 是否首次快捷支付
	 * authFlag : 用户状态对应flag
	 * userName : 用户姓名
	 * idCardNum : 用户身份证号
	 * payOrderId : 支付订单号
	 * adUrl : 落地页地址，存在时放入并清空
	 * </pre>
	 *
	 * @return Map<String,Object>
	 */
	private Map<String, Object> getResultMap() {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("bindingCellPhone", bindingCellPhone);
		resultMap.put("isActivated", isActivated);
		resultMap.put("isFirstQuickPayment", isFirstQuickPayment);
		resultMap.put("authFlag", authFlag);
		resultMap.put("userName", userName);
		resultMap.put("idCardNum", idCardNum);
		resultMap.put("payOrderId", payOrderId);
		resultMap.put("payErrorCode", payErrorCode);
		resultMap.put("payErrorMsg", payErrorMsg);
		resultMap.put("isFromExternal", isFromExternal);
		resultMap.put("disableReason", disableReason);
		// adUrl is added only when non-empty and is cleared once read, so a second map built in
		// the same flow lacks it.
		if (!TextUtils.isEmpty(PayKernelApplication.getAdUrl())) {
			resultMap.put("adUrl", PayKernelApplication.getAdUrl());
			PayKernelApplication.setAdUrl(null);
		}

		return resultMap;
	}

	/**
	 * SDK未启动时设置正式回调接口，启动中时放入缓存接口
	 *
	 * @param cashierInterface
	 */
	public void setCashierInterface(CashierInterface cashierInterface) {
		if (!isSDKStart()) {
			// 放入正式变量
			this.cashierInterface = cashierInterface;
		} else {
			// 放入缓存
			this.cashierCacheInterface = cashierInterface;
		}
	}

	public void setBindingCellPhone(String bindingCellPhone) {
		this.bindingCellPhone = bindingCellPhone;
	}

	public void setActivated(boolean isActivated) {
		this.isActivated = isActivated;
	}

	public void setFirstQuickPayment(boolean isFirstQuickPayment) {
		this.isFirstQuickPayment = isFirstQuickPayment;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getPayOrderId() {
		// A null order id is replaced with "" and stored, so the field stays non-null until
		// resetResultMap nulls it again.
		if (payOrderId == null) {
			payOrderId = "";
		}
		return payOrderId;
	}

	public void setSdkResult(SDKResult sdkResult) {
		this.sdkResult = sdkResult;
	}

	public PayCallBackExcepBean getPayCallBackExcepBean() {
		return payCallBackExcepBean;
	}

	public void setPayCallBackExcepBean(PayCallBackExcepBean payCallBackExcepBean) {
		this.payCallBackExcepBean = payCallBackExcepBean;
	}

	/**
	 * 禁用账户的原因
	 *
	 * @return
	 */

	public String getDisableReason() {
		return disableReason;
	}

	public void setDisableReason(String disableReason) {
		this.disableReason = disableReason;
	}

	public Bundle getPayBundle() {
		return payBundle;
	}

	private void setPayBundle(Bundle payBundle) {
		this.payBundle = payBundle;
	}

	public String getPaySuccessUrl() {
		return paySuccessUrl;
	}

	public void setPaySuccessUrl(String paySuccessUrl) {
		this.paySuccessUrl = paySuccessUrl;
	}

	public boolean isFromTransferSdk() {
		return fromTransferSdk;
	}

	public void setFromTransferSdk(boolean fromTransferSdk) {
		this.fromTransferSdk = fromTransferSdk;
	}

	public boolean isFromRechargeSdk() {
		return fromRechargeSdk;
	}

	public void setFromRechargeSdk(boolean fromRechargeSdk) {
		this.fromRechargeSdk = fromRechargeSdk;
	}

	/**
	 * 快捷支付（统一收银台）
	 *
	 * @param params
	 */
	public void pay(Bundle params, Activity activity) {
		// For a running flow, only an external one is torn down. Pending auth, freeze and
		// business-call flows are reset, the current flow is exited with ABORT, and the new
		// request launches. A non-external running flow is left alone. The "multi start" log is
		// written in both cases.
		if (isSDKStart()) {
			if (isFromExternal) {
				if (AuthManager.getInstance().isAuthing()) {
					AuthManager.getInstance().reset();
				}
				if (AccountFreezeManager.getInstance().isFreezing()) {
					AccountFreezeManager.getInstance().reset();
				}
				if (BusinessCallManager.getInstance().isRunning()) {
					BusinessCallManager.getInstance().reset();
				}
				SDKUtils.externalExitSDK(SDKResult.ABORT);// 异常退出
				// 缓存的接口    本地更新
				setCashierInterface(cashierCacheInterface);
				// 调起
				jumpToCashierPrepare(params, activity);
			}
			LogUtil.error("SNPay", "multi  start");
			return;
		}
		// 不是在SDK启动中
		synchronized (SNPay.class) {
			// 没有在sdk启动中，才启动sdk
			if (!isSDKStart()) {
				jumpToCashierPrepare(params, activity);
			} else {
				LogUtil.error("SNPay", "multi  start");
			}
		}
	}

	/**
	 * 贷款支付方式SDK调用包装
	 *
	 * @param params
	 * @param activity
	 */
	public void loanPay(Bundle params, Activity activity) {
		// Unlike pay, this never aborts a running flow; a second start is only logged.
		if (isSDKStart()) {
			LogUtil.error("SNPay", "multi  start");
			return;
		}
		// 不是在SDK启动中
		synchronized (SNPay.class) {
			// 没有在sdk启动中，才启动sdk
			if (!isSDKStart()) {
				setSDKStart(true);
				// 置转账标识
				setFromTransferSdk(false);
				// 置充值标识
				setFromRechargeSdk(false);
				Intent intent = new Intent(activity, LoanPayPrepareActivity.class);
				intent.putExtras(params);
				activity.startActivity(intent);
			} else {
				LogUtil.error("SNPay", "multi  start");
			}
		}
	}

	/**
	 * 添加银行卡SDK调用包装
	 *
	 * @param params
	 * @param activity
	 */
	public void addBankCard(Bundle params, Activity activity) {
		if (isSDKStart()) {
			LogUtil.error("SNPay", "multi  start");
			return;
		}
		// 不是在SDK启动中
		synchronized (SNPay.class) {
			// 没有在sdk启动中，才启动sdk
			if (!isSDKStart()) {
				setSDKStart(true);
				// 置转账标识
				setFromTransferSdk(false);
				// 置充值标识
				setFromRechargeSdk(false);
				Intent intent = new Intent(activity, AddBankCardPrepareActivity.class);
				intent.putExtras(params);
				activity.startActivity(intent);
			} else {
				LogUtil.error("SNPay", "multi  start");
			}
		}
	}

	/**
	 * 直付方式SDK调用包装
	 *
	 * @param params
	 * @param activity
	 */
	public void directPay(Bundle params, Activity activity) {
		if (isSDKStart()) {
			LogUtil.error("SNPay", "multi  start");
			return;
		}
		// 不是在SDK启动中
		synchronized (SNPay.class) {
			// 没有在sdk启动中，才启动sdk
			if (!isSDKStart()) {
				setSDKStart(true);
				// Among loanPay, addBankCard and directPay, only directPay stores the Bundle, so
				// getPayBundle returns it during that flow.
				setPayBundle(params);
				// 置转账标识
				setFromTransferSdk(false);
				// 置充值标识
				setFromRechargeSdk(false);
				Intent intent = new Intent(activity, DirectPayPrepareActivity.class);
				intent.putExtras(params);
				activity.startActivity(intent);
			} else {
				LogUtil.error("SNPay", "multi  start");
			}
		}
	}

	public void pengHuaPay(Bundle params, Activity activity) {
		if (isSDKStart()) {
			if (isFromExternal) {
				if (AuthManager.getInstance().isAuthing()) {
					AuthManager.getInstance().reset();
				}
				if (AccountFreezeManager.getInstance().isFreezing()) {
					AccountFreezeManager.getInstance().reset();
				}
				if (BusinessCallManager.getInstance().isRunning()) {
					BusinessCallManager.getInstance().reset();
				}
				SDKUtils.externalExitSDK(SDKResult.ABORT);// 异常退出
				// 缓存的接口    本地更新
				setCashierInterface(cashierCacheInterface);
				// 调起
				jumpToPenghuaCashierPrepare(params, activity);
			}
			LogUtil.error("SNPay", "multi  start");
			return;
		}
		// 不是在SDK启动中
		synchronized (SNPay.class) {
			// 没有在sdk启动中，才启动sdk
			if (!isSDKStart()) {
				jumpToPenghuaCashierPrepare(params, activity);
			} else {
				LogUtil.error("SNPay", "multi  start");
			}
		}

	}

	/**
	 * 外部调用支付，外部控制reset流程，中途退出流程如果调用SDK，外部刷新采用cashierCacheInterface
	 *
	 * @param params
	 * @param activity
	 */
	public void externalPay(Bundle params, Activity activity) {
		// Preempts any running flow without checking isFromExternal. isFromExternal and the
		// "exSDKVersion" value from the bundle are set after the old flow is exited and before the
		// launch.
		if (isSDKStart()) {
			if (AuthManager.getInstance().isAuthing()) {
				AuthManager.getInstance().reset();
			}
			if (AccountFreezeManager.getInstance().isFreezing()) {
				AccountFreezeManager.getInstance().reset();
			}
			if (BusinessCallManager.getInstance().isRunning()) {
				BusinessCallManager.getInstance().reset();
			}
			SDKUtils.externalExitSDK(SDKResult.ABORT);// 异常退出
			// 缓存的接口    本地更新
			setCashierInterface(cashierCacheInterface);
			// 调起
			isFromExternal = true;
			PayKernelApplication.exSDKVersion = params.getString("exSDKVersion");
			jumpToCashierPrepare(params, activity);

			LogUtil.error("SNPay", "multi  start");
			return;
		}
		// 不是在SDK启动中
		synchronized (SNPay.class) {
			// 没有在sdk启动中，才启动sdk
			if (!isSDKStart()) {
				// When the cashier is idle but the assist flow is active, the assist flow is
				// exited with ABORT first. Both branches then mark the new flow as external and
				// launch it.
				if (SNPayAssist.getInstance().isActive()) {
					SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);// 异常退出
					// 缓存的接口    本地更新
					setCashierInterface(cashierCacheInterface);
					// 调起
					isFromExternal = true;
					PayKernelApplication.exSDKVersion = params.getString("exSDKVersion");
					jumpToCashierPrepare(params, activity);
				} else {
					isFromExternal = true;
					PayKernelApplication.exSDKVersion = params.getString("exSDKVersion");
					jumpToCashierPrepare(params, activity);
				}
			} else {
				LogUtil.error("SNPay", "multi  start");
			}
		}
	}

	/**
	 * 跳转到统一收银台
	 *
	 * @param params
	 * @param activity
	 */
	private void jumpToCashierPrepare(Bundle params, Activity activity) {
		// isSDKStart is set here unconditionally, so callers must either hold the SNPay.class lock
		// after checking the flag or have already exited the running flow.
		SDKUtils.isShowDot = true;

		// 存储支付方式Bundle
		setPayBundle(params);

		// 置转账标识
		setFromTransferSdk(false);
		// 置充值标识
		setFromRechargeSdk(false);
		SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "sdkSwitch", true);
		setSDKStart(true);

		Intent intent = new Intent(activity, CashierPrepareActivity.class); // 起始页面
		intent.putExtras(params);
		activity.startActivity(intent);
	}

	/**
	 * 支付密码输错或被锁定后找回密码：按订单走支付内核的找回密码流程（短密码走手机支付密码）
	 *
	 * @param scene    Strs.ZERO 密码错误后重设，Strs.ONE 密码锁定后找回
	 * @param token    找回会话的凭证，没有时为空
	 * @param extras   发起页面的附加参数，没有时为空
	 */
	public void forgetPwd(Fragment fragment, String scene, String token, Bundle extras, CashierLoanResponseInfoBean loanBean,
						  boolean isSimplePwd) {
		// Returns silently when the fragment is detached or the order info is missing, because the
		// controller needs the activity and the pay and merchant order ids. scene is only logged;
		// the branch depends on isSimplePwd alone.
		if (fragment.getActivity() == null || loanBean == null || loanBean.getOrderInfo() == null) {
			return;
		}
		LogUtil.debug("SNPay", "forgetPwd scene " + scene);
		PayPwdController controller = new PayPwdController();
		if (isSimplePwd) {
			controller.findMobilePayPwd(fragment.getActivity(), loanBean.getOrderInfo().getPayOrderId(), loanBean.getOrderInfo().getMerchantOrderIds());
		} else {
			controller.findPayPwd(fragment.getActivity(), loanBean.getOrderInfo().getPayOrderId(), loanBean.getOrderInfo().getMerchantOrderIds());
		}
	}

	/**
	 * Unlike jumpToCashierPrepare, this stores no bundle and leaves the transfer marker, recharge
	 * marker and "sdkSwitch" preference unchanged.
	 */
	private void jumpToPenghuaCashierPrepare(Bundle params, Activity activity) {

		setSDKStart(true);
		Intent intent = new Intent(activity, PenghuaCashierPrepareActivity.class); // 起始页面
		intent.putExtras(params);
		activity.startActivity(intent);
	}

	/**
	 * 返回设备ID，当前始终为空字符串
	 *
	 * @return DEVICE_ID
	 */
	public String getDeviceId() {
		return "";
	}

	/**
	 * SDK是否启动
	 *
	 * @return
	 */
	public boolean isSDKStart() {
		// Each check also logs the activity count, so every start attempt writes a log line.
		LogUtil.log("SNPay","isSDKStart:" + isSDKStart + ":" + PayActivityStack.getInstance().getActivityCount());
		return isSDKStart;
	}

	public void setSDKStart(boolean isSDKStart) {
		this.isSDKStart = isSDKStart;
	}

	public long getPaymentStartStime() {
		return paymentStartStime;
	}

	public void setPaymentStartStime(long paymentStartStime) {
		this.paymentStartStime = paymentStartStime;
	}

	public long getPaymentEndTime() {
		return paymentEndTime;
	}

	public void setPaymentEndTime(long paymentEndTime) {
		this.paymentEndTime = paymentEndTime;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public boolean isFromExternal() {
		return isFromExternal;
	}

	public boolean isEpa() {
		// True when the app id equals the fixed value or the flow was started by externalPay.
		// close clears the second condition.
		return "120001".equals(StringUtil.getAppId()) || isFromExternal;
	}

}

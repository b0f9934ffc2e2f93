/*
 * Implements the transaction service's payment calls by wrapping each request in a new
 * PayAssistant and passing its success, failure and cancel events on to the caller's PayCallback.
 * toEppSDKPay and pay differ only in where the PayInfo comes from. Both share the failure handling
 * in fail, which may open sign-in instead of reporting the error. Order queries, cash-on-delivery
 * changes and the device id are handed to PayAssistant or the SNPay singleton with no extra logic.
 */
package com.mivaro.mobile.ebuy.transaction.pay;

import android.app.Activity;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;

public class PayService extends TransactionServiceImpl {
	
	@Override
	public void toEppSDKPay(final Activity activity, String orderId, String sourceFrom, final TransactionService.PayCallback payCallback) {
		// A null activity or callback returns without starting a payment or calling back, so the
		// caller gets no result at all.
		if (activity == null || payCallback == null) {
			return;
		}
		
		// The order id is used as given, the source is resolved through PayFrom.get, and the type
		// is fixed to EPAY_SDK.
		PayInfo payInfo = new PayInfo(
				orderId, 
				PayFrom.get(sourceFrom), 
				PayType.EPAY_SDK);
		PayAssistant mPayAssistant = new PayAssistant(activity, payInfo);
		
		mPayAssistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {
			
			@Override
			public boolean onPaySuccess(PayAssistant paySuccessPayAssistant) {
				// The callback's boolean is handed back to PayAssistant unchanged.
				return payCallback.success();
			}
			
			@Override
			public void onPayFail(PayAssistant payFailPayAssistant, String errorCode, String msg) {
				fail(activity, payCallback, errorCode, msg);
			}
			
			@Override
			public void onPayCancel(PayAssistant payCancelPayAssistant) {
				payCallback.cancel();
			}
		});
		
		mPayAssistant.excutePay();
	}
	
	@Override
	public void pay(final Activity activity, PayInfo payInfo, final TransactionService.PayCallback payCallback) {
		if (activity == null || payCallback == null) {
			return;
		}
		
		// Same listener wiring as toEppSDKPay, but the caller's PayInfo is used unchanged.
		PayAssistant mPayAssistant = new PayAssistant(activity, payInfo);
		mPayAssistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {
			
			@Override
			public boolean onPaySuccess(PayAssistant paySuccessPayAssistant) {
				return payCallback.success();
			}
			
			@Override
			public void onPayFail(PayAssistant payFailPayAssistant, String errorCode, String msg) {
				fail(activity, payCallback, errorCode, msg);
			}
			
			@Override
			public void onPayCancel(PayAssistant payCancelPayAssistant) {
				payCallback.cancel();
			}
		});
		
		mPayAssistant.excutePay();
	}
	
	/**
	 * The cashier's "5015" (sign-in needed) opens the sign-in page; any other failure goes to the
	 * callback with its message.
	 */
	private static void fail(Activity activity, TransactionService.PayCallback payCallback, String errorCode, String msg) {
		// The sign-in redirect needs both the code and an activity of that base type. A matching
		// code from any other activity still reaches payCallback.fail, and on redirect the
		// callback receives nothing.
		if ("5015".equals(errorCode) && activity instanceof SuningBaseActivity) {
			((SuningBaseActivity) activity).gotoLogin();
		} else {
			payCallback.fail(msg);
		}
	}

	@Override
	public void queryPay(Activity activity, String orderId, QueryPayCallback callback) {
		// Only the order id is set; source and type stay null for a status query.
		new PayAssistant(activity, new PayInfo(orderId, null, null)).queryPay(callback);
	}
	
	@Override
	public void changeCod(Activity activity, PayInfo payInfo) {
		PayAssistant payAssistant = new PayAssistant(activity, payInfo);
		// The cash-on-delivery task receives the type read from the same PayInfo the assistant was
		// built with.
		payAssistant.execChangeCodTask(payInfo.mPayType);
	}

	@Override
	public String getDeviceIdWithSNPay() {
		return SNPay.getInstance().getDeviceId();
	}
}

/*
 * Runs one opening flow at a time. openSingleClickPay keeps the callback, marks the flow active
 * and starts PayAssistScpPrepareActivity with every entry of params copied into the intent extras.
 * The outcome stored through setResult is later handed to the callback by notifyCallback together
 * with an empty map. reset ends the flow without calling back. The flag, callback and result all
 * live in the one instance.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.PayAssistScpPrepareActivity;

import java.util.HashMap;
import java.util.Map;

public class SNPayAssist {

	private boolean active = false;

	/**
	 * Outcome passed to AssistCallback. It is separate from the SNPay.SDKResult that the choose
	 * flow reports.
	 */
	public enum SDKResult {
		SUCCESS, FAILURE, ABORT,TIMEOUT
	}

	/**
	 * 流程的唯一单例
	 */
	private static SNPayAssist instance = null;

	/**
	 * 获取单例
	 *
	 * @return SNPayAssist
	 */
	public synchronized static SNPayAssist getInstance() {
		if (instance == null) {
			instance = new SNPayAssist();
		}
		return instance;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * 开通免密支付：取开通信息后进入开通页，结果经 callback 交回
	 */
	public void openSingleClickPay(Bundle params, Activity activity, AssistCallback callback) {
		// A second start while one is open only logs. The new callback is neither stored nor
		// called.
		if (isActive()) {
			LogUtil.error("SNPayAssist", "multi  start");
			return;
		}
		this.callback = callback;
		setActive(true);
		Intent intent = new Intent(activity, PayAssistScpPrepareActivity.class);
		intent.putExtras(params);
		activity.startActivity(intent);
	}

	/**
	 * Package-private exit that drops the callback without calling it, so the caller never hears
	 * back. result is left unchanged and carries into the next notifyCallback unless set again.
	 */
	void reset() {
		setActive(false);
		clearCallback();
	}

	/**
	 * SDK的回调
	 *
	 * @see AssistCallback
	 */
	private AssistCallback callback;

	/** 结果 */
	private SDKResult result;

	public void setResult(SDKResult result) {
		this.result = result;
	}

	/**
	 * 调用SDK的回调方法
	 */
	public void notifyCallback() {
		// The flag is cleared and the callback dropped before calling back, so a second
		// notifyCallback only logs.
		setActive(false);
		// Copied to a local because clearCallback nulls the field before the call.
		AssistCallback current = callback;
		clearCallback();
		if (current != null){
			current.onAssistResult(result,buildResultMap());
		}else {
			LogUtil.error("SNPayAssist", "cashierChooseInterface ==null");
		}
	}

	/**
	 * 清空Callback
	 */
	private void clearCallback() {
		callback = null;
		clearResponses();
	}

	/**
	 * 清空结果Response对象
	 */
	private void clearResponses() {

	}

	/**
	 * 构建结果Map
	 * @return
	 */
	private Map<String, Object> buildResultMap(){
		// Always empty, since no response fields are stored here; callers get only result.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		return resultMap;
	}

	/**
	 * 辅助流程的结果回调
	 */
	public interface AssistCallback {
		void onAssistResult(SNPayAssist.SDKResult result, Map<String, Object> resultMap);
	}

}

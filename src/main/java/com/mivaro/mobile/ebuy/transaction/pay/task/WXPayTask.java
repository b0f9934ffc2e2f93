/*
 * Prepares a WeChat payment for an order by calling the toWxpay endpoint, then parses the reply.
 * The constructor fixes the order id, the app id and a normalized pay flag. The base task reads
 * getUrl and getRequestBody to send the request and passes the returned JSON to onNetResponse.
 * That method turns the payResult object into a WXPayResultInfo or reports the error message.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.ebuy.transaction.pay.model.WXPayResultInfo;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 调起微信支付的任务
 *
 */
public class WXPayTask extends CartBaseTask {

	private String orderId;
	private String payFlag;
	private String appId;

	/**
	 * The incoming flag is mapped to the value the request sends: "01" becomes "2", "02" becomes
	 * "3", and anything else, null included, becomes "1". So payFlag is never null, and its trim
	 * in getRequestBody cannot fail.
	 */
	public WXPayTask(String orderId, String payFlag, String appId) {
		super(R.string.ts_pay_statistic_cart3_module_20012);

		this.orderId = orderId;
		this.appId = appId;
		if ("01".equals(payFlag))
			this.payFlag = "2";
		else if ("02".equals(payFlag))
			this.payFlag = "3";
		else
			this.payFlag = "1";
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/toWxpay.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// orderId is trimmed, so a null orderId from the constructor throws here instead of being
		// sent.
		params.add(new BasicNameValuePair("orderIds", orderId.trim()));
		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		params.add(new BasicNameValuePair("payFlag", payFlag.trim()));
		params.add(new BasicNameValuePair("businessNo", ""));
		params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
		params.add(new BasicNameValuePair("clientType", "android"));
		params.add(new BasicNameValuePair("appId", appId));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String retCode = json.optString("retCode");
		JSONObject resultObj = json.optJSONObject("payResult");
		// Success needs both retCode "0" and a payResult object. A "0" code without payResult
		// takes the failure path with errMsg, which optString reads as an empty string if the key
		// is absent.
		if ("0".equals(retCode) && resultObj != null) {
			onResponsSuccess();
			result = new BasicNetResult(true, new WXPayResultInfo(resultObj));
		} else {
			String errorDesc = json.optString("errMsg");
			onResponsFail(retCode, errorDesc);
			result = new BasicNetResult(errorDesc);
		}
		return result;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return super.onNetErrorResponse(error);
	}

}

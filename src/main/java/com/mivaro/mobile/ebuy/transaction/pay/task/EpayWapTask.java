/*
 * Asks the paySubmit.do endpoint under the order base URL to accept an order for this payment type
 * and returns the form text it sends back. The overrides give the base task a method code, the URL
 * and a parameter list built from the stored order id. onNetResponse then turns the JSON reply
 * into a BasicNetResult that carries either the unescaped form or the server's error text.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Epay支付方式预接单
 *
 */
public class EpayWapTask extends CartBaseTask {

	/**
	 * Order id sent in the request; it must not be null, because getRequestBody calls trim on it.
	 */
	private String orderId;

	public EpayWapTask(String orderId) {
		super(R.string.bps_emodule_confirm_pay_wap);
		this.orderId = orderId;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v1/pay/paySubmit.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("storeId", "10052"));
		params.add(new BasicNameValuePair("catalogId", "10051"));
		params.add(new BasicNameValuePair("langId", "-7"));
		// Trimming drops surrounding spaces, so an id of " 123 " is sent as "123".
		params.add(new BasicNameValuePair("orderId", orderId.trim()));
		params.add(new BasicNameValuePair("policyId", "11613"));
		params.add(new BasicNameValuePair("subpolicyid", "20001"));
		params.add(new BasicNameValuePair("paymentChannel", PayAssistant.getClientInfo()));

		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String isSuccess = json.optString("isSuccess");
		// Only the exact string "1" counts as success; a missing isSuccess reads as an empty
		// string through optString and goes to the error branch.
		if ("1".equals(isSuccess)) {
			onResponsSuccess();
			String punchoutForm = json.optString("punchoutForm");
			// Turns &quot; into a double quote, then drops every backslash. For example,
			// action=&quot;a\/b&quot; becomes action="a/b". Literal backslashes in the form are
			// lost as well.
			punchoutForm = punchoutForm.trim().replace("&quot;", "\"").replace("\\", "");
			SuningLog.i(this,"punchoutForm : " + punchoutForm);
			result = new BasicNetResult(true, punchoutForm);
		} else {
			String errorCode = json.optString("errorCode");
			String errorDesc = json.optString("errorDesc");
			SuningLog.e(this,"errorCode : " + errorCode + ", errorDesc : " + errorDesc);
			// The failure is reported to the base task with both the raw code and the text, but
			// only errorDesc becomes the result message.
			onResponsFail(errorCode, errorDesc);
			result = new BasicNetResult(errorDesc);
		}
		return result;
	}

}

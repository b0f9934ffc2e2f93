/*
 * Sends an order to the eppTelePay.do endpoint and reports only whether the call succeeded. Unlike
 * the other cart tasks here, it passes -1 to the base task instead of a string resource, and it
 * calls neither onResponsSuccess nor onResponsFail. Network errors become a plain failed result.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EppTelePayTask extends CartBaseTask {
	
	private String orderId;

	public EppTelePayTask(String orderId) {
		super(-1);
		this.orderId = orderId;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v2/pay/eppTelePay.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		// The single id is sent under the plural key orderIds after trimming, so orderId must not
		// be null.
		params.add(new BasicNameValuePair("orderIds", orderId.trim()));
		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String retCode = json.optString("retCode");
		if ("0".equals(retCode)) {
			// A success carries no data, only the true flag; a failure carries errMsg, or an empty
			// string if the reply has none.
			result = new BasicNetResult(true);
		}else{
			String errMsg = json.optString("errMsg");
			result = new BasicNetResult(errMsg);
		}
		return result;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false);
	}
}

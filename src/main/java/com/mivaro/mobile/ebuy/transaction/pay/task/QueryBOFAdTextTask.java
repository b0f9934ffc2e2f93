/*
 * Fetches advertising text from the queryAdText.do endpoint under the order base URL. The request
 * carries only the client type and the cart version. onNetResponse returns adText when retCode is
 * "0" and errMsg otherwise, and it calls neither of the base task's success or failure hooks.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明：查询BOF广告语接口
 *
 */
public class QueryBOFAdTextTask extends CartBaseTask {

	private String orderIds;

	public QueryBOFAdTextTask() {
		super(R.string.ts_pay_statistic_cart3_module_20010);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v3/pay/queryAdText.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// No order data is sent, so the parameter list is the same for every instance.
		List<NameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("clientType", "android"));
		params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));

		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String retCode = json.optString("retCode");

		// A missing retCode reads as an empty string and is treated as a failure; a missing adText
		// on success gives an empty string.
		if ("0".equals(retCode)) {
			String sdkPayStr = json.optString("adText");
			result = new BasicNetResult(true, sdkPayStr);
		} else {
			String errMsg = json.optString("errMsg");
			result = new BasicNetResult(errMsg);
		}
		return result;
	}

}

/*
 * Gets signed parameters for paying with coins from the coinPaySign.do endpoint under the order
 * base URL. The stored order ids are sent with coinFlag, the cart version and the client type.
 * onNetResponse returns the coinParamStr value on success and reports the outcome to the base task
 * in both cases.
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
 * 说明：获取币支付签名参数(coinFlag：1使用)
 *
 */
public class QueryCoinPayTask extends CartBaseTask {

	private String orderIds;

	public QueryCoinPayTask(String orderIds) {
		super(R.string.ts_pay_statistic_cart3_module_20008);
		this.orderIds = orderIds;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v3/pay/coinPaySign.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderIds", orderIds));
		// Fixed at "1", the value the class comment gives for using coins; no instance sends any
		// other value.
		params.add(new BasicNameValuePair("coinFlag", "1"));

		params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
		params.add(new BasicNameValuePair("clientType", "android"));

		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String retCode = json.optString("retCode");

		// Success requires retCode "0"; coinParamStr is returned as it is, or as an empty string
		// if the key is absent.
		if ("0".equals(retCode)) {
			onResponsSuccess();
			String sdkPayStr = json.optString("coinParamStr");
			result = new BasicNetResult(true, sdkPayStr);
		} else {
			String errMsg = json.optString("errMsg");
			onResponsFail(retCode, errMsg);
			result = new BasicNetResult(errMsg);
		}
		return result;
	}

}

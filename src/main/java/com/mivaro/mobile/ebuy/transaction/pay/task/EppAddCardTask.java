/*
 * Requests payment parameters for binding a card through the EPP service from the eppAddCard.do
 * endpoint under the order base URL. The stored order ids, query number and coin choice are sent
 * together with client info, client type and the cart version. onNetResponse returns the sdkPayStr
 * string on success or the server's errMsg otherwise, and reports each outcome to the base task.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明：EPP服务绑卡，获取SDK支付参数
 *
 */
public class EppAddCardTask extends CartBaseTask {

	private String orderIds;
	private String queryBizNo;
	/**
	 * Whether coins are used; it is sent as coinFlag "1" when true and "0" when false.
	 */
	private boolean isSelectCoin;

	public EppAddCardTask(String orderIds, String queryBizNo, boolean isSelectCoin) {
		super(R.string.ts_pay_statistic_cart3_module_20009);
		this.orderIds = orderIds;
		this.queryBizNo = queryBizNo;
		this.isSelectCoin = isSelectCoin;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v3/pay/eppAddCard.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderIds", orderIds));
		params.add(new BasicNameValuePair("queryBizNo", queryBizNo));
		params.add(new BasicNameValuePair("coinFlag", isSelectCoin ? "1" : "0"));

		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		params.add(new BasicNameValuePair("clientType", "android"));
		params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));

		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String retCode = json.optString("retCode");

		// Success means retCode is "0"; any other value is a failure, including a missing code,
		// which reads as an empty string.
		if ("0".equals(retCode)) {
			onResponsSuccess();
			String sdkPayStr = json.optString("sdkPayStr");
			// sdkPayStr is passed on unchanged; if the key is missing, the result is still a
			// success but holds an empty string.
			result = new BasicNetResult(true, sdkPayStr);
		} else {
			String errMsg = json.optString("errMsg");
			onResponsFail(retCode, errMsg);
			result = new BasicNetResult(errMsg);
		}
		return result;
	}

}

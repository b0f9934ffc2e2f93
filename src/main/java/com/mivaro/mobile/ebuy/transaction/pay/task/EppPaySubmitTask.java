/*
 * Submits payment for one or more orders to the eppPaySubmit.do endpoint under the order base URL
 * and returns the SDK pay string from the reply. The stored order ids, query number and pay modes
 * are sent with client info, client type and the cart version. onNetResponse maps the retCode to a
 * success carrying sdkPayStr or a failure carrying errMsg, and reports each outcome to the base
 * task.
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
 * 说明：EPP服务支付提交接口
 *
 */
public class EppPaySubmitTask extends CartBaseTask {

	private String orderIds;
	private String queryBizNo;
	/**
	 * Pay modes string sent as the payModes parameter exactly as given, with no trimming or
	 * checks.
	 */
	private String payModes;

	public EppPaySubmitTask(String orderIds, String queryBizNo, String payModes) {
		super(R.string.ts_pay_statistic_cart3_module_20003);
		this.orderIds = orderIds;
		this.queryBizNo = queryBizNo;
		this.payModes = payModes;
	}

	/**
	 * The other tasks in these files return 0 here; this one returns 1.
	 */
	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder(SuningUrl.ORDER_SUNING_COM);
		sb.append("mobile/v3/pay/eppPaySubmit.do");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderIds", orderIds));
		params.add(new BasicNameValuePair("queryBizNo", queryBizNo));
		params.add(new BasicNameValuePair("payModes", payModes));

		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		params.add(new BasicNameValuePair("clientType", "android"));
		params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));

		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result;
		String retCode = json.optString("retCode");

		// "0" is the only success value; a missing retCode reads as an empty string and falls into
		// the failure branch.
		if ("0".equals(retCode)) {
			onResponsSuccess();
			String sdkPayStr = json.optString("sdkPayStr");
			result = new BasicNetResult(true, sdkPayStr);
		} else {
			String errMsg = json.optString("errMsg");
			// The retCode is passed on as the error code, so both the code and the message of a
			// failure come from the server.
			onResponsFail(retCode, errMsg);
			result = new BasicNetResult(errMsg);
		}
		return result;
	}

}

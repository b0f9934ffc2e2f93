/*
 * Builds the request that submits one order to the unionPaySubmit endpoint and turns its JSON
 * reply into a result object. getUrl, getMethod and getRequestBody override base task hooks that
 * describe the call. onNetResponse maps the parsed reply to success or failure, and orderId is the
 * only per-instance state.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnionPayNewTask extends CartBaseTask {

	private String orderId;

	@Override
    public int getMethod() {
        return 1;
    }

	public UnionPayNewTask(String orderId) {
		super(R.string.ts_pay_statistic_cart3_module_20004);
		this.orderId = orderId;
	}

	@Override
	public String getUrl() {
		return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/unionPaySubmit.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("subPayChannel", "2"));
		params.add(new BasicNameValuePair("version", "20190320"));
		// orderId is trimmed here, not in the constructor, so a null orderId is accepted at
		// construction and throws NullPointerException only when the body is built.
		params.add(new BasicNameValuePair("orderIds", orderId.trim()));
		params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
		// The token is read before DeviceFpManager.updateToken is called, so this request carries
		// the value held before the update.
		params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
		DeviceFpManager.updateToken();
		params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject data) {
		SuningNetResult net;
		String retCode = data.optString("retCode");
		// Only a retCode of exactly "0" counts as success; a missing retCode reads as an empty
		// string and takes the failure branch, whose result carries retCode and errMsg as one
		// name-value pair.
		if ("0".equals(retCode)) {
			onResponsSuccess();
			String payStr = data.optString("payStr");
			net= new BasicNetResult(true, payStr);
		} else {
			String errMsg = data.optString("errMsg");
			onResponsFail(retCode, errMsg);
			net= new BasicNetResult(false, new BasicNameValuePair(retCode, errMsg));
		}
		return net;
	}

}

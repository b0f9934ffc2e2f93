/*
 * Fetches invoice information with a parameterless GET. On code "1" the whole reply is
 * deserialized with Gson into a QueryAddValueTaxBean. Any other code returns the raw JSON, and a
 * network failure returns a JSONObject with empty code and msg.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryAddValueTaxBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAddValueTaxTask extends SuningJsonTask {

	/**
	 * The task needs no inputs.
	 */
	public QueryAddValueTaxTask() {
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

	@Override
	public String getUrl() {
		return new StringBuffer().append(SuningUrl.PIN_BUY_URL).append("pgs/cart/private/queryVATInvoiceInfo.do")
				.toString();
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject resultObj) {
		if ("1".equals(resultObj.optString("code"))) {
			// Gson matches JSON keys to bean fields by name and skips keys the bean does not
			// declare.
			Gson gson = new Gson();
			QueryAddValueTaxBean bean = gson.fromJson(resultObj.toString(), QueryAddValueTaxBean.class);
			return new BasicNetResult(true, bean);
		}
		return new BasicNetResult(false, resultObj);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Uses the same empty code and msg keys as the other tasks in this package, so callers
		// read every failure through one path.
		JSONObject object = new JSONObject();
		try {
			object.put("code", "");
			object.put("msg", "");
		} catch (JSONException e) {
			SuningLog.e("pingou", "invoice request fail");
		}
		return new BasicNetResult(false, object);
	}

}

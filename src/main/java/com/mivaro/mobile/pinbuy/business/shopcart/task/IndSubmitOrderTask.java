/*
 * Submits an order with POST using a pair list that the caller builds in full; the task adds no
 * parameters of its own. The raw reply JSON is returned on both success and failure, and only code
 * "1" sets the success flag. A network failure returns a JSONObject with empty code and msg, plus
 * a localized notice for HTTP 403.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndSubmitOrderTask extends SuningJsonTask {

	private Context mContext;
	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list reach the request.
	 * It stays null until setParams is called.
	 */
	private List<NameValuePair> nameValuePairs;

	public IndSubmitOrderTask(Context c) {
		this.mContext = c;
	}

	public void setParams(List<NameValuePair> pairs) {
		this.nameValuePairs = pairs;
	}
	@Override
	public int getMethod() {
		// POST
		return 1;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return nameValuePairs;
	}
	@Override
	public String getUrl() {
		return SuningUrl.PIN_BUY_URL + "pgs/order/private/app/indSubmitOrder.do";
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject resultObj) {
		// A missing code becomes "" and fails. The raw JSON is still passed on so the caller can
		// read msg or other fields.
		String errorCode = resultObj.optString("code");
		if ("1".equals(errorCode)) {
			return new BasicNetResult(true, resultObj);
		}
		return new BasicNetResult(false, resultObj);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// The keys mirror the reply's code and msg. HTTP 403 also adds netErrCode and a notice
		// string looked up through mContext.
		JSONObject object = new JSONObject();
		try {
			object.put("code", "");
			object.put("msg", "");
			if(error.statusCode == 403){
				object.put("netErrCode", "403");
				object.put("netErrMsg", mContext.getString(R.string.pin_net_error_403_notice_1));
			}
		} catch (JSONException e) {
			SuningLog.e("pingou", "Ind SubMit order request fail");
		}
		return new BasicNetResult(false, object);
	}
}

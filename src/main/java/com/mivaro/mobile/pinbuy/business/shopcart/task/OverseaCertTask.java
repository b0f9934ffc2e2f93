/*
 * Fetches oversea certification info for one activity id with GET. On code "1" the whole reply is
 * parsed into an OverSeaCertBean. Any other code returns the raw JSON, and a network failure
 * returns a JSONObject whose code and msg are empty.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.OverSeaCertBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OverseaCertTask extends SuningJsonTask {

	private BaseActivity mActivity;
	/**
	 * The only request parameter.
	 */
	private String actId;

	public OverseaCertTask(BaseActivity mActivity, String actId) {
		this.mActivity = mActivity;
		this.actId = actId;

	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("actId", actId));
		return nameValuePairs;
	}

	@Override
	public String getUrl() {
		return new StringBuffer().append(SuningUrl.PIN_BUY_URL).append(
				"pgs/oversea/gateway/queryOverseaCert.do").toString();
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject resultObj) {
		// optString turns a numeric code into text, so both "1" and 1 in the reply count as
		// success.
		if ("1".equals(resultObj.optString("code"))) {
			OverSeaCertBean bean = SystemUtils.parseJsonToObject(resultObj.toString(),OverSeaCertBean.class);
			return new BasicNetResult(true, bean);
		}
		return new BasicNetResult(false, resultObj);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// The failure object uses the same code and msg keys as a failed reply, so callers can
		// read both failure kinds the same way.
		JSONObject object = new JSONObject();
		try {
			object.put("code", "");
			object.put("msg", "");
		} catch (JSONException e) {
			SuningLog.e("pingou", "ShowCartTask request fail");
		}
		return new BasicNetResult(false, object);
	}
}

/*
 * Sends a POST asking the new-member gateway to draw an automatic red packet for one customer
 * number under activity code new199. The body adds a risk-detection parameter. It takes this from
 * MMUtils and falls back to GestureUtils when that call throws a NullPointerException.
 * parseDrawResult succeeds only when code is "1" and the data field is true; network errors fail.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DrawRedPacketTask extends SuningJsonTask {

	private String custNo;

	public DrawRedPacketTask(String custNumber) {
		custNo = custNumber;
	}

	@Override
	public int getMethod() {
		return METHOD_POST;
	}

	@Override
	public String getUrl() {
		StringBuffer url = new StringBuffer();
		url.append(SuningUrl.NEWMEM_SUNING_COM);
		url.append("newmem-web/gateway/newred/packet/drawAuto.do");

		return url.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();

		param.add(new BasicNameValuePair("activityCode", "new199"));
		param.add(new BasicNameValuePair("custNo", custNo));
		param.add(new BasicNameValuePair("channel", "1"));

		try {
			// Only a NullPointerException switches to the GestureUtils value; any other exception
			// leaves getRequestBody.
			String socialDetect = MMUtils.getMMParam(Module.getApplication(),Collector.SCENE.VOUCHER);
			param.add(new BasicNameValuePair("detect", socialDetect));
		} catch (NullPointerException e) {
			String socialDetect = GestureUtils.getParam();
			param.add(new BasicNameValuePair("detect", socialDetect));
		}
		return param;
	}

	@Override
	public SuningNetResult onNetResponse( Object response) {
		JSONObject obj = (JSONObject) response;
		return parseDrawResult(obj);
	}

	public SuningNetResult parseDrawResult(JSONObject response) {
		SuningNetResult netResult;

		String code = response.optString("code");

		// Code "1" alone is not enough: data must also be true, and a missing data field reads as
		// false.
		if ("1".equals(code)) {
			try {
				boolean result = response.optBoolean("data", false);
				netResult = new BasicNetResult(result);
			} catch (Exception e) {
				SuningLog.e("may", e);
				netResult = new BasicNetResult(false);
			}
		} else {
			netResult = new BasicNetResult(false);
		}

		return netResult;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false);
	}
}

/*
 * Sends a GET to a regular-member check endpoint with the device id and a fixed denType. A
 * response whose code is "1" and that has a data object saves its memberId in shared preferences
 * under "cipher_order" and yields a successful result. Any other response, and any network error,
 * yields a failed result.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckRegularMemTask extends SuningJsonTask {
	@Override
	public int getMethod() {
		return METHOD_GET;
	}

	@Override
	public String getUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(SuningUrl.M_SUNING_COM);
		urlBuffer.append("mts-web/redpackpush/private/doCheckRegularMemAndPushRedPack.do");

		return urlBuffer.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The device id is read from the login manager's device info service each time the body is
		// built.
		param.add(new BasicNameValuePair("deviceNo", LoginManager.getInstance().getDeviceInfoService().deviceId));
		param.add(new BasicNameValuePair("denType", "02"));
		return param;
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		JSONObject obj = (JSONObject) response;
		return parseMemberId(obj);
	}
	
	public SuningNetResult parseMemberId(JSONObject response){
		// A null response or any code other than "1" fails; optString gives an empty string for a
		// missing code, which also fails.
		if(response != null && "1".equals(response.optString("code"))){
			JSONObject data = response.optJSONObject("data");
			if(data != null){
				// optString yields an empty string when memberId is absent, and that empty value
				// is still stored and the result still succeeds.
				String memberId = data.optString("memberId");
				SuningLog.i("BindNetUnionTask memberId "+memberId);
				SuningSP.getInstance().putPreferencesVal("cipher_order",memberId);
				return new BasicNetResult(true);
			}else{
				return new BasicNetResult(false);
			}
		}else{
			return new BasicNetResult(false);
		}
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false);
	}
}

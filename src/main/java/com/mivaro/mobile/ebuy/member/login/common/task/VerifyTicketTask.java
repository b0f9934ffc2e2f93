/*
 * Sends a POST to the passport iarVerifyCodeTicket endpoint for a verify-code ticket tied to a
 * username. The username is sent only when non-empty, so an empty name gives an empty body. A
 * result field reading "true" plus a non-empty ticket gives a successful result holding the
 * ticket; anything else, and any network error, fails.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VerifyTicketTask extends SuningJsonTask {

	private String username;

	public VerifyTicketTask(String name) {
		this.username = name;
	}

	@Override
	public int getMethod() {
		return METHOD_POST;
	}

	@Override
	public String getUrl() {
		StringBuffer url = new StringBuffer();
		url.append(SuningUrl.PASSPORT_SUNING_COM).append("ids/iarVerifyCodeTicket");

		return url.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		if(!TextUtils.isEmpty(username)){
			param.add(new BasicNameValuePair("username", username));
		}
		return param;
	}

	@Override
	public SuningNetResult onNetResponse( Object response) {
		JSONObject obj = (JSONObject) response;
		return parseTicketResult(obj);
	}
	public SuningNetResult parseTicketResult(JSONObject response) {
		// result is compared as text, so a JSON boolean true also passes, since optString turns it
		// into "true".
		if(response != null && "true".equals(response.optString("result"))){
			String ticket = response.optString("ticket");
			// A "true" result with a missing or empty ticket still counts as failure.
			if(!TextUtils.isEmpty(ticket)){
				return new BasicNetResult(true, ticket);
			}
		}
		return new BasicNetResult(false);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false);
	}
}

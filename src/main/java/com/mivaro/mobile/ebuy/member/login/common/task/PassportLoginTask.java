/*
 * Sends a POST to the passport ids/login endpoint to obtain an authorization code for the given
 * client id. The service parameter nests URLs: the OAuth authorize URL for clientId, holding the
 * encoded passport base as redirect_uri, is encoded again as the targetUrl of the asc/auth URL.
 * parseResponse returns the code and reports success when res_code is "0". It reports a failure
 * for any other res_code and an empty-response event for null JSON. Network errors become a result
 * carrying the error message.
 */
package com.mivaro.mobile.ebuy.member.login.common.task;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PassportLoginTask extends BaseNetTask {

	private String clientId;

	public PassportLoginTask(String clientId) {
		this.clientId = clientId;
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		return parseResponse(jsonObject);
	}

	@Override
	protected SuningNetResult parseError(SuningNetError error) {
		return new BasicNetResult(error.getMessage());
	}

	@Override
	protected String getBusinessName() {
		return LoginStrings.getString(R.string.login_b_nb_sqdl_login);
	}

	@Override
	public int getMethod() {
		return METHOD_POST;
	}

	@Override
	public String getUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(SuningUrl.PASSPORT_SUNING_COM).append("ids/login");
		return urlBuffer.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("jsonViewType", "true"));
		param.add(new BasicNameValuePair("loginChannel", "208000202054"));
		StringBuilder serviceUrl = new StringBuilder();
		serviceUrl.append(SuningUrl.AQ_SUNING_COM).append("asc/auth?targetUrl=");
		// Two levels of encoding: redirect_uri is encoded once inside the authorize URL, then the
		// whole authorize URL is encoded again, so a ':' in the passport base becomes %3A and then
		// %253A in the final service value.
		serviceUrl.append(URLEncoder.encode((SuningUrl.PASSPORT_SUNING_COM + "ids/oauth20/authorize_wap?client_id=" + clientId + "&response_type=code&redirect_uri=" + URLEncoder.encode(SuningUrl.PASSPORT_SUNING_COM))));
		param.add(new BasicNameValuePair("service", serviceUrl.toString()));
		// Shared parameters are appended after this task's own fields.
		CommonParamsUtil.addCommonParams(param);
		return param;
	}


	@Override
	public SuningNetResult parseResponse(JSONObject jsonObject) {
		if (jsonObject != null) {
			String res_code = jsonObject.optString("res_code");
			if ("0".equals(res_code)) {
				String code = jsonObject.optString("code");
				reportSuccess();
				// The authorization code is returned as the result data alongside the success
				// flag.
				return new BasicNetResult(true, code);
			} else {
				reportFailure("Login-sqdl-10001_", "res_codenot0",
						LoginStrings.getString(R.string.login_b_nb_accpsw_login_sqdl_errdetail));
				return new BasicNetResult(false);
			}
		} else {
			reportEmptyResponse("Login-sqdl-10001_");
		}
		// Reached only for a null response, after the empty-response report.
		return new BasicNetResult(false);
	}

	@Override
	protected String getTaskClassName() {
		return "com.mivaro.mobile.ebuy.member.login.common.task.PassportLoginTask";
	}
}

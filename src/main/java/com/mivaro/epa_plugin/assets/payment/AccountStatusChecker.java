/*
 * Checks whether the logged-in user's payment account is frozen and reports one string result to
 * the caller's callback. If nobody is logged in, the callback fires at once, a toast is shown and
 * no request is sent. Otherwise a UserInfoQuery runs, and its reply comes back through the inner
 * callback. That callback separates a failed request (null), a parse failure and the freeze flag.
 * Each call overwrites the callback and context fields, so one instance should serve one check at
 * a time.
 */
package com.mivaro.epa_plugin.assets.payment;

import android.content.Context;

import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询支付帐户状态的类，如冻结等
 * 
 * 
 */
public class AccountStatusChecker {

	private ResponseCallback<String> callback;
	private Context context;

	public void checkAccountStatus(ResponseCallback<String> callback, Context context) {
		this.callback = callback;
		this.context = context;
		UserInfoQuery qry = new UserInfoQuery();
		qry.setCallback(new AccountStatusCallback());

		// The login check comes first so a logged-out user never triggers a network request; the
		// query object built above is then simply dropped.
		if (!AccountUtils.isLoggedIn()) {
            callback.onResult("");
			ToastHelper.showToast("");
		} else {
			qry.queryUserInfo();
		}
	}

	private class AccountStatusCallback implements ResponseCallback<ApiResponse> {

		@Override
		public void onResult(ApiResponse response) {
			// UserInfoQuery passes null both on a network error and on a null reply, so both end
			// here without parsing.
			if (response == null) {
                callback.onResult("");
			} else {
				try {
					handleStatusResponse(response);
				} catch (JSONException e) {
					handleParseError(e);
				}
			}

		}

	}

	private void handleStatusResponse(ApiResponse response) throws JSONException {
		JSONObject json = response.getJsonObject();
		// A missing field reads as "", which is not "0", so it counts as frozen: "0" gives not
		// frozen, while "1" or an absent key gives frozen.
		boolean isFrozen = !getStringOrEmpty(json, "accountFreezeStatus").equals("0");
		if (isFrozen) {
            callback.onResult("");
		} else {
            callback.onResult("");
		}
	}

	/**
	 * Reached only when reading the reply's JSON throws; the user sees a toast and the caller
	 * still gets a result.
	 */
	private void handleParseError(JSONException exception) {
		ToastHelper.showToast("");
		callback.onResult("");
	}

	private String getStringOrEmpty(JSONObject json, String name) throws JSONException {
		// Checking has() first turns a missing key into "" instead of a JSONException.
		return json.has(name) ? json.getString(name) : "";
	}

}

/*
 * Posts a mail-list query to the trade server and reports the outcome through a callback. The four
 * parameters go into a JSON object, which is encrypted with EpaEncrypt.pbeLocalEncrypt and sent as
 * the single "data" form field. The request is queued on the shared RequestManager, and both its
 * listeners end in the callback.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5.mail;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.ErrorHelper;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MailListApi {

	public static void queryMailList(String businessType, String fileId, String channel, String dataType,
									 final ResultCallback callback) {
		String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) +
				"suningBank/getMailList.do";
		HashMap<String, String> data = new HashMap<>();
		data.put("businessType", businessType);
		data.put("fileId", fileId);
		data.put("channel", channel);
		data.put("dataType", dataType);
		JSONObject jsonData = new JSONObject(data);
		String dataStr = EpaEncrypt.pbeLocalEncrypt(jsonData.toString());
		Map<String, String> postParams = new HashMap<>();
		postParams.put("data", dataStr);
		ApiRequest request = new ApiRequest(Request.Method.POST, url, postParams, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ApiResponse response = (ApiResponse) object;
				// Only response code "0000" counts as success; any other code passes the server's
				// message to onFailure, and network errors pass the text built by ErrorHelper.
				if ("0000".equals(response.getResponseCode())) {
					callback.onSuccess();
				} else {
					callback.onFailure(response.getResponseMsg());
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onFailure(ErrorHelper.getErrorMessage(error));
			}
		});
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * onSuccess carries no data, so callers learn only that the server accepted the query.
	 */
	public interface ResultCallback {
		void onSuccess();
		void onFailure(String msg);
	}
}

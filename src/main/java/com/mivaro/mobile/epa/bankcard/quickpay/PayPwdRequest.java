/*
 * Validates a payment password against the paymentPassWord service on the trade FTIS2 server and
 * reports the outcome through PayPwdCallback. validatePayPwd puts the password type, password, an
 * empty business type and the current risk token into a JSON object. It encrypts that object into
 * a "data" parameter, places a plain "service" parameter beside it and queues a GET.
 * notifyPwdResult then maps the response to onSuccess or onFailure.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PayPwdRequest
{
	
	public interface PayPwdCallback
	{
		public abstract void onSuccess(NetworkBean response);

		public abstract void onFailure(String errorCode, String errorMsg);
	}
	
	public void validatePayPwd(String pwdType, String passWord, final PayPwdCallback callback)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("service", "validatePayPwd"));
		Map<String, String> map = new HashMap<String, String>();
		map.put("pwdType", pwdType);
		map.put("passWord", passWord);
		map.put("businessType", "");
		// The risk token is read at call time, so it reflects whatever RiskTokenUtil holds when
		// validation starts.
		map.put("appToken", RiskTokenUtil.getInstance().getToken());
		JSONObject jsonObject = new JSONObject(map);
		params.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(jsonObject.toString())));
		// The base URL comes from Environment_Config instead of FtisUrls, so this request follows
		// that config's trade server choice.
		StringBuffer url = new StringBuffer(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "paymentPassWord/");
		url.append("validatePayPwd.do?");
		// Example: the final URL is the base plus
		// "paymentPassWord/validatePayPwd.do?service=validatePayPwd&data=" followed by the
		// URL-encoded ciphertext.
		url.append(URLEncodedUtils.format(params, "UTF-8"));
		BankCardRequest verifyReq = new BankCardRequest(Method.GET, url.toString(), null, new Listener<NetworkBean>()
		{
			public void onResponse(NetworkBean arg0)
			{
				notifyPwdResult(arg0, callback);
			};
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				if (callback != null)
				{
					callback.onFailure("", VolleyErrorHelper.getMessage(volleyError));
				}
			}
		});
		// This request is queued through the single-argument overload, without the tag and flag
		// the other quick-pay requests pass.
		VolleyRequestController.getInstance().addToRequestQueue(verifyReq);
	}

	private void notifyPwdResult(NetworkBean response, PayPwdCallback callback)
	{
		// A missing bean or result gives onFailure("", "no_data"); a network error instead gives
		// an empty code with the VolleyErrorHelper message.
		if (response == null || response.getResult() == null)
		{
			if (callback != null)
			{
				callback.onFailure("", "no_data");
			}
			return;
		}
		if ("0000".equals(response.getResponseCode()))
		{
			// The result is logged only on the success path, after the null checks above.
			LogUtils.d("sendVerifyPwdReq", "onResponse: " + response.getResult().toString());
			if (callback != null)
			{
				callback.onSuccess(response);
			}
		}
		else
		{
			if (callback != null)
			{
				callback.onFailure(response.getResponseCode(), response.getResponseMsg());
			}
		}
	}
}

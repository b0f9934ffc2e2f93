/*
 * Builds and queues the Volley requests of the phone-binding flow: checking whether an account is
 * over its limit, sending and validating an SMS code, and binding a mobile number through the
 * email path. Each public method puts a "service" name and an encrypted "data" value into
 * name-value pairs. buildRequestUrl then form-encodes those pairs and appends them to a base URL
 * from ServerUrls plus an action path. The data is usually a key=value string from buildDataString
 * passed through encodeData or encryptData, but checkAccountExceedLimit encrypts JSON instead.
 * Each response goes to a per-call listener, and each endpoint decides success from its own
 * fields.
 */
package com.mivaro.mobile.epa.modifymobile.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.modifymobile.config.ServerUrls;
import com.mivaro.mobile.epa.modifymobile.model.ModifyRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 绑定手机 相关接口
 * 
 */
public class BindMobileApi {
	/**
	 * The action path must end with "?" because nothing is inserted before the pairs; e.g.
	 * "sendSmsCode.do?" gives base + "sendSmsCode.do?service=send_sms_code&data=...".
	 * URLEncodedUtils.format joins the pairs with "&" and form-encodes each name and value in
	 * UTF-8.
	 */
	protected String buildRequestUrl(String baseUrl, String actionUrl, List<NameValuePair> nvps) {
		StringBuffer stringBuffer = new StringBuffer(baseUrl);
		stringBuffer.append(actionUrl);
		stringBuffer.append(URLEncodedUtils.format(nvps, HTTP.UTF_8));
		LogUtils.d(stringBuffer.toString());
		return stringBuffer.toString();
	}

	/**
	 * The data string is encrypted with pbeLocalEncrypt and then URL-encoded. On any exception the
	 * result is "", so the request is still sent with an empty data value.
	 */
	protected String encodeData(Map<String, String> params) {
		String dataStr = buildDataString(params);
		String result = "";
		try {
			// Encryption runs on the plain key=value string first, and only the cipher text is
			// URL-encoded.
			result = URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(dataStr), HTTP.UTF_8);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return result;
	}

	/**
	 * EPP客户邮箱绑定原手机号码提交
	 * 
	 * @param mobileNo
	 * @param listener
	 */
	public void bindPhoneWithEmail(String mobileNo, final BindPhoneListener listener) {
		// Both callbacks reach the same object: the success path uses the parameter and the error
		// path uses this copy.
		final BindPhoneListener mListener = listener;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("service", "bind_phone_of_EPP_with_email"));
		Map<String, String> params = new HashMap<String, String>();
		// The account number is read from ExchangeRmdNumUtil.getUser() when the request is built,
		// so a user must be available before this call.
		params.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
		params.put("mobile", mobileNo);
		// encryptData yields "" on failure, so the request still goes out with an empty data
		// value.
		nvps.add(new BasicNameValuePair("data", encryptData(params)));
		String url = buildRequestUrl(ServerUrls.bindPhoneBaseUrl, "bindPhoneOfEPPWithEmail.do?", nvps);

		ModifyRequest mResult = new ModifyRequest(url, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				// Success needs is_success to equal "T" exactly; any other value, including "F",
				// sends responseMsg to onFailure.
				if ("T".equals(GetJsonAttributeUtil.getString(response.result, "is_success"))) {
					listener.onSuccess();
				} else {
					listener.onFailure(GetJsonAttributeUtil.getString(response.result, "responseMsg"));
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mListener.onFailure(VolleyErrorHelper.getMessage(error));
			}
		});
		// The listener is called later, once the queue has run the request; this method returns as
		// soon as the request is queued.
		VolleyRequestController.getInstance().addToRequestQueue(mResult);
	}

	// 是否可修改
	public void checkAccountExceedLimit(String mobileNo, final ExceedLimitListener listener) {
		final ExceedLimitListener mListener = listener;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("service", "isEppAccountExceedLimit"));
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("bindMobile", mobileNo);

			// Unlike the other calls here, the data is JSON rather than a key=value string, and it
			// is not URL-encoded before buildRequestUrl.
			JSONObject jsonObject = new JSONObject(params);
			LogUtils.d("jsonObject：" + jsonObject);
			String encrypt = EpaEncrypt.pbeLocalEncrypt(jsonObject.toString());
			LogUtils.d("encrypt：" + encrypt);
			nvps.add(new BasicNameValuePair("data", encrypt));
		} catch (Exception e) {
			// If building or encrypting fails, no data pair is added and the URL carries only the
			// service name.
			LogUtils.logException(e);
		}
		String url = buildRequestUrl(ServerUrls.accountLimitBaseUrl, "isEppAccountExceedLimit.do?", nvps);

		ModifyRequest mResult = new ModifyRequest(url, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				// Both conditions must hold: responseCode "0000" with isExceedLimit "true" still
				// goes to onFailure with responseMsg.
				if ("0000".equals(GetJsonAttributeUtil.getString(response.result, "responseCode")) && "false".equals(GetJsonAttributeUtil.getString(response.result, "isExceedLimit"))) {
					listener.onSuccess();
				} else {
					listener.onFailure(GetJsonAttributeUtil.getString(response.result, "responseMsg"));
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mListener.onFailure(VolleyErrorHelper.getMessage(error));
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(mResult);
	}

	// 发送手机验证码
	public void sendSmsCode(String sceneid, String mobile, final SendSmsListener listener) {
		final SendSmsListener mListener = listener;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("service", "send_sms_code"));
		Map<String, String> params = new HashMap<String, String>();
		// HashMap order is not fixed, so sceneid and mobileNo may appear in either order inside
		// the encrypted string.
		params.put("sceneid", sceneid);
		params.put("mobileNo", mobile);
		nvps.add(new BasicNameValuePair("data", encodeData(params)));
		String url = buildRequestUrl(ServerUrls.smsCodeBaseUrl, "sendSmsCode.do?", nvps);
		ModifyRequest mResult = new ModifyRequest(url, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				// This endpoint reports its result in errorCode and errorMsg, not in responseCode
				// and responseMsg.
				if ("0000".equals(GetJsonAttributeUtil.getString(response.result, "errorCode"))) {
					listener.onSuccess();
				} else {
					listener.onFailure(GetJsonAttributeUtil.getString(response.result, "errorMsg"));
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mListener.onFailure(VolleyErrorHelper.getMessage(error));
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(mResult);
	}

	// 校验手机验证码
	public void validateSmsCode(String sceneid, String mobile, String smsCode, final ValidateSmsListener listener) {
		final ValidateSmsListener mListener = listener;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("service", "validate_sms_code"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobileNo", mobile);
		params.put("smsCode", smsCode);
		params.put("sceneid", sceneid);
		nvps.add(new BasicNameValuePair("data", encodeData(params)));
		// Shares the smsCode base URL with sendSmsCode; only the action path differs.
		String url = buildRequestUrl(ServerUrls.smsCodeBaseUrl, "validateSmsCode.do?", nvps);
		ModifyRequest mResult = new ModifyRequest(url, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				if ("0000".equals(GetJsonAttributeUtil.getString(response.result, "errorCode"))) {
					listener.onSuccess();
				} else {
					listener.onFailure(GetJsonAttributeUtil.getString(response.result, "errorMsg"));
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mListener.onFailure(VolleyErrorHelper.getMessage(error));
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(mResult);
	}

	/**
	 * Follows the same steps as encodeData, but also logs the plain data string under the tag
	 * "url" before encrypting; on any exception the result is reset to "".
	 */
	protected String encryptData(Map<String, String> params) {
		String dataStr = buildDataString(params);
		String str = "";
		try {
			LogUtils.d("url", dataStr);
			str = EpaEncrypt.pbeLocalEncrypt(dataStr);
			str = URLEncoder.encode(str, HTTP.UTF_8);

		} catch (Exception e) {
			LogUtils.e(e);
			str = "";
		}
		return str;
	}

	/**
	 * Joins the map into "key=value" pairs separated by "&" in HashMap iteration order, with no
	 * escaping of keys or values; e.g. {a=1, b=2} may give "a=1&b=2" or "b=2&a=1". A null map
	 * gives "", and a null value is written as "null".
	 */
	protected String buildDataString(Map<String, String> params) {
		StringBuffer stringBuffer = new StringBuffer();
		if (params != null) {
			for (Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, String> mapEntry = iter.next();
				String key = mapEntry.getKey();
				stringBuffer.append(key).append("=").append(params.get(key));
				// The separator is added only when another entry follows, so there is no trailing
				// "&".
				if (iter.hasNext()) {
					stringBuffer.append("&");
				}
			}
		}
		LogUtils.d("dataStr = " + stringBuffer.toString());
		return stringBuffer.toString();
	}

	/**
	 * Receives onSuccess only when responseCode is "0000" and isExceedLimit is "false"; otherwise
	 * onFailure gets the server message or the Volley error text.
	 */
	public interface ExceedLimitListener {
		public void onSuccess();

		public void onFailure(String msg);
	}

	public interface SendSmsListener {
		public void onSuccess();

		public void onFailure(String msg);
	}

	public interface ValidateSmsListener {
		public void onSuccess();

		public void onFailure(String msg);
	}

	public interface BindPhoneListener {
		public void onSuccess();

		public void onFailure(String msg);
	}
}

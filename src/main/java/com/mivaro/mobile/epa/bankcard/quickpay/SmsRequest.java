/*
 * Drives the bank SMS steps of quick pay: sending an SMS code, confirming it to get a query URL,
 * and querying card balance or auth info. Each public method builds an encrypted GET URL through a
 * private build method and queues it without cache on the shared Volley controller. The response
 * goes to a notify method that calls the matching callback. Network failures carry an empty
 * message and server failures carry the server's response message. The quickAuthId field is the
 * only state shared between a call and its response.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.config.FtisUrls;
import com.mivaro.mobile.epa.bankcard.model.PhoneCheckInfo;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsRequest extends NetDataHelper
{
	public interface SendSmsCallback
	{
		public abstract void onSuccess();

		public abstract void onFailure(String errorMsg);
	}

	/**
	 * Result of queryBankOfBalance; notifyVerifySmsResult picks one method by realAuthStatus and
	 * isNeedCheckPhone, or calls onFailure.
	 */
	public interface VerifySmsCallback
	{
		public abstract void onSuccessWithAuthId(String quickAuthId);

		public abstract void onCardInfoWithAuthId(PhoneCheckInfo cardInfo, String quickAuthId);

		public abstract void onCardInfo(PhoneCheckInfo cardInfo);

		public abstract void onSuccess();
		
		public abstract void onFailure(String errorMsg);
	}

	/**
	 * Result of verifySmsCode, which receives the queryUrl found in the response data.
	 */
	public interface QueryUrlCallback
	{
		public abstract void onQueryUrl(String queryUrl);

		public abstract void onFailure(String errorMsg);
	}
	
	/**
	 * Written by queryBankOfBalance before its request is queued and read when that response
	 * arrives; with two overlapping calls on one instance, both responses read the value written
	 * last.
	 */
	private String quickAuthId;

	public void sendSmsCode(String verifieId, final SendSmsCallback listener)
	{
		BankCardRequest sendSmsCodeReq = new BankCardRequest(Method.GET, buildSendSmsUrl(verifieId), null, new Response.Listener<NetworkBean>()
		{
			@Override
			public void onResponse(NetworkBean response)
			{
				notifySendSmsResult(response, listener);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				LogUtils.d("sendBankCardInfoReq", "sendGetSmsCodeReq onErrorResponse = " + error.toString());
				if(listener!=null)
				{
					listener.onFailure("");
				}
			}
		});
		// The request's own ErrorListener reports failures here; the onErrorResponse override
		// below does nothing.
		VolleyRequestController.getInstance().addToRequestQueueWithoutCache(sendSmsCodeReq, this);
	}

	public void queryBankOfBalance(String appToken, String quickAuthId, String type, final VerifySmsCallback callback)
	{
		// Must be set before the request is queued, since the response handler reads the field.
		this.quickAuthId = type;
		BankCardRequest openInfoReq = new BankCardRequest(Method.GET, buildBalanceUrl(appToken, quickAuthId, type), null, new Response.Listener<NetworkBean>()
		{
			@Override
			public void onResponse(NetworkBean response)
			{
				notifyVerifySmsResult(response, callback);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				LogUtils.d("BCSNQueryPresenter", "sendUrlQueryReq onErrorResponse = " + error.toString());
				if(callback!=null)
				{
					callback.onFailure("");
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueueWithoutCache(openInfoReq, this);
	}

	public void verifySmsCode(String verifieId, String smsCode, String type, final QueryUrlCallback callback)
	{
		BankCardRequest querySmsReq = new BankCardRequest(Method.GET, buildVerifySmsUrl(verifieId, smsCode, type), null, new Response.Listener<NetworkBean>()
		{
			@Override
			public void onResponse(NetworkBean response)
			{
				notifyQueryUrlResult(response, callback);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				LogUtils.d("sendBankCardInfoReq2", "sendVerifySmsReq onErrorResponse = " + error.toString());
				if(callback!=null)
				{
					callback.onFailure("");
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueueWithoutCache(querySmsReq, this);
	}

	/**
	 * Left empty: every request here carries its own ErrorListener that reports failures to the
	 * caller's callback.
	 */
	@Override
	public void onErrorResponse(VolleyError error)
	{
	}

	private String buildSendSmsUrl(String verifieId)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("verifieId", verifieId);
		JSONObject jsonObject = new JSONObject(map);
		// Only the verifieId goes into the encrypted payload; the log below prints the base URL
		// and the plain JSON.
		params.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(jsonObject.toString())));
		StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
		url.append("quickPayService/");
		url.append("sendBanksms.do?");
		String requestUrl = url + URLEncodedUtils.format(params, "UTF-8");
		LogUtils.i("sendBankCardInfoReq2", url + "\n" + jsonObject.toString());
		return requestUrl;
	}

	/**
	 * 卡余额查询
	 * */
	private String buildBalanceUrl(String appToken, String quickAuthId, String type)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Map<String, String> map = new HashMap<String, String>();
		// The appToken comes from the caller, whereas buildVerifySmsUrl reads the token from
		// RiskTokenUtil itself.
		map.put("appToken", appToken);
		map.put("quickAuthId", quickAuthId);
		map.put("type", type);
		JSONObject jsonObject = new JSONObject(map);
		params.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(jsonObject.toString())));
		StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
		url.append("quickPayService/");
		url.append("queryBankOfBalance.do?");
		String requestUrl = url + URLEncodedUtils.format(params, "UTF-8");
		LogUtils.i("sendBankCardInfoReq2", url.toString());
		return requestUrl;
	}
	
	/**
	 * 卡短信确认
	 * */
	private String buildVerifySmsUrl(String verifieId, String smsCode, String type)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("appToken", RiskTokenUtil.getInstance().getToken());
		map.put("smsCode", smsCode);
		map.put("verifieId", verifieId);
		map.put("type", type);
		JSONObject jsonObject = new JSONObject(map);
		params.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(jsonObject.toString())));
		StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
		url.append("quickPayService/");
		url.append("queryBankOfSendSms.do?");
		String requestUrl = url + URLEncodedUtils.format(params, "UTF-8");
		LogUtils.i("sendBankCardInfoReq2", url.toString());
		return requestUrl;
	}

	private void notifySendSmsResult(NetworkBean response, SendSmsCallback listener)
	{
		// With no listener the response is dropped without logging.
		if(listener==null)
		{
			return;
		}
		if (response==null)
		{
			listener.onFailure("");
			return;
		}
		LogUtils.d("sendBankCardInfoReq", "response = " + response.getResult().toString());
		// Success is signalled without data; any other code gives the listener only the server
		// message.
		if ("0000".equals(response.getResponseCode()))
		{
			listener.onSuccess();
		}
		else
		{
			listener.onFailure(response.getResponseMsg());
		}
	}
	
	private void notifyQueryUrlResult(NetworkBean response, final QueryUrlCallback callback)
	{
		// The callback is checked first, so a null callback means nothing is logged or parsed.
		if(callback == null)
		{
			return;
		}
		if (response==null)
		{
			callback.onFailure("");
			return;
		}
		JSONObject jsonObject = response.getResult();
		LogUtils.d("sendBankCardInfoReq2", jsonObject.toString());
		if ("0000".equals(response.getResponseCode()))
		{
			try{
				// optJSONObject returns null when responseData is missing or not an object, so a
				// string value here also ends in onFailure with an empty message.
				if (jsonObject.has("responseData") && jsonObject.optJSONObject("responseData")!=null)
				{
					JSONObject responseData = jsonObject.optJSONObject("responseData");
					// Only presence of the key is checked, so a queryUrl holding an empty string
					// is still passed to onQueryUrl.
					if(responseData.has("queryUrl"))
					{
						callback.onQueryUrl(responseData.optString("queryUrl"));
					}
					else
					{
						callback.onFailure("");
					}
				}
				else
				{
					callback.onFailure("");
				}
			}catch (Exception e)
			{
				callback.onFailure("");
			}
		}
		else
		{
			// A non-"0000" code passes the server message, while every local parsing problem above
			// passes an empty one.
			callback.onFailure(response.getResponseMsg());
		}
	}
	
	private void notifyVerifySmsResult(NetworkBean response, final VerifySmsCallback listener)
	{
		if(listener == null)
		{
			return;
		}
		if (response==null)
		{
			listener.onFailure("");
			return;
		}
		JSONObject jsonObject = response.getResult();
		LogUtils.d("sendBankCardInfoReq2", jsonObject.toString());
		if ("0000".equals(response.getResponseCode()))
		{
			try
			{
				if (jsonObject.has("responseData") && jsonObject.optJSONObject("responseData")!=null)
				{
					// parseJson is declared to throw JSONException, which the catch below turns
					// into onFailure("").
					PhoneCheckInfo phoneCheckInfo = new PhoneCheckInfo();
					phoneCheckInfo.parseJson(jsonObject.optJSONObject("responseData"));
					// Routing example: realAuthStatus "0" gives onSuccessWithAuthId and "2" gives
					// onSuccess. Any other value, including null, falls to the phone check, where
					// isNeedCheckPhone true gives onCardInfoWithAuthId and false gives onCardInfo.
					if("0".equals(phoneCheckInfo.getRealAuthStatus()))
					{
						// The id passed is the field stored by queryBankOfBalance, not a value
						// from this response.
						listener.onSuccessWithAuthId(quickAuthId);
					}
					else if("2".equals(phoneCheckInfo.getRealAuthStatus()))
					{
						listener.onSuccess();
					}
					else
					{
						if(phoneCheckInfo.isNeedCheckPhone())//需要手机号短信
						{
							listener.onCardInfoWithAuthId(phoneCheckInfo, quickAuthId);
						}
						else//不需要手机号短信
						{
							listener.onCardInfo(phoneCheckInfo);
						}
					}
				}
				else
				{
					listener.onFailure("");
				}
			} catch (JSONException e1)
			{
				listener.onFailure("");
			}
		}
		else
		{
			listener.onFailure(response.getResponseMsg());
		}
	}

}

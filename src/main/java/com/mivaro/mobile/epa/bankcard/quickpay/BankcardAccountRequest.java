/*
 * Sends two GET requests to the quick-pay service, one to open an account and one to query its
 * open status, and reports each outcome through a per-call callback. Each public method builds its
 * URL from FtisUrls.tradeFtisUrl plus a fixed path and queues a BankCardRequest on the shared
 * Volley controller. The parsed NetworkBean then goes to a private notify method. Only a bean with
 * a result and code "0000" reaches onSuccess; every other case, including network errors, ends in
 * onFailure.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.config.FtisUrls;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class BankcardAccountRequest
{
	/**
	 * Callback for openAccount; each path through the request calls one of these methods once, and
	 * none is called when the caller passes null.
	 */
	public interface BankcardOpenCallback
	{
		public abstract void onSuccess(NetworkBean networkBean);

		public abstract void onFailure(String errorCode, String errorMsg);
	}

	public interface BankcardQueryCallback
	{
		public abstract void onSuccess(NetworkBean networkBean);

		public abstract void onFailure(String errorCode, String errorMsg);
	}
	
	/**
	 * 开通账户
	 * */
	public void openAccount(final BankcardOpenCallback callback)
	{
		// The list stays empty, so format returns an empty string and the request URL ends at
		// "bofOpen.do?" with no query parameters.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
		url.append("quickPayService/");
		url.append("bofOpen.do?");
		String requestUrl = url + URLEncodedUtils.format(params, "UTF-8");
		LogUtils.i("sendBankCardInfoReq2", url.toString());
		BankCardRequest openReq = new BankCardRequest(Method.GET, requestUrl, null, new Listener<NetworkBean>()
		{
			public void onResponse(NetworkBean arg0)
			{
				notifyOpenResult(arg0, callback);
			};
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				if (callback != null)
				{
					// An empty error code marks a transport failure, as opposed to a server code
					// passed on by notifyOpenResult.
					callback.onFailure("", VolleyErrorHelper.getMessage(volleyError));
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(openReq, "sendBankCardInfoReq", false);
	}
	
	/**
	 * 查询开通信息
	 * */
	public void queryAccount(final BankcardQueryCallback callback)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("partner", "EPP-MOBILE"));
		params.add(new BasicNameValuePair("companyId", ""));
		// The account number is read from the current user at call time, so ExchangeRmdNumUtil
		// must hold a non-null user before this method runs.
		params.add(new BasicNameValuePair("accountNo", ExchangeRmdNumUtil.getUser().getAccountNo()));
		StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
		url.append("quickPayService/");
		url.append("bofMobileQueryAccount.do?");
		String requestUrl = url + URLEncodedUtils.format(params, "UTF-8");
		LogUtils.i("sendBankCardInfoReq2", url.toString());
		BankCardRequest queryReq = new BankCardRequest(Method.GET, requestUrl, null, new Listener<NetworkBean>()
		{
			public void onResponse(NetworkBean arg0)
			{
				notifyQueryResult(arg0, callback);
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
		VolleyRequestController.getInstance().addToRequestQueue(queryReq, "sendBankCardInfoReq", false);
	}
	
	private void notifyOpenResult(NetworkBean response, BankcardOpenCallback callback)
	{
		// A null bean or a bean without a result is reported as code "" and message "no_data"
		// before anything reads the result, so the log line below always sees a result.
		if (response == null || response.getResult() == null)
		{
			if (callback != null)
			{
				callback.onFailure("", "no_data");
			}
			return;
		}
		
		LogUtils.d("sendBankCardInfoReq2", response.getResult().toString());
		// Only the exact string "0000" counts as success; a null code fails the equals check and
		// goes to onFailure with the server's code and message.
		if ("0000".equals(response.getResponseCode()))
		{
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
	
	/**
	 * Applies the same rules as notifyOpenResult, for the query callback type.
	 */
	private void notifyQueryResult(NetworkBean response, BankcardQueryCallback callback)
	{
		if (response == null || response.getResult() == null)
		{
			if (callback != null)
			{
				callback.onFailure("", "no_data");
			}
			return;
		}
		
		LogUtils.d("sendBankCardInfoReq2", response.getResult().toString());
		if ("0000".equals(response.getResponseCode()))
		{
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

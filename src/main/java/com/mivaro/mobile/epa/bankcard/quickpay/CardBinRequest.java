/*
 * Checks a card number against the quick-pay card-BIN service and hands the result back as a
 * BankCardDetailBean. checkCardBin packs the card number and business type into a JSON object,
 * encrypts it with EpaEncrypt.pbeLocalEncrypt into one "data" query parameter and queues a GET.
 * notifyCardBinResult turns a "0000" code with a result into onSuccess, and every other case into
 * onFailure.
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
import com.mivaro.mobile.epa.bankcard.config.FtisUrls;
import com.mivaro.mobile.epa.bankcard.model.BankCardDetailBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CardBinRequest
{
	public interface CardBinCallback
	{
		public abstract void onSuccess(BankCardDetailBean cardBin);

		public abstract void onFailure(String errorCode, String errorMsg);
	}
	
	public void checkCardBin(String cardNo, String businessType, final CardBinCallback callback)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("cardNo", cardNo);
		// The JSON key is spelled "bussinessType" and is sent as written; renaming it changes what
		// the service receives.
		map.put("bussinessType", businessType);
		JSONObject jsonObject = new JSONObject(map);
		// Only the encrypted JSON travels in the query string, and the log line below prints just
		// the base URL without this parameter.
		params.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(jsonObject.toString())));
		StringBuffer url = new StringBuffer(FtisUrls.tradeFtisUrl);
		url.append("quickPayService/");
		url.append("quickPayCheckCardBin.do?");
		String requestUrl = url + URLEncodedUtils.format(params, "UTF-8");
		LogUtils.i("sendBankCardInfoReq2", url.toString());
		BankCardRequest openCardReq = new BankCardRequest(Method.GET, requestUrl, null, new Listener<NetworkBean>()
		{
			public void onResponse(NetworkBean arg0)
			{
				notifyCardBinResult(arg0, callback);
			};
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				if (callback != null)
				{
					// Transport errors carry an empty code and the VolleyErrorHelper message.
					callback.onFailure("", VolleyErrorHelper.getMessage(volleyError));
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(openCardReq, "quickPayCheckCardBin", false);
	}

	private void notifyCardBinResult(NetworkBean response, CardBinCallback callback)
	{
		// A missing bean or result becomes onFailure("", "no_data") before the result is logged or
		// wrapped.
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
				// On success the caller gets a BankCardDetailBean built from the result JSON, not
				// the NetworkBean, so the response code and message are not passed on.
				callback.onSuccess(new BankCardDetailBean(response.getResult()));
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

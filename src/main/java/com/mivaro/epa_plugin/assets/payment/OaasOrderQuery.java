/*
 * Queries one order's details and hands the raw reply, or null on a network error, to a single
 * shared callback. The service is a lazily created singleton, so setCallback replaces the listener
 * for every caller of getInstance. queryOaasOrderDetail puts the order code into a JSON map and
 * runs it through DataEncoder and then URL encoding. It sends that as the data parameter of a GET
 * built by buildUrl, queued without cache. The two listeners route the outcome to the callback and
 * skip it when none is set.
 */
package com.mivaro.epa_plugin.assets.payment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.DataEncoder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 订单查询
 * 
 * 
 */
public class OaasOrderQuery extends BaseService {

	/**
	 * Created on the first getInstance call and reused for the life of the process.
	 */
	private static OaasOrderQuery instance;
	/**
	 * Read when a reply arrives, not when the request is sent, so a later setCallback also
	 * receives replies to earlier requests.
	 */
	private ResponseCallback<ApiResponse> callback = null;

	private OaasOrderQuery() {
	}

	public static OaasOrderQuery getInstance() {
		if (instance == null) {
			instance = new OaasOrderQuery();
		}
		return instance;
	}

	public void setCallback(ResponseCallback<ApiResponse> callback) {
		this.callback = callback;
	}

	/**
	 * 查询订单详情
	 * 
	 * @param orderCode 订单号
	 */
	public void queryOaasOrderDetail(String orderCode) {
	    try{
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        nameValuePairs.add(new BasicNameValuePair("service", "queryOaasOrderDetail"));
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("", orderCode);
	        String str = DataEncoder.encode(new JSONObject(params).toString());
	        // The DataEncoder output is percent-encoded before it becomes the data parameter
	        // value.
	        str = URLEncoder.encode(str, "utf-8");
	        nameValuePairs.add(new BasicNameValuePair("data", str));

	        String url = buildUrl(UrlConfig.getInstance().baseUrl + "tradeOrder/", "queryOaasOrder.do?", nameValuePairs);

	        // Passes null as the request body because the payload travels in the URL of a GET.
	        ApiRequest apiRequest = new ApiRequest(Request.Method.GET, url, null, resultListener, errorListener);
	        RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest, this);
	    }catch(Exception e){
	    }

	}

	private Response.Listener<ApiResponse> resultListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse arg0) {
			handleResult(arg0);
		}

		protected void handleResult(ApiResponse response) {
			if (callback != null) {
				callback.onResult(response);
			}
		}
	};

	/**
	 * A Volley error reaches the callback as null, which is how callers tell failure from a reply.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			if (callback != null) {
				callback.onResult(null);
			}

		}
	};

}

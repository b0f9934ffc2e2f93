/*
 * Asks the preview server for one app parameter, the life-recharge bill URL, and hands the answer
 * back through a callback. queryBillUrl queues the request without caching, and paramsListener
 * receives the reply. On response code "0000" the listener stores the parsed JSON's text as the
 * response data, then calls the callback given to setCallback. A null response only shows a
 * network toast and does not reach the callback.
 */
package com.mivaro.epa_plugin.home_mobile_charge.net;

import android.content.Context;

import com.android.volley.Response;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.network.BaseService;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BillUrlApi extends BaseService {
	/**
	 * Shared instance made by the no-argument constructor, which sets no context; only the public
	 * constructor takes the context that the toast text is read from.
	 */
	public static BillUrlApi instance = new BillUrlApi();

	private Context context;
	private UrlCallback defaultCallback;
	private UrlCallback callback;

	private BillUrlApi() {
	}

	public BillUrlApi(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Must be set before the reply arrives, since the listener reads the field at that moment; a
	 * later call replaces the earlier callback.
	 */
	public void setCallback(UrlCallback callback) {
		this.callback = callback;
	}

	public void queryBillUrl() {
		List<NameValuePair> params = new ArrayList<>();
		// 请求 参数
		// 请求接口名
		params.add(new BasicNameValuePair("service", "queryAppParamSet"));
		params.add(new BasicNameValuePair("paramKey", "lifeRechargeBillUrl"));
		// 设着 请求url
		String url = UrlConfig.getInstance().previewBaseUrl
				+ "queryAppParamSet.do";
		// 创建请求
		ApiRequest request = new ApiRequest(url, params, paramsListener, this);
		// 把request添加到请求队列, 请求时不缓存
		RequestManager.getInstance()
				.addToRequestQueueWithoutCache(request, this);
	}

	private Response.Listener<ApiResponse> paramsListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse response) {
			handleResponse(response);
		}

		public void handleResponse(ApiResponse response) {
			if (response == null) {
				ToastHelper.showToast(context
						.getString(R.string.network_not_normal));
			}else {
				JSONObject json = response.getJsonObject();
				String responseCode = response.getResponseCode();
				// Other codes still reach the callback, only without data set, so the caller has
				// to check the code itself.
				if ("0000".equals(responseCode)) {
					String paramValue = json.toString();
					response.setData(paramValue);
				}
				if (callback != null) {
					callback.onResult(response);
				}
			}
		}
	};
	/**
	 * Same handling as paramsListener, but it reports to defaultCallback instead of callback.
	 */
	private Response.Listener<ApiResponse> defaultListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse response) {
			handleResponse(response);
		}

		public void handleResponse(ApiResponse response) {
			if (response == null) {
				ToastHelper.showToast(context
						.getString(R.string.network_not_normal));
			} else {
				JSONObject json = response.getJsonObject();
				String responseCode = response.getResponseCode();
				if ("0000".equals(responseCode)) {
					response.setData(json.toString());
				}
				if (defaultCallback != null) {
					defaultCallback.onResult(response);
				}
			}
		}
	};

	public interface UrlCallback extends ResponseCallback<ApiResponse> {
	}
}

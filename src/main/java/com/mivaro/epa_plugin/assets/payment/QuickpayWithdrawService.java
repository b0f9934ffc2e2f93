/*
 * Sends quick-pay withdrawal requests, each a GET to the same quickpayBankCard.do endpoint and
 * told apart by its service parameter. Every request carries a data parameter holding a
 * DataEncoder-encoded JSON object. Replies reach callers through ResponseCallback fields that the
 * listeners read when a reply arrives, so a setter must run before that. Some listeners forward
 * only replies whose code is "0000" and show the server's message as a toast for other codes.
 * Others forward every non-null reply, and the bank-card-list and pre-withdraw-check paths also
 * pass null after a network error.
 */
package com.mivaro.epa_plugin.assets.payment;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.BaseService;
import com.mivaro.epa_plugin.net.ErrorHelper;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷提现服务
 * 
 */
public class QuickpayWithdrawService extends BaseService {

	/**
	 * Receives the card list only when its code is "0000", or null after a network error; other
	 * codes only show a toast.
	 */
	public void setBankCardListCallback(ResponseCallback<ApiResponse> bankCardListCallback) {
		this.bankCardListCallback = bankCardListCallback;
	}

	/**
	 * Read by withdrawResultListener, which forwards only "0000" replies.
	 */
	public void setWithdrawCallback(ResponseCallback<ApiResponse> withdrawCallback) {
		this.withdrawCallback = withdrawCallback;
	}
	
	/**
	 * Receives every non-null reply to submitWithdraw whatever its code, so the caller must check
	 * the code itself.
	 */
	public void setWithdrawCheckCallback(ResponseCallback<ApiResponse> withdrawCheckCallback) {
		this.withdrawCheckCallback = withdrawCheckCallback;
	}

	/**
	 * Receives every non-null reply to checkBeforeWithdraw, or null after a network error, which
	 * also shows an error toast.
	 */
	public void setcheckCallback(ResponseCallback<ApiResponse> checkCallback) {
		this.checkCallback = checkCallback;
	}

	private ResponseCallback<ApiResponse> bankCardListCallback;
	private ResponseCallback<ApiResponse> withdrawCallback;
	private ResponseCallback<ApiResponse> cardCallback;
	private ResponseCallback<ApiResponse> limitCallback;
	private ResponseCallback<ApiResponse> submitCallback;
	private ResponseCallback<ApiResponse> withdrawCheckCallback;
	private ResponseCallback<ApiResponse> checkCallback;

	public QuickpayWithdrawService() {
		super();
	}

	/**
	 * 查询当前支持快捷支付的银行卡列表
	 */
	public void queryBankCardList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("service", "quickpayWidthdrawBankCardListQuery"));
		JSONObject jsonObject = new JSONObject();
		// Even with no fields the data parameter is sent, as the encoding of the text {}.
		nameValuePairs.add(new BasicNameValuePair("data", DataEncoder.encode(jsonObject.toString())));
		// URLEncodedUtils.format percent-encodes each value and joins the pairs with &, after the
		// ? already in the path.
		StringBuffer url = new StringBuffer(UrlConfig.getInstance().baseUrl).append("quickpayService/quickpayBankCard.do?")
				.append(URLEncodedUtils.format(nameValuePairs, "UTF-8"));
		ApiRequest apiRequest = new ApiRequest(Request.Method.GET, url.toString(), null, bankCardListListener,
				bankCardListErrorListener);
		RequestManager.getInstance().addToRequestQueue(apiRequest);
	}

	private Response.Listener<ApiResponse> bankCardListListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse arg0) {
			// A null reply only shows a toast; the callback hears nothing, unlike the error path
			// which passes null.
			if (arg0 == null) {
				ToastHelper.showToast("");
			} else {
				// Constant-first so a null code counts as failure and its message is toasted.
				if (!"0000".equals(arg0.getResponseCode())) {
					ToastHelper.showToast(arg0.getResponseMsg());
				} else {
					if (bankCardListCallback != null) {
						bankCardListCallback.onResult(arg0);
					}
				}

			}
		}
	};
	private Response.ErrorListener bankCardListErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			ToastHelper.showToast(ErrorHelper.getErrorMessage(arg0));
			if (bankCardListCallback != null) {
				bankCardListCallback.onResult(null);
			}
		}
	};
	private Response.Listener<ApiResponse> withdrawResultListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse response) {
			if (response == null) {
				ToastHelper.showToast("");
			} else {
				if (!"0000".equals(response.getResponseCode())) {
					ToastHelper.showToast(response.getResponseMsg());
				} else {
					if (withdrawCallback != null) {
						withdrawCallback.onResult(response);
					}
				}

			}
		}

	};

	/**
	 * Forwards any non-null reply without checking its code.
	 */
	private Response.Listener<ApiResponse> cardResultListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse arg0) {
			if (arg0 == null) {
				ToastHelper.showToast("");
			} else {
				if (cardCallback != null) {
					cardCallback.onResult(arg0);
				}
			}

		}
	};

	private Response.Listener<ApiResponse> limitResultListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse arg0) {
			if (arg0 == null) {
				ToastHelper.showToast("");
			} else {
				if (limitCallback != null) {
					limitCallback.onResult(arg0);
				}
			}

		}
	};

	private Response.Listener<ApiResponse> submitResultListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse response) {
			if (response == null) {
				ToastHelper.showToast("");
			} else {
				if (!"0000".equals(response.getResponseCode())) {
					ToastHelper.showToast(response.getResponseMsg());
				} else {
					if (submitCallback != null) {
						submitCallback.onResult(response);
					}
				}

			}
		}

	};
	
	private Response.Listener<ApiResponse> withdrawCheckListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse arg0) {
			if (arg0 == null) {
				ToastHelper.showToast("");
			} else {
				if (withdrawCheckCallback != null) {
					withdrawCheckCallback.onResult(arg0);
				}
			}

			}
		};
	

	/*
	 * 查询提现限额
	 */
	public void queryWithdrawLimit(Response.Listener<ApiResponse> listener) {
		// The caller's listener receives the reply directly, with none of the null or code checks
		// above; errors go to this service.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("service", "queryWithdrawLimitAmount"));
		JSONObject jsonObject = new JSONObject();
		nameValuePairs.add(new BasicNameValuePair("data", DataEncoder.encode(jsonObject.toString())));
		StringBuffer url = new StringBuffer(UrlConfig.getInstance().baseUrl).append("quickpayService/quickpayBankCard.do?")
				.append(URLEncodedUtils.format(nameValuePairs, "UTF-8"));
		ApiRequest apiRequest = new ApiRequest(Request.Method.GET, url.toString(), null, listener, this);
		RequestManager.getInstance().addToRequestQueue(apiRequest);
	}

	/**
	 * 提交提现请求
	 * 
	 * @param params 提现参数
	 */
	public void submitWithdraw(Bundle params) {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("service", "quickpayWithdrawEmsSubmit"));

		JSONObject jsonObject = new JSONObject();
		try {
			// Bundle.getString gives null for an absent key, and org.json's put removes a key
			// whose value is null, so absent entries are simply left out of the JSON.
			jsonObject.put("payAmount", params.getString("payAmount"));
			jsonObject.put("withdrawAmount", params.getString("withdrawAmount"));
			jsonObject.put("poundageAmount", params.getString("poundageAmount"));
			jsonObject.put("userName", params.getString("userName"));
			jsonObject.put("userAlias", params.getString("userAlias"));
			jsonObject.put("remark", params.getString("remark"));
			jsonObject.put("cardNo", params.getString("cardNo"));
			jsonObject.put("bankName", params.getString("bankName"));
			jsonObject.put("bankCode", params.getString("bankCode"));
			jsonObject.put("cardHolderName", params.getString("cardHolderName"));
			// The token comes from the app-wide ActionChecker state, not from the caller's Bundle.
			jsonObject.put("appToken", ActionChecker.getInstance().getAppState());
			jsonObject.put("passwordType", params.getString("passwordType"));
			jsonObject.put("password", params.getString("password"));
			jsonObject.put("cellPhoneNo", params.getString("cellPhoneNo"));
			// Fixed terminal value, sent whatever the Bundle holds.
			jsonObject.put("terminalType", "EPP_ANDROID");
			jsonObject.put("", params.getString(""));
			jsonObject.put("", params.getString(""));
			jsonObject.put("message", params.getString("message"));
			jsonObject.put("iffaVersion", params.getString("iffaVersion"));
			jsonObject.put("deviceId", params.getString("deviceId"));
			jsonObject.put("fpTerminalType", params.getString("fpTerminalType"));
			jsonObject.put("appId", params.getString("appId"));
			jsonObject.put("needUpdateAuthdata", params.getString("needUpdateAuthdata"));
			
		} catch (JSONException e) {
			// Any JSONException from put propagates to the caller as an unchecked throw.
			throw sneakyThrow(e);
		}

		nameValuePairs.add(new BasicNameValuePair("data", DataEncoder.encode(jsonObject.toString())));
		StringBuffer url = new StringBuffer(UrlConfig.getInstance().baseUrl).append("quickpayService/quickpayBankCard.do?")
				.append(URLEncodedUtils.format(nameValuePairs, "UTF-8"));
		// The reply goes to withdrawCheckListener, so withdrawCheckCallback is the callback that
		// receives the submit result.
		ApiRequest apiRequest = new ApiRequest(Request.Method.GET, url.toString(), null, withdrawCheckListener, this);
		RequestManager.getInstance().addToRequestQueue(apiRequest);
	}

	/**
	 * 提现前检查
	 */

	public void checkBeforeWithdraw(String cardNo, String withdrawAmount, String bankCode) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("service", "quickpayCheckBeforeWithdraw"));
		JSONObject jsonObject = new JSONObject();
		try {
			// A null argument is left out of the JSON rather than sent as null.
			jsonObject.put("cardNo", cardNo);
			jsonObject.put("withdrawAmount", withdrawAmount);
			jsonObject.put("bankCode", bankCode);
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
		nameValuePairs.add(new BasicNameValuePair("data", DataEncoder.encode(jsonObject.toString())));
		StringBuffer url = new StringBuffer(UrlConfig.getInstance().baseUrl).append("quickpayService/quickpayBankCard.do?")
				.append(URLEncodedUtils.format(nameValuePairs, "UTF-8"));
		// This request has its own error listener, so its callback learns of network failures as
		// null.
		ApiRequest apiRequest = new ApiRequest(Request.Method.GET, url.toString(), null, checkResultListener,
				checkErrorListener);
		RequestManager.getInstance().addToRequestQueue(apiRequest);

	}

	private Response.Listener<ApiResponse> checkResultListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse arg0) {
			if (arg0 == null) {
				ToastHelper.showToast("");
			} else {
				if (checkCallback != null) {
					checkCallback.onResult(arg0);
				}
			}

		}
	};

	private Response.ErrorListener checkErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			ToastHelper.showToast(ErrorHelper.getErrorMessage(arg0));
			if (checkCallback != null) {
				checkCallback.onResult(null);
			}
		}
	};

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased and never checked, so the original throwable is thrown
		// unchanged. The declared RuntimeException return type lets callers write throw
		// sneakyThrow(e) so the compiler sees the branch end.
		throw (T) thrown;
	}

}

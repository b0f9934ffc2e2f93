/*
 * Sends charge-related queries and order creation to the recharge backend and turns each JSON
 * reply into typed data for the caller. Each request method puts the "partner" value and its
 * arguments into a map, serializes it to JSON, encrypts it with DataEncoder, and posts it as the
 * "data" form field next to a "service" name, bypassing the cache. The reply goes to the matching
 * listener field, which fills or marks the ApiResponse and passes it to that kind's
 * ResultCallback. Each callback field is read when the reply arrives, so its setter must be called
 * before then and a later set replaces the earlier one.
 */
package com.mivaro.epa_plugin.mobile_charge.api;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.network.ApiRequest;
import com.mivaro.epa_plugin.network.BaseService;
import com.mivaro.epa_plugin.network.RequestManager;
import com.mivaro.epa_plugin.network.ResponseCallback;
import com.mivaro.epa_plugin.network.response.ApiResponse;
import com.mivaro.epa_plugin.mobile_charge.model.AccountInfo;
import com.mivaro.epa_plugin.mobile_charge.model.BillItem;
import com.mivaro.epa_plugin.mobile_charge.model.ChargeMode;
import com.mivaro.epa_plugin.mobile_charge.model.PayTypeInfo;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.PhoneFormatUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机充值service
 */
public class ChargeService extends BaseService {

	/**
	 * One callback per request kind; each listener below reads only its own field.
	 */
	private ResultCallback cityCallback;	// 城市列表逻辑回调
	private ResultCallback companyCallback;	// 供应商列表逻辑回调
	private ResultCallback modeCallback;	// 金额列表逻辑回调
	private ResultCallback billCallback;	// 账单列表逻辑回调
	private ResultCallback orderCallback;	// 下单结果逻辑回调
	private ResultCallback historyCallback;	// 历史账户逻辑回调

	/**
	 * On code 0000 it stores the whole reply serialized back to a string as responseData; any
	 * other code clears responseData to null.
	 */
	private Response.Listener<ApiResponse> cityListListener = new Response.Listener<ApiResponse>() {
		public void onResponse(final ApiResponse response) {
			// A null response shows a toast and returns, so the callback never hears about it; the
			// other five listeners do the same.
			if (response == null) {
				ToastHelper.showToast(context.getString(R.string.network_not_normal));
				return;
			}

			JSONObject json = response.getJsonObject();
			if (json == null) {
				response.setResponseCode("define_error");
				response.setErrorMessage(context.getString(R.string.networkerror));
			} else {
				try {
					// getString throws if "responseCode" is absent, which lands in the catch and
					// marks the response define_error with the JSON error text.
					if ("0000".equals(json.getString("responseCode"))) {
						response.setResponseData(json.toString());
					} else {
						response.setResponseData(null);
					}
				} catch (Exception e) {
					response.setResponseCode("define_error");
					response.setErrorMessage(context.getString(R.string.jsonerror));
				}
			}

			// Only this listener null-checks its callback; the others call theirs directly.
			if (null != cityCallback) {
				cityCallback.onResult(response);
			}

		}

	};

	/**
	 * Turns the "companys" array under responseData into PayTypeInfo objects.
	 */
	private Response.Listener<ApiResponse> companyListListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse response) {
			if (response == null) {
				ToastHelper.showToast(context.getString(R.string.network_not_normal));
				return;
			}

			JSONObject json = response.getJsonObject();
			if (json == null) {
				response.setResponseCode("define_error");
				response.setErrorMessage(context.getString(R.string.networkerror));
			} else {
				// The list is created outside the try, so items parsed before a failure survive
				// it: if the third element throws, two items are still set as data while the code
				// reads define_error.
				List<PayTypeInfo> companyList = new ArrayList<PayTypeInfo>();
				try {
					if ("0000".equals(json.getString("responseCode"))) {
						JSONArray array = json.getJSONObject("responseData").getJSONArray("companys");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsobn = array.getJSONObject(i);
							PayTypeInfo data = new PayTypeInfo(jsobn);
							companyList.add(data);
						}
					}
				} catch (Exception e) {
					response.setResponseCode("define_error");
					response.setErrorMessage(context.getString(R.string.jsonerror));
				}

				// An empty result, from a code other than 0000 or an empty array, leaves
				// responseData as it came.
				if (companyList.size() > 0) {
					response.setResponseData(companyList);
				}

				// This call sits inside the else, so when the JSON is null the error fields are
				// set but companyCallback is not invoked.
				companyCallback.onResult(response);
			}
		}
	};

	/**
	 * Builds a List of ChargeMode from responseData.modes, each filled through parseJson.
	 */
	private Response.Listener<ApiResponse> modeListListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse response) {
			if (response == null) {
				ToastHelper.showToast(context.getString(R.string.network_not_normal));
				return;
			}

			JSONObject json = response.getJsonObject();
			if (json == null) {
				response.setResponseCode("define_error");
				response.setErrorMessage(context.getString(R.string.networkerror));
			} else {
				try {
					String responseCode = json.getString("responseCode");
					List<ChargeMode> chargeModes = new ArrayList<ChargeMode>();
					if ("0000".equals(responseCode)) {
						JSONArray array = json.getJSONObject("responseData").getJSONArray("modes");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsobn = array.getJSONObject(i);
							ChargeMode data = new ChargeMode();
							data.parseJson(jsobn);
							chargeModes.add(data);
						}

						// The list is set only after the whole loop succeeds; an exception in any
						// element leaves responseData unset, unlike the company listener.
						response.setResponseData(chargeModes);
					}
				} catch (Exception e) {
					response.setResponseCode("define_error");
					response.setErrorMessage(context.getString(R.string.jsonerror));
				}
			}

			// Reached for null JSON as well, so modeCallback must be set before any reply arrives.
			modeCallback.onResult(response);
		}
	};

	/**
	 * Parses responseData.bills into BillItem objects for billCallback.
	 */
	private Response.Listener<ApiResponse> billListListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse apiResponse) {
			if (apiResponse == null) {
				ToastHelper.showToast(context.getString(R.string.network_not_normal));
				return;
			}

			JSONObject json = apiResponse.getJsonObject();
			if (json == null) {
				apiResponse.setResponseCode("define_error");
				apiResponse.setErrorMessage(context.getString(R.string.networkerror));
			} else {
				try {
					// With code 0000 and an empty "bills" array, an empty list is still set as
					// responseData.
					if ("0000".equals(json.getString("responseCode"))) {
						JSONObject billJination = json.getJSONObject("responseData");
						List<BillItem> bills = new ArrayList<BillItem>();
						if (null != billJination) {
							JSONArray array = billJination.getJSONArray("bills");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsobn = array.getJSONObject(i);
								BillItem data = new BillItem();
								data.parseJson(jsobn);
								bills.add(data);
							}

							apiResponse.setResponseData(bills);
						}

					}

				} catch (Exception e) {
					apiResponse.setResponseCode("define_error");
					apiResponse.setErrorMessage(context.getString(R.string.jsonerror));
				}
			}

			billCallback.onResult(apiResponse);

		}

	};

	/**
	 * Reads the created order from responseData and hands it on as a Map with keys "orderNo" and
	 * "orderInfo".
	 */
	private Response.Listener<ApiResponse> orderListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse apiResponse) {
			if (apiResponse == null) {
				ToastHelper.showToast(context.getString(R.string.network_not_normal));
				return;
			}

			JSONObject json = apiResponse.getJsonObject();
			if (null == json) {
				apiResponse.setResponseCode("define_error");
				apiResponse.setErrorMessage(context.getString(R.string.networkerror));
			} else {
				try {
					if ("0000".equals(json.getString("responseCode"))) {
						JSONObject dataJination = json.getJSONObject("responseData");
						Map<String, String> data = new HashMap<String, String>();
						if (null != dataJination) {
							// The server field "orderId" is stored under the key "orderNo";
							// callers must read "orderNo".
							data.put("orderNo", dataJination.getString("orderId"));
							data.put("orderInfo", dataJination.getString("orderInfo"));

							// Set only after both getString calls succeed, so a missing
							// "orderInfo" leaves no data and marks define_error.
							apiResponse.setResponseData(data);
						}
					}

				} catch (Exception e) {
					apiResponse.setResponseCode("define_error");
					apiResponse.setErrorMessage(context.getString(R.string.jsonerror));
				}
			}

			orderCallback.onResult(apiResponse);

		}

	};

	/**
	 * Parses responseData.historys into AccountInfo objects for historyCallback.
	 */
	private Response.Listener<ApiResponse> historyListener = new Response.Listener<ApiResponse>() {

		@Override
		public void onResponse(ApiResponse apiResponse) {
			if (apiResponse == null) {
				ToastHelper.showToast(context.getString(R.string.network_not_normal));
				return;
			}

			JSONObject json = apiResponse.getJsonObject();
			if (json == null) {
				apiResponse.setResponseCode("define_error");
				apiResponse.setErrorMessage(context.getString(R.string.networkerror));
			} else {
				List<AccountInfo> accounts = new ArrayList<AccountInfo>();
				try {
					if ("0000".equals(json.getString("responseCode"))) {
						JSONArray array = json.getJSONObject("responseData").getJSONArray("historys");
						for (int i = 0; i < array.length(); i++) {
							// Each entry has its own try, so a bad entry is skipped: three entries
							// with the second malformed yield a list of two, and the response is
							// not marked as an error.
							try {
								JSONObject jsobn = array.getJSONObject(i);
								AccountInfo data = new AccountInfo();
								data.parseJson(jsobn);
								accounts.add(data);
							} catch (Exception e) {
							}
						}

						apiResponse.setResponseData(accounts);
					}
				} catch (Exception e) {
					apiResponse.setResponseCode("define_error");
					apiResponse.setErrorMessage(context.getString(R.string.jsonerror));
				}
			}

			historyCallback.onResult(apiResponse);
		}
	};

	/**
	 * Used by the listeners only to load the toast and error message strings.
	 */
	private Context context;

	public ChargeService(Context context) {
		this.context = context;
	}

	public void setCityCallback(ResultCallback cityCallback) {
		this.cityCallback = cityCallback;
	}

	public void setCompanyCallback(ResultCallback companyCallback) {
		this.companyCallback = companyCallback;
	}

	public void setModeCallback(ResultCallback modeCallback) {
		this.modeCallback = modeCallback;
	}

	public void setBillCallback(ResultCallback billCallback) {
		this.billCallback = billCallback;
	}

	public void setOrderCallback(ResultCallback resultCallback) {
		this.orderCallback = resultCallback;
	}

	/**
	 * 请求城市列表
	 */
	public void requestCityList(String typeCode) {
		// Requests the city list for a typeCode; the reply reaches cityCallback as a JSON string.
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("service", "chargeCityList"));
		Map<String, String> map = new HashMap<>();
		map.put("partner", "SN_ANDROID");
		map.put("typeCode", typeCode);
		// The map is serialized to JSON before encryption, so key order follows HashMap iteration,
		// not insertion order.
		String leJsonstrOrg = new JSONObject(map).toString();
		String result = DataEncoder.encrypt(leJsonstrOrg);
		// Logs only the encrypted payload, not the plain JSON.
		LogUtils2.logMessage("encrypt："+ result);
		nameValuePairs.add(new BasicNameValuePair("data", result));

		String mobileCaptchaUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeCityList.do";
		ApiRequest apiRequest = new ApiRequest(mobileCaptchaUrl, nameValuePairs, cityListListener,this);
		// The request is queued without cache, so every call goes to the network.
		RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest,this);
	}

	/**
	 * 获取供应商列表
	 */
	public void requestCompanyList(String typeCode, String areaCode) {
		// Posts typeCode and areaCode; the reply becomes a List of PayTypeInfo for
		// companyCallback.
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("service", "chargeCompanyQuery"));
		Map<String, String> map = new HashMap<>();
		map.put("partner", "SN_ANDROID");
		map.put("typeCode", typeCode);
		map.put("areaCode", areaCode);
		String leJsonstrOrg = new JSONObject(map).toString();
		String result = DataEncoder.encrypt(leJsonstrOrg);
		nameValuePairs.add(new BasicNameValuePair("data", result));

		String mobileCaptchaUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeCompanyQuery.do";
		ApiRequest apiRequest = new ApiRequest(mobileCaptchaUrl, nameValuePairs, companyListListener,this);
		RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest,this);
	}

	/**
	 * 获取金额列表
	 * */
	public void requestModeList(String typeCode, String companyCode, String areaCode) {
		// Posts typeCode, areaCode and companyCode; the reply becomes a List of ChargeMode for
		// modeCallback.
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("service", "chargeModeQuery"));
		Map<String, String> map = new HashMap<>();
		map.put("partner", "SN_ANDROID");
		map.put("typeCode", typeCode);
		map.put("areaCode", areaCode);
		map.put("companyCode", companyCode);
		String leJsonstrOrg = new JSONObject(map).toString();
		String result = DataEncoder.encrypt(leJsonstrOrg);
		nameValuePairs.add(new BasicNameValuePair("data", result));

		String mobileCaptchaUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeModeQuery.do";
		ApiRequest apiRequest = new ApiRequest(mobileCaptchaUrl, nameValuePairs, modeListListener,this);
		RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest,this);
	}

	/**
	 * Copies eight fixed keys from pamars plus "partner"; a key missing from pamars is put as a
	 * null value.
	 */
	public void requestBillQuery(Map<String, String> pamars) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("service", "chargeBillQuery"));

		Map<String, String> map = new HashMap<String, String>();
		map.put("partner", "SN_ANDROID");
		map.put("modelId", pamars.get("modelId"));
		map.put("modeCode", pamars.get("modeCode"));
		map.put("chargeAccount", pamars.get("chargeAccount"));
		map.put("companyCode", pamars.get("companyCode"));
		map.put("companyId", pamars.get("companyId"));
		map.put("productCode", pamars.get("productCode"));
		map.put("providerCode", pamars.get("providerCode"));
		map.put("typeCode", pamars.get("typeCode"));

		// ext1List is sent only when the caller supplied that key, so its absence keeps it out of
		// the JSON.
		if (pamars.containsKey("ext1List")) {
			map.put("ext1List", pamars.get("ext1List"));
		}

		JSONObject json = new JSONObject(map);
		// 数据加密
		String result = DataEncoder.encrypt(json.toString());
		LogUtils2.logTagged("PaymentAccountInfo 请求参数为加密:", result);
		nameValuePairs.add(new BasicNameValuePair("data", result));
		String mobileCaptchaUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeBillQuery.do";
		ApiRequest apiRequest = new ApiRequest(mobileCaptchaUrl, nameValuePairs, billListListener,this);
		RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest,this);
	}

	/**
	 * Builds the order payload from the Bundle; each field falls back to "" through
	 * getBundleString, so absent keys are sent as empty strings.
	 */
	public void requestCreateOrder(Bundle params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("service", "chargeCreateOrder"));

		Map<String, String> map = new HashMap<String, String>();
		map.put("partner", "SN_ANDROID");
		map.put("typeCode", PhoneFormatUtil.getBundleString(params, "typeCode", ""));
		// The buyer account comes from AccountUtils, not from the Bundle, so callers cannot
		// override it.
		String buyerAccountNo = AccountUtils.getAccountNo();
		map.put("buyerAccountNo", buyerAccountNo);
		map.put("chargeAccount", PhoneFormatUtil.getBundleString(params, "chargeAccount", ""));
		map.put("chargeUserName", PhoneFormatUtil.getBundleString(params, "chargeUserName", ""));
		map.put("payableAmount", PhoneFormatUtil.getBundleString(params, "payableAmount", ""));
		map.put("agencyChargeAmount", PhoneFormatUtil.getBundleString(params, "agencyChargeAmount", ""));
		map.put("modelId", PhoneFormatUtil.getBundleString(params, "modelId", ""));
		map.put("contractNo", PhoneFormatUtil.getBundleString(params, "contractNo", ""));
		map.put("providerCode", PhoneFormatUtil.getBundleString(params, "providerCode", ""));
		map.put("cityName", PhoneFormatUtil.getBundleString(params, "cityName", ""));
		
		// ext1, ext2 and extValue are added only when present, so unlike the fields above they are
		// left out, not sent as "".
		if (params.containsKey("ext1")) {
			map.put("ext1", PhoneFormatUtil.getBundleString(params, "ext1", ""));
		}
		
		if (params.containsKey("ext2")) {
			map.put("ext2", PhoneFormatUtil.getBundleString(params, "ext2", ""));
			
		}
		
		if (params.containsKey("extValue")) {
			map.put("extValue", PhoneFormatUtil.getBundleString(params, "extValue", ""));
			
		}
		
		JSONObject json = new JSONObject(map);
		// 数据加密
		String result = DataEncoder.encrypt(json.toString());
		LogUtils2.logTagged("PaymentOrderInfo 请求参数为加密:", result);
		nameValuePairs.add(new BasicNameValuePair("data", result));
		String mobileCaptchaUrl = UrlConfig.getInstance().lifeRechargeBaseUrl + "chargeCreateOrder.do";
		// The reply goes to orderListener, which hands orderCallback a Map holding "orderNo" and
		// "orderInfo".
		ApiRequest apiRequest = new ApiRequest(mobileCaptchaUrl, nameValuePairs, orderListener,this);
		RequestManager.getInstance().addToRequestQueueWithoutCache(apiRequest,this);
	}

	/**
	 * 
	 * 回调接口
	 * 
	 */
	public interface ResultCallback extends ResponseCallback<ApiResponse> {

	}

}

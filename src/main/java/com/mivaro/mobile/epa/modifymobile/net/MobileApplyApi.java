/*
 * Sends two requests to the safeHandler.do endpoint: one checks whether an application is already
 * open, and the other submits device and network details and returns the verification options.
 * Both build a JSONObject and encrypt its text with EpaEncrypt.pbeLocalEncrypt. "data=" plus the
 * unescaped cipher text is then concatenated onto the URL after the service name. Responses are
 * read with JSONObject.getString, so a missing field throws JSONException and becomes onFailure
 * with the exception message.
 */
package com.mivaro.mobile.epa.modifymobile.net;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.modifymobile.AppContextHolder;
import com.mivaro.mobile.epa.modifymobile.config.ServerUrls;
import com.mivaro.mobile.epa.modifymobile.d.ModifyConfig;
import com.mivaro.mobile.epa.modifymobile.model.CheckMethodsResult;
import com.mivaro.mobile.epa.modifymobile.model.ModifyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机 相关接口
 * 
 */
public class MobileApplyApi {

	/**
	 * 查询是有正在申请的单据
	 * @param listener
	 */
	public void queryModBindMobileApply(final ApplySubmitListener listener) {
		final ApplySubmitListener mListener = listener;
		String data = "";
		try {
			JSONObject map = new JSONObject();
			// An empty JSON object is encrypted; if this fails, data stays "" and the URL ends
			// with a bare "&" after the service name.
			data = "data=" + EpaEncrypt.pbeLocalEncrypt(map.toString());
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		String URL = ServerUrls.modifyMobileBaseUrl + "safeHandler.do?" + "service=queryModBindMobileApply&" + data;
		ModifyRequest mResult = new ModifyRequest(URL, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				try {
					// With responseCode "0000": isExist "false" or absent calls onSuccess, "true"
					// calls onFailure with a fixed message, and any other isExist value calls
					// neither callback.
					if ("0000".equals(response.result.getString("responseCode"))) {
						if (response.result.has("isExist")) {
							if ("false".equals(response.result.getString("isExist"))) {
								listener.onSuccess();
							} else if ("true".equals(response.result.getString("isExist"))) {
								listener.onFailure("您当前有未完结的申请单");
							}
						} else {
							listener.onSuccess();
						}
					} else {
						listener.onFailure(response.result.getString("responseMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure(e.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mListener.onFailure(VolleyErrorHelper.getMessage(error));
			}
		});

		// This request is queued through addToRequestQueueWithoutCache with this object as the
		// second argument, while the other requests in these classes use addToRequestQueue.
		VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mResult, this);
	}

	/**
	 * 获取初始信息
	 * 
	 * @param listener
	 */
	public void updateMobileNoSupportTypes(String editType, String validOldNum, final ApplyInfoListener listener) {
		final ApplyInfoListener mListener = listener;
		String data = "";
		try {
			JSONObject map = new JSONObject();
			// Surrounding quotes are stripped from the SSID, e.g. a name reported in quotes as
			// "Home" becomes Home. A null SSID stays null, and JSONObject.put with a null value
			// then leaves no ssid key.
			String wifiSSID = DeviceInfoUtil.getWifiSSID(AppContextHolder.getContext());
			if (null != wifiSSID) {
				if (wifiSSID.startsWith("\"") && wifiSSID.length() > 2) {
					wifiSSID = wifiSSID.substring(1);
				}
				if (wifiSSID.endsWith("\"") && wifiSSID.length() > 1) {
					wifiSSID = wifiSSID.substring(0, wifiSSID.length() - 1);
				}
			}
			// The key names here do not match the ModifyConfig getters that fill them, so keep
			// each key paired with its getter as written.
			map.put("city", ModifyConfig.getAppSecret());
			map.put("conType", DeviceInfoUtil.getNetworkType(AppContextHolder.getContext()));
			map.put("devAlias", DeviceInfoUtil.getDeviceName());
			map.put("deviceId", DeviceInfoUtil.getDeviceId(AppContextHolder.getContext()));
			map.put("editType", editType);
			map.put("imei", DeviceInfoUtil.getPhoneIMEI(AppContextHolder.getContext()));
			map.put("imsi", DeviceInfoUtil.getDeviceIMSI(AppContextHolder.getContext()));
			// Root status is sent as the string "1" or "0", and the screen sizes below are sent as
			// decimal strings.
			map.put("isRoot", DeviceInfoUtil.isRoot() ? "1" : "0");
			map.put("latitude", ModifyConfig.getPartnerId());
			map.put("longitude", ModifyConfig.getMerchantId());
			map.put("mobNum", DeviceInfoUtil.getDevicePhoneNumber(AppContextHolder.getContext()));
			map.put("province", ModifyConfig.getChannelId());
			map.put("resolutionH", String.valueOf(App_Config.APP_MOBILE_HEIGHT));
			map.put("resolutionW", String.valueOf(App_Config.APP_MOBILE_WIDTH));
			map.put("serialNumber", RiskTokenUtil.getInstance().getToken());
			map.put("ssid", wifiSSID);
			map.put("sysVersion", DeviceInfoUtil.getSystemVersion());
			map.put("validOldNum", validOldNum);
			map.put("wmac", DeviceInfoUtil.getWifiBSSID(AppContextHolder.getContext()));
			data = "data=" + EpaEncrypt.pbeLocalEncrypt(map.toString());
		} catch (Exception e) {
			// Any exception leaves data as "", so the request is still sent without a data value.
			LogUtils.logException(e);
		}

		String URL = ServerUrls.modifyMobileBaseUrl + "safeHandler.do?" + "service=updateMobileNoSupportTypes&" + data;
		ModifyRequest mResult = new ModifyRequest(URL, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				try {
					// Four outcomes: "0000" passes the whole response to onResult as a
					// CheckMethodsResult; "3589" passes an empty result with exempt set; "4455"
					// calls onSuccess with no result; any other code gives onFailure with
					// responseMsg.
					if ("0000".equals(response.result.getString("responseCode"))) {
						Log.e("res", response.result.toString());
						CheckMethodsResult checkResult = new CheckMethodsResult(response.result);
						listener.onResult(checkResult);
					} else if("3589".equals(response.result.getString("responseCode"))) {
						CheckMethodsResult checkResult = new CheckMethodsResult(new JSONObject());
						checkResult.exempt = true;
						listener.onResult(checkResult);
					} else if("4455".equals(response.result.getString("responseCode"))) {
						listener.onSuccess();
					} else {
						listener.onFailure(response.result.getString("responseMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure(e.getMessage());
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
	 * Only updateMobileNoSupportTypes uses this listener; onSuccess (code "4455") and onResult are
	 * separate success paths, and onResult may carry an exempt result.
	 */
	public interface ApplyInfoListener {
		public void onSuccess();
		public void onResult(CheckMethodsResult result);
		public void onFailure(String err);
	}

	public interface ApplySubmitListener {
		public void onSuccess();
		public void onFailure(String err);
	}
}

/*
 * Sends an SMS code to a new mobile number and submits the change of bound number with that code
 * plus device and network details. Both methods build JSON and encrypt it with
 * EpaEncrypt.pbeLocalEncrypt. "data=" and the cipher text are appended to the safeHandler.do URL
 * after the service name, and a ModifyRequest is queued. Each method treats responseCode "0000" as
 * success; otherwise onFailure gets responseMsg, a parse error message or the Volley error text.
 */
package com.mivaro.mobile.epa.modifymobile.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.modifymobile.AppContextHolder;
import com.mivaro.mobile.epa.modifymobile.config.ServerUrls;
import com.mivaro.mobile.epa.modifymobile.d.ModifyConfig;
import com.mivaro.mobile.epa.modifymobile.model.ModifyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机 相关接口
 * 
 */
public class NewMobileBindApi {

	public void sendNewMobileSmsCode(String scenceId, String newMobile, final NewMobileSmsListener listener) {
		final NewMobileSmsListener mListener = listener;
		String data = "";
		try {
			JSONObject map = new JSONObject();
			map.put("mobileNo", newMobile);
			// The parameter spelled scenceId is sent under the key sceneId.
			map.put("sceneId", scenceId);
			data = "data=" + EpaEncrypt.pbeLocalEncrypt(map.toString());
		} catch (Exception e) {
			// If encryption fails, data stays "" and the request is still sent, with the URL
			// ending in a bare "&".
			LogUtils.logException(e);
		}

		String URL = ServerUrls.modifyMobileBaseUrl + "safeHandler.do?" + "service=sendNewMobileSmsCode&" + data;
		ModifyRequest mResult = new ModifyRequest(URL, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				// getString throws when responseCode or responseMsg is missing; the listener then
				// gets onFailure with the exception's message.
				try {
					if ("0000".equals(response.result.getString("responseCode"))) {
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
	 * mainInfo is the caller's object and is filled in place, so same-named keys in it are
	 * replaced below and the added keys remain after the call. A null mainInfo makes put throw;
	 * the catch below handles it, and the request goes out with no data.
	 */
	public void updateBindMobileNo(String aliasType, String newMobile, String smsCode, JSONObject mainInfo, final UpdateBindListener listener, String scenceId) {
		final UpdateBindListener mListener = listener;
		String data = "";
		try {
			String wifiSSID = DeviceInfoUtil.getWifiSSID(AppContextHolder.getContext());
			if (null != wifiSSID) {
				// Surrounding quotes are removed from the SSID, e.g. a name reported in quotes as
				// "Home" becomes Home. A null SSID stays null, and JSONObject.put then leaves no
				// ssid key in mainInfo.
				if (wifiSSID.startsWith("\"") && wifiSSID.length() > 2) {
					wifiSSID = wifiSSID.substring(1);
				}
				if (wifiSSID.endsWith("\"") && wifiSSID.length() > 1) {
					wifiSSID = wifiSSID.substring(0, wifiSSID.length() - 1);
				}
			}
			mainInfo.put("aliasType", aliasType);
			// city, latitude, longitude and province take their values from the ModifyConfig
			// getters on each line, the same pairing as updateMobileNoSupportTypes in
			// MobileApplyApi.
			mainInfo.put("city", ModifyConfig.getAppSecret());
			mainInfo.put("conType", DeviceInfoUtil.getNetworkType(AppContextHolder.getContext()));
			mainInfo.put("devAlias", DeviceInfoUtil.getDeviceName());
			mainInfo.put("deviceId", DeviceInfoUtil.getDeviceId(AppContextHolder.getContext()));
			mainInfo.put("imei", DeviceInfoUtil.getPhoneIMEI(AppContextHolder.getContext()));
			mainInfo.put("imsi", DeviceInfoUtil.getDeviceIMSI(AppContextHolder.getContext()));
			mainInfo.put("isRoot", DeviceInfoUtil.isRoot() ? "1" : "0");
			mainInfo.put("latitude", ModifyConfig.getPartnerId());
			mainInfo.put("longitude", ModifyConfig.getMerchantId());
			mainInfo.put("mobNum", DeviceInfoUtil.getDevicePhoneNumber(AppContextHolder.getContext()));
			mainInfo.put("newMobile", newMobile);
			mainInfo.put("province", ModifyConfig.getChannelId());
			mainInfo.put("resolutionH", String.valueOf(App_Config.APP_MOBILE_HEIGHT));
			mainInfo.put("resolutionW", String.valueOf(App_Config.APP_MOBILE_WIDTH));
			mainInfo.put("sceneId", scenceId);
			mainInfo.put("smsCode", smsCode);
			mainInfo.put("ssid", wifiSSID);
			mainInfo.put("sysVersion", DeviceInfoUtil.getSystemVersion());
			mainInfo.put("wmac", DeviceInfoUtil.getWifiBSSID(AppContextHolder.getContext()));
			// The whole of mainInfo, including any keys the caller put there, is encrypted as one
			// JSON string.
			data = "data=" + EpaEncrypt.pbeLocalEncrypt(mainInfo.toString());
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		String URL = ServerUrls.modifyMobileBaseUrl + "safeHandler.do?" + "service=updateBindMobileNo&" + data;
		ModifyRequest mResult = new ModifyRequest(URL, new Response.Listener<NetworkBean>() {
			public void onResponse(NetworkBean response) {
				try {
					// A missing responseCode or responseMsg throws here too, and the caller is
					// told through onFailure with the exception message.
					if ("0000".equals(response.result.getString("responseCode"))) {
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

	public interface NewMobileSmsListener {
		public void onSuccess();

		public void onFailure(String err);
	}

	public interface UpdateBindListener {
		public void onSuccess();

		public void onFailure(String err);
	}
}

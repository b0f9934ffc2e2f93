/*
 * WebView plugin that answers getNetworkType with a JSON string holding isConnected and
 * networkType. The type comes from the app-wide connection service. Other actions return false.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络状态：是否联网与网络类型（none / wifi / 移动网络制式）
 */
public class NetworkApi extends Plugin {

    @Override
    public boolean execute(String action, JSONArray params, CallbackContext callbackContext) throws JSONException {
        if ("getNetworkType".equals(action)) {
            NetConnectService netConnectService = ((SNApplication) mWebviewInterface.getActivity().getApplication())
                    .getNetConnectService();
            JSONObject result = new JSONObject();
            int type = netConnectService.getNetworkType();
            String networkType;
            // Example: with wifi the page gets {"isConnected":true,"networkType":"wifi"}. With no
            // network it gets isConnected false and "none". Any other type falls through to the
            // mobile network name.
            if (type == NetConnectService.NETWORK_NONE) {
                networkType = "none";
            } else if (type == NetConnectService.NETWORK_WIFI) {
                networkType = "wifi";
            } else {
                networkType = netConnectService.getMobileNetType();
            }
            // isConnected is derived from the same type value, so it is false exactly when
            // networkType is "none".
            result.put("isConnected", type != NetConnectService.NETWORK_NONE);
            result.put("networkType", networkType);
            callbackContext.success(result.toString());
            return true;
        }
        return false;
    }
}

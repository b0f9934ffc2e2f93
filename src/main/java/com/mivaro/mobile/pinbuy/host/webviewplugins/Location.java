/*
 * WebView plugin that answers getLocation with a JSON string. The string holds longitude,
 * latitude, province and city names, and two city codes, all read from the app-wide location
 * service. Other actions return false and leave the callback untouched.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位信息：当前经纬度与所在城市
 */
public class Location extends Plugin {

    @Override
    public boolean execute(String action, JSONArray params, CallbackContext callbackContext) throws JSONException {
        if ("getLocation".equals(action)) {
            // Requires the hosting activity's Application to be an SNApplication; otherwise the
            // cast throws out of execute.
            LocationService locationService = ((SNApplication) mWebviewInterface.getActivity().getApplication())
                    .getLocationService();
            JSONObject result = new JSONObject();
            result.put("longitude", locationService.getLongitude());
            result.put("latitude", locationService.getLatitude());
            result.put("provinceName", locationService.getProvinceName());
            result.put("cityName", locationService.getCityName());
            result.put("cityCode", locationService.getCityB2CCode());
            result.put("cityLesCode", locationService.getCityPDCode());
            // The page receives the object as a serialized string, not as a JSONObject.
            callbackContext.success(result.toString());
            return true;
        }
        return false;
    }
}

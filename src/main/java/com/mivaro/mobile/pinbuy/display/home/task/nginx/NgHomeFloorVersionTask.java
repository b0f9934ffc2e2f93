/*
 * Fetches a set of home-page version strings from a GET endpoint whose path embeds the app
 * version, and turns the JSON reply into a result object. getUrl builds the address from a base
 * constant and getAppVersion, and getRequestBody sends nothing. onNetResponse reads the data
 * object only when code is "0". Success carries a String-to-String map of eight values under
 * readable keys. Any other reply, and any network error, yields a failed result holding an empty
 * string.
 */
package com.mivaro.mobile.pinbuy.display.home.task.nginx;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NgHomeFloorVersionTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

     @Override
    public String getUrl() {
        // The path changes with the version string: for app version 1.2 with the AB switch at "1",
        // getAppVersion returns 1.2a and the path ends in 20000_1.2a.do, so the two variants
        // request different resources.
        return SuningUrl.M_SUNING_COM + "apv/20000_" + SuningFunctionUtils.getAppVersion() + ".do";
    }

     @Override
    public List<NameValuePair> getRequestBody() {
        // Null means no request body; the only input the server gets is what getUrl puts in the
        // path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject responseObj) {
        SuningLog.e(this, "------------NgHomeFloorVersionProcessor------------->" + responseObj);
        // optString gives an empty string rather than null for a missing key, so a missing code
        // falls through to the failure result.
        String code = responseObj.optString("code");
        if (null != code && "0".equals(code)) {
            JSONObject dataJson = responseObj.optJSONObject("data");
            if (null != dataJson) {
                String currentFloVer = dataJson.optString("v1");
                String currentSwitchVer = dataJson.optString("v2");
                // Only v3 has a fallback: when that key is absent the city list version becomes
                // "1", while every other missing key becomes an empty string through optString.
                String currentCityListVer = dataJson.has("v3") ? dataJson.optString("v3") : "1";
                String currentSwitchConfVer = dataJson.optString("v4");
                String currentABTestVer = dataJson.optString("v5");
                String currentV6Ver = dataJson.optString("v6");
                String currentFloBVer = dataJson.optString("v7");
                String weatherVersion = dataJson.optString("v8");
                // The result exposes these readable keys, not the v1 to v8 names from the reply.
                Map<String, String> map = new HashMap<String, String>();
                map.put("currentFloorVersion", currentFloVer);
                map.put("currentSwitchVersion", currentSwitchVer);
                map.put("currentCityListVersion", currentCityListVer);
                map.put("currentSwitchConfigVersion", currentSwitchConfVer);
                map.put("currentABTestVersion", currentABTestVer);
                map.put("currentV6", currentV6Ver);
                map.put("currentFloorBVersion", currentFloBVer);
                map.put("weatherVersion", weatherVersion);
                return new BasicNetResult(true, map);
            }
        }
        // Reached when code is not "0" or when data is missing or not an object; the failure
        // carries an empty string instead of a map.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network failures are reported exactly like a rejected reply, so the result alone cannot
        // tell the two apart.
        return new BasicNetResult(false, "");
    }
}

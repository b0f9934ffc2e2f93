/*
 * Fetches the booster configuration from the pin-buy server and turns the JSON reply into a
 * QueryBoosterConfig wrapped in a BasicNetResult. The request URL is the PIN_BUY_URL base plus a
 * fixed path, and no request body is sent. onNetResponse reports success only for code "1".
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.QueryBoosterConfig;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class QueryBoosterConfigTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is appended directly to SuningUrl.PIN_BUY_URL, so that base must already end
        // with the separator the path expects.
        StringBuffer url = new StringBuffer().append(SuningUrl.PIN_BUY_URL).append("pgs/myorder/queryBoosterConfig.do");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result ;
        // Success requires the reply's "code" to equal the string "1". A missing reply, a missing
        // code or any other value yields an unsuccessful result with no data.
        if (response != null && "1".equals(response.optString("code"))) {
            QueryBoosterConfig queryBoosterConfig = new QueryBoosterConfig();
            JSONObject jsonObject = response.optJSONObject("data");
            // A missing or non-object "data" is replaced by an empty object, so each field below
            // takes optString's default instead of throwing.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            queryBoosterConfig.setBOOSTERFLOATAPP(jsonObject.optString("BOOSTERFLOATAPP"));
            queryBoosterConfig.setBOOSTER_URL(jsonObject.optString("BOOSTER_URL"));
            queryBoosterConfig.setLoadSwitch(jsonObject.optString("loadSwitch"));
            queryBoosterConfig.setTargetUrl(jsonObject.optString("targetUrl"));
            result = new BasicNetResult(true, queryBoosterConfig);
        } else {
            result = new BasicNetResult(false, null);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors produce a null result instead of a BasicNetResult.
        return null;
    }
}
